package unnamed;

import java.util.Comparator;

// Orders history entries by their id (the world the offer was made on), and entries of one world
// by time: in the order's own direction when secondaryAscending is set, against it otherwise.
public class WorldOrder implements Comparator<ScriptItem> {
	boolean secondaryAscending;

	@Override
	public int compare(ScriptItem a, ScriptItem b) {
		int result = Integer.compare(a.id * -1787296361, b.id * -1787296361);
		if (result != 0) {
			return result;
		}
		result = Long.compare(a.timestamp * 8132046234609306567L, b.timestamp * 8132046234609306567L);
		return secondaryAscending ? result : -result;
	}
}
