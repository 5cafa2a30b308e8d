package unnamed;

// Stands in for the renderer's drawing context: an origin and the position it was last moved to.
public class DrawContext {
	int originX;
	int originY;
	int x;
	int y;
	int z;

	DrawContext(int originX, int originY) {
		this.originX = originX * 396905943;
		this.originY = originY * 1274460825;
	}

	void moveTo(int x, int y, int z, int guard) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
