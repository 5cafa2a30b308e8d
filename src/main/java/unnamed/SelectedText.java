package unnamed;

// A run of a TextBuffer's text and the position in pixels (x, top of line) of the offset it ends at.
public class SelectedText {
	final String text;
	final IntPair endPoint;

	SelectedText(String text, IntPair endPoint) {
		this.text = text;
		this.endPoint = endPoint;
	}

	boolean isEmpty(int guard) {
		return text.isEmpty();
	}

	String getString(byte guard) {
		return text;
	}

	IntPair getEndPoint(int guard) {
		return endPoint;
	}
}
