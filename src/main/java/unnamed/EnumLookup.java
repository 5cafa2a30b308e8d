package unnamed;

// Finds among constants the one whose level is a given id.
public class EnumLookup {
	static LevelSource findById(LevelSource[] values, int id, byte guard) {
		for (LevelSource value : values) {
			if (value.getLevel() == id) {
				return value;
			}
		}

		return null;
	}
}
