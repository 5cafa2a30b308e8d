package unnamed;

// A value that the whole client shares; TextEditor.setShared stores it in Globals.value.
public class GlobalValue {
}
