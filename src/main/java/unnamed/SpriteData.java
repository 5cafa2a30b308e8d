package unnamed;

// Stands in for the renderer's sprite/model: the vertex coordinates that the program edits.
public class SpriteData {
	int count;
	int[] xs;
	int[] ys;

	SpriteData(int[] xs, int[] ys) {
		this.count = xs.length;
		this.xs = xs;
		this.ys = ys;
	}

	// The renderer recomputes its cached bounds here; this stand-in caches none.
	void refresh() {
	}

	// This stand-in holds no textures.
	int[] getTexIndices2() {
		return new int[0];
	}
}
