package unnamed;

// Builds the model an NPC is drawn with: its raw model, lit and posed like a player's.
public class ModelFactory {
	static RenderModel buildNpcModel(Definition npc, ModelRequest animation, int frame, ModelRequest secondAnimation, int secondFrame, TextureOverride override, short guard) {
		RenderModel model = npc.getRawModel(override, 0).light(64, 850, -30, -50, -30);
		if (animation != null && secondAnimation != null) {
			return ModelRequest.animateBoth(animation, model, frame, secondAnimation, secondFrame, 0);
		}

		if (animation != null) {
			return animation.animate(model, frame, (byte) 0);
		}

		return secondAnimation != null ? secondAnimation.animate(model, secondFrame, (byte) 0) : model;
	}
}
