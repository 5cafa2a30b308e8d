package unnamed;

// The running script that the opcode handlers are given.
public class ScriptContext {
}
