package unnamed;

// The running session; handle is the object the client runs as, whose class's signers feed the checksum.
public class Session {
	static Session current = new Session(new client());
	Object handle;

	Session(Object handle) {
		this.handle = handle;
	}
}
