/*
 * Collects keyboard input: presses and releases set per-key flags for codes 0–111 and append codes
 * to per-frame lists and to out/alt lists. Key codes and typed characters also enter a 128-slot
 * ring that the poll methods drain into lastKeyCode and lastChar. Each frame-start method sets the
 * read position from the stored snapshot, takes a new snapshot from the write position, and clears
 * the per-frame lists and the changed and released flags. When Config.legacyMode is set, presses
 * and key-ups only append to the per-frame lists.
 */
package unnamed;

import java.util.Arrays;

public class EventBuffer implements InputSink {
	public int recentCount;
	public int[] recentBuf = new int[128];
	int pendingCount;
	int[] pendingBuf;
	char[] charBuf;
	int[] keyBuf;
	int readHead;
	int writeHead;
	int snapshotHead;
	public char lastChar;
	public int lastKeyCode;
	boolean[] pressedFlags;
	boolean[] changedFlags;
	boolean[] releasedFlags;
	public int[] altBuf;
	public int altCount;
	public int[] outBuf;
	public int outCount;
	static final int RING_SIZE = 128;
	static final int KEY_FLAG_COUNT = 72;
	static final int DEFAULT_CAPACITY = 1000;

	/**
	 * This handler and the four after it return false without touching any state.
	 */
	@Override
	public boolean onEvent(boolean down, int code) {
		try {
			return false;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.an(" + ')');
		}
	}

	@Override
	public boolean onTick(boolean down) {
		return false;
	}

	@Override
	public boolean onResize(boolean down) {
		return false;
	}

	@Override
	public boolean onMouseWheel(boolean down) {
		return false;
	}

	@Override
	public boolean onScroll(boolean down) {
		return false;
	}

	/**
	 * beginFrame, advanceFrame and startNewFrame do identical work. Pressed flags survive a frame
	 * start while changed and released flags do not, so isPressed reports keys held across frames,
	 * and isHeld and isReleased report only changes since the last frame start.
	 */
	public void beginFrame() {
		readHead = snapshotHead * 1001826131;
		snapshotHead = writeHead * 550756551;
		recentCount = 0;
		pendingCount = 0;
		Arrays.fill(changedFlags, false);
		Arrays.fill(releasedFlags, false);
	}

	public void advanceFrame() {
		readHead = snapshotHead * 1001826131;
		snapshotHead = writeHead * 550756551;
		recentCount = 0;
		pendingCount = 0;
		Arrays.fill(changedFlags, false);
		Arrays.fill(releasedFlags, false);
	}

	public void startNewFrame() {
		readHead = snapshotHead * 1001826131;
		snapshotHead = writeHead * 550756551;
		recentCount = 0;
		pendingCount = 0;
		Arrays.fill(changedFlags, false);
		Arrays.fill(releasedFlags, false);
	}

	/**
	 * Unlike the other frame-start methods, this one also empties the out and alt lists before
	 * resetting the frame.
	 */
	public void resetFrameState(byte flags) {
		this.clearOutput();
		try {
			readHead = snapshotHead * 1001826131;
			snapshotHead = writeHead * 550756551;
			recentCount = 0;
			pendingCount = 0;
			Arrays.fill(changedFlags, false);
			Arrays.fill(releasedFlags, false);
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.ai(" + ')');
		}
	}

	/**
	 * outBuf and altBuf fill only in the non-legacy paths of recordPress and onKeyUp, and only
	 * this method and resetFrameState empty them.
	 */
	public void clearOutput() {
		outCount = 0;
		altCount = 0;
	}

	@Override
	public boolean onKeyUp(int keyCode, byte flags) {
		// In legacy mode a key-up only appends to pendingBuf, bounded by its length; flags and
		// altBuf are untouched.
		if (Config.legacyMode) {
			if (pendingCount * 689848607 < pendingBuf.length) {
				int index = pendingCount * 689848607;
				pendingCount = (index + 1) * -1168901409;
				pendingBuf[index] = keyCode;
			}
		} else {
			try {
				// keyCode must be 0–111 or the flag arrays throw, and the error is wrapped by
				// ErrorWrapper.
				pressedFlags[keyCode] = false;
				changedFlags[keyCode] = false;
				releasedFlags[keyCode] = true;
				if (689848607 * pendingCount < 128) {
					pendingBuf[(pendingCount -= 1168901409) * 689848607 - 1] = keyCode;
				}
			} catch (RuntimeException error) {
				throw ErrorWrapper.wrap(error, "kn.at(" + ')');
			}

			// altBuf has the same length as pendingBuf because of allocateBuffers; codes beyond
			// that are dropped until clearOutput runs.
			if (altCount < altBuf.length) {
				altBuf[altCount++] = keyCode;
			}
		}

		return true;
	}

	@Override
	public boolean recordKeyDown(int keyCode) {
		// Works like pressKey: the code is queued in the ring with char 0, marked pressed and
		// changed, has its released flag cleared, and is appended to recentBuf.
		this.pushKey(keyCode, -320593924);
		pressedFlags[keyCode] = true;
		changedFlags[keyCode] = true;
		releasedFlags[keyCode] = false;
		if (-1355266525 * recentCount < 128) {
			recentBuf[(recentCount += 1984797067) * -1355266525 - 1] = keyCode;
		}

		return true;
	}

	@Override
	public boolean recordPress(int keyCode, int modifiers) {
		// In legacy mode a press is recorded only in recentBuf; no flags are set and nothing is
		// queued in the ring.
		if (Config.legacyMode) {
			if (recentCount * -1355266525 < recentBuf.length) {
				int index = recentCount * -1355266525;
				recentCount = (index + 1) * 1984797067;
				recentBuf[index] = keyCode;
			}
		} else {
			try {
				// pushKey requires exactly -320593924 as its second argument; any other value
				// throws IllegalStateException.
				pushKey(keyCode, -320593924);
				pressedFlags[keyCode] = true;
				changedFlags[keyCode] = true;
				releasedFlags[keyCode] = false;
				if (-1355266525 * recentCount < 128) {
					recentBuf[(recentCount += 1984797067) * -1355266525 - 1] = keyCode;
				}
			} catch (RuntimeException error) {
				throw ErrorWrapper.wrap(error, "kn.av(" + ')');
			}

			// outBuf was sized to recentBuf's length in allocateBuffers.
			if (outCount < outBuf.length) {
				outBuf[outCount++] = keyCode;
			}
		}

		return true;
	}

	@Override
	public boolean releaseKey(int keyCode) {
		pressedFlags[keyCode] = false;
		changedFlags[keyCode] = false;
		releasedFlags[keyCode] = true;
		if (689848607 * pendingCount < 128) {
			pendingBuf[(pendingCount -= 1168901409) * 689848607 - 1] = keyCode;
		}

		return true;
	}

	/**
	 * When the read position equals the snapshot, nothing is available, so the method returns
	 * false and lastKeyCode and lastChar keep their old values. Otherwise the entry at the read
	 * position is copied out and the position advances. pollChar does the same.
	 */
	public final boolean tryPollKey() {
		if (-436309025 * snapshotHead == 729836485 * readHead) {
			return false;
		} else {
			lastKeyCode = -1887256713 * keyBuf[729836485 * readHead];
			lastChar = charBuf[readHead * 729836485];
			// Masking with 0x7f wraps the slot index inside the 128-slot ring, so slot 127 is
			// followed by slot 0.
			readHead = -1934238963 * (729836485 * readHead + 1 & 0x7f);
			return true;
		}
	}

	/**
	 * An empty ring throws when flags is 25 or more; with smaller flags this behaves like
	 * tryPollKey.
	 */
	public final boolean pollEvent(byte flags) {
		try {
			if (-436309025 * snapshotHead == 729836485 * readHead) {
				if (flags >= 25) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				lastKeyCode = -1887256713 * keyBuf[729836485 * readHead];
				lastChar = charBuf[readHead * 729836485];
				readHead = -1934238963 * (729836485 * readHead + 1 & 0x7f);
				return true;
			}
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.as(" + ')');
		}
	}

	public final boolean pollChar() {
		if (-436309025 * snapshotHead == 729836485 * readHead) {
			return false;
		} else {
			lastKeyCode = -1887256713 * keyBuf[729836485 * readHead];
			lastChar = charBuf[readHead * 729836485];
			readHead = -1934238963 * (729836485 * readHead + 1 & 0x7f);
			return true;
		}
	}

	@Override
	public boolean pressKey(int keyCode) {
		this.pushKey(keyCode, -320593924);
		pressedFlags[keyCode] = true;
		changedFlags[keyCode] = true;
		releasedFlags[keyCode] = false;
		if (-1355266525 * recentCount < 128) {
			recentBuf[(recentCount += 1984797067) * -1355266525 - 1] = keyCode;
		}

		return true;
	}

	@Override
	public boolean queueChar(char character, byte flags) {
		if (!Config.legacyMode) {
			try {
				// Character entries carry -1 in place of a key code
				int next = (writeHead * -822332839 + 1) & 0x7f;
				// The slot is written only when the next write slot is not the read slot, so one
				// slot always stays free; a full ring silently drops the character. queueChar
				// still returns true, including in legacy mode when nothing is stored.
				if (729836485 * readHead != next) {
					keyBuf[writeHead * -822332839] = -1;
					charBuf[writeHead * -822332839] = character;
					writeHead = 1939863017 * next;
				}
			} catch (RuntimeException error) {
				throw ErrorWrapper.wrap(error, "kn.ag(" + ')');
			}
		}

		return true;
	}

	@Override
	public boolean pushChar(char character) {
		int next = (writeHead * -822332839 + 1) & 0x7f;
		if (729836485 * readHead != next) {
			keyBuf[writeHead * -822332839] = -1;
			charBuf[writeHead * -822332839] = character;
			writeHead = 1939863017 * next;
		}

		return false;
	}

	/**
	 * For non-negative codes, flags must be 1337 or the call throws. Codes outside 0–111 return
	 * false rather than indexing, so isDown(200) gives false.
	 */
	public boolean isPressed(int keyCode, short flags) {
		try {
			if (keyCode >= 0) {
				if (flags != 1337) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return pressedFlags[keyCode];
				}
			}

			return false;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.ab(" + ')');
		}
	}

	public boolean isDown(int keyCode) {
		return this.isPressed(keyCode, (short) 1337);
	}

	/**
	 * Reads changedFlags, which is true only for keys pressed since the last frame start and not
	 * released since; flags of 1971916558 or more throw.
	 */
	public boolean isHeld(int keyCode, int flags) {
		try {
			if (keyCode >= 0) {
				if (flags >= 1971916558) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return changedFlags[keyCode];
				}

				if (flags >= 1971916558) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.ac(" + ')');
		}
	}

	/**
	 * Reads releasedFlags, which is true for keys released since the last frame start and not
	 * pressed again; flags of 2042375222 or more throw.
	 */
	public boolean isReleased(int keyCode, int flags) {
		try {
			if (keyCode >= 0) {
				if (flags >= 2042375222) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return releasedFlags[keyCode];
				}

				if (flags >= 2042375222) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.ax(" + ')');
		}
	}

	/**
	 * Returns the live array itself, so callers see later updates and any writes change this
	 * buffer's state.
	 */
	public boolean[] getPressedFlags() {
		return pressedFlags;
	}

	/**
	 * getPendingKeys, snapshotPending and copyPending each return a new array of the codes
	 * released since the last frame start, in arrival order.
	 */
	public int[] getPendingKeys() {
		int[] result = new int[pendingCount * 689848607];

		for (int i = 0; i < 689848607 * pendingCount; i++) {
			result[i] = pendingBuf[i];
		}

		return result;
	}

	public int[] snapshotPending() {
		int[] result = new int[689848607 * pendingCount];

		for (int i = 0; i < 689848607 * pendingCount; i++) {
			result[i] = pendingBuf[i];
		}

		return result;
	}

	public int[] copyPending() {
		int[] result = new int[689848607 * pendingCount];

		for (int i = 0; i < 689848607 * pendingCount; i++) {
			result[i] = pendingBuf[i];
		}

		return result;
	}

	/**
	 * Stores the key code with char 0, which keeps key entries apart from character entries that
	 * carry -1. A full ring drops the key.
	 */
	void pushKey(int keyCode, int flags) {
		try {
			int next = (writeHead * -822332839 + 1) & 0x7f;
			if (readHead * 729836485 != next) {
				if (flags != -320593924) {
					throw new IllegalStateException();
				}

				keyBuf[writeHead * -822332839] = keyCode;
				charBuf[-822332839 * writeHead] = 0;
				writeHead = next * 1939863017;
			}
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.ad(" + ')');
		}
	}

	/**
	 * Same ring write as pushKey, but without the argument check or error wrapping.
	 */
	void pushReleased(int keyCode) {
		int next = (writeHead * -822332839 + 1) & 0x7f;
		if (readHead * 729836485 != next) {
			keyBuf[writeHead * -822332839] = keyCode;
			charBuf[-822332839 * writeHead] = 0;
			writeHead = next * 1939863017;
		}
	}

	/**
	 * Must run after recentBuf and pendingBuf exist, because it sizes outBuf and altBuf from them;
	 * the constructor calls it last for this reason.
	 */
	public void allocateBuffers() {
		outBuf = new int[recentBuf.length];
		altBuf = new int[pendingBuf.length];
	}

	public EventBuffer() {
		recentCount = 0;
		pendingBuf = new int[128];
		pendingCount = 0;
		charBuf = new char[RING_SIZE];
		keyBuf = new int[RING_SIZE];
		readHead = 0;
		writeHead = 0;
		snapshotHead = 0;
		pressedFlags = new boolean[112];
		changedFlags = new boolean[112];
		releasedFlags = new boolean[112];
		allocateBuffers();
	}

	/**
	 * getRecentKeys and copyRecent return new arrays of the codes pressed since the last frame
	 * start.
	 */
	public int[] getRecentKeys() {
		int[] result = new int[recentCount * -1355266525];

		for (int i = 0; i < -1355266525 * recentCount; i++) {
			result[i] = recentBuf[i];
		}

		return result;
	}

	public int[] copyRecent() {
		int[] result = new int[recentCount * -1355266525];

		for (int i = 0; i < -1355266525 * recentCount; i++) {
			result[i] = recentBuf[i];
		}

		return result;
	}

	/**
	 * Copies the codes held in outBuf since the last clearOutput; the flags argument is not read.
	 */
	public int[] copyOutput(int flags) {
		int[] result = new int[outCount];

		for (int i = 0; i < outCount; i++) {
			result[i] = outBuf[i];
		}

		return result;
	}

	public int[] copyAltOutput(int flags) {
		int[] result = new int[altCount];

		for (int i = 0; i < altCount; i++) {
			result[i] = altBuf[i];
		}

		return result;
	}

	/**
	 * Returns a copy of buffer's alt list, the same result as buffer.copyAltOutput.
	 */
	public static int[] copyOutputFor(EventBuffer buffer, int flags) {
		if (buffer == null) {
			buffer.copyAltOutput(flags);
		}

		int[] result = new int[buffer.altCount];

		for (int i = 0; i < buffer.altCount; i++) {
			result[i] = buffer.altBuf[i];
		}

		return result;
	}

	public static boolean isFlaggedOn(EventBuffer buffer, int keyCode) {
		if (buffer == null) {
			buffer.clearOutput();
		}

		// Gives the same answer as isDown, but with no flags check.
		if (keyCode >= 0 && keyCode < 112) {
			return buffer.pressedFlags[keyCode];
		}

		return false;
	}

	// True when the definition, or any of its variants, has a linked id set
	static boolean hasLinkedId(Definition definition, byte flags) {
		try {
			// flags must be positive or the call throws. With a variant list, each id is resolved
			// through DefinitionTable.lookup and the first variant with a linked id returns true,
			// so an empty list returns false. The definition's own linkedId is checked only when
			// it has no variant list.
			if (null != definition.variantIds) {
				if (flags <= 0) {
					throw new IllegalStateException();
				}

				int[] ids = definition.variantIds;
				for (int i = 0; i < ids.length; i++) {
					if (flags <= 0) {
						throw new IllegalStateException();
					}

					if (-2059094647 * DefinitionTable.lookup(ids[i], 1999308982).linkedId != -1) {
						return true;
					}
				}
			} else if (-1 != -2059094647 * definition.linkedId) {
				if (flags <= 0) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "kn.at(" + ')');
		}
	}

}
