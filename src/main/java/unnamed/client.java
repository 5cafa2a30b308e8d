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
	// The screen buffer that RasterDraw draws into, and its size: the caller's (the window's) to set.
	static int[] pixels;
	static int screenWidth;
	static int screenHeight;
	// The 3D view's size, which the renderer would rebuild its area for; this stand-in only records it.
	static int canvasWidth;
	static int canvasHeight;

	static void resizeCanvas(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	static long currentTime() {
		return Clock.now((byte) 0);
	}
}
