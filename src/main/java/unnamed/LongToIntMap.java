package unnamed;

import java.util.HashMap;

// A map from long keys to int values.
public class LongToIntMap {
	final HashMap<Long, Integer> entries;

	LongToIntMap(int capacity, MapConfig config) {
		entries = new HashMap<>(capacity, config.loadFactor);
	}

	Integer get(Long key, int guard) {
		return entries.get(key);
	}

	void put(long key, int value, int guard) {
		entries.put(key, value);
	}
}
