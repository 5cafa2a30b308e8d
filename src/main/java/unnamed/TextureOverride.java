package unnamed;

import net.runelite.api.ColorTextureOverride;

// A worn item's recolours and retextures for one slot, each a list of (from, to) pairs; either may be null.
public class TextureOverride implements ColorTextureOverride {
	short[] recolors;
	short[] retextures;

	TextureOverride(short[] recolors, short[] retextures) {
		this.recolors = recolors;
		this.retextures = retextures;
	}
}
