package unnamed;

import java.util.BitSet;

// Which palette colours a player may not pick, per colour channel. The game loads them from its cache, which its server serves; here a caller marks them.
public class PaletteChecker {
	static final BitSet[] rejected = {new BitSet(), new BitSet(), new BitSet(), new BitSet(), new BitSet()};

	static boolean isSelectable(int channel, int value, byte guard) {
		return !rejected[channel].get(value);
	}
}
