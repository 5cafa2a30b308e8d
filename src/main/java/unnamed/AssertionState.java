package unnamed;

// Whether assertions are off for the client's classes.
public class AssertionState {
	static boolean $assertionsOff = !AssertionState.class.desiredAssertionStatus();
}
