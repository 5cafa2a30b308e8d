package unnamed;

// Who owns a frame, and the element type a frame holds.
public enum Owner {
	FIRST, SECOND, THIRD, INT_TYPE, LONG_TYPE
}
