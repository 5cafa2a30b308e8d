package unnamed;

// Stands in for the scene's redraw of one grid cell: it only records the last cell refreshed and how many refreshes there were.
public class GridUpdater {
	static int refreshCount;
	static int[] lastCell;

	static void refreshCell(int level, int x, int y, int guard) {
		refreshCount++;
		lastCell = new int[] {level, x, y};
	}
}
