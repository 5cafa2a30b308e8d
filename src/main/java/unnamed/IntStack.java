/*
 * Collects indices of components under a root component into a growable int buffer, then hands
 * them out through a read cursor or narrows them by an attribute value. A load call (loadChildren
 * and its variants) sets component, clears the count and cursor, checks the mode and root, and
 * then pushes ids. It pushes either every non-null entry of root.children or the ids found by the
 * addSubtree walk. Pushed ids are later used directly as indices into component.children by the
 * read and filter methods, so a load must come before those calls. The count and cursor are stored
 * scaled and multiplied back wherever they are read, and values and spareValues trade places on
 * each filter.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable list of component indices with a separate read cursor. The stored
 * counters are kept scaled and are multiplied back on every access.
 */
public class IntStack {

	/**
	 * Modes accepted by the load methods run from 0 up to but not including MODE_COUNT.
	 */
	static final int MODE_ALL = 0;
	/**
	 * MODE_CHILDREN pushes only direct children of the chosen start; mode 2, the only other value
	 * below MODE_COUNT, makes the walk recursive.
	 */
	static final int MODE_CHILDREN = 1;
	static final int MODE_COUNT = 3;
	public static Registry registry;
	public static final int LIMIT = 34;
	/**
	 * Second buffer that trades places with values on each filter, so a filter reuses the old
	 * array instead of allocating a new one.
	 */
	int[] spareValues;
	/**
	 * Pushed ids; only the first decoded size slots are live, and the rest is spare capacity.
	 */
	int[] values;
	/**
	 * Read cursor, stored scaled; each read moves it one decoded step forward and reads the slot
	 * just before the new position.
	 */
	int readIndex;
	/**
	 * Root set by the last load; every stored id is used as an index into its children array.
	 */
	Widget component;
	/**
	 * Live entry count, stored scaled and multiplied by 117389541 wherever it is read.
	 */
	int size;

	/**
	 * Returns a fresh array holding just the live entries; the argument is not read, and since
	 * Arrays.copyOf allocates, later pushes do not change the copy.
	 */
	public int[] copyReadValues(int dummy) {
		try {
			return Arrays.copyOf(values, size * 117389541);
		} catch (RuntimeException ex) {
			// Runtime failures are rethrown through ErrorWrapper.wrap with a short tag, the
			// pattern every try block in this class follows.
			throw ErrorWrapper.wrap(ex, "og.ak(" + ')');
		}
	}

