package unnamed;

// Stands in for the renderer's animation: it holds the hand items it shows (negative for none, stored encoded) and poses a model as a plain copy.
public class ModelRequest {
	int leftHandItem;
	int rightHandItem;

	ModelRequest(int leftHandItem, int rightHandItem) {
		this.leftHandItem = leftHandItem * -1414702993;
		this.rightHandItem = rightHandItem * 1495265339;
	}

	RenderModel animate(RenderModel model, int frame, byte guard) {
		return RenderModel.copy(model, true);
	}

	static RenderModel animateBoth(ModelRequest first, RenderModel model, int frame, ModelRequest second, int secondFrame, int guard) {
		return RenderModel.copy(model, true);
	}
}
