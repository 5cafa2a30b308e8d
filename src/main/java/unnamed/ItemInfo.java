/*
 * Holds one item id, stored multiplied by an encoding constant.
 */
package unnamed;

public class ItemInfo {
	int id;

	public ItemInfo(int id) {
		this.id = id * -1087219533;
	}
}
