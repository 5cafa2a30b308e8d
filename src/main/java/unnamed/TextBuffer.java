package unnamed;

public class TextBuffer {
	int slot;
}
