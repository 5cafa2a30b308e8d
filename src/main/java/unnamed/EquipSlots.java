package unnamed;

// Equipment slots with a role of their own; index is stored encoded (read with * 1469073007).
public enum EquipSlots {
	LEFT_HAND(3),
	RIGHT_HAND(4),
	// The body-part slot that one gender has no kit for; an item in slot 0 may hide it.
	GENDER_SLOT(11);

	final int index;

	EquipSlots(int slot) {
		this.index = slot * -1707747185;
	}
}
