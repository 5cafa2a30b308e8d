package net.runelite.api;

import net.runelite.api.kit.KitType;

// Stands in for the host program's player look interface: only the members PlayerAppearance implements.
public interface PlayerComposition {
	int getKitId(KitType type);

	int getEquipmentId(KitType type);

	int[] getEquipmentIds();

	int[] getColors();

	int getGender();

	boolean isFemale();

	int getTransformedNpcId();

	void setTransformedNpcId(int id);

	void setHash();

	ColorTextureOverride[] getColorTextureOverrides();
}
