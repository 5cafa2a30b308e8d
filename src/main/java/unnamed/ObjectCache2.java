package unnamed;

// The same cache as ObjectCache, under the name the region loader uses.
public class ObjectCache2 extends ObjectCache {
	public ObjectCache2(int capacity) {
		super(capacity);
	}

	static Object get(ObjectCache2 cache, long key) {
		return cache.get(key);
	}

	static void put(ObjectCache2 cache, Object value, long key) {
		cache.put(value, key);
	}
}
