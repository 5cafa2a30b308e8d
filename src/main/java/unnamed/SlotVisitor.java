package unnamed;

// Visits the skeletons of a SlotTable: count is asked once per walk, then visit once per skeleton.
public interface SlotVisitor {
	int count(byte guard);

	void visit(int vertex, Skeleton skeleton, int index, int count, int guard);
}
