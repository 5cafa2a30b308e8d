package unnamed;

// Stands in for the game's font renderer: lays text out in lines ('\n' breaks them) and draws nothing.
public class TextWidget {
	int layoutText(String text, int x, int y, int width, int height, int color, int shadowColor, int alpha, int alignX, int alignY, int lineHeight) {
		return text.split("\n", -1).length;
	}

	void applyText(String text, int x, int y, int width, int height, int color, int shadowColor, int alpha, int alignX, int alignY, int lineHeight) {
		layoutText(text, x, y, width, height, color, shadowColor, alpha, alignX, alignY, lineHeight);
	}
}
