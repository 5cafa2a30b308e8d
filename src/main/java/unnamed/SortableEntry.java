package unnamed;

// An entry that EntryComparator orders; 0 as primary key means it has none.
public class SortableEntry {
	int primaryKey;

	SortableEntry(int primaryKey) {
		this.primaryKey = primaryKey * 1697130425;
	}
}
