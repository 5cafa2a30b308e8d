package unnamed;

import java.util.Arrays;

// The body-part kit definitions by id. The game loads them from its cache, which its server serves; here a caller puts them in.
public class KitStore {
	static KitDefinition[] kits = new KitDefinition[0];
	// Size of the table, stored encoded (read with * -2022221137).
	static int count = 0;

	static void put(int kitId, KitDefinition kit) {
		if (kitId >= kits.length) {
			kits = Arrays.copyOf(kits, kitId + 1);
			count = kits.length * 1748384847;
		}

		kits[kitId] = kit;
	}

	static KitDefinition get(int kitId, byte guard) {
		return kitId >= 0 && kitId < kits.length ? kits[kitId] : null;
	}
}
