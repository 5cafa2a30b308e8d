package unnamed;

// Stands in for the renderer's lit model: it keeps a copy of the faces and does no lighting or drawing.
public class RenderModel {
	final short[] faceColors;
	final short[] faceTextures;

	RenderModel(short[] faceColors, short[] faceTextures) {
		this.faceColors = faceColors;
		this.faceTextures = faceTextures;
	}

	static RenderModel copy(RenderModel model, boolean flag) {
		return new RenderModel(model.faceColors.clone(), model.faceTextures.clone());
	}
}
