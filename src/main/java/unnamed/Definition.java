package unnamed;

// An NPC definition: its variants, the id it links to (-1 for none) and its model (null until loaded).
public class Definition {
	int[] variantIds;
	int linkedId = -1 * 1244549305;
	ModelBuilder model;

	// A copy of the NPC's model with the override applied.
	ModelBuilder getRawModel(TextureOverride override, int guard) {
		return ModelMerger.withOverride(model, override);
	}
}
