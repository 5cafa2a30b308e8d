package unnamed;

// Per colour channel, the model colour that the chosen palette colour replaces. The game loads them from its cache, which its server serves; here a caller sets them.
public class SlotTypes {
	static short[] baseColors = new short[5];
}
