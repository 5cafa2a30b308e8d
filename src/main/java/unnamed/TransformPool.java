package unnamed;

// A pool of reusable transforms: acquire takes one (or makes one when the pool is empty), Transform.release gives it back.
public class TransformPool {
	static final Transform[] pool = new Transform[16];
	static int poolCount;

	static Transform acquire(int guard) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Transform();
			}
			Transform transform = pool[--poolCount];
			transform.set(Transform.IDENTITY, 0);
			return transform;
		}
	}

	static void release(Transform transform) {
		synchronized (pool) {
			if (poolCount < pool.length) {
				pool[poolCount++] = transform;
			}
		}
	}
}
