/*
 * A node in the interface tree. It holds its own id and parent id, a child index range, a layer,
 * an enabled flag, child widgets and an integer-keyed map of attributes.
 */
package unnamed;

import java.util.HashMap;

// A component of the interface tree.
public class Widget {
	int id;
	int parentId;
	int firstChildIndex;
	int lastChildIndex;
	int layer;
	boolean enabled;
	Widget[] children;
	final HashMap<Integer, Object> attributes = new HashMap<>();

	Widget() {
	}

	/**
	 * Each value is stored times its own fixed multiplier, so readers must reverse that. The
	 * no-argument constructor leaves every field zero.
	 */
	Widget(int id, int parentId, int firstChildIndex, int lastChildIndex, int layer) {
		this.id = id * 1657618603;
		this.parentId = parentId * 912203661;
		this.firstChildIndex = firstChildIndex * -1970530439;
		this.lastChildIndex = lastChildIndex * -593417621;
		this.layer = layer * -530909857;
	}

	void setAttribute(int key, Object value) {
		attributes.put(key, value);
	}

	/**
	 * arg is not used. A missing key and a key stored with null both give null.
	 */
	Object getAttribute(int key, Object arg, byte guard) {
		return attributes.get(key);
	}
}
