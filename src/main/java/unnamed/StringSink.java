package unnamed;

// Writes strings into a buffer.
public class StringSink {
	void put(String s, ByteReader reader) {
		reader.putString(s, 0);
	}
}
