package unnamed;

// Makes the key that EntryComparator compares two entries by.
public class EntryKeys {
	static EntryKey keyOf(SortableEntry entry, byte guard) {
		return new EntryKey(entry.primaryKey * 1914416777);
	}
}
