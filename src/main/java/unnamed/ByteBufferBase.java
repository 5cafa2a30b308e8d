/*
 * Keeps an abstract byte-buffer type and static helpers that move data between raw byte arrays and
 * buffer objects: wrapBytes builds a ByteArrayBuffer through decode, and asBytes and asBytesCopy
 * get bytes back through serialize. Subclasses supply the storage behind write, decode, getData,
 * serialize, writeBytes and writeFrom. The same class also holds static routines that touch
 * neither each other nor any buffer: a script opcode handler that reads offer slots and a sortable
 * history list through the shared ScriptStack arrays, a canonical Huffman tree builder, a
 * Quaternion pool, and a draw-position helper.
 */
package unnamed;

public abstract class ByteBufferBase {

	public static void writeOffset(DrawContext drawCon, int x, int y, int z) {
		// Passes z through unchanged, and x and y each adjusted by the context's stored origin
		// field for that axis, to the context's moveTo.
		drawCon.moveTo(x - drawCon.originX * 504755687, y - drawCon.originY * -1751058007, z, -1337198029);
	}
	static int scratch;
	public static final int END_MARKER = -2;

	ByteBufferBase() {
	}

	abstract void write(byte[] data);

	// Handles script opcodes 3903-3939; returns 2 when the opcode is not one of them.
	static int executeOpcode(int opcode, ScriptContext context, boolean flag, byte guard) {
		try {
			// Each branch reads an argument from ScriptStack.intStack at the slot given by
			// IntStackState.stackPointer, writes its result back into intStack or stringStack, and
			// returns 1 to mark the opcode as handled; the stack pointer moves by the fixed
			// amounts shown, so the order of these two steps matters.
			if(3903 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = client.offerSlots[i].getType(417836213);
				return 1;
			} if(3904 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = client.offerSlots[i].itemId * -840737413;
				return 1;
			} if(3905 == opcode) {
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = client.offerSlots[i].price * 270012189;
				return 1;
			} if(3906 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = client.offerSlots[i].totalQuantity * 966823731;
				return 1;
			} if(3907 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = -634712805 * client.offerSlots[i].currentQuantity;
				return 1;
			} if(3908 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = client.offerSlots[i].currentPrice * 993851531;
				return 1;
			} if(3910 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				// Opcodes 3910 to 3913 each push 1 when the slot's status equals one fixed value
				// (0, 2, 5 or 1) and push 0 otherwise.
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = 0 == client.offerSlots[i].getStatus(-887756991) ? 1 : 0;
				return 1;
			} if(3911 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = 2 == client.offerSlots[i].getStatus(-887756991) ? 1 : 0;
				return 1;
			} if(3912 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = 5 == client.offerSlots[i].getStatus(-887756991) ? 1 : 0;
				return 1;
			} if(3913 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = 1 == client.offerSlots[i].getStatus(-887756991) ? 1 : 0;
				return 1;
			} if(3914 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				boolean b = 1 == ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				// The sort opcodes still consume their flag when no history exists, so the stack
				// stays in step, but they skip the sort itself.
				if(null != ComponentHolder.history) {
					if(guard >= 1) throw new IllegalStateException();
					ScriptRunner.sortHistory(ComponentHolder.history, ScriptRunner.nameOrder, b, (byte)-1);
				}

				return 1;
			} if(3915 == opcode) {
				boolean b = 1 == ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				if(null != ComponentHolder.history) {
					if(guard >= 1) throw new IllegalStateException();
					ScriptRunner.sortHistory(ComponentHolder.history, ScriptRunner.priceOrder, b, (byte)-1);
				}

				return 1;
			} if(3916 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				// Reads two adjacent flags: the first sets the main sort direction and the second
				// is stored on worldOrder before sortHistory runs, so that comparator reads the
				// new value.
				IntStackState.stackPointer -= 708726074;
				boolean b1 = 1 == ScriptStack.intStack[IntStackState.stackPointer * 327716789];
				boolean b2 = 1 == ScriptStack.intStack[1 + IntStackState.stackPointer * 327716789];
				if(null != ComponentHolder.history) {
					if(guard >= 1) throw new IllegalStateException();
					client.worldOrder.secondaryAscending = b2;
					ScriptRunner.sortHistory(ComponentHolder.history, client.worldOrder, b1, (byte)-1);
				}

				return 1;
			} if(3917 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				boolean b = 1 == ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				if(null != ComponentHolder.history) {
					if(guard >= 1) throw new IllegalStateException();
					ScriptRunner.sortHistory(ComponentHolder.history, ScriptRunner.quantityOrder, b, (byte)-1);
				}

				return 1;
			} if(3918 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				boolean b = 1 == ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				if(null != ComponentHolder.history) {
					if(guard >= 1) throw new IllegalStateException();
					ScriptRunner.sortHistory(ComponentHolder.history, ScriptRunner.timeOrder, b, (byte)-1);
				}

				return 1;
			} if(3919 == opcode) {
				// Pushes 0 instead of failing when there is no history list.
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = null == ComponentHolder.history ? 0 : ComponentHolder.history.entries.size();
				return 1;
			} if(3920 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				// Opcodes 3920 to 3926 look up a history entry by the popped index; an index
				// outside the list throws, which the catch below rethrows wrapped.
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = v.id * -1787296361;
				return 1;
			} if(3921 == opcode) {
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.stringStack[((StringStackState.stringPointer += 831964661) * -1595015587) - 1] = v.getName((byte)1);
				return 1;
			} if(3922 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.stringStack[((StringStackState.stringPointer += 831964661) * -1595015587) - 1] = ScriptItem.getDisplayName(v, (byte)65);
				return 1;
			} if(3923 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				// Elapsed time since the entry, formatted as h:mm:ss
				long elapsed = (Clock.now((byte)15) - TimeBase.clockOffset * 6337075287727686201L) - v.timestamp * 8132046234609306567L;
				// The elapsed time in milliseconds is split into parts, so 3,725,000 gives hours
				// 1, then minutes 125,000 / 60,000 = 2, then seconds 5,000 / 1,000 = 5.
				int hours = (int)(elapsed / 3600000L);
				int minutes = (int)((elapsed - (long)(1000 * 60 * 60 * hours)) / 60000L);
				int seconds = (int)((elapsed - (long)(1000 * 60 * 60 * hours) - (long)(1000 * 60 * minutes)) / 1000L);
				// Minutes and seconds are written as two digits through /10 and %10 while hours
				// are not padded, so the example gives "1:02:05".
				String s = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
				ScriptStack.stringStack[((StringStackState.stringPointer += 831964661) * -1595015587) - 1] = s;
				return 1;
			} if(3924 == opcode) {
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = v.offer.totalQuantity * 966823731;
				return 1;
			} if(3925 == opcode) {
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = v.offer.price * 270012189;
				return 1;
			} if(3926 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptItem v = ComponentHolder.history.entries.get(i);
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = -840737413 * v.offer.itemId;
				return 1;
			} if(3939 == opcode) {
				if(guard >= 1) throw new IllegalStateException();
				int i = ScriptStack.intStack[(IntStackState.stackPointer -= -1793120611) * 327716789];
				ScriptStack.intStack[((IntStackState.stackPointer -= 1793120611) * 327716789) - 1] = ComponentLookup.get(i, -2032188391).enabled ? 1 : 0;
				return 1;
			} else {
				return 2;
			}
		} catch(RuntimeException e) {
			// Any RuntimeException from a branch is rethrown through ErrorWrapper.wrap, tagged
			// with this method's label.
			throw ErrorWrapper.wrap(e, "np.bi(" + ')');
		}
	}

