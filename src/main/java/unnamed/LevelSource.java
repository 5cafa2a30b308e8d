package unnamed;

// A constant that has a level, by which EnumLookup finds it.
public interface LevelSource {
	int getLevel();

	int getLevelCopy();

	int getLevelAlt();

	int levelOf(byte guard);
}
