package unnamed;

// Stands in for the game's font metrics that a text layout is made from: one advance for every character and a line height, in pixels.
public class Edit {
	final int advance;
	final int lineHeight;

	public Edit(int advance, int lineHeight) {
		this.advance = advance;
		this.lineHeight = lineHeight;
	}
}