	public static Object wrapBytes(byte[] data, boolean direct) {
		// Null input gives null.
		if(null == data) return null;
		else if(data.length > 719559286) {
			ByteBufferBase ret = new ByteArrayBuffer();
			ret.decode(data, (byte)2);
			return ret;
		} else if(direct) {
			int size = data.length;
			byte[] result = new byte[size];
			System.arraycopy(data, 0, result, 0, size);
			return result;
		} else return data;
	}

	abstract void decode(byte[] data, byte guard);

	public static byte[] asBytes(Object buf, boolean direct) {
		// Accepts what wrapBytes produces: null gives null, a byte array is returned as is or
		// copied when direct is set, a buffer is serialized, and any other type throws
		// IllegalArgumentException.
		if(buf == null) return null;
		else if(buf instanceof byte[]) {
			byte[] data = (byte[])buf;
			if(direct) {
				int size = data.length;
				byte[] result = new byte[size];
				System.arraycopy(data, 0, result, 0, size);
				return result;
			} else return data;
		} else if(buf instanceof ByteBufferBase) {
			return ((ByteBufferBase)buf).serialize(-1665344147);
		} else throw new IllegalArgumentException();
	}

	abstract byte[] getData();

	// Assigns canonical codes from the code lengths and builds the decoding tree.
	public static void buildHuffmanTable(HuffmanTable data) {
		if(data == null) data.reset();
		else {
			// lengthCounter[d] holds the next free code of length d, left-aligned in a 32-bit int,
			// so bit 31 is the first bit of each code.
			int[] codes = new int[data.symbolCount];
			int[] lengthCounter = new int[33];

			int depth;
			for(int i = 0; i < data.symbolCount; ++i) {
				depth = data.codeLengths[i];
				if(depth != 0) {
					// j is the lowest bit a code of this length uses; for depth 32 it is bit 0.
					int j = 1 << 32 - depth;
					int key = lengthCounter[depth];
					codes[i] = key;
					int key1;
					// If that bit is clear, the next code of this length is key with it set;
					// shorter counters still equal to key are moved past it so they cannot produce
					// a prefix of this code. For lengths 1, 2, 2 this gives codes 0, 10 and 11.
					if((key & j) == 0) {
						key1 = key | j;

						for(int k = depth - 1; k >= 1; --k) {
							int prev = lengthCounter[k];
							if(prev != key) {
								break;
							}

							int tk = 1 << 32 - k;
							if((prev & tk) != 0) {
								lengthCounter[k] = lengthCounter[k - 1];
								break;
							}

							lengthCounter[k] = prev | tk;
						}
					} else key1 = lengthCounter[depth - 1];

					lengthCounter[depth] = key1;

					// Longer counters that still pointed at the used code now start from the next
					// one, which keeps every code prefix-free.
					for(int k = depth + 1; k <= 32; ++k) {
						if(lengthCounter[k] == key) {
							lengthCounter[k] = key1;
						}
					}
				}
			}

			// Builds a binary tree in a flat array that starts with 8 entries. A 0 bit moves to k
			// + 1, and a 1 bit follows the child index stored in lookup[k]. A leaf holds ~symbol,
			// so a negative entry marks a symbol and nonnegative ones are node links.
			data.lookup = new int[8];
			int j = 0;

			for(int i = 0; i < data.symbolCount; ++i) {
				depth = data.codeLengths[i];
				if(depth != 0) {
					int key = codes[i];
					int k = 0;

					for(int j1 = 0; j1 < depth; ++j1) {
						int bit = Integer.MIN_VALUE >>> j1;
						if((key & bit) != 0) {
							// A 0 entry means no 1-branch exists yet; it is given the next free
							// slot j, and index 0, the root, is never a child target, so 0 can act
							// as the empty mark.
							if(data.lookup[k] == 0) {
								data.lookup[k] = j;
							}

							k = data.lookup[k];
						} else {
							++k;
						}

						// The array doubles and its entries are copied over whenever the walk
						// reaches past its end.
						if(k >= data.lookup.length) {
							int[] val = new int[data.lookup.length * 2];

							for(int j2 = 0; j2 < data.lookup.length; ++j2) {
								val[j2] = data.lookup[j2];
							}

							data.lookup = val;
						}

						bit >>>= 1;
					}

					// For codes 0, 10 and 11 the tree ends as lookup[1] = ~0, lookup[0] = 2,
					// lookup[3] = ~1, lookup[2] = 4, lookup[4] = ~2, and j then points past the
					// highest slot used.
					data.lookup[k] = ~i;
					if(k >= j) {
						j = k + 1;
					}
				}
			}

		}
	}

