package unnamed;

// The buffer under the name most callers use: the same class as InputBuffer.
public class ByteReader extends InputBuffer {
	public ByteReader(int capacity) {
		super(capacity);
	}

	public ByteReader(byte[] data) {
		super(data);
	}
}
