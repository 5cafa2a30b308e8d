package unnamed;

import java.util.HashMap;
import java.util.Map;

// The NPC definitions by id. The game reads them from its cache; here a caller puts them in.
public class DefinitionTable {
	static final Map<Integer, Definition> definitions = new HashMap<>();

	static void put(int id, Definition definition) {
		definitions.put(id, definition);
	}

	static Definition lookup(int id, int guard) {
		return definitions.get(id);
	}
}
