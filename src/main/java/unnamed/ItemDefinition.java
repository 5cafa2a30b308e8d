package unnamed;

// An item as a look wears it: its slot and the slots it hides (-1 for none), stored encoded, and its model for each gender (null until loaded).
public class ItemDefinition {
	int slot;
	int hiddenSlot;
	int secondHiddenSlot;
	ModelBuilder maleModel;
	ModelBuilder femaleModel;

	ItemDefinition(int slot, int hiddenSlot, int secondHiddenSlot, ModelBuilder maleModel, ModelBuilder femaleModel) {
		this.slot = slot * -198893679;
		this.hiddenSlot = hiddenSlot * 951328463;
		this.secondHiddenSlot = secondHiddenSlot * -457382005;
		this.maleModel = maleModel;
		this.femaleModel = femaleModel;
	}

	static boolean isModelReady(ItemDefinition item, int gender, TextureOverride override, int guard) {
		return item.isRawModelReady(gender, override, (byte) 0);
	}

	static ModelBuilder getModel(ItemDefinition item, int gender, TextureOverride override, byte guard) {
		return item.getRawModel(gender, override, 0);
	}

	boolean isRawModelReady(int gender, TextureOverride override, byte guard) {
		return (gender == 1 ? femaleModel : maleModel) != null;
	}

	// A copy of the gender's model with the slot's override applied.
	ModelBuilder getRawModel(int gender, TextureOverride override, int guard) {
		return ModelMerger.withOverride(gender == 1 ? femaleModel : maleModel, override);
	}
}
