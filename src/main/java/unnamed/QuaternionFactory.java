package unnamed;

// Another name for Quaternion.obtain: a pooled identity.
public class QuaternionFactory {
	static Quaternion obtain(int guard) {
		return Quaternion.obtain();
	}
}
