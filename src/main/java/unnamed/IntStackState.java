package unnamed;

// The top of ScriptStack.intStack, stored encoded (value * -1793120611; read with * 327716789).
public class IntStackState {
	static int stackPointer;
}
