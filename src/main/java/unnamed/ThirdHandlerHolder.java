package unnamed;

// Holds the third of the three archive handlers that IntStack.initGlobals installs.
public class ThirdHandlerHolder {
	static GlobalHandler handler;
}
