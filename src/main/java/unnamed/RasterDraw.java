/*
 * Both clip fields start at 0, so fillRect draws nothing until resetClip sets the clip to the
 * screen size.
 */
package unnamed;

// Draws into the client's screen buffer within a clip rectangle.
public class RasterDraw {
	static int clipLeft;
	static int clipTop;
	static int clipRight;
	static int clipBottom;

	static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = client.screenWidth;
		clipBottom = client.screenHeight;
	}

	static void fillRect(int x, int y, int width, int height, int colour) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		// Clamping to the clip means a rectangle at x -5 with width 10 fills only columns 0 to 4,
		// and a rectangle with zero or negative size fills nothing.
		int right = Math.min(x + width, clipRight);
		int bottom = Math.min(y + height, clipBottom);
		for (int row = top; row < bottom; row++) {
			for (int column = left; column < right; column++) {
				// Pixels are stored row by row, screenWidth values per row.
				client.pixels[row * client.screenWidth + column] = colour;
			}
		}
	}
}
