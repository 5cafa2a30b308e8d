package unnamed;

// The kind of each type: 1, 2 and 3 name its owner (see SlotTable.typeFor).
public class TypeTable {
	static int[] kinds = new int[0];
}
