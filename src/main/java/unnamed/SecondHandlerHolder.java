package unnamed;

// Holds the second of the three archive handlers that IntStack.initGlobals installs.
public class SecondHandlerHolder {
	static GlobalHandler handler;
}
