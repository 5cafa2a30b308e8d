package unnamed;

// A component of the interface tree.
public class Widget {
	int id;
	int parentId;
	int firstChildIndex;
	int lastChildIndex;
	int layer;
	boolean enabled;
	Widget[] children;
}
