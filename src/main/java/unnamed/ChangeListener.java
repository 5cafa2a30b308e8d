package unnamed;

// Told when a text field's text or selection changes.
public interface ChangeListener {
	void onChange(byte guard);
}
