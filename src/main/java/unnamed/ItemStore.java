package unnamed;

import java.util.HashMap;
import java.util.Map;

// The item definitions by id. The game loads them from its cache, which its server serves; here a caller puts them in.
public class ItemStore {
	static final Map<Integer, ItemDefinition> items = new HashMap<>();

	static void put(int itemId, ItemDefinition item) {
		items.put(itemId, item);
	}

	static ItemDefinition get(int itemId, int guard) {
		return items.get(itemId);
	}
}
