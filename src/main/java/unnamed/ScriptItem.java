/*
 * One history entry: an id and a timestamp stored multiplied by encoding constants, the offer it
 * records, and two names that the getters return unchanged.
 */
package unnamed;

// One entry of the offer history.
public class ScriptItem {
	int id;
	long timestamp;
	Offer offer;
	final String name;
	final String displayName;

	ScriptItem(int id, long timestamp, Offer offer, String name, String displayName) {
		this.id = id * 31640103;
		this.timestamp = timestamp * -4651140663968299529L;
		this.offer = offer;
		this.name = name;
		this.displayName = displayName;
	}

	String getName(byte guard) {
		return name;
	}

	static String getDisplayName(ScriptItem item, byte guard) {
		return item.displayName;
	}
}
