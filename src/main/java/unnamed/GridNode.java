package unnamed;

// A node of a grid cell's list, found by its key and tag (both stored encoded).
public class GridNode {
	int key;
	int tag;
	GridNode previous;
	GridNode next;

	GridNode(int key, int tag) {
		this.key = key * 319074273;
		this.tag = tag * 274398389;
	}

	void unlink(int guard) {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			previous = null;
			next = null;
		}
	}
}
