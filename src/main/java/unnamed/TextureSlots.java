package unnamed;

// Per colour channel, the model colour that PlayerAppearance.recolorTables replaces. The game loads them from its cache, which its server serves; here a caller sets them.
public class TextureSlots {
	static short[] baseColors = new short[5];
}
