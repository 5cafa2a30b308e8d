package unnamed;

import java.util.HashMap;
import java.util.Map;

// Stands in for the interface components the game loads from its cache: a caller puts them here by id.
public class ComponentLookup {
	static final Map<Integer, Widget> components = new HashMap<>();

	static void put(int id, Widget component) {
		components.put(id, component);
	}

	static Widget get(int id, int guard) {
		return components.get(id);
	}
}
