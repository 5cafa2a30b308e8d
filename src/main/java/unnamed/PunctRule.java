package unnamed;

// Input filter 3: the digits 0 to 9 (filter 4 adds the amount suffixes k, m and b).
public class PunctRule {
	static boolean accepts(char c, int guard) {
		return c >= '0' && c <= '9';
	}
}
