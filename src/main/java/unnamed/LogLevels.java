package unnamed;

// The entries written to the debug log.
public class LogLevels {
	static final String viewport = "viewport";
}
