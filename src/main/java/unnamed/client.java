package unnamed;

// The client's global state that these classes read and write.
public class client {
	static Offer[] offerSlots = new Offer[8];
	static WorldOrder worldOrder = new WorldOrder();
	static int zoomLow;
	static int zoomHigh;
	static int minAspect;
	static int maxAspect;
	static int minZoom;
	static int maxZoom;
	static int viewportZoom;
	static int viewportX;
	static int viewportY;
	static int viewportWidth;
	static int viewportHeight;
	static int[] pixels;
	static int canvasWidth;
	static int canvasHeight;

	static void resizeCanvas(int width, int height) {
		pixels = new int[width * height];
		canvasWidth = width;
		canvasHeight = height;
	}

	static long currentTime() {
		return Clock.now((byte) 0);
	}
}
