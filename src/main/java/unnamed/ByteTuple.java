/*
 * Holds three byte values and a count, where -1, -1, -1 and 0 is the empty state that zeroValues
 * restores and that the no-argument constructor keeps by default. The reset methods all delegate
 * to zeroValues, and the activity checks test for a positive count. copyInto and assignFrom copy
 * all four fields from another tuple.
 */
package unnamed;

public class ByteTuple {
	byte firstValue = -1;
	byte secondValue = -1;
	byte thirdValue = -1;
	byte valueCount = 0;
	public static final byte SENTINEL_MAX = 127;

	public void zeroValues() {
		firstValue = -1;
		secondValue = -1;
		thirdValue = -1;
		valueCount = 0;
	}

	public void setValues(byte a, byte b, byte c, byte count) {
		firstValue = a;
		secondValue = b;
		thirdValue = c;
		valueCount = count;
	}

	public void invalidate() {
		zeroValues();
	}

	public void clearValues() {
		zeroValues();
	}

	public void resetValues() {
		zeroValues();
	}

	/**
	 * A negative count, which setValues or the constructor can store, also reads as inactive.
	 */
	public boolean hasCount() {
		return valueCount > 0;
	}

	public void copyFrom(ByteTuple src) {
		copyInto(this, src);
	}

	public boolean isActive() {
		return hasCount();
	}

	/**
	 * Copies src into dest field by field; a null src throws NullPointerException in the else
	 * branch.
	 */
	public static void copyInto(ByteTuple dest, ByteTuple src) {
		if (dest == null) {
			dest.assignFrom(dest);
		} else {
			dest.firstValue = src.firstValue;
			dest.secondValue = src.secondValue;
			dest.thirdValue = src.thirdValue;
			dest.valueCount = src.valueCount;
		}
	}

	public ByteTuple(byte first, byte second, byte third, byte count) {
		this.firstValue = first;
		this.secondValue = second;
		this.thirdValue = third;
		this.valueCount = count;
	}

	public static boolean isActiveOf(ByteTuple tuple) {
		return tuple.isActive();
	}

	void assignFrom(ByteTuple other) {
		firstValue = other.firstValue;
		secondValue = other.secondValue;
		thirdValue = other.thirdValue;
		valueCount = other.valueCount;
	}
	
	public ByteTuple() {
	}
}
