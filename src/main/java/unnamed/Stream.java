package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// An in-memory byte output; reset empties it.
public class Stream extends ByteArrayOutputStream {
	static void write(Stream stream, boolean value, byte guard) throws IOException {
		stream.write(value ? 1 : 0);
	}
}
