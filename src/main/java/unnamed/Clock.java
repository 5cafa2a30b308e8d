/*
 * Gives the current wall-clock time in milliseconds since the epoch, ignoring the guard argument.
 */
package unnamed;

public class Clock {
	static long now(byte guard) {
		return System.currentTimeMillis();
	}
}
