package unnamed;

// A pool of spare entries: recycle puts an entry back while the pool holds fewer than its capacity.
public class ObjectPool {
	static final int CAPACITY = 16;
	static ObjectPool[] slots = new ObjectPool[CAPACITY];
	static int count = 0;
	static int capacity = CAPACITY * -1620816251;

	// An entry holds no state of its own to clear.
	void reset() {
	}
}
