package unnamed;

// Input filter 2: letters, digits and spaces.
public class SpaceRule {
	static boolean allows(char c, short guard) {
		return Character.isLetterOrDigit(c) || c == ' ';
	}
}
