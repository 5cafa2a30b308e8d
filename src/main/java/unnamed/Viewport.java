/*
 * Keeps a viewport's width and height, the half sizes and min/max bounds derived from them, a
 * zoom, a visibility flag and an outside flag set by point tests. Each bound method sets halfWidth
 * and halfHeight, either by halving the size or as a center minus an offset, and then derives
 * min/max from them. Two static helpers read text from a TextNode and a string argument from an
 * ObjectStack.
 */
package unnamed;

public class Viewport {
	int pendingTicks;
	static final int STATE_NONE = -1;
	static final int STATE_IDLE = 0;
	int mode;
	static final int MODE_NONE = 0;
	static final int MODE_AUTO = 1;
	static final int MODE_FIXED = 2;
	static final int MODE_DEFAULT = 2;
	int halfWidth;
	int halfHeight;
	int width;
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int[] historyBuf;
	int savedMarkA;
	int savedMarkB;
	ByteTuple clipData;
	boolean outside;
	public boolean visible;
	public int zoom;
	public Region layout;
	public static final float MAX_DEPTH = 14925.0F;
	static final float MAX_DISTANCE = 15000.0F;
	public static final float ASPECT_RATIO = 1.0100503F;
	static final float BASE_SCALE = 75.0F;
	public static final float CAMERA_FOV = 150.75377F;
	static final int BUFFER_SIZE = 128;
	static final int INITIAL_ZOOM = 512;

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	/**
	 * Tests all three coordinates against width: with width 100, the point (50, 150, 0) is outside
	 * because 150 > 100. checkOutsideXY, flagOutside and flagOutsideAt apply the same test.
	 */
	void checkOutside(int x, int y, int z) {
		this.outside = x < 0 || x > width || y < 0 || y > width || z < 0 || z > width;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public static String getTextOf(TextNode node) {
		return node.text;
	}

	/**
	 * Integer division puts any odd pixel on the positive side. Width 101 gives halfWidth 50, minX
	 * -50 and maxX 51; height 50 gives minY -25 and maxY 25. computeBounds, recalcBounds and
	 * resetBounds do the same.
	 */
	void computeHalfSizes() {
		halfWidth = width / 2;
		halfHeight = height / 2;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	void computeBounds() {
		halfWidth = width / 2;
		halfHeight = height / 2;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	void checkOutsideXY(int x, int y, int z) {
		this.outside = x < 0 || x > width || y < 0 || y > width || z < 0 || z > width;
	}

	void recalcBounds() {
		halfWidth = width / 2;
		halfHeight = height / 2;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	public int getMinY() {
		return minY;
	}

	public int getMinX() {
		return minX;
	}

	public int getHalfHeight() {
		return halfHeight;
	}

	public static void flagOutside(Viewport viewport, int x, int y, int z) {
		if (viewport == null) {
			viewport.getMaxX();
		}

		viewport.outside = x < 0 || x > viewport.width || y < 0 || y > viewport.width || z < 0 || z > viewport.width;
	}

	/**
	 * For example, width 200 with centerX 120 and offsetX 20 gives halfWidth 100, minX -100 and
	 * maxX 100. setBoundsOffset and setBoundsAt are identical.
	 */
	void setBoundsFrom(int centerX, int offsetX, int centerY, int offsetY) {
		halfWidth = centerX - offsetX;
		halfHeight = centerY - offsetY;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	public int getZoom() {
		return zoom;
	}

	public int getMaxY() {
		return maxY;
	}

	void resetBounds() {
		halfWidth = width / 2;
		halfHeight = height / 2;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getMaxX() {
		return maxX;
	}

	void setBoundsOffset(int centerX, int offsetX, int centerY, int offsetY) {
		halfWidth = centerX - offsetX;
		halfHeight = centerY - offsetY;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	public static void flagOutsideAt(Viewport viewport, int x, int y, int z) {
		if (viewport == null) {
			viewport.getMaxY();
		}

		viewport.outside = x < 0 || x > viewport.width || y < 0 || y > viewport.width || z < 0 || z > viewport.width;
	}

	void setBoundsAt(int centerX, int offsetX, int centerY, int offsetY) {
		halfWidth = centerX - offsetX;
		halfHeight = centerY - offsetY;
		minX = -halfWidth;
		maxX = width - halfWidth;
		minY = -halfHeight;
		maxY = height - halfHeight;
	}

	public int getHalfWidth() {
		return halfWidth;
	}

	public static String getStringArg(ObjectStack stack, int index) {
		Object item = stack.items.get(index);
		// Any item that is not a String, including null, yields an empty string.
		return item instanceof String ? (String) item : "";
	}

	/**
	 * Width and height start at 0, so the half sizes and bounds stay 0 until a bound method runs
	 * with a real size.
	 */
	Viewport() {
		this.mode = MODE_DEFAULT;
		this.clipData = new ByteTuple();
		this.outside = false;
		this.visible = true;
		this.pendingTicks = 0;
		this.zoom = INITIAL_ZOOM;
		this.historyBuf = new int[1024];
		this.savedMarkA = -1;
		this.savedMarkB = -1;
	}
}
