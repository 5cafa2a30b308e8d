package unnamed;

// A doubly linked list of grid nodes around a sentinel, with one cursor for first/next walks.
public class NodeList {
	final GridNode sentinel = new GridNode(0, 0);
	GridNode cursor;

	NodeList() {
		sentinel.previous = sentinel;
		sentinel.next = sentinel;
	}

	void add(GridNode node) {
		node.previous = sentinel.previous;
		node.next = sentinel;
		sentinel.previous.next = node;
		sentinel.previous = node;
	}

	GridNode first() {
		cursor = sentinel.next;
		return next();
	}

	GridNode next() {
		GridNode node = cursor;
		if (node == sentinel) {
			return null;
		}
		cursor = node.next;
		return node;
	}
}
