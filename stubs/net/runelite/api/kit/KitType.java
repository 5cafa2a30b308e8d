package net.runelite.api.kit;

// Stands in for the host program's equipment slot type: PlayerAppearance only asks for its slot index (0..11).
public final class KitType {
	private final int index;

	public KitType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