	public int getCount(int dummy) {
		try {
			return size * 117389541;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.an(" + ')');
		}
	}

	/**
	 * Both buffers start at 32 slots; only values grows on push, and spareValues picks up the
	 * larger array through the swaps in the filter methods.
	 */
	public IntStack() {
		size = 0;
		values = new int[32];
		spareValues = new int[32];
		readIndex = 0;
	}

	public int readInt() {
		// Returns -1 once the cursor reaches the count; for example, with three live entries the
		// fourth read gets -1.
		if (readIndex * -532148473 >= size * 117389541) {
			return -1;
		}
		// The cursor is advanced first and the slot before its new decoded position is read, so
		// the first read after a load returns values[0].
		return values[(readIndex += 459681463) * -532148473 - 1];
	}

	/**
	 * Pushes the ids of source's children found in the root's flat children array. When source is
	 * the root itself the whole array is scanned; otherwise only source's
	 * firstChildIndex..lastChildIndex range is scanned.
	 */
	final void addDescendants(Widget source, boolean recursive) {
		int startIndex = (component == source) ? 0 : (source.firstChildIndex * -1516264759);
		int endIndex = (component == source) ? (source.children.length - 1) : (source.lastChildIndex * -86298045);

		for (int index = startIndex; index <= endIndex; index++) {
			Widget child = component.children[index];
			// A slot counts as a child only when its parentId matches source's id, so other
			// entries lying inside the range are skipped.
			if (child != null && (child.parentId * 1865628485 == source.id * 2077538819)) {
				push(child.id * 2077538819, -425350419);
				// Recursion happens only for children whose range is non-empty; a child with first
				// 4 and last 3 holds nothing and is not walked.
				if (recursive && (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045)) {
					addSubtree(this, child, true, 986431409);
				}
			}
		}
	}

	/**
	 * Same walk as addDescendants; the value passed to addSubtree is above that method's 465659907
	 * threshold, so the descent runs in full.
	 */
	final void collectDescendants(Widget source, boolean recursive) {
		int startIndex = (component == source) ? 0 : (source.firstChildIndex * -1516264759);
		int endIndex = (component == source) ? (source.children.length - 1) : (source.lastChildIndex * -86298045);

		for (int index = startIndex; index <= endIndex; index++) {
			Widget child = component.children[index];
			if (child != null && (child.parentId * 1865628485 == source.id * 2077538819)) {
				push(child.id * 2077538819, -425350419);
				if (recursive && (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045)) {
					addSubtree(this, child, true, 1642097515);
				}
			}
		}
	}

	/**
	 * Static form of readInt with the same cursor rules and the same -1 end signal.
	 */
	public static int readNextInt(IntStack stack) {
		if (stack.readIndex * -532148473 >= stack.size * 117389541) {
			return -1;
		}
		return stack.values[(stack.readIndex += 459681463) * -532148473 - 1];
	}

	/**
	 * The int argument is ignored. When the live count equals the capacity the array doubles, so a
	 * full 32-slot buffer grows to 64. Then size advances and the value goes into the last live
	 * slot.
	 */
	final void push(int value, int dummy) {
		try {
			if ((117389541 * size) == values.length) {
				values = Arrays.copyOf(values, 2 * values.length);
			}

			values[(size += 1341506797) * (117389541) - 1] = value;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.at(" + ')');
		}
	}

	/**
	 * Same steps as loadChildren. The fields are reset before validation, so even a rejected call
	 * leaves component set to root and the stack empty.
	 */
	public void loadChildrenAlt(int mode, Widget root, int childIndex) {
		component = root;
		size = 0;
		readIndex = 0;
		// Only modes 0, 1 and 2 pass; 3 or -1 throw.
		if (mode < 0 || mode >= MODE_COUNT) {
			throw new RuntimeException("");
		}
		// A non-null root must have decoded id -1 and decoded layer 0, or the call throws; a null
		// root passes and leaves the stack empty.
		if (null != root && ((-1 != (2077538819 * root.id) || 0 != root.layer * 928687775))) {
			throw new RuntimeException("");
		}

		if (null != root && null != root.children) {
			// MODE_ALL pushes every non-null slot in array order without checking parentId, so it
			// can include entries at any depth.
			if (MODE_ALL == mode) {
				Widget[] children = root.children;
				for (int i = 0; i < children.length; i++) {
					Widget entry = children[i];
					if (entry != null) {
						push(entry.id * 2077538819, -425350419);
					}
				}
			} else {
				// Mode 2 walks the whole subtree, while MODE_CHILDREN stops at direct children.
				boolean recursive = mode != MODE_CHILDREN;
				// A childIndex of -1 starts from root itself. An index into root.children starts
				// from that entry, and an out-of-range or empty slot pushes nothing. For example,
				// mode 2 with childIndex 5 gathers everything below root.children[5] but not that
				// entry itself.
				if (-1 == childIndex) {
					addSubtree(this, root, recursive, 1711941844);
				} else if (childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
					addSubtree(this, root.children[childIndex], recursive, 1048909498);
				}
			}
		}
	}

	/**
	 * Keeps only entries whose attribute under attributeKey equals comparisonValue. The old buffer
	 * becomes spareValues and is read while matches are pushed into the former spare array, so
	 * order is kept and nothing is allocated unless push must grow.
	 */
	public void notifyMatching(int attributeKey, Object comparisonValue, Object dummy) {
		int[] tempArray = values;
		int dataCount = (117389541) * size;
		values = spareValues;
		// readIndex is not reset, so later reads continue from the old cursor position over the
		// shortened list.
		size = 0;
		spareValues = tempArray;

		for (int i = 0; i < dataCount; i++) {
			Widget entry = component.children[tempArray[i]];
			if (entry != null) {
				Object eventValue = entry.getAttribute(attributeKey, dummy, (byte) 61);
				// Identity is checked first, so a null comparisonValue keeps entries whose
				// attribute is null; otherwise equals on the attribute decides.
				if ((comparisonValue == eventValue)
						|| (eventValue != null && eventValue.equals(comparisonValue))) {
					push(tempArray[i], -425350419);
				}
			}
		}
	}

	/**
	 * Identical to loadChildrenAlt; both values handed to addSubtree exceed its threshold, so the
	 * walk runs in full.
	 */
	public void loadChildren(int mode, Widget root, int childIndex) {
		component = root;
		size = 0;
		readIndex = 0;

		if (mode < 0 || mode >= MODE_COUNT) {
			throw new RuntimeException("");
		}

		if (null != root && (-1 != (2077538819 * root.id) || 0 != root.layer * 928687775)) {
			throw new RuntimeException("");
		}

		if (null != root && null != root.children) {
			if (MODE_ALL == mode) {
				Widget[] children = root.children;
				for (int i = 0; i < children.length; i++) {
					Widget entry = children[i];
					if (entry != null) {
						push(entry.id * 2077538819, -425350419);
					}
				}
			} else {
				boolean recursive = mode != MODE_CHILDREN;

				if (-1 == childIndex) {
					addSubtree(this, root, recursive, 1860500775);
				} else if (childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
					addSubtree(this, root.children[childIndex], recursive, 1970278511);
				}
			}
		}
	}

	/**
	 * Reads the next id and resolves it against component.children; an exhausted cursor yields
	 * null instead of an index error.
	 */
	public Widget readComponent() {
		int index = readNextIndexStatic(this, (short) 22025);
		Widget result = null;
		if (index >= 0) {
			result = component.children[index];
		}
		return result;
	}

	/**
	 * Like readComponent, but a check equal to 1228479413 throws when an id is available; an
	 * exhausted cursor returns null whatever check is.
	 */
	public Widget readComponentChecked(int check) {
		try {
			int index = readNextIndexStatic(this, (short) 19972);
			Widget result;
			if (index >= 0) {
				if (check == 1228479413) {
					throw new IllegalStateException();
				}
				result = component.children[index];
			} else {
				result = null;
			}
			return result;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.ae(" + ')');
		}
	}

	/**
	 * Snapshot of the live entries; copyAllValues, copyValuesCopy and copyValuesTrimmed return the
	 * same result.
	 */
	public int[] copyValues() {
		return Arrays.copyOf(values, size * 117389541);
	}

	/**
	 * Same as readComponent, as is popNextComponent; none of them removes entries, they only move
	 * the cursor.
	 */
	public Widget nextComponent() {
		int index = readNextIndexStatic(this, (short) 22714);
		return index >= 0 ? component.children[index] : null;
	}

	public int[] copyAllValues() {
		return Arrays.copyOf(values, 117389541 * size);
	}

	public Widget popNextComponent() {
		int index = readNextIndexStatic(this, (short) 25786);
		return index >= 0 ? component.children[index] : null;
	}

	/**
	 * Walks parent's children the same way as addDescendants, but dummy gates each step: at or
	 * below 465659907 the call throws or returns before pushing anything. Recursive calls pass
	 * 492667893, which clears the gate, so a valid top-level value keeps the whole descent going.
	 */
	public static void addSubtree(IntStack stack, Widget parent,
			boolean recursive, int dummy) {
		if (stack == null) {
			stack.addSubtreeByKey(parent, recursive, dummy);
		}
		try {
			int startIndex;
			if (stack.component == parent) {
				if (dummy <= 465659907) {
					throw new IllegalStateException();
				}
				startIndex = 0;
			} else {
				startIndex = parent.firstChildIndex * -1516264759;
			}
			int endIndex;
			if (stack.component == parent) {
				if (dummy <= 465659907) {
					return;
				}
				endIndex = parent.children.length - 1;
			} else {
				endIndex = parent.lastChildIndex * -86298045;
			}
			// For a parent other than the root, a range whose first index is above its last skips
			// the loop entirely.
			for (int index = startIndex; index <= endIndex; index++) {
				if (dummy <= 465659907) {
					throw new IllegalStateException();
				}
				// Children are always looked up in the root's flat array, never in parent's own
				// children field.
				Widget child = stack.component.children[index];
				if (child != null) {
					if (dummy <= 465659907) {
						throw new IllegalStateException();
					}
					if (child.parentId * 1865628485 == parent.id * 2077538819) {
						if (dummy <= 465659907) {
							throw new IllegalStateException();
						}
						stack.push(child.id * 2077538819, -425350419);
						if (recursive) {
							if (dummy <= 465659907) {
								return;
							}
							if (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
								if (dummy <= 465659907) {
									return;
								}
								addSubtree(stack, child, true, 492667893);
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.ag(" + ')');
		}
	}

	/**
	 * Same filter as notifyMatching; only the byte handed to getAttribute differs.
	 */
	public void notifyMatchingAlt(int attributeKey, Object comparisonValue, Object dummy) {
		int[] tempArray = values;
		int dataCount = size * 117389541;

		values = spareValues;
		size = 0;
		spareValues = tempArray;

		for (int i = 0; i < dataCount; i++) {
			Widget entry = component.children[tempArray[i]];
			if (entry != null) {
				Object eventValue = entry.getAttribute(attributeKey, dummy, (byte) 119);
				if ((comparisonValue == eventValue) || (eventValue != null && eventValue.equals(comparisonValue))) {
					push(tempArray[i], -425350419);
				}
			}
		}
	}

	/**
	 * Decoded count of live entries; like getCount, it does not depend on the read cursor.
	 */
	public int getSize() {
		return size * 117389541;
	}

	public int[] copyValuesCopy() {
		return Arrays.copyOf(values, 117389541 * size);
	}

	/**
	 * Static form of copyValues: it returns a new array sized to the live count.
	 */
	public static int[] copyValuesOf(IntStack stack, int dummy) {
		if (stack == null) {
			return stack.copyReadValues(dummy);
		}

		try {
			return Arrays.copyOf(stack.values, 117389541 * stack.size);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.ak(" + ')');
		}
	}

	public int[] copyValuesTrimmed() {
		return Arrays.copyOf(values, 117389541 * size);
	}

	/**
	 * Same walk as addSubtree, and dummy has the same threshold as there.
	 */
	final void addSubtreeByKey(Widget parent,
			boolean recursive, int dummy) {
		// Nested levels go through static addSubtree with 492667893, so this method walks only the
		// first level itself.
		try {
			int startIndex;
			if (component == parent) {
				if (dummy <= 465659907) {
					throw new IllegalStateException();
				}
				startIndex = 0;
			} else {
				startIndex = parent.firstChildIndex * -1516264759;
			}
			int endIndex;
			if (component == parent) {
				if (dummy <= 465659907) {
					return;
				}
				endIndex = parent.children.length - 1;
			} else {
				endIndex = parent.lastChildIndex * -86298045;
			}
			for (int index = startIndex; index <= endIndex; index++) {
				if (dummy <= 465659907) {
					throw new IllegalStateException();
				}
				Widget child = component.children[index];
				if (child != null) {
					if (dummy <= 465659907) {
						throw new IllegalStateException();
					}
					if (child.parentId * 1865628485 == parent.id * 2077538819) {
						if (dummy <= 465659907) {
							throw new IllegalStateException();
						}
						push(child.id * 2077538819, -425350419);
						if (recursive) {
							if (dummy <= 465659907) {
								return;
							}
							if (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
								if (dummy <= 465659907) {
									return;
								}
								addSubtree(this, child, true, 492667893);
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.ag(" + ')');
		}
	}

	/**
	 * guard must be -651505321. Otherwise the method returns at the first non-null entry, after
	 * the buffers are swapped and the count cleared, so the stack ends up empty.
	 */
	public void filterComponents(int attributeKey, Object comparisonValue, Object dummy, int guard) {
		try {
			int[] tempArray = values;
			int dataCount = size * 117389541;

			values = spareValues;
			size = 0;
			spareValues = tempArray;

			for (int i = 0; i < dataCount; i++) {
				Widget child = component.children[tempArray[i]];
				if (child != null) {
					if (guard != -651505321) {
						return;
					}

					Object value = child.getAttribute(attributeKey, dummy, (byte) 12);
					// A reference match goes straight to push; otherwise a null value or an
					// unequal one drops the entry.
					if (comparisonValue != value) {
						if (value == null) {
							continue;
						}
						if (guard != -651505321) {
							throw new IllegalStateException();
						}
						if (!value.equals(comparisonValue)) {
							continue;
						}
						if (guard != -651505321) {
							throw new IllegalStateException();
						}
					}

					push(tempArray[i], -425350419);
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.aw(" + ')');
		}
	}

	/**
	 * Stores the three handlers in their holder classes, then writes a checksum and a timestamp
	 * into ClientGlobals.state.
	 */
	public static void initGlobals(GlobalHandler firstHandler,
			GlobalHandler secondHandler, GlobalHandler thirdHandler, int key) {
		try {
			FirstHandlerHolder.handler = firstHandler;
			SecondHandlerHolder.handler = secondHandler;
			ThirdHandlerHolder.handler = thirdHandler;

			ClientState state = ClientGlobals.state;
			// Class.getSigners returns null for an unsigned class, and Arrays.hashCode gives 0 for
			// null, so the hash is defined either way.
			Object[] signers = Session.current.handle.getClass().getSigners();

			int hashTarget = (-1618552320 + (1700970496 * (Arrays.hashCode(signers) >> 2)));
			// hashFlag is 0 when $assertionsOff is true and -1 when it is false, so the second
			// term changes the checksum only in the false case.
			int hashFlag = (AssertionState.$assertionsOff ? 1 : 0) - 1;

			state.checksum = hashTarget + hashFlag * -1509453216;
			state.timestamp = client.currentTime();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.av(" + ')');
		}
	}

	/**
	 * The cursor read used by the component readers; the short argument is not read.
	 */
	public static int readNextIndexStatic(IntStack stack, short dummy) {
		if (stack == null) {
			stack.readIndexFromTop(dummy);
		}
		try {
			if (stack.readIndex * -532148473 >= stack.size * 117389541) {
				return -1;
			}
			return stack.values[(stack.readIndex += 459681463) * -532148473 - 1];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.aj(" + ')');
		}
	}

	/**
	 * Same walk as addDescendants, with a value above addSubtree's threshold.
	 */
	final void addDescendantsByGroup(Widget source, boolean recursive) {
		int startIndex = (component == source) ? 0 : (source.firstChildIndex * -1516264759);
		int endIndex = (component == source) ? (source.children.length - 1) : (source.lastChildIndex * -86298045);

		for (int index = startIndex; index <= endIndex; index++) {
			Widget child = component.children[index];
			if (child != null && (child.parentId * 1865628485 == source.id * 2077538819)) {
				push(child.id * 2077538819, -425350419);
				if (recursive && (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045)) {
					addSubtree(this, child, true, 849618973);
				}
			}
		}
	}

	/**
	 * Same rules as loadChildren, and mod must also be above 1, or the call throws or returns early.
	 */
	public void loadComponentByte(int mode, Widget root,
			int childIndex, byte mod) {
		try {
			component = root;
			size = 0;
			readIndex = 0;

			if (mode < 0) {
				throw new RuntimeException("");
			}
			if (mode >= MODE_COUNT) {
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}

			if (null != root) {
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				if (-1 != (2077538819 * root.id)) {
					throw new RuntimeException("");
				}
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				if (0 != root.layer * 928687775) {
					if (mod <= 1) {
						throw new IllegalStateException();
					}
					throw new RuntimeException("");
				}
			}

			// A null root returns with the stack empty for any mod, and so does a root without
			// children when mod is valid.
			if (null != root) {
				if (mod <= 1) {
					return;
				}
				if (null == root.children) {
					if (mod <= 1) {
						throw new IllegalStateException();
					}
					return;
				}
				if (MODE_ALL == mode) {
					if (mod <= 1) {
						return;
					}
					Widget[] children = root.children;
					for (int i = 0; i < children.length; i++) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						Widget entry = children[i];
						if (entry != null) {
							if (mod <= 1) {
								throw new IllegalStateException();
							}
							push(entry.id * 2077538819, -425350419);
						}
					}
				} else {
					boolean recursive;
					// Recursion is chosen exactly as in loadChildren: true for mode 2 and false
					// for MODE_CHILDREN.
					if (mode != MODE_CHILDREN) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						recursive = true;
					} else {
						recursive = false;
					}
					if (-1 == childIndex) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						addSubtree(this, root, recursive, 1442841099);
					} else if (childIndex >= 0) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						if (childIndex < root.children.length) {
							if (mod <= 1) {
								throw new IllegalStateException();
							}
							if (root.children[childIndex] != null) {
								if (mod <= 1) {
									throw new IllegalStateException();
								}
								addSubtree(this, root.children[childIndex], recursive, 1488597577);
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.av(" + ')');
		}
	}

	/**
	 * Same cursor read as readInt, returning -1 at the end.
	 */
	public int readNextIndex() {
		if (readIndex * -532148473 >= size * 117389541) {
			return -1;
		}
		return values[(readIndex += 459681463) * -532148473 - 1];
	}

	/**
	 * Static push with the same doubling and write steps as push.
	 */
	public static void pushInt(IntStack stack, int value) {
		if (stack == null) {
			stack.copyValuesTrimmed();
		}

		if ((117389541 * stack.size) == stack.values.length) {
			stack.values = Arrays.copyOf(stack.values, 2 * stack.values.length);
		}

		stack.values[(stack.size += 1341506797) * 117389541 - 1] = value;
	}

	/**
	 * Returns the decoded slot of the given buffer and does not touch any stack.
	 */
	public static int getSlot(TextBuffer buffer) {
		return buffer.slot * 2134183747;
	}

	/**
	 * Same walk as addDescendants, with a value above addSubtree's threshold.
	 */
	final void addDescendantsByKey(Widget source, boolean recursive) {
		int startIndex = (component == source) ? 0 : (source.firstChildIndex * -1516264759);
		int endIndex = (component == source) ? (source.children.length - 1) : (source.lastChildIndex * -86298045);

		for (int index = startIndex; index <= endIndex; index++) {
			Widget child = component.children[index];
			if (child != null && (child.parentId * 1865628485 == source.id * 2077538819)) {
				push(child.id * 2077538819, -425350419);
				if (recursive && (child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045)) {
					addSubtree(this, child, true, 1514653924);
				}
			}
		}
	}

	/**
	 * Same cursor read as readInt.
	 */
	public int readNextValue() {
		if (readIndex * -532148473 >= size * 117389541) {
			return -1;
		}
		return values[(readIndex += 459681463) * -532148473 - 1];
	}

	/**
	 * Same read as readInt, split into a separate advance and read; it moves forward from the
	 * cursor like the others.
	 */
	public int readIndexFromTop(short dummy) {
		try {
			if (readIndex * -532148473 >= size * 117389541) {
				return -1;
			}
			readIndex += 459681463;
			return values[readIndex * -532148473 - 1];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.aj(" + ')');
		}
	}

	/**
	 * Static form of notifyMatching on the given stack, with the same buffer swap and matching
	 * rule.
	 */
	public static void notifyMatchingStatic(IntStack stack,
			int attributeKey, Object comparisonValue, Object dummy) {
		int[] tempArray = stack.values;
		int dataCount = stack.size * 117389541;

		stack.values = stack.spareValues;
		stack.size = 0;
		stack.spareValues = tempArray;

		for (int i = 0; i < dataCount; i++) {
			Widget entry = stack.component.children[tempArray[i]];
			if (entry != null) {
				Object eventValue = entry.getAttribute(attributeKey, dummy, (byte) 40);
				if ((comparisonValue == eventValue) || (eventValue != null && eventValue.equals(comparisonValue))) {
					stack.push(tempArray[i], -425350419);
				}
			}
		}
	}

	/**
	 * Both indices are checked against the frame length before anything moves, and equal indices
	 * do nothing. mod must be 1: with any other value a negative firstIndex still throws, and
	 * otherwise the call returns without swapping.
	 */
	public static void swapElements(Frame frame, int firstIndex,
			int secondIndex, byte mod) {
		try {
			// checkState runs first, before any index check, so it is reached even on calls that
			// later throw.
			Quaternion.checkState(frame, null, true, -928498657);

			if (firstIndex < 0) {
				throw new RuntimeException();
			}
			if (mod != 1) {
				return;
			}
			if (secondIndex < 0) {
				throw new RuntimeException();
			}
			if (mod != 1) {
				throw new IllegalStateException();
			}
			if (firstIndex >= frame.length((byte) 68)) {
				throw new RuntimeException();
			}
			if (secondIndex >= frame.length((byte) 94)) {
				if (mod != 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}

			if (firstIndex != secondIndex) {
				if (mod != 1) {
					throw new IllegalStateException();
				}

				// frame.type picks which backing array is swapped: ints, longs, or objects for any
				// other type.
				if (Owner.INT_TYPE == frame.type) {
					if (mod != 1) {
						throw new IllegalStateException();
					}

					int[] intValues = Frame.intValues(frame, 2053374425);

					int temp = intValues[firstIndex];
					intValues[firstIndex] = intValues[secondIndex];
					intValues[secondIndex] = temp;
				} else if (frame.type == Owner.LONG_TYPE) {
					if (mod != 1) {
						return;
					}

					long[] longValues = Frame.longValues(frame, (byte) 77);

					long temp = longValues[firstIndex];
					longValues[firstIndex] = longValues[secondIndex];
					longValues[secondIndex] = temp;
				} else {
					Object[] objectValues = Frame.objectValues(frame, (byte) -121);

					Object temp = objectValues[firstIndex];
					objectValues[firstIndex] = objectValues[secondIndex];
					objectValues[secondIndex] = temp;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.au(" + ')');
		}
	}

	/**
	 * Static form of loadChildren with the same mode, root and childIndex rules, applied to the
	 * given stack.
	 */
	public static void loadComponent(IntStack stack, int mode, Widget root, int childIndex) {
		if (stack == null) {
			stack.copyAllValues();
		}

		stack.component = root;
		stack.size = 0;
		stack.readIndex = 0;

		if (mode < 0 || mode >= MODE_COUNT) {
			throw new RuntimeException("");
		}

		if (null != root && ((-1 != (2077538819 * root.id) || 0 != root.layer * 928687775))) {
			throw new RuntimeException("");
		}

		if (null != root && null != root.children) {
			if (MODE_ALL == mode) {
				Widget[] children = root.children;
				for (int i = 0; i < children.length; i++) {
					Widget entry = children[i];
					if (entry != null) {
						stack.push(entry.id * 2077538819, -425350419);
					}
				}
			} else {
				boolean recursive = mode != MODE_CHILDREN;
				if (-1 == childIndex) {
					addSubtree(stack, root, recursive, 855093679);
				} else if (childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
					addSubtree(stack, root.children[childIndex], recursive, 1923023959);
				}
			}
		}
	}

	/**
	 * Static form of loadComponentByte with the same mod rules, applied to the given stack.
	 */
	public static void loadComponentChecked(IntStack stack, int mode,
			Widget root, int childIndex, byte mod) {
		if (stack == null) {
			stack.loadComponentByte(mode, root, mode, mod);
			return;
		}

		try {
			stack.component = root;
			stack.size = 0;
			stack.readIndex = 0;

			if (mode < 0) {
				throw new RuntimeException("");
			}
			if (mode >= MODE_COUNT) {
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}

			if (null != root) {
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				if (-1 != (2077538819 * root.id)) {
					throw new RuntimeException("");
				}
				if (mod <= 1) {
					throw new IllegalStateException();
				}
				if (0 != (root.layer * 928687775)) {
					if (mod <= 1) {
						throw new IllegalStateException();
					}
					throw new RuntimeException("");
				}
			}

			if (null != root) {
				if (mod <= 1) {
					return;
				}
				if (null == root.children) {
					if (mod <= 1) {
						throw new IllegalStateException();
					}
					return;
				}
				if (MODE_ALL == mode) {
					if (mod <= 1) {
						return;
					}

					Widget[] children = root.children;
					for (int i = 0; i < children.length; i++) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						Widget entry = children[i];
						if (entry != null) {
							if (mod <= 1) {
								throw new IllegalStateException();
							}
							stack.push(entry.id * 2077538819, -425350419);
						}
					}
				} else {
					boolean recursive;
					if (mode != MODE_CHILDREN) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						recursive = true;
					} else {
						recursive = false;
					}

					if (-1 == childIndex) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						addSubtree(stack, root, recursive, 1442841099);
					} else if (childIndex >= 0) {
						if (mod <= 1) {
							throw new IllegalStateException();
						}
						if (childIndex < root.children.length) {
							if (mod <= 1) {
								throw new IllegalStateException();
							}
							if (root.children[childIndex] != null) {
								if (mod <= 1) {
									throw new IllegalStateException();
								}
								addSubtree(stack, root.children[childIndex], recursive, 1488597577);
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "og.av(" + ')');
		}
	}
}
