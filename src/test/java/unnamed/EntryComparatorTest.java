/*
 * Checks that EntryComparator sorts SortableEntry objects by key in either direction. It also
 * checks that all nine comparison entry points agree, including on entries without a key. Finally,
 * it checks what the flag opcode pushes and which arguments the default-argument helper passes on.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class EntryComparatorTest {

	interface Order {
		int compare(EntryComparator comparator, SortableEntry a, SortableEntry b);
	}

	/**
	 * Each lambda adapts one entry point to Order, so the same five assertions run against all
	 * nine.
	 */
	static final Order[] TWINS = {
		(c, a, b) -> c.compare(a, b),
		(c, a, b) -> c.compareFirst(a, b),
		(c, a, b) -> c.compareSecond(a, b),
		(c, a, b) -> c.compareThird(a, b),
		(c, a, b) -> EntryComparator.compareWith(c, a, b, 0),
		(c, a, b) -> c.compareKeysA(a, b),
		(c, a, b) -> c.compareKeysB(a, b),
		(c, a, b) -> c.compareKeysC(a, b),
		(c, a, b) -> c.compareInternal(a, b, 0),
	};

	@Test
	void sortsByKeyEitherWay() {
		List<SortableEntry> entries = new ArrayList<>();
		for (int key : new int[] {5, 2, 9}) {
			entries.add(new SortableEntry(key));
		}
		entries.sort(new EntryComparator(true));
		assertEquals(List.of(2, 5, 9), keys(entries));
		// Re-sorting the ascending list with false gives the reverse, so the constructor flag
		// alone sets the direction.
		entries.sort(new EntryComparator(false));
		assertEquals(List.of(9, 5, 2), keys(entries));
	}

	@Test
	void everyTwinOrdersByKeyAndFallsBackWithoutOne() {
		SortableEntry low = new SortableEntry(3);
		SortableEntry high = new SortableEntry(8);
		SortableEntry none = new SortableEntry(0);
		for (int i = 0; i < TWINS.length; i++) {
			Order order = TWINS[i];
			String twin = "twin " + i;
			assertTrue(order.compare(new EntryComparator(true), low, high) < 0, twin);
			assertTrue(order.compare(new EntryComparator(false), low, high) > 0, twin);
			// Keyless entries go last in both directions. In descending order, none against high
			// is still positive, so none follows high.
			assertTrue(order.compare(new EntryComparator(false), none, high) > 0, twin);
			assertTrue(order.compare(new EntryComparator(true), low, none) < 0, twin);
			// Two keyless entries compare equal.
			assertEquals(0, order.compare(new EntryComparator(true), none, new SortableEntry(0)), twin);
		}
	}

	@Test
	void flagOpPushesTheClientFlag() {
		// The stack pointer and flag are static and shared with other tests, so the pointer is
		// reset first.
		IntStackState.stackPointer = 0;
		ClientFlags.enabled = true;
		assertEquals(1, EntryComparator.applyFlagOp(7108, new ScriptFrame(), false, 0));
		ClientFlags.enabled = false;
		assertEquals(1, EntryComparator.applyFlagOp(7108, new ScriptFrame(), false, 0));
		assertEquals(2, IntStackState.stackPointer * 327716789);
		assertEquals(1, ScriptStack.intStack[0]);
		assertEquals(0, ScriptStack.intStack[1]);
		// Opcode 7108 pushed the flag as 1 and then 0, returning 1 each time. Opcode 7107 returns
		// 2 and leaves the pointer where it was.
		assertEquals(2, EntryComparator.applyFlagOp(7107, new ScriptFrame(), false, 0));
		assertEquals(2, IntStackState.stackPointer * 327716789);
	}

	@Test
	void defaultsPassFullAlphaToLayout() {
		int[][] seen = new int[1][];
		TextWidget widget = new TextWidget() {
			@Override
			int layoutText(String text, int x, int y, int width, int height, int color, int shadowColor, int alpha, int alignX, int alignY, int lineHeight) {
				seen[0] = new int[] {x, y, width, height, color, shadowColor, alpha, alignX, alignY, lineHeight};
				return text.length();
			}
		};
		assertEquals(5, EntryComparator.invokeWithDefaults(widget, "hello", 1, 2, 3, 4, 5, 6, 7, 8, 9));
		// The nine arguments pass through in order, with 256 inserted in the alpha position. The
		// result is layoutText's return value, here 5, the length of hello.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 256, 7, 8, 9}, seen[0]);
	}

	static List<Integer> keys(List<SortableEntry> entries) {
		List<Integer> keys = new ArrayList<>();
		for (SortableEntry entry : entries) {
			// Reads each stored key back through a second multiplier, which the assertions require
			// to give the original key.
			keys.add(entry.primaryKey * 1914416777);
		}
		return keys;
	}
}
