/*
 * Drives the script interpreter's offer opcodes through ByteBufferBase.executeOpcode and checks
 * what each pops from and pushes onto the static int and string stacks. Slot opcodes read
 * client.offerSlots. History opcodes sort or read the entries in ComponentHolder.history, and the
 * world sort also records its secondary flag in client.worldOrder. All of this state is static, so
 * each test starts from the reset below. The stack pointers are kept scaled, so the helpers read
 * and move them only through fixed multipliers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScriptOffersTest {

	@BeforeEach
	void reset() {
		IntStackState.stackPointer = 0;
		StringStackState.stringPointer = 0;
		client.offerSlots = new Offer[8];
		client.worldOrder = new WorldOrder();
		ComponentHolder.history = null;
		TimeBase.clockOffset = 0;
	}

	static void push(int value) {
		// Moves the stored pointer up by one entry, as pointer() shows, and writes the value into
		// the new top slot.
		ScriptStack.intStack[(IntStackState.stackPointer -= 1793120611) * 327716789 - 1] = value;
	}

	static int pointer() {
		return IntStackState.stackPointer * 327716789;
	}

	static int top() {
		return ScriptStack.intStack[pointer() - 1];
	}

	static String topString() {
		return ScriptStack.stringStack[StringStackState.stringPointer * -1595015587 - 1];
	}

	static int run(int opcode) {
		// Handled opcodes return 1; the tests below show unhandled ones return 2.
		return ByteBufferBase.executeOpcode(opcode, new ScriptContext(), false, (byte) 0);
	}

	static ScriptItem entry(int id, long timestamp, String name, int price, int quantity) {
		// Each entry's offer carries item id 100 + id, and its second name is the first name with
		// a "~" in front.
		return new ScriptItem(id, timestamp, new Offer(0, 0, 100 + id, price, quantity, 0, 0), name, "~" + name);
	}

	static void history(ScriptItem... entries) {
		ComponentHolder.history = new OfferHistory();
		ComponentHolder.history.entries.addAll(Arrays.asList(entries));
	}

	static List<Integer> ids() {
		List<Integer> ids = new ArrayList<>();
		for (ScriptItem item : ComponentHolder.history.entries) {
			ids.add(item.id * -1787296361);
		}
		return ids;
	}

	@Test
	void itemIdOfTheSecondSlotReplacesTheSlotIndex() {
		client.offerSlots[0] = new Offer(0, 0, 4151, 1, 1, 0, 0);
		// Slot 1 holds item 11802; the 7 underneath checks that only the top value is consumed.
		client.offerSlots[1] = new Offer(1, 2, 11802, 1, 1, 0, 0);
		push(7);
		push(1);
		assertEquals(1, run(3904));
		// The slot index 1 is popped and the item id pushed in its place, so the 7 stays below and
		// the depth is 2.
		assertEquals(11802, top());
		assertEquals(2, pointer());
	}

	@Test
	void slotOpcodesPushEachField() {
		client.offerSlots[2] = new Offer(1, 3, 4151, 250, 40, 15, 240);
		// The offer's second field, 3, is never pushed: 3903 pushes the first field, and 3904 to
		// 3908 push the item id onward in order.
		int[] expected = {1, 4151, 250, 40, 15, 240};
		for (int opcode = 3903; opcode <= 3908; opcode++) {
			push(2);
			assertEquals(1, run(opcode));
			assertEquals(expected[opcode - 3903], top(), "opcode " + opcode);
			assertEquals(1, pointer());
			IntStackState.stackPointer = 0;
		}
	}

	@Test
	void statusOpcodesTestTheirOwnStatus() {
		int[][] cases = {{3910, 0}, {3911, 2}, {3912, 5}, {3913, 1}};
		for (int[] c : cases) {
			client.offerSlots[0] = new Offer(0, c[1], 1, 1, 1, 0, 0);
			// Slot 1 gets a status other than the one tested (3 when testing 0, else 0), so slot 0
			// must push 1 and slot 1 must push 0.
			client.offerSlots[1] = new Offer(0, c[1] == 0 ? 3 : 0, 1, 1, 1, 0, 0);
			push(0);
			run(c[0]);
			push(1);
			run(c[0]);
			// The pointer is not reset between the two runs, so the results sit at indexes 0 and
			// 1.
			assertEquals(1, ScriptStack.intStack[0], "opcode " + c[0]);
			assertEquals(0, ScriptStack.intStack[1], "opcode " + c[0]);
			IntStackState.stackPointer = 0;
		}
	}

	@Test
	void priceSortRunsBothWays() {
		// Prices are 30, 10 and 20 for ids 1, 2 and 3. Flag 1 sorts ascending to 2,3,1, flag 0
		// sorts descending to 1,3,2, and the flag is popped.
		history(entry(1, 0, "a", 30, 1), entry(2, 0, "b", 10, 1), entry(3, 0, "c", 20, 1));
		push(1);
		assertEquals(1, run(3915));
		assertEquals(List.of(2, 3, 1), ids());
		assertEquals(0, pointer());
		push(0);
		run(3915);
		assertEquals(List.of(1, 3, 2), ids());
	}

	@Test
	void nameQuantityAndTimeOpcodesSortByTheirField() {
		history(entry(1, 200, "b", 1, 30), entry(2, 100, "c", 1, 10), entry(3, 300, "a", 1, 20));
		push(1);
		run(3914);
		// By name: a(3), b(1), c(2).
		assertEquals(List.of(3, 1, 2), ids());
		push(1);
		run(3917);
		// By quantity: 10(2), 20(3), 30(1).
		assertEquals(List.of(2, 3, 1), ids());
		push(1);
		run(3918);
		// By time: 100(2), 200(1), 300(3).
		assertEquals(List.of(2, 1, 3), ids());
	}

	@Test
	void worldSortTakesMainThenSecondaryFlag() {
		// The first ScriptItem argument is the main key (2 or 1) and the second is the time. Flags
		// 1,1 give id 1 first, then ascending time within each id: "dbca". Flags 1,0 flip only the
		// time order: "bdac". Flags 0,1 give the exact reverse of "dbca".
		history(entry(2, 10, "a", 1, 1), entry(1, 20, "b", 1, 1), entry(2, 5, "c", 1, 1), entry(1, 7, "d", 1, 1));
		List<String> names = new ArrayList<>();
		int[][] flags = {{1, 1}, {1, 0}, {0, 1}};
		for (int[] f : flags) {
			push(f[0]);
			push(f[1]);
			assertEquals(1, run(3916));
			assertEquals(0, pointer());
			// The secondary flag, the one pushed last, is what the client's world order keeps.
			assertEquals(f[1] == 1, client.worldOrder.secondaryAscending);
			StringBuilder order = new StringBuilder();
			for (ScriptItem item : ComponentHolder.history.entries) {
				order.append(item.getName((byte) 0));
			}
			names.add(order.toString());
		}
		assertEquals(List.of("dbca", "bdac", "acbd"), names);
	}

	@Test
	void withoutHistoryCountIsZeroAndSortsOnlyPopTheirFlag() {
		// With no history, the count opcode still pushes 0.
		assertEquals(1, run(3919));
		assertEquals(0, top());
		for (int opcode : new int[] {3914, 3915, 3917, 3918}) {
			push(1);
			// Each sort pops only its flag: depth goes from 2 back to 1, with the earlier count
			// left below.
			assertEquals(1, run(opcode));
			assertEquals(1, pointer());
		}
		push(1);
		push(1);
		run(3916);
		// The world sort pops both flags but records nothing without a history.
		assertEquals(1, pointer());
		assertFalse(client.worldOrder.secondaryAscending);
		history(entry(1, 0, "a", 1, 1), entry(2, 0, "b", 1, 1));
		run(3919);
		assertEquals(2, top());
	}

	@Test
	void unhandledOpcodeReturnsTwoAndLeavesStacksAlone() {
		push(5);
		ScriptStack.stringStack[0] = "kept";
		// None of these opcodes is handled, and none touches either stack or the string slot set
		// above.
		for (int opcode : new int[] {3909, 3902, 3927, 0}) {
			assertEquals(2, run(opcode));
		}
		assertEquals(1, pointer());
		assertEquals(5, top());
		assertEquals(0, StringStackState.stringPointer);
		assertEquals("kept", ScriptStack.stringStack[0]);
	}

	@Test
	void entryOpcodesPushTheEntryFields() {
		history(entry(1, 0, "a", 1, 1), new ScriptItem(9, 0, new Offer(0, 0, 4151, 75, 12, 0, 0), "Bob", "Bobby"));
		// Index 1 selects the second entry: id 9, quantity 12, price 75, item id 4151.
		int[][] ints = {{3920, 9}, {3924, 12}, {3925, 75}, {3926, 4151}};
		for (int[] c : ints) {
			push(1);
			run(c[0]);
			assertEquals(c[1], top(), "opcode " + c[0]);
			assertEquals(1, pointer());
			IntStackState.stackPointer = 0;
		}
		push(1);
		run(3921);
		// 3921 pushes the first name and 3922 the second, each popping the index.
		assertEquals("Bob", topString());
		push(1);
		run(3922);
		assertEquals("Bobby", topString());
		assertEquals(2, StringStackState.stringPointer * -1595015587);
		push(5);
		// Index 5 is past the two entries and throws an ErrorWrapper tagged "np.bi()".
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> run(3920));
		assertEquals("np.bi()", error.tag);
	}

	@Test
	void elapsedTimeIsFormattedAsHoursMinutesSeconds() {
		TimeBase.clockOffset = 60_000L * -4818619509861446647L;
		long serverNow = Clock.now((byte) 0) - 60_000L;
		// The entry is 3,723,400 ms, or 1 h 2 min 3.4 s, before server time. The fraction is
		// dropped, and minutes and seconds take two digits: "1:02:03".
		history(entry(1, serverNow - 3_723_400L, "a", 1, 1));
		push(0);
		assertEquals(1, run(3923));
		assertEquals("1:02:03", topString());
		assertEquals(0, pointer());
	}

	@Test
	void componentEnabledIsPushedAsOneOrZero() {
		Widget on = new Widget();
		on.enabled = true;
		ComponentLookup.put(700, on);
		ComponentLookup.put(701, new Widget());
		// 3939 pops a component id and pushes 1 for an enabled widget, 0 otherwise.
		push(700);
		run(3939);
		push(701);
		run(3939);
		assertEquals(1, ScriptStack.intStack[0]);
		assertEquals(0, ScriptStack.intStack[1]);
	}
}
