package unnamed;

// The checksum and the time that IntStack.initGlobals records.
public class ClientState {
	int checksum;
	long timestamp;
}
