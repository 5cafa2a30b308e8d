/*
 * A mutable x, y, z vector with a dot product and in-place normalization. obtain and release share
 * one synchronized pool, so vectors can be reused across threads.
 */
package unnamed;

// A 3D vector, with a pool of reusable instances.
public class Vector3 {
	static final Vector3[] pool = new Vector3[16];
	static int poolCount;

	float x;
	float y;
	float z;

	Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	static Vector3 obtain(float x, float y, float z) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Vector3(x, y, z);
			}
			// Takes the most recently released vector and overwrites all three components, so none
			// of its old values survive.
			Vector3 vector = pool[--poolCount];
			vector.x = x;
			vector.y = y;
			vector.z = z;
			return vector;
		}
	}

	float dot(Vector3 other, int guard) {
		return x * other.x + y * other.y + z * other.z;
	}

	static void normalize(Vector3 vector, short guard) {
		// A zero-length vector makes n infinite, and every component becomes NaN.
		float n = 1.0F / (float) Math.sqrt(vector.dot(vector, 0));
		vector.x *= n;
		vector.y *= n;
		vector.z *= n;
	}

	void release(int guard) {
		synchronized (pool) {
			// Once the pool holds 16 vectors, further released ones are dropped. A released vector
			// can be handed out again by obtain, so callers must stop using it.
			if (poolCount < pool.length) {
				pool[poolCount++] = this;
			}
		}
	}
}
