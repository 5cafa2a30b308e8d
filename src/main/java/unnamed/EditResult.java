package unnamed;

// The outcome of an insert into a TextBuffer: where the caret goes after the inserted text.
public class EditResult {
	final int caret;

	EditResult(int caret) {
		this.caret = caret;
	}

	static int caretOf(EditResult result, byte guard) {
		return result.caret;
	}
}
