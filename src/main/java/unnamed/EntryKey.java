package unnamed;

// The sort key of a SortableEntry.
public class EntryKey {
	final int value;

	EntryKey(int value) {
		this.value = value;
	}

	int compareKey(EntryKey other, int guard) {
		return Integer.compare(value, other.value);
	}
}
