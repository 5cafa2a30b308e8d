package unnamed;

// The server's clock offset: the game's server sets it in the real program; here a caller does.
public class TimeBase {
	static long clockOffset;
}
