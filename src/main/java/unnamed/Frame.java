package unnamed;

// A typed array of values that an owner holds: ints, longs or objects by its type.
public class Frame {
	Owner owner;
	boolean active;
	Owner type;
	int[] ints;
	long[] longs;
	Object[] objects;

	int length(byte guard) {
		return type == Owner.INT_TYPE ? ints.length : type == Owner.LONG_TYPE ? longs.length : objects.length;
	}

	static int[] intValues(Frame frame, int guard) {
		return frame.ints;
	}

	static long[] longValues(Frame frame, byte guard) {
		return frame.longs;
	}

	static Object[] objectValues(Frame frame, byte guard) {
		return frame.objects;
	}
}
