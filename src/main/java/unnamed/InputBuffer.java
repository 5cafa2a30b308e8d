/*
 * Every write and read moves the single position forward, and nothing checks it against the array
 * length. So an overrun throws ArrayIndexOutOfBoundsException, and a reader has to rewind position
 * before reading back what was written.
 */
package unnamed;

import java.nio.charset.Charset;

// A big-endian byte buffer with one position for reads and writes.
public class InputBuffer {
	public static final long[] HASH_TABLE = new long[256];

	static {
		// Builds a 256-entry table for a 64-bit CRC by shifting each byte value right eight times
		// and XORing in the polynomial whenever the low bit was set.
		for (int i = 0; i < 256; i++) {
			long crc = i;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1L) == 1L ? crc >>> 1 ^ 0xC96C5795D7870F42L : crc >>> 1;
			}
			HASH_TABLE[i] = crc;
		}
	}

	public byte[] data;
	public int position;

	public InputBuffer(int capacity) {
		this(new byte[capacity]);
	}

	public InputBuffer(byte[] data) {
		this.data = data;
	}

	public void writeByte(int value, short guard) {
		data[position++] = (byte) value;
	}

	public void writeShort(int value, int guard) {
		data[position++] = (byte) (value >> 8);
		data[position++] = (byte) value;
	}

	public void writeInt(int value) {
		// High half first, so 0x01020304 becomes the bytes 01 02 03 04.
		writeShort(value >> 16, 0);
		writeShort(value, 0);
	}

	public void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}

	public void putString(String s, int guard) {
		// Characters that windows-1252 cannot encode come out as '?'.
		byte[] bytes = s.getBytes(Charset.forName("windows-1252"));
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
		// A zero byte ends the string, so a string holding a zero char cannot be told apart from
		// its end.
		data[position++] = 0;
	}

	public int readCount(byte guard) {
		position += 2;
		// The short cast sign-extends, so the bytes FF FE read as -2, not 65534.
		return (short) ((data[position - 2] & 0xff) << 8 | data[position - 1] & 0xff);
	}

	public int readInt(int guard) {
		position += 4;
		return (data[position - 4] & 0xff) << 24 | (data[position - 3] & 0xff) << 16 | (data[position - 2] & 0xff) << 8 | data[position - 1] & 0xff;
	}

	public static float readFloat(InputBuffer in, int guard) {
		return Float.intBitsToFloat(in.readInt(guard));
	}
}
