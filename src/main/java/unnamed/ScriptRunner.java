/*
 * Sorts an OfferHistory's entries in place by one of four keys: name, price, quantity or time.
 * Price, quantity and time each pass through a fixed multiplier before they are compared.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

// The orders that script opcodes sort the offer history by.
public class ScriptRunner {
	static final Comparator<ScriptItem> nameOrder = Comparator.comparing(item -> item.getName((byte) 0));
	static final Comparator<ScriptItem> priceOrder = Comparator.comparingInt(item -> item.offer.price * 270012189);
	static final Comparator<ScriptItem> quantityOrder = Comparator.comparingInt(item -> item.offer.totalQuantity * 966823731);
	static final Comparator<ScriptItem> timeOrder = Comparator.comparingLong(item -> item.timestamp * 8132046234609306567L);

	static void sortHistory(OfferHistory history, Comparator<ScriptItem> order, boolean ascending, byte guard) {
		// A descending sort uses the reversed comparator. Collections.sort is stable, so entries
		// with equal keys keep their earlier relative order in either direction.
		Collections.sort(history.entries, ascending ? order : order.reversed());
	}
}
