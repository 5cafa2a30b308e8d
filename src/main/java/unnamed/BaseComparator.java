package unnamed;

import java.util.Comparator;

// A comparator of SortableEntry with the order used when an entry has no primary key.
public abstract class BaseComparator implements Comparator<Object> {
	// Entries with a primary key come before entries without one; two without one are equal.
	int compareFallback(SortableEntry a, SortableEntry b, byte guard) {
		boolean keyedA = a.primaryKey * 1914416777 != 0;
		boolean keyedB = b.primaryKey * 1914416777 != 0;
		return keyedA == keyedB ? 0 : (keyedA ? -1 : 1);
	}
}
