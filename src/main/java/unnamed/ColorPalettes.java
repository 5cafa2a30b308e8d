package unnamed;

// The colours a player can pick, one palette per colour channel. The game loads them from its cache, which its server serves; here a caller sets them.
public class ColorPalettes {
	static short[][] colors = new short[5][];
}
