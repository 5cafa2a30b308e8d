/*
 * Builds SlotTable instances from skeleton records written into a ByteReader and checks that every
 * way of linking, sizing, reading and visiting the slots agrees. The table() helpers write a
 * leading int and then one record per parent index, rewind the reader, and let SlotTable read
 * everything back. assertLinked compares each slot's parent reference with the slot its index
 * names. Recorder acts as a SlotVisitor: it keeps each visit as "vertex:index:count" text along
 * with the skeleton, and counts the calls to count().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class SlotTableTest {
	// Skeletons of one bone each, with these parents.
	static SlotTable table(int... parents) {
		ByteReader buffer = new ByteReader(600);
		// Read back as the table's seed; readsSkeletonsAndLinksParentsByIndex expects the seed
		// times a fixed multiplier to equal this 1.
		buffer.writeInt(1);
		for (int parent : parents) {
			SkeletonTest.writeSkeleton(buffer, parent, SkeletonTest.A);
		}
		// Rewind so SlotTable starts at the leading int rather than past the last record.
		buffer.position = 0;
		return new SlotTable(buffer, parents.length);
	}

	static SlotTable table() {
		// Slot 0 is the root, slots 1 and 2 hang from slot 0, and slot 3 hangs from slot 2.
		return table(-1, 0, 0, 2);
	}

	static void assertLinked(SlotTable table, int... parents) {
		for (int i = 0; i < parents.length; i++) {
			// A negative index must leave the parent null; any other index must give the very slot
			// object at that position, since assertSame rejects an equal copy.
			assertSame(parents[i] < 0 ? null : table.slots[parents[i]], table.slots[i].parent);
		}
	}

	@Test
	void readsSkeletonsAndLinksParentsByIndex() {
		SlotTable table = table();
		assertLinked(table, -1, 0, 0, 2);
		assertEquals(1, table.seed * -1712769811);
		assertEquals(1, table.slots[3].bones.length);
		SkeletonTest.assertAffine(SkeletonTest.A, table.slots[3].bones[0]);
	}

	@Test
	void linkTwins() {
		List<Consumer<SlotTable>> twins = List.of(t -> t.relink(0), SlotTable::linkAll, SlotTable::linkBackward, SlotTable::linkForward);
		for (Consumer<SlotTable> link : twins) {
			// The index 7 also checks the sign test of the decoded index, not of another product.
			SlotTable table = table(-1, 0, 0, 2, -2, 0, 0, 0, 7);
			// Clear the links the constructor made, so that each variant has to rebuild all of
			// them itself.
			for (Skeleton slot : table.slots) {
				slot.parent = null;
			}
			link.accept(table);
			assertLinked(table, -1, 0, 0, 2, -2, 0, 0, 0, 7);
		}
	}

	@Test
	void sizeAndAccess() {
		SlotTable table = table();
		assertEquals(4, table.length(0));
		assertEquals(4, table.size());
		assertSame(table.slots, table.slotArray(0));
		assertSame(table.slots, table.getSlots());
		assertSame(table.slots[3], table.getSlot(3));
		assertSame(table.slots[3], table.getSlotChecked(3, 0));
		assertNull(table.getSlot(4));
		// With this second argument an index past the end gives null; with 0 on the next line the
		// same lookup throws ErrorWrapper instead.
		assertNull(table.getSlotChecked(4, -146335463));
		assertThrows(ErrorWrapper.class, () -> table.getSlotChecked(4, 0));
	}

	static class Recorder implements SlotVisitor {
		int counts;
		final List<String> visits = new ArrayList<>();
		final List<Skeleton> skeletons = new ArrayList<>();

		/**
		 * Returning 9 puts 9 in the count field of every visit, and counts shows how often one
		 * walk asks for it.
		 */
		public int count(byte guard) {
			counts++;
			return 9;
		}

		public void visit(int vertex, Skeleton skeleton, int index, int count, int guard) {
			visits.add(vertex + ":" + index + ":" + count);
			skeletons.add(skeleton);
		}
	}

	interface Walk {
		void run(SlotTable table, SlotVisitor visitor, boolean[] matches);
	}

	@Test
	void visitsEverySlotOrThoseThatMatch() {
		boolean[] matches = {true, false, true, false};
		List<Walk> filtered = List.of((t, v, m) -> t.visitSlots(v, 5, m, true, 0), (t, v, m) -> SlotTable.visitMatching(t, v, 5, m, true),
				(t, v, m) -> SlotTable.visitMatchingChecked(t, v, 5, m, true), (t, v, m) -> t.visitFilteredSlots(v, 5, m, true));
		for (Walk walk : filtered) {
			Recorder all = new Recorder();
			// A null match array means no filter, so all four slots are visited in order.
			walk.run(table(), all, null);
			assertEquals(List.of("5:0:9", "5:1:9", "5:2:9", "5:3:9"), all.visits);
			Recorder some = new Recorder();
			SlotTable table = table();
			walk.run(table, some, matches);
			assertEquals(List.of("5:0:9", "5:2:9"), some.visits);
			assertEquals(List.of(table.slots[0], table.slots[2]), some.skeletons);
			// count() is asked once for the whole walk, not once per visited slot.
			assertEquals(1, some.counts);
		}
		List<Walk> unfiltered = List.of((t, v, m) -> t.visitAll(v, 5), (t, v, m) -> t.visitAllNoFilter(v, 5), (t, v, m) -> t.visitAllLegacy(v, 5, (byte) 0));
		for (Walk walk : unfiltered) {
			Recorder all = new Recorder();
			walk.run(table(), all, null);
			assertEquals(List.of("5:0:9", "5:1:9", "5:2:9", "5:3:9"), all.visits);
			assertEquals(1, all.counts);
		}
	}

	@Test
	void typeForMapsKindsToOwners() {
		// The kinds array is static, so this setup stays in place for any later caller of typeFor.
		TypeTable.kinds = new int[] {0, 1, 2, 3, 4};
		int phase = -1703539756;
		// Kinds 0 and 4 map to no owner; kinds 1 to 3 map to the three owners in order.
		assertNull(SlotTable.typeFor(0, phase));
		assertEquals(Owner.FIRST, SlotTable.typeFor(1, phase));
		assertEquals(Owner.SECOND, SlotTable.typeFor(2, phase));
		assertEquals(Owner.THIRD, SlotTable.typeFor(3, phase));
		assertNull(SlotTable.typeFor(4, phase));
	}
}
