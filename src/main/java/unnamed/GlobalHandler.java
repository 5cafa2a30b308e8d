package unnamed;

import java.util.TreeMap;

// The game's archive store: groups of files by id. The game's server serves its contents; here a
// caller fills it in memory with put.
public class GlobalHandler {
	final TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();

	public void put(int group, int file, byte[] data) {
		groups.computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
	}

	int groupCount(int guard) {
		return groups.size();
	}

	int fileCount(int group, byte guard) {
		TreeMap<Integer, byte[]> files = groups.get(group);
		return files == null ? 0 : files.size();
	}

	byte[] getFile(int group, int file) {
		TreeMap<Integer, byte[]> files = groups.get(group);
		return files == null ? null : files.get(file);
	}
}
