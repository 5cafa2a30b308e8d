/*
 * Declares an abstract base with a public origin and span, plus five drawing hooks that each take
 * x, y, z and a DrawContext and return a boolean. It also holds three static helpers. The first
 * negates a sprite's coordinate arrays. The second hands an ObjectPool entry to a shared slot
 * array under a lock. The third turns bytes into a String, looking up bytes 128–159 in
 * Cp1252Table.
 */
package unnamed;

public abstract class AbstractProcessor {
	public int originX;
	public int originY;
	public int spanX;
	public int spanY;
	static int nextId;
	static final int FLAG_LIMIT = 1006;

	protected abstract boolean drawTile(int x, int y, int z, DrawContext context);

	protected abstract boolean drawTileEx(int x, int y, int z, DrawContext context, byte flags);

	protected abstract boolean drawSpan(int x, int y, int z, DrawContext context);

	protected abstract boolean drawMask(int x, int y, int z, DrawContext context);

	protected abstract boolean drawEdge(int x, int y, int z, DrawContext context);

	protected AbstractProcessor() {
	}

	public static void negateCoords(SpriteData sprite) {
		if (sprite == null) {
			sprite.getTexIndices2();
		}

		// The loop bound is sprite.count, not the array length, so entries past count are left as
		// they were before refresh runs.
		for (int i = 0; i < sprite.count; i++) {
			sprite.xs[i] = -sprite.xs[i];
			sprite.ys[i] = -sprite.ys[i];
		}

		sprite.refresh();
	}

	public static void recycle(ObjectPool entry) {
		if (entry == null) {
			entry.reset();
		} else {
			// Locking on the shared slot array serializes concurrent recycles that read and bump
			// the same count.
			synchronized (ObjectPool.slots) {
				// The entry is stored only while this comparison passes; otherwise it is discarded
				// without any error.
				if (ObjectPool.count * -640625525 < ObjectPool.capacity * -1231717811) {
					ObjectPool.slots[(ObjectPool.count += -1149635805) * -640625525 - 1] = entry;
				}

			}
		}
	}

	/**
	 * Zero bytes are skipped when guard equals 1895064943, so the result can be shorter than
	 * length, which is why the String is built from idx rather than length. Any other guard throws
	 * at the first zero or high byte, and ErrorWrapper wraps the error.
	 */
	public static String decodeCp1252(byte[] bytes, int offset, int length, int guard) {
		try {
			char[] chars = new char[length];
			int idx = 0;

			for (int i = 0; i < length; i++) {
				// Masking with 0xFF turns the signed byte into 0–255, so byte -128 becomes 128.
				int ch = bytes[i + offset] & 0xFF;
				if (ch == 0) {
					if (guard == 1895064943) {
						continue;
					}

					throw new IllegalStateException();
				}

				if (ch >= 128) {
					if (guard != 1895064943) {
						throw new IllegalStateException();
					}

					// For example, byte 128 reads table[0], while byte 160 and above skip the
					// table and become the char with the same value.
					if (ch < 160) {
						if (guard != 1895064943) {
							throw new IllegalStateException();
						}

						char mapped = Cp1252Table.table[ch - 128];
						// A table entry of 0 is treated as having no mapping and is replaced by
						// '?'.
						if (mapped == 0) {
							if (guard != 1895064943) {
								throw new IllegalStateException();
							}

							mapped = '?';
						}

						ch = mapped;
					}
				}

				chars[idx++] = (char) ch;
			}

			return new String(chars, 0, idx);
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ks.aw(" + ')');
		}
	}
}
