package unnamed;

// Holds the first of the three archive handlers that IntStack.initGlobals installs.
public class FirstHandlerHolder {
	static GlobalHandler handler;
}
