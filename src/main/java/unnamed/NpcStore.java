package unnamed;

// The NPC definitions by id, kept in DefinitionTable. The game loads them from its cache, which its server serves; here a caller puts them in.
public class NpcStore {
	static Definition get(int npcId, byte guard) {
		return DefinitionTable.lookup(npcId, 0);
	}
}
