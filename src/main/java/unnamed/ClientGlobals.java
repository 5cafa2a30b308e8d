package unnamed;

// The client's shared state object.
public class ClientGlobals {
	static ClientState state = new ClientState();
}
