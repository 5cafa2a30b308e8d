package unnamed;

// Node lists by level, x and y; a cell stays null until it holds a list.
public class GridCache {
	final NodeList[][][] cells;

	GridCache(int levels, int width, int height) {
		cells = new NodeList[levels][width][height];
	}
}
