package unnamed;

public class VectorMath {
	// The cross product a x b in a pooled vector.
	static Vector3 cross(Vector3 a, Vector3 b, byte guard) {
		return Vector3.obtain(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}
