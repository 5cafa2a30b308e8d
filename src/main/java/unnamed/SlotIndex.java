package unnamed;

// Where each of the seven body parts sits among the twelve equipment slots: the last seven, in order.
public class SlotIndex {
	static final int FIRST_BODY_SLOT = 5;

	static int toEquipmentSlot(int bodyPart, int guard) {
		return FIRST_BODY_SLOT + bodyPart;
	}
}
