package unnamed;

// Two values that belong together: a start and end offset, or an x and y position.
public class IntPair {
	final Object first;
	final Object second;

	IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
