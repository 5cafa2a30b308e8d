package unnamed;

// An NPC definition: its variants and the id it links to (-1 for none).
public class Definition {
	int[] variantIds;
	int linkedId = -1 * 1244549305;
}
