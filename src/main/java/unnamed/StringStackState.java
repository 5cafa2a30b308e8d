package unnamed;

// The top of ScriptStack.stringStack, stored encoded (value * 831964661; read with * -1595015587).
public class StringStackState {
	static int stringPointer;
}
