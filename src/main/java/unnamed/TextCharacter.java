package unnamed;

// One character of a TextBuffer, as TextBuffer.charAt hands it out.
public class TextCharacter {
	final char character;

	TextCharacter(char character) {
		this.character = character;
	}
}
