package unnamed;

// A client setting that script opcode 7108 reads.
public class ClientFlags {
	static boolean enabled;

	static boolean isEnabled(byte guard) {
		return enabled;
	}
}
