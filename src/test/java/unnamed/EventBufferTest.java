/*
 * Exercises EventBuffer's keyboard handling: per-key pressed state with held and released flags,
 * recent and pending key lists, and two output lists. It also covers a ring of key and character
 * events that becomes pollable only after a frame start. Lists of method references run the same
 * checks over each group of equivalent methods. Config.legacyMode is static, so it is reset after
 * every test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EventBufferTest {
	// lastKeyCode is stored times -1887256713; this is its inverse.
	static final int KEY_READ = 2044709447;
	/**
	 * The three poll methods, each expected to walk the ring identically.
	 */
	static final List<Predicate<EventBuffer>> POLLS = List.of(b -> b.pollEvent((byte) 0), EventBuffer::pollChar, EventBuffer::tryPollKey);
	static final List<Consumer<EventBuffer>> FRAME_STARTS = List.of(EventBuffer::advanceFrame, b -> b.resetFrameState((byte) 0), EventBuffer::beginFrame, EventBuffer::startNewFrame);
	/**
	 * The three key-down methods. Only recordPress also feeds copyOutput.
	 */
	static final List<BiConsumer<EventBuffer, Integer>> KEY_DOWNS = List.of(EventBuffer::recordKeyDown, (b, k) -> b.recordPress(k, 0), EventBuffer::pressKey);

	@AfterEach
	void leaveLegacyMode() {
		Config.legacyMode = false;
	}

	/**
	 * Stops after 200 events, so a poll that never returns false cannot hang the test. Each event
	 * reads as keycode:char, with -1 as the code of a typed character and '\0' as the char of a
	 * key event.
	 */
	static List<String> drain(EventBuffer buffer, Predicate<EventBuffer> poll) {
		List<String> events = new ArrayList<>();
		while (events.size() < 200 && poll.test(buffer)) {
			events.add(buffer.lastKeyCode * KEY_READ + ":" + buffer.lastChar);
		}
		return events;
	}

	@Test
	void sinkNoOpsReturnFalse() {
		InputSink sink = new EventBuffer();
		// All five callbacks must return false; the || chain turns true as soon as any one returns
		// true.
		assertFalse(sink.onEvent(true, 1) || sink.onTick(true) || sink.onResize(true) || sink.onMouseWheel(true) || sink.onScroll(true));
	}

	@Test
	void pollingGivesTheEventsOfTheLastFrameInOrder() {
		for (Predicate<EventBuffer> poll : POLLS) {
			EventBuffer buffer = new EventBuffer();
			buffer.recordKeyDown(10);
			buffer.queueChar('a', (byte) 0);
			buffer.recordPress(11, 0);
			// Events recorded in the current frame are not yet pollable.
			assertEquals(List.of(), drain(buffer, poll));
			buffer.advanceFrame();
			buffer.pushChar('b');
			// After advanceFrame, the three earlier events come out in recording order. b was
			// pushed after that frame start, so it waits for the next one.
			assertEquals(List.of("10:\0", "-1:a", "11:\0"), drain(buffer, poll));
			buffer.advanceFrame();
			assertEquals(List.of("-1:b"), drain(buffer, poll));
		}
	}

	@Test
	void keyDownSetsStateRecentListAndRing() {
		for (BiConsumer<EventBuffer, Integer> down : KEY_DOWNS) {
			EventBuffer buffer = new EventBuffer();
			// Releasing first shows that a later key down clears the released flag.
			buffer.releaseKey(5);
			down.accept(buffer, 5);
			assertTrue(buffer.isDown(5) && buffer.isHeld(5, 0));
			assertFalse(buffer.isReleased(5, 0));
			assertArrayEquals(new int[] {5}, buffer.getRecentKeys());
			assertEquals(down == KEY_DOWNS.get(1) ? 1 : 0, buffer.copyOutput(0).length);
			buffer.advanceFrame();
			// The key down also entered the ring, where it shows after the next frame start.
			assertEquals(List.of("5:\0"), drain(buffer, EventBuffer::pollChar));
		}
	}

	@Test
	void keyUpSetsStateAndPendingList() {
		List<BiConsumer<EventBuffer, Integer>> ups = List.of((b, k) -> b.onKeyUp(k, (byte) 0), EventBuffer::releaseKey);
		for (BiConsumer<EventBuffer, Integer> up : ups) {
			EventBuffer buffer = new EventBuffer();
			buffer.recordKeyDown(7);
			up.accept(buffer, 7);
			assertFalse(buffer.isDown(7) || buffer.isHeld(7, 0));
			assertTrue(buffer.isReleased(7, 0));
			assertArrayEquals(new int[] {7}, buffer.getPendingKeys());
			// Both release methods add to the pending list, but only onKeyUp adds to
			// copyAltOutput.
			assertEquals(up == ups.get(0) ? 1 : 0, buffer.copyAltOutput(0).length);
		}
	}

	@Test
	void legacyModeOnlyFillsTheLists() {
		// In legacy mode, presses and releases fill only the recent and pending lists. Key state
		// and the output lists stay empty, and queueChar puts nothing in the ring.
		Config.legacyMode = true;
		EventBuffer buffer = new EventBuffer();
		buffer.recordPress(5, 0);
		buffer.onKeyUp(6, (byte) 0);
		buffer.queueChar('x', (byte) 0);
		assertArrayEquals(new int[] {5}, buffer.getRecentKeys());
		assertArrayEquals(new int[] {6}, buffer.getPendingKeys());
		assertFalse(buffer.isDown(5) || buffer.isReleased(6, 0));
		assertEquals(0, buffer.copyOutput(0).length + buffer.copyAltOutput(0).length);
		buffer.advanceFrame();
		assertFalse(buffer.pollChar());
	}

	@Test
	void frameStartClearsListsAndChangeFlags() {
		for (Consumer<EventBuffer> start : FRAME_STARTS) {
			EventBuffer buffer = new EventBuffer();
			buffer.recordPress(3, 0);
			buffer.onKeyUp(4, (byte) 0);
			// Every frame start clears the lists and the held and released flags but leaves key 3
			// down. Only resetFrameState also empties the two output lists; the other three starts
			// keep their one entry each.
			start.accept(buffer);
			assertTrue(buffer.isDown(3));
			assertFalse(buffer.isHeld(3, 0) || buffer.isReleased(4, 0));
			assertEquals(0, buffer.getRecentKeys().length + buffer.getPendingKeys().length);
			assertEquals(start == FRAME_STARTS.get(1) ? 0 : 2, buffer.copyOutput(0).length + buffer.copyAltOutput(0).length);
			// The press of 3 reaches the ring but the release of 4 does not. The next frame start
			// shows only the newer press of 8.
			assertEquals(List.of("3:\0"), drain(buffer, EventBuffer::pollChar));
			buffer.pressKey(8);
			start.accept(buffer);
			assertEquals(List.of("8:\0"), drain(buffer, EventBuffer::pollChar));
		}
	}

	@Test
	void typedCharactersEnterTheRingWithoutKey() {
		List<BiConsumer<EventBuffer, Character>> types = List.of((b, c) -> b.queueChar(c, (byte) 0), EventBuffer::pushChar);
		for (BiConsumer<EventBuffer, Character> type : types) {
			EventBuffer buffer = new EventBuffer();
			type.accept(buffer, 'a');
			type.accept(buffer, 'b');
			buffer.advanceFrame();
			// Typed characters carry key code -1 and keep their typing order.
			assertEquals(List.of("-1:a", "-1:b"), drain(buffer, EventBuffer::pollChar));
		}
	}

	@Test
	void keyStateTwinsAgreeAndKeysOutsideTheTableAreOff() {
		EventBuffer buffer = new EventBuffer();
		buffer.recordKeyDown(0);
		buffer.recordKeyDown(111);
		for (int key : new int[] {0, 111}) {
			// Keys 0 and 111 are valid table indices, and isPressed, isDown, isFlaggedOn and the
			// getPressedFlags array all report the same state for them.
			assertTrue(buffer.isPressed(key, (short) 1337) && buffer.isDown(key) && EventBuffer.isFlaggedOn(buffer, key) && buffer.getPressedFlags()[key]);
		}
		for (int key : new int[] {-1, 112, 500}) {
			// Codes below 0 or above 111 read as off from every query instead of throwing.
			assertFalse(buffer.isDown(key) || EventBuffer.isFlaggedOn(buffer, key) || buffer.isHeld(key, 0) || buffer.isReleased(key, 0));
		}
		assertFalse(buffer.isDown(1));
	}

	@Test
	void copyTwinsGiveTheSameLists() {
		EventBuffer buffer = new EventBuffer();
		buffer.recordPress(1, 0);
		buffer.recordPress(2, 0);
		buffer.onKeyUp(3, (byte) 0);
		buffer.releaseKey(4);
		List<Function<EventBuffer, int[]>> recent = List.of(EventBuffer::getRecentKeys, EventBuffer::copyRecent, b -> b.copyOutput(0));
		List<Function<EventBuffer, int[]>> pending = List.of(EventBuffer::getPendingKeys, EventBuffer::copyPending, EventBuffer::snapshotPending);
		List<Function<EventBuffer, int[]>> alt = List.of(b -> b.copyAltOutput(0), b -> EventBuffer.copyOutputFor(b, 0));
		recent.forEach(copy -> assertArrayEquals(new int[] {1, 2}, copy.apply(buffer)));
		pending.forEach(copy -> assertArrayEquals(new int[] {3, 4}, copy.apply(buffer)));
		// Only onKeyUp put 3 into the alternate output. releaseKey added 4 to the pending list
		// alone.
		alt.forEach(copy -> assertArrayEquals(new int[] {3}, copy.apply(buffer)));
		// Writing into a returned array leaves the buffer's list unchanged, so these getters hand
		// out copies.
		buffer.getRecentKeys()[0] = 9;
		assertArrayEquals(new int[] {1, 2}, buffer.copyRecent());
		// clearOutput empties both output lists.
		buffer.clearOutput();
		assertEquals(0, buffer.copyOutput(0).length + buffer.copyAltOutput(0).length);
	}

	@Test
	void ringPrimitivesAndRingHolds127Entries() {
		EventBuffer buffer = new EventBuffer();
		buffer.pushKey(20, -320593924);
		buffer.pushReleased(21);
		buffer.advanceFrame();
		// pushKey and pushReleased both place a bare key code in the ring.
		assertEquals(List.of("20:\0", "21:\0"), drain(buffer, EventBuffer::tryPollKey));

		for (int i = 0; i < 300; i++) {
			buffer.pushReleased(i);
		}
		buffer.advanceFrame();
		List<String> events = drain(buffer, EventBuffer::pollChar);
		// Of 300 pushes only the first 127 are kept, 0 through 126, so pushes made once the ring
		// is full are dropped.
		assertEquals(127, events.size());
		assertEquals("126:\0", events.get(126));
		buffer.pushChar('z');
		buffer.advanceFrame();
		// After draining and the next frame start there is room again, so the new character is the
		// only event.
		assertEquals(List.of("-1:z"), drain(buffer, EventBuffer::pollChar));
	}

	@Test
	void listsStopAt128() {
		for (boolean legacy : new boolean[] {false, true}) {
			Config.legacyMode = legacy;
			EventBuffer buffer = new EventBuffer();
			for (int i = 0; i < 300; i++) {
				// Every iteration adds twice to each list, 600 adds apiece, yet each list stops at
				// 128 entries. In legacy mode the output lists stay empty.
				buffer.recordPress(i % 100, 0);
				buffer.pressKey(i % 100);
				buffer.onKeyUp(i % 100, (byte) 0);
				buffer.releaseKey(i % 100);
			}
			assertEquals(128, buffer.getRecentKeys().length);
			assertEquals(128, buffer.getPendingKeys().length);
			assertEquals(legacy ? 0 : 128, buffer.copyOutput(0).length);
			assertEquals(legacy ? 0 : 128, buffer.copyAltOutput(0).length);
		}
	}

	@Test
	void hasLinkedIdLooksAtVariantsOrTheDefinitionItself() {
		Definition plain = new Definition();
		assertFalse(EventBuffer.hasLinkedId(plain, (byte) 1));
		// A definition without variants counts as linked as soon as its own linkedId is set.
		plain.linkedId = 5 * 1244549305;
		assertTrue(EventBuffer.hasLinkedId(plain, (byte) 1));

		Definition unlinked = new Definition();
		Definition linked = new Definition();
		linked.linkedId = 7 * 1244549305;
		// DefinitionTable is static, so these ids stay registered after the test.
		DefinitionTable.put(9001, unlinked);
		DefinitionTable.put(9002, linked);
		Definition parent = new Definition();
		parent.linkedId = 3 * 1244549305;
		parent.variantIds = new int[] {9001};
		// With variants present, the parent's own linkedId no longer decides. The result becomes
		// true once any variant, looked up by id, has a linked id.
		assertFalse(EventBuffer.hasLinkedId(parent, (byte) 1));
		parent.variantIds = new int[] {9001, 9002};
		assertTrue(EventBuffer.hasLinkedId(parent, (byte) 1));
	}
}
