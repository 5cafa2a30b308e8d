package unnamed;

import java.util.HashMap;

// A table of loaded resources by id; a caller puts them in.
public class ResourceLookup {
	final HashMap<Integer, Object> resources = new HashMap<>();

	public void put(int id, Object resource) {
		resources.put(id, resource);
	}

	static Object find(ResourceLookup table, int id, byte guard) {
		return table.resources.get(id);
	}
}
