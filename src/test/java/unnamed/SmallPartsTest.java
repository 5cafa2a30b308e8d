/*
 * Exercises small helpers from several classes: a windows-1252 decoder, coordinate negation, an
 * object pool, an offset writer, byte wrapping, Huffman table building, ByteTuple reset and copy
 * methods, Rank lookups and Node.bufferOf. Where several methods should behave alike, a list of
 * lambdas runs the same checks against each one. The Huffman test decodes with its own tree
 * walker, so it fixes the layout of the lookup array and not only the codes. ObjectPool keeps
 * static state, which the recycle test resets before it starts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class SmallPartsTest {
	static final int GUARD = 1895064943;

	@Test
	void decodeCp1252MapsHighBytesSkipsNulAndKeepsLatin1() {
		byte[] text = {'x', 'H', 'i', 0, (byte) 0x80, (byte) 0x81, (byte) 0xE9};
		// Reading 6 bytes from index 1 gives H and i, drops the NUL, turns 0x80 into the euro sign
		// and the unmapped 0x81 into '?', and turns 0xE9 into é.
		assertEquals("Hi\u20ac?\u00e9", AbstractProcessor.decodeCp1252(text, 1, 6, GUARD));

		// Each byte from 1 to 255 is followed by a zero byte, so the decoder must skip 255 NULs
		// and match Java's own windows-1252 decoding, with its replacement character shown as '?'.
		byte[] all = new byte[510];
		byte[] expected = new byte[255];
		for (int i = 1; i < 256; i++) {
			all[2 * i - 2] = (byte) i;
			expected[i - 1] = (byte) i;
		}
		String java = new String(expected, Charset.forName("windows-1252")).replace('\ufffd', '?');
		assertEquals(java, AbstractProcessor.decodeCp1252(all, 0, all.length, GUARD));
	}

	@Test
	void negateCoordsNegatesTheFirstCountPoints() {
		SpriteData sprite = new SpriteData(new int[] {1, -2, 3}, new int[] {4, 5, -6});
		// Only the first two points are negated; the third point keeps its signs.
		sprite.count = 2;
		AbstractProcessor.negateCoords(sprite);
		assertArrayEquals(new int[] {-1, 2, 3}, sprite.xs);
		assertArrayEquals(new int[] {-4, -5, -6}, sprite.ys);
	}

	@Test
	void recycleFillsThePoolUpToItsCapacity() {
		// Reset the shared static count so that entries recycled by other tests do not use up the
		// pool's room.
		ObjectPool.count = 0;
		List<ObjectPool> entries = new ArrayList<>();
		for (int i = 0; i < ObjectPool.CAPACITY + 4; i++) {
			entries.add(new ObjectPool());
			AbstractProcessor.recycle(entries.get(i));
		}
		// The count is stored so that its product with this constant is the number of entries. The
		// four entries past CAPACITY are dropped, and the first and last kept entries sit at slots
		// 0 and CAPACITY - 1.
		assertEquals(ObjectPool.CAPACITY, ObjectPool.count * -640625525);
		assertSame(entries.get(0), ObjectPool.slots[0]);
		assertSame(entries.get(ObjectPool.CAPACITY - 1), ObjectPool.slots[ObjectPool.CAPACITY - 1]);
	}

	@Test
	void writeOffsetMovesRelativeToTheOrigin() {
		DrawContext context = new DrawContext(100, 200);
		// The result is the point minus the origin (100, 200): 150 - 100 = 50 and 180 - 200 = -20,
		// while z is stored as given.
		ByteBufferBase.writeOffset(context, 150, 180, 7);
		assertArrayEquals(new int[] {50, -20, 7}, new int[] {context.x, context.y, context.z});
	}

	@Test
	void wrapAndUnwrapBytes() {
		byte[] data = {1, 2, 3};
		assertNull(ByteBufferBase.wrapBytes(null, true));
		// With false the same array comes back; with true a new array with equal contents comes
		// back.
		assertSame(data, ByteBufferBase.wrapBytes(data, false));
		Object copy = ByteBufferBase.wrapBytes(data, true);
		assertNotSame(data, copy);
		assertArrayEquals(data, (byte[]) copy);

		ByteArrayBuffer buffer = new ByteArrayBuffer();
		// Decoding fills the buffer from data, so that both asBytes variants can pull the bytes
		// back out of it.
		buffer.decode(data, (byte) 2);
		List<BiFunction<Object, Boolean, byte[]>> twins = List.of(ByteBufferBase::asBytes, ByteBufferBase::asBytesCopy);
		for (BiFunction<Object, Boolean, byte[]> asBytes : twins) {
			assertNull(asBytes.apply(null, true));
			assertSame(data, asBytes.apply(data, false));
			byte[] copied = asBytes.apply(data, true);
			assertNotSame(data, copied);
			assertArrayEquals(data, copied);
			assertArrayEquals(data, asBytes.apply(buffer, false));
			// A value that is neither null, a byte array nor such a buffer is refused with
			// IllegalArgumentException.
			assertThrows(IllegalArgumentException.class, () -> asBytes.apply("text", false));
		}
	}

	/**
	 * Walks the lookup array as a tree. A 1 bit jumps to the index stored at the current node and
	 * a 0 bit steps to the next index. A negative entry is a leaf holding the bitwise complement
	 * of its symbol, after which the walk restarts at index 0.
	 */
	static List<Integer> decode(int[] tree, String bits) {
		List<Integer> symbols = new ArrayList<>();
		int node = 0;
		for (char bit : bits.toCharArray()) {
			node = bit == '1' ? tree[node] : node + 1;
			if (tree[node] < 0) {
				symbols.add(~tree[node]);
				node = 0;
			}
		}
		return symbols;
	}

	@Test
	void huffmanTreeDecodesWhatItsCodesEncode() {
		HuffmanTable small = new HuffmanTable(new byte[] {1, 2, 3, 3});
		ByteBufferBase.buildHuffmanTable(small);
		// Lengths 1, 2, 3 and 3 give the codes 0, 10, 110 and 111, so "111", "0" and "110" decode
		// to 3, 0 and 2.
		assertEquals(List.of(3, 0, 2), decode(small.lookup, "111" + "0" + "110"));

		// Each symbol in turn takes the smallest free code of its length; the tree outgrows 8 entries.
		HuffmanTable table = new HuffmanTable(new byte[] {4, 3, 2, 4, 2, 3, 0, 3});
		ByteBufferBase.buildHuffmanTable(table);
		// Symbol 6 has length 0 and gets no code. Symbol 1 cannot take 000 because it is a prefix
		// of symbol 0's code 0000, so it takes 001; symbol 2 skips 00 for the same reason and
		// takes 01.
		String[] codes = {"0000", "001", "01", "0001", "10", "110", null, "111"};
		List<Integer> message = List.of(7, 0, 3, 1, 2, 4, 5, 5, 0, 7, 2);
		StringBuilder bits = new StringBuilder();
		for (int symbol : message) {
			bits.append(codes[symbol]);
		}
		assertEquals(message, decode(table.lookup, bits.toString()));
	}

	@Test
	void byteTupleResetSetAndActive() {
		// Every reset variant must leave the three values at -1 and the count at 0, and the tuple
		// then reads as inactive.
		List<Consumer<ByteTuple>> resets = List.of(ByteTuple::zeroValues, ByteTuple::invalidate, ByteTuple::clearValues, ByteTuple::resetValues);
		for (Consumer<ByteTuple> reset : resets) {
			ByteTuple tuple = new ByteTuple((byte) 1, (byte) 2, (byte) 3, (byte) 4);
			assertTrue(tuple.hasCount() && tuple.isActive() && ByteTuple.isActiveOf(tuple));
			reset.accept(tuple);
			assertArrayEquals(new byte[] {-1, -1, -1, 0}, new byte[] {tuple.firstValue, tuple.secondValue, tuple.thirdValue, tuple.valueCount});
			assertFalse(tuple.hasCount() || tuple.isActive() || ByteTuple.isActiveOf(tuple));
		}
		ByteTuple tuple = new ByteTuple();
		// A count of -1 is stored as given, but the tuple still does not read as active.
		tuple.setValues((byte) 5, (byte) 6, (byte) 7, (byte) -1);
		assertArrayEquals(new byte[] {5, 6, 7, -1}, new byte[] {tuple.firstValue, tuple.secondValue, tuple.thirdValue, tuple.valueCount});
		assertFalse(tuple.isActive());
	}

	@Test
	void byteTupleCopiesEveryField() {
		ByteTuple source = new ByteTuple((byte) 1, (byte) 2, (byte) 3, (byte) 4);
		List<Consumer<ByteTuple>> copies = List.of(t -> t.copyFrom(source), t -> ByteTuple.copyInto(t, source), t -> t.assignFrom(source));
		for (Consumer<ByteTuple> copy : copies) {
			ByteTuple tuple = new ByteTuple();
			copy.accept(tuple);
			assertArrayEquals(new byte[] {1, 2, 3, 4}, new byte[] {tuple.firstValue, tuple.secondValue, tuple.thirdValue, tuple.valueCount});
		}
	}

	@Test
	void rankForIndexFindsEveryLevelAndFallsBackToZero() {
		// Levels 0 to 5 map to these constants in order, and each has the weight at the same
		// position in weights.
		Rank[] ranks = {Rank.ZERO, Rank.LOW, Rank.MEDIUM, Rank.NONE_LEVEL, Rank.HIGH, Rank.MAXIMUM};
		int[] weights = {0, 9, 3, 6, 1, 3};
		for (int level = 0; level < ranks.length; level++) {
			Rank rank = Rank.forIndex(level);
			assertSame(ranks[level], rank);
			assertSame(rank, Rank.forIndexCopy(level));
			assertArrayEquals(new int[] {level, level, level, level}, new int[] {rank.getLevel(), rank.getLevelCopy(), rank.getLevelAlt(), rank.levelOf((byte) 0)});
			assertArrayEquals(new int[] {weights[level], weights[level], weights[level]}, new int[] {rank.rankValue((byte) 0), rank.getRank(), rank.readRank()});
		}
		// Any index outside 0..5, above or below, falls back to ZERO.
		assertSame(Rank.ZERO, Rank.forIndex(9));
		assertSame(Rank.ZERO, Rank.forIndexCopy(-1));
	}

	@Test
	void bufferOfGivesTheHoldersPayload() {
		Payload payload = new Payload();
		// The holder's payload comes back as the same object.
		assertSame(payload, Node.bufferOf(new Holder(payload)));
	}
}
