package unnamed;

// A node holding a text.
public class TextNode {
	String text;

	TextNode(String text) {
		this.text = text;
	}
}
