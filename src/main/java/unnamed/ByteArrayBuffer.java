package unnamed;

import java.util.Arrays;

// A buffer that holds a copy of the bytes written to it and gives a copy of them back.
public class ByteArrayBuffer extends ByteBufferBase {
	byte[] data;

	ByteArrayBuffer() {
	}

	@Override
	void write(byte[] data) {
		this.data = Arrays.copyOf(data, data.length);
	}

	@Override
	void decode(byte[] data, byte guard) {
		write(data);
	}

	@Override
	void writeBytes(byte[] data) {
		write(data);
	}

	@Override
	void writeFrom(byte[] data) {
		write(data);
	}

	@Override
	byte[] getData() {
		return Arrays.copyOf(data, data.length);
	}

	@Override
	byte[] serialize(int guard) {
		return getData();
	}
}
