package unnamed;

// Edits the faces of a model being put together.
public class ModelMerger {
	static void recolor(ModelBuilder model, short from, short to) {
		for (int i = 0; i < model.faceColors.length; i++) {
			if (model.faceColors[i] == from) {
				model.faceColors[i] = to;
			}
		}
	}

	// A copy of the model with the override's (from, to) pairs applied; null while the model is not loaded.
	static ModelBuilder withOverride(ModelBuilder model, TextureOverride override) {
		if (model == null) {
			return null;
		}

		ModelBuilder copy = new ModelBuilder(new ModelBuilder[] {model}, 1);
		if (override != null && override.recolors != null) {
			for (int i = 0; i + 1 < override.recolors.length; i += 2) {
				recolor(copy, override.recolors[i], override.recolors[i + 1]);
			}
		}

		if (override != null && override.retextures != null) {
			for (int i = 0; i + 1 < override.retextures.length; i += 2) {
				for (int face = 0; face < copy.faceTextures.length; face++) {
					if (copy.faceTextures[face] == override.retextures[i]) {
						copy.faceTextures[face] = override.retextures[i + 1];
					}
				}
			}
		}

		return copy;
	}
}
