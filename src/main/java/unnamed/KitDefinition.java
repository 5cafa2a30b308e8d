package unnamed;

// A body-part kit: the part and gender it is for, whether players may not pick it, and its model (null until loaded).
public class KitDefinition {
	final int bodyPart;
	final int gender;
	boolean nonSelectable;
	ModelBuilder model;

	KitDefinition(int bodyPart, int gender, boolean nonSelectable, ModelBuilder model) {
		this.bodyPart = bodyPart;
		this.gender = gender;
		this.nonSelectable = nonSelectable;
		this.model = model;
	}

	boolean fits(int bodyPart, int gender, byte guard) {
		return this.bodyPart == bodyPart && this.gender == gender;
	}

	boolean isModelReady(int guard) {
		return model != null;
	}

	ModelBuilder getModel(int guard) {
		return model;
	}

	boolean isRawModelReady(byte guard) {
		return model != null;
	}

	ModelBuilder getRawModel(int guard) {
		return model;
	}
}
