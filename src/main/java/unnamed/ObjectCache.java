package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// A cache keyed by long that holds at most its capacity, dropping the least recently used entry.
public class ObjectCache {
	final LinkedHashMap<Long, Object> entries;

	public ObjectCache(int capacity) {
		entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				return size() > capacity;
			}
		};
	}

	public Object get(long key) {
		return entries.get(key);
	}

	public void put(Object value, long key) {
		entries.put(key, value);
	}

	static Object get(ObjectCache cache, long key) {
		return cache.get(key);
	}

	static void put(ObjectCache cache, Object value, long key) {
		cache.put(value, key);
	}

	static void evict(ObjectCache cache, long key) {
		cache.entries.remove(key);
	}
}
