package unnamed;

// The client's debug log: each entry goes to standard error.
public class DebugLog {
	static void write(Object entry) {
		System.err.println(entry);
	}
}