	abstract byte[] serialize(int guard);

	abstract void writeBytes(byte[] data);

	abstract void writeFrom(byte[] data);

	public static byte[] asBytesCopy(Object buf, boolean direct) {
		// Follows the same rules as asBytes but passes a different argument to serialize.
		if(buf == null) return null;
		else if(buf instanceof byte[]) {
			byte[] data = (byte[])buf;
			if(direct) {
				int size = data.length;
				byte[] result = new byte[size];
				System.arraycopy(data, 0, result, 0, size);
				return result;
			} else return data;
		} else if(buf instanceof ByteBufferBase) {
			return ((ByteBufferBase)buf).serialize(-1791850131);
		} else throw new IllegalArgumentException();
	}

	// Takes a pooled instance (or creates one when the pool is empty) holding a copy of the source.
	static final Quaternion acquireFromPool(Quaternion source, int guard) {
		try {
			Quaternion instance;
			// Locking the pool array makes reading and changing poolCount atomic when several
			// threads take instances.
			synchronized(Quaternion.pool) {
				if(Quaternion.poolCount * -603351739 == 0) {
					if(guard <= 526050412) throw new IllegalStateException();
					instance = new Quaternion(source);
				} else {
					// With entries left in the pool, the count is stepped and the instance at the
					// new count is overwritten with the source's values before it is handed out,
					// so callers never see stale contents.
					Quaternion.copyInto(Quaternion.pool[(Quaternion.poolCount -= -1125927539) * -603351739], source, 743318851);
					instance = Quaternion.pool[-603351739 * Quaternion.poolCount];
				}
			}

			// negate runs on the result in both branches, whether it is new or reused, before it
			// is returned.
			instance.negate((byte)-92);
			return instance;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "np.ag(" + ')');
		}
	}
}
