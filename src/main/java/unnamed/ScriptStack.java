package unnamed;

// The stacks that script opcodes pop their arguments from and push their results on.
public class ScriptStack {
	static int[] intStack = new int[1000];
	static String[] stringStack = new String[1000];
}
