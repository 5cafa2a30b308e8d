/*
 * Exercises IntStack, a growable int list with a read cursor that can be filled with child ids
 * from a widget tree. Each group of equivalent methods is run from one shared list of lambdas, so
 * every variant must give the same result. Most tests build a new tree with tree(), load its ids
 * with loadChildren, and then read, copy, append or filter them. The stack's component field keeps
 * the loaded root, so an id can be turned back into a child widget. The static assertion flag
 * changed by the initGlobals test is saved first and restored after.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;

class IntStackTest {
	/**
	 * Lets every loader variant sit in one list; mode picks the traversal and childIndex the
	 * subtree, with -1 meaning the whole tree.
	 */
	interface Load {
		void load(IntStack stack, int mode, Widget root, int childIndex);
	}

	/**
	 * A widget stays only if its attribute under key equals value; a null value also keeps widgets
	 * that lack the key, as the KEY + 1 case shows.
	 */
	interface Filter {
		void filter(IntStack stack, int key, Object value);
	}

	/**
	 * With recursive set, all descendants are appended depth-first; without it, only direct
	 * children are appended.
	 */
	interface Append {
		void append(IntStack stack, Widget parent, boolean recursive);
	}

	/**
	 * Each load test loops over all five, so every entry must give the same ids, cursor and
	 * component.
	 */
	static final List<Load> LOADS = List.of(
			(stack, mode, root, child) -> stack.loadChildrenAlt(mode, root, child),
			(stack, mode, root, child) -> stack.loadChildren(mode, root, child),
			(stack, mode, root, child) -> IntStack.loadComponent(stack, mode, root, child),
			(stack, mode, root, child) -> IntStack.loadComponentChecked(stack, mode, root, child, (byte) 2),
			(stack, mode, root, child) -> stack.loadComponentByte(mode, root, child, (byte) 2));

	/**
	 * The one attribute key set on every child, used by the filter tests.
	 */
	static final int KEY = 7;

	// Root -1 with children 0 (top, range 2..3), 1 (top), 2 (under 0, range 4..4), 3 (under 0), 4 (under 2).
	// Attribute KEY is "even" on the even ids and "odd" on the others.
	static Widget tree() {
		// The root must have id -1 and a last argument of 0; the rejection test shows that any
		// other id or a non-zero layer throws.
		Widget root = new Widget(-1, 0, 0, -1, 0);
		// Child ranges index this same array: child 0 owns 2..3 and child 2 owns 4..4, while
		// children 1, 3 and 4 have end -1 and no children.
		root.children = new Widget[] { new Widget(0, -1, 2, 3, 0), new Widget(1, -1, 0, -1, 0),
				new Widget(2, 0, 4, 4, 0), new Widget(3, 0, 0, -1, 0), new Widget(4, 2, 0, -1, 0) };
		for (int id = 0; id < 5; id++) {
			root.children[id].setAttribute(KEY, id % 2 == 0 ? "even" : "odd");
		}
		return root;
	}

	/**
	 * Returns a stack already loaded from a new tree, so a test starts from a known list of ids.
	 */
	static IntStack loaded(int mode, int childIndex) {
		IntStack stack = new IntStack();
		stack.loadChildren(mode, tree(), childIndex);
		return stack;
	}

	@Test
	void pushAndPushIntCountAndGrowPastThirtyTwo() {
		// Forty values 0, 10, ..., 390, enough to force at least one growth.
		int[] expected = new int[40];
		for (int i = 0; i < 40; i++) {
			expected[i] = i * 10;
		}
		// Both push variants must store the values in push order.
		List<BiConsumer<IntStack, Integer>> pushes = List.of((s, value) -> s.push(value, -425350419), IntStack::pushInt);
		for (BiConsumer<IntStack, Integer> push : pushes) {
			IntStack stack = new IntStack();
			for (int i = 0; i < 40; i++) {
				push.accept(stack, i * 10);
				// Capacity is checked right after the 33rd push (i == 32), when the backing array
				// must be 64 long.
				if (i == 32) {
					assertEquals(64, stack.values.length);
				}
			}
			// getCount(0) and getSize both report how many values were pushed.
			assertEquals(40, stack.getCount(0));
			assertEquals(40, stack.getSize());
			assertArrayEquals(expected, stack.copyAllValues());
		}
	}

	@Test
	void everyCopyHoldsTheCountedValuesAndStaysApart() {
		IntStack stack = new IntStack();
		for (int value : new int[] { 5, 6, 7 }) {
			stack.push(value, -425350419);
		}
		// Moves the read cursor past the first value; each copy must still return all three, so
		// none starts at the cursor.
		stack.readNextIndex();
		List<Function<IntStack, int[]>> copies = List.of(IntStack::copyAllValues, IntStack::copyValuesCopy,
				IntStack::copyValuesTrimmed, s -> IntStack.copyValuesOf(s, 0), IntStack::copyValues,
				s -> s.copyReadValues(0));
		for (Function<IntStack, int[]> copy : copies) {
			int[] result = copy.apply(stack);
			assertArrayEquals(new int[] { 5, 6, 7 }, result);
			// A write into the result must not reach stack.values, so each copy has to be a new
			// array.
			result[0] = 99;
			assertEquals(5, stack.values[0]);
		}
	}

	@Test
	void everyReaderWalksTheValuesThenGivesMinusOne() {
		IntStack stack = new IntStack();
		for (int value : new int[] { 5, 6, 7 }) {
			stack.push(value, -425350419);
		}
		List<IntSupplier> readers = List.of(stack::readNextIndex, () -> IntStack.readNextInt(stack),
				() -> IntStack.readNextIndexStatic(stack, (short) 1), stack::readInt, stack::readNextValue,
				() -> stack.readIndexFromTop((short) 1));
		for (IntSupplier reader : readers) {
			// Rewinds the cursor so each reader starts at the first value; past the last value a
			// read gives -1 and stays there, hence the two trailing -1s.
			stack.readIndex = 0;
			assertArrayEquals(new int[] { 5, 6, 7, -1, -1 }, new int[] { reader.getAsInt(), reader.getAsInt(),
					reader.getAsInt(), reader.getAsInt(), reader.getAsInt() });
		}
	}

	@Test
	void everyComponentReaderGivesTheChildAtTheCursorThenNull() {
		// Mode 2 from child 0 loads ids 2, 4, 3, and each id indexes the root's children array
		// held in component.
		IntStack stack = loaded(2, 0);
		List<Supplier<Widget>> readers = List.of(stack::readComponent, () -> stack.readComponentChecked(0),
				stack::nextComponent, stack::popNextComponent);
		for (Supplier<Widget> reader : readers) {
			stack.readIndex = 0;
			assertSame(stack.component.children[2], reader.get());
			assertSame(stack.component.children[4], reader.get());
			assertSame(stack.component.children[3], reader.get());
			// After the last id the cursor is past the end and the reader gives null.
			assertNull(reader.get());
		}
	}

	@Test
	void everyLoadGivesTheTreeByModeAndClearsTheCursor() {
		for (Load load : LOADS) {
			// Mode 0 keeps array order, mode 1 takes only top-level children, and mode 2 walks
			// depth-first: 0, then its range 2..3 with 2's child 4 in between, then 1.
			int[][] expected = { { 0, 1, 2, 3, 4 }, { 0, 1 }, { 0, 2, 4, 3, 1 } };
			for (int mode = 0; mode < 3; mode++) {
				IntStack stack = new IntStack();
				// Leaves a non-zero cursor; the final readNextIndex must still see the first id,
				// which shows that the load resets it.
				stack.readIndex = 3 * 459681463;
				Widget root = tree();
				load.load(stack, mode, root, -1);
				assertArrayEquals(expected[mode], stack.copyAllValues());
				assertSame(root, stack.component);
				assertEquals(expected[mode][0], stack.readNextIndex());
			}
			IntStack stack = new IntStack();
			// Reusing the stack replaces its entries rather than adding to them: child 0 gives its
			// descendants 2, 4, 3 in mode 2 and only its direct children 2, 3 in mode 1.
			load.load(stack, 2, tree(), 0);
			assertArrayEquals(new int[] { 2, 4, 3 }, stack.copyAllValues());
			load.load(stack, 1, tree(), 0);
			assertArrayEquals(new int[] { 2, 3 }, stack.copyAllValues());
		}
	}

	@Test
	void loadRejectsBadModesAndRootsAndSkipsMissingChildren() {
		for (Load load : LOADS) {
			IntStack stack = loaded(0, -1);
			// Mode 3 is past the three valid modes; the stack held five ids and is empty after the
			// throw, so it is cleared before the mode is checked.
			assertThrows(RuntimeException.class, () -> load.load(stack, 3, tree(), -1));
			assertEquals(0, stack.getSize());
			assertThrows(RuntimeException.class, () -> load.load(stack, -1, tree(), -1));
			Widget notRoot = tree();
			// Any root id other than -1 is rejected.
			notRoot.id = 5 * 1657618603;
			assertThrows(RuntimeException.class, () -> load.load(stack, 0, notRoot, -1));
			Widget layered = tree();
			// A root with a non-zero layer is rejected too.
			layered.layer = 1 * -530909857;
			assertThrows(RuntimeException.class, () -> load.load(stack, 0, layered, -1));
			Widget gap = tree();
			gap.children[1] = null;
			// An index past the array (5), below -1 (-2), or pointing at a null child (1) loads
			// nothing and does not throw.
			for (int childIndex : new int[] { 5, -2, 1 }) {
				load.load(stack, 2, gap, childIndex);
				assertEquals(0, stack.getSize());
			}
			// The whole-tree load skips the null slot, which leaves 0, 2, 3, 4.
			load.load(stack, 0, gap, -1);
			assertArrayEquals(new int[] { 0, 2, 3, 4 }, stack.copyAllValues());
		}
	}

	@Test
	void everyAppendAddsTheSubtreeAfterTheEntries() {
		List<Append> appends = List.of((s, parent, recursive) -> IntStack.addSubtree(s, parent, recursive, 986431409),
				IntStack::addDescendants, IntStack::collectDescendants, IntStack::addDescendantsByGroup,
				IntStack::addDescendantsByKey, (s, parent, recursive) -> s.addSubtreeByKey(parent, recursive, 986431409));
		for (Append append : appends) {
			// Starts from the top-level ids 0, 1; every append keeps the existing entries and adds
			// after them.
			IntStack stack = loaded(1, -1);
			// Recursive adds child 0's descendants 2, 4, 3; non-recursive adds only 2, 3; the root
			// non-recursively adds its top-level 0, 1.
			append.append(stack, stack.component.children[0], true);
			assertArrayEquals(new int[] { 0, 1, 2, 4, 3 }, stack.copyAllValues());
			append.append(stack, stack.component.children[0], false);
			assertArrayEquals(new int[] { 0, 1, 2, 4, 3, 2, 3 }, stack.copyAllValues());
			append.append(stack, stack.component, false);
			assertArrayEquals(new int[] { 0, 1, 2, 4, 3, 2, 3, 0, 1 }, stack.copyAllValues());
		}
	}

	@Test
	void everyFilterKeepsTheMatchingIdsInOrder() {
		List<Filter> filters = List.of((s, key, value) -> s.notifyMatching(key, value, null),
				(s, key, value) -> s.notifyMatchingAlt(key, value, null),
				(s, key, value) -> IntStack.notifyMatchingStatic(s, key, value, null),
				(s, key, value) -> s.filterComponents(key, value, null, -651505321));
		for (Filter filter : filters) {
			IntStack stack = loaded(2, -1);
			// Filtering keeps stack order: from 0, 2, 4, 3, 1 the even ones remain as 0, 2, 4.
			filter.filter(stack, KEY, "even");
			assertArrayEquals(new int[] { 0, 2, 4 }, stack.copyAllValues());
			// No widget has KEY + 1, so asking for null there keeps every entry.
			filter.filter(stack, KEY + 1, null);
			assertArrayEquals(new int[] { 0, 2, 4 }, stack.copyAllValues());
			// No remaining widget is odd, so the stack ends empty.
			filter.filter(stack, KEY, "odd");
			assertEquals(0, stack.getSize());
		}
	}

	@Test
	void swapExchangesInsideTheFramesTypedArrayWithinBounds() {
		Frame frame = new Frame();
		frame.active = true;
		// The frame's type picks which of its arrays is swapped: ints, longs or objects.
		frame.type = Owner.INT_TYPE;
		frame.ints = new int[] { 1, 2, 3 };
		IntStack.swapElements(frame, 0, 2, (byte) 1);
		assertArrayEquals(new int[] { 3, 2, 1 }, frame.ints);
		// Swapping an index with itself leaves the array as it was.
		IntStack.swapElements(frame, 1, 1, (byte) 1);
		assertArrayEquals(new int[] { 3, 2, 1 }, frame.ints);
		frame.type = Owner.LONG_TYPE;
		frame.longs = new long[] { 1L, 2L };
		IntStack.swapElements(frame, 1, 0, (byte) 1);
		assertArrayEquals(new long[] { 2L, 1L }, frame.longs);
		frame.type = Owner.FIRST;
		frame.objects = new Object[] { "a", "b" };
		IntStack.swapElements(frame, 0, 1, (byte) 1);
		assertArrayEquals(new Object[] { "b", "a" }, frame.objects);
		// An index below 0 or at the array length throws, and none of these failed swaps changes
		// the objects.
		for (int[] pair : new int[][] { { -1, 0 }, { 0, -1 }, { 2, 0 }, { 0, 2 } }) {
			assertThrows(RuntimeException.class, () -> IntStack.swapElements(frame, pair[0], pair[1], (byte) 1));
		}
		assertArrayEquals(new Object[] { "b", "a" }, frame.objects);
		// An inactive frame and a null frame both throw.
		frame.active = false;
		assertThrows(RuntimeException.class, () -> IntStack.swapElements(frame, 0, 1, (byte) 1));
		assertThrows(RuntimeException.class, () -> IntStack.swapElements(null, 0, 1, (byte) 1));
	}

	@Test
	void initGlobalsInstallsTheHandlersAndRecordsChecksumAndTime() {
		// Saves the static assertion flag so the finally block can put it back for other tests.
		boolean assertionsOff = AssertionState.$assertionsOff;
		GlobalHandler first = new GlobalHandler();
		GlobalHandler second = new GlobalHandler();
		GlobalHandler third = new GlobalHandler();
		try {
			AssertionState.$assertionsOff = true;
			// The recorded timestamp must fall between client.currentTime() before and after the
			// call.
			long before = client.currentTime();
			IntStack.initGlobals(first, second, third, 0);
			assertSame(first, FirstHandlerHolder.handler);
			assertSame(second, SecondHandlerHolder.handler);
			assertSame(third, ThirdHandlerHolder.handler);
			// The session's class is unsigned, so its signers hash to 0.
			assertEquals(-1618552320, ClientGlobals.state.checksum);
			assertTrue(ClientGlobals.state.timestamp >= before && ClientGlobals.state.timestamp <= client.currentTime());
			AssertionState.$assertionsOff = false;
			IntStack.initGlobals(first, second, third, 0);
			// With the flag cleared, the checksum adds 1509453216 to the first result.
			assertEquals(-1618552320 + 1509453216, ClientGlobals.state.checksum);
		} finally {
			AssertionState.$assertionsOff = assertionsOff;
		}
	}

	@Test
	void getSlotDecodesTheBuffersSlot() {
		TextBuffer buffer = new TextBuffer();
		// The field is stored as 42 times the constant, and getSlot must give back the plain 42.
		buffer.slot = 42 * 1672705387;
		assertEquals(42, IntStack.getSlot(buffer));
	}
}
