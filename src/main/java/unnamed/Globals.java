package unnamed;

// Client-wide values.
public class Globals {
	static GlobalValue value;
}
