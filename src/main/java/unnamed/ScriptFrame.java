package unnamed;

// The running script under the name EntryComparator.applyFlagOp gives it.
public class ScriptFrame extends ScriptContext {
}
