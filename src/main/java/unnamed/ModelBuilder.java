package unnamed;

// A model being put together: its faces, each with a colour and a texture (-1 for none).
public class ModelBuilder {
	short[] faceColors;
	short[] faceTextures;

	ModelBuilder(short[] faceColors, short[] faceTextures) {
		this.faceColors = faceColors;
		this.faceTextures = faceTextures;
	}

	// Merges the first count parts into one new model, their faces in part order.
	ModelBuilder(ModelBuilder[] parts, int count) {
		int faces = 0;
		for (int i = 0; i < count; i++) {
			faces += parts[i].faceColors.length;
		}

		faceColors = new short[faces];
		faceTextures = new short[faces];
		int at = 0;
		for (int i = 0; i < count; i++) {
			System.arraycopy(parts[i].faceColors, 0, faceColors, at, parts[i].faceColors.length);
			System.arraycopy(parts[i].faceTextures, 0, faceTextures, at, parts[i].faceTextures.length);
			at += parts[i].faceColors.length;
		}
	}

	// Lighting belongs to the renderer: the stand-in RenderModel gets a copy of the faces.
	RenderModel light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		return new RenderModel(faceColors.clone(), faceTextures.clone());
	}
}
