/*
 * Each write and flush goes straight to the wrapped stream with nothing added, the guard is
 * ignored, and any IOException from the stream reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Writes byte ranges to an output stream.
public class DataWriter {
	final OutputStream out;

	DataWriter(OutputStream out) {
		this.out = out;
	}

	void write(byte[] buffer, int offset, int length, int guard) throws IOException {
		out.write(buffer, offset, length);
	}

	void flush() throws IOException {
		out.flush();
	}
}
