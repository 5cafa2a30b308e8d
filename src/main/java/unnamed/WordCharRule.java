package unnamed;

// Input filter 1: letters and digits.
public class WordCharRule {
	static boolean matches(char c, int guard) {
		return Character.isLetterOrDigit(c);
	}
}
