/*
 * Holds a fixed set of bone transforms read from an InputBuffer, each followed by three offset
 * floats, and derives lookup tables and cached poses from them. The constructor builds three
 * tables per bone from the bone transforms: the decomposed inverse, the translation and the scale.
 * Per-bone world entries are built lazily by combining a bone with the parent skeleton's entry for
 * the same index, and their inverses are cached separately; both caches are filled once per index
 * and then reused. A whole-skeleton world pose combines the rest pose with the parent's world
 * pose, and a single pose buffer combines a bone's inverse with that world pose; setting the rest
 * pose marks both of these dirty.
 */
package unnamed;

import java.io.IOException;

public class Skeleton {
	float[][] boneScales;
	/**
	 * Read from the stream by the constructor. It is independent of bones.length, which comes from
	 * the size argument.
	 */
	public final int boneCount;
	/**
	 * When set, per-bone entries and the world pose are combined with this skeleton's. When null,
	 * per-bone entries use the identity and the world pose is just the rest pose.
	 */
	public Skeleton parent;
	/**
	 * Lazily filled inverses of the worldCache entries, indexed like bones.
	 */
	Transform[] localCache;
	/**
	 * Both flags start true so that the first read computes a value instead of returning the
	 * freshly constructed Transform.
	 */
	boolean worldDirty = (true);
	boolean posesDirty = (true);
	Transform[] worldCache;
	static DataBuffer sharedBuffer;
	Transform restPose = new Transform();
	Transform worldPose = new Transform();
	/**
	 * One shared result for every bone index. Once computed, it is returned for any index until
	 * the rest pose is set again.
	 */
	Transform poseBuffer = new Transform();
	static final int MAX_BONES = 91;
	/**
	 * Three floats per bone, read right after each bone transform in the constructor.
	 */
	float[][] offsetsTable;
	float[][] restScales;
	static final int DEFAULT_SIZE = 32;
	float[][] boneStarts;
	/**
	 * Sized by the constructor's size argument. Every per-bone array and cache has this length, so
	 * indexes must stay below it.
	 */
	final Transform[] bones;
	static int instanceCount;
	public float[] scalesOf(int index) {
		return (getScales(index, ((byte) (-1))));
	}
	public float[] getStarts2(int startingIndex) {
		return (getStarts(startingIndex, -1314912615));
	}
	public float[] getScalesE(int boneIndex) {
		return (getScalesAt(boneIndex, ((byte) (29))));
	}
	float[] getScalesA(int index) {
		return (boneScales[index]);
	}
	float[] getScalesB(int boneIndex) {
		return (boneScales[boneIndex]);
	}
	float[] getScalesC(int index) {
		return (restScales[index]);
	}
	/**
	 * Recomputes only when posesDirty is set, then clears the flag. The bone index matters only on
	 * that recompute, so with a clean flag any index returns the last result; getWorldPoseAt and
	 * getPoseAt behave the same way.
	 */
	Transform localPoseAlt(int boneIndex) {
		if (posesDirty) {
			poseBuffer.set(cachedLocalAt(boneIndex, 320520989), -1834706392);
			Transform.multiply(poseBuffer, worldPoseOf(this, -1950689686), (byte) (-30));
			posesDirty = false;
		}
		return (poseBuffer);
	}
	/**
	 * Built on first request from the bone's transform, combined with the parent's entry for the
	 * same index or with the identity when there is no parent. The parent call recurses up the
	 * chain, so each parent must have at least as many bones.
	 */
	Transform getCachedWorld(int boneIndex) {
		if (worldCache[boneIndex] == null) {
			worldCache[boneIndex] = new Transform(boneAtIndex(boneIndex, ((byte) (31))));
			if (null != parent)
				Transform.multiply(worldCache[boneIndex], parent.getCachedLocal(boneIndex, -878805019), (byte) (-48));
			else
				Transform.multiply(worldCache[boneIndex], Transform.IDENTITY, (byte) (-4));
		}
		return (worldCache[boneIndex]);
	}
	float[] getStarts(int startingIndex, int a) {
		try {
			return (boneStarts[startingIndex]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ay(" + (')')));
		}
	}
	/**
	 * For each bone, a pooled scratch transform is set to the bone, inverted and decomposed into
	 * restScales. The bone's translation goes to boneStarts and its scale to boneScales, and the
	 * scratch is released once after the loop.
	 */
	void rebuildTables() {
		restScales = new float[bones.length][3];
		boneStarts = new float[bones.length][3];
		boneScales = new float[bones.length][3];
		// Reused on each iteration through set, so one pooled transform serves every bone.
		Transform scratchPose = TransformPool.acquire(-1106488655);
		for (int i = (0); i < bones.length; i++) {
			Transform current = boneAtIndex(i, ((byte) (-54)));
			scratchPose.set(current, -1231199357);
			scratchPose.invert(9600327);
			restScales[i] = scratchPose.decompose(-743886859);
			boneStarts[i][0] = current.translateX;
			boneStarts[i][1] = current.translateY;
			boneStarts[i][2] = current.translateZ;
			boneScales[i] = current.getScale(-1589437319);
		}
		scratchPose.release(((byte) (1)));
	}
	/**
	 * Writes the whole buffer starting at offset 0; an empty buffer writes zero bytes.
	 */
	public static void writeBytes(DataWriter out, byte[] buffer) throws IOException {
		if (out == null) {
			out.flush();
			return;
		}
		out.write(buffer, (0), (buffer.length), -444838210);
	}
	/**
	 * Builds the same tables as rebuildTables. The constructor passes a value other than
	 * -17021882, so every bone is processed.
	 */
	void rebuildTablesFor(int a) {
		try {
			restScales = new float[bones.length][3];
			boneStarts = new float[bones.length][3];
			boneScales = new float[bones.length][3];
			Transform scratchPose = TransformPool.acquire(500591551);
			for (int i = (0); i < bones.length; i++) {
				if (a == -17021882)
					return;
				Transform current = boneAtIndex(i, ((byte) (-14)));
				scratchPose.set(current, -451304357);
				scratchPose.invert(-266015735);
				restScales[i] = scratchPose.decompose(-627470855);
				boneStarts[i][0] = current.translateX;
				boneStarts[i][1] = current.translateY;
				boneStarts[i][2] = current.translateZ;
				boneScales[i] = current.getScale(-1589304907);
			}
			scratchPose.release(((byte) (1)));
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.av(" + (')')));
		}
	}
	/**
	 * Inverse of the per-bone world entry, computed once per index and then reused. A new
	 * Transform is built from the world entry and inverted before it is stored.
	 */
	Transform cachedLocal(int boneIndex) {
		if (localCache[boneIndex] == null) {
			localCache[boneIndex] = new Transform(getCachedLocal(boneIndex, 1771691248));
			localCache[boneIndex].invert(-138572297);
		}
		return (localCache[boneIndex]);
	}
	float[] getRestScales(int index) {
		return (restScales[index]);
	}
	/**
	 * Marks both the world pose and the pose buffer dirty so that their next read recomputes from
	 * the new rest pose. The per-bone caches are not cleared.
	 */
	void setRestPose(Transform value, int a) {
		try {
			restPose.set(value, -1081326446);
			worldDirty = (true);
			posesDirty = (true);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.aj(" + (')')));
		}
	}
	public void setRest(Transform value) {
		setRestPose(value, -1793120611);
	}
	void assignRest(Transform value) {
		restPose.set(value, -885796915);
		worldDirty = (true);
		posesDirty = (true);
	}
	public Transform getRestPose() {
		return (restPose);
	}
	public Transform currentRestPose() {
		return (restPose);
	}
	public Transform restPoseView() {
		return (restPose);
	}
	Transform boneAt(int index) {
		return (bones[index]);
	}
	Transform cachedWorld(int boneIndex) {
		if (worldCache[boneIndex] == null) {
			worldCache[boneIndex] = new Transform(boneAtIndex(boneIndex, ((byte) (-10))));
			if (null != parent)
				Transform.multiply(worldCache[boneIndex], parent.getCachedLocal(boneIndex, 1900336257), (byte) (-35));
			else
				Transform.multiply(worldCache[boneIndex], Transform.IDENTITY, (byte) (-101));
		}
		return (worldCache[boneIndex]);
	}
	float[] getScalesAt(int index, byte b) {
		try {
			return (boneScales[index]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.au(" + (')')));
		}
	}
	public Transform getRestPoseAt(int a) {
		try {
			return (restPose);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ae(" + (')')));
		}
	}
	Transform boneLookup(int i) {
		return (bones[i]);
	}
	Transform boneLookupAlt(int i) {
		return (bones[i]);
	}
	/**
	 * Reads the count, then, for each of size bones, a Transform (with fourColumns passed through)
	 * followed by three floats, so the stream must hold exactly that sequence.
	 */
	public Skeleton(int size, InputBuffer in, boolean fourColumns) {
		boneCount = (in.readCount(((byte) (-34))) * -1495930121);
		bones = new Transform[(size)];
		worldCache = new Transform[bones.length];
		localCache = new Transform[bones.length];
		offsetsTable = new float[bones.length][3];
		for (int i = (0); i < bones.length; i++) {
			bones[i] = new Transform(in, (fourColumns));
			offsetsTable[i][0] = InputBuffer.readFloat(in, -1707117739);
			offsetsTable[i][1] = InputBuffer.readFloat(in, 265651557);
			offsetsTable[i][2] = InputBuffer.readFloat(in, -454842268);
		}
		// Runs only after every bone is read, because the tables are derived from the bones, and
		// leaves the accessors usable as soon as the constructor returns.
		rebuildTablesFor(1263041541);
	}
	Transform boneStart(int i) {
		return (bones[i]);
	}
	// Unlinks the first node in the cell whose key and tag match, then refreshes the cell.
	static void removeFromGrid(GridCache cache, int levelIndex, int x, int y, int key, int tag, int a) {
		try {
			// levelIndex, x and y must be within the cache's array bounds; an out-of-range index
			// throws and is rethrown wrapped.
			NodeList cell = cache.cells[levelIndex][x][y];
			if (cell != null) {
				if (a <= -341728243)
					throw new IllegalStateException();
				GridNode link = cell.first();
				while (link != null) {
					if (a <= -341728243)
						throw new IllegalStateException();
					// The key must match before the tag is checked. Only the first node matching
					// both is unlinked, and the loop stops there.
					if (link.key * 782226465 == key) {
						if (a <= -341728243)
							return;
						if (tag == link.tag * -1247866467) {
							if (a <= (-341728243))
								throw new IllegalStateException();
							link.unlink((-1990983405));
							break;
						}
					}
					link = cell.next();
				}
				// Runs for any non-null cell, even when no node was removed.
				GridUpdater.refreshCell(levelIndex, x, y, 1933250272);
			}
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ki(" + (')')));
		}
	}
	/**
	 * Same lazy inverse as cachedLocal, reached through a static call on the given skeleton.
	 */
	public static Transform localPoseOf(Skeleton skeleton, int id) {
		if (skeleton == null)
			skeleton.getWorldPose();
		if (skeleton.localCache[id] == null) {
			skeleton.localCache[id] = new Transform(skeleton.getCachedLocal(id, -1426724401));
			skeleton.localCache[id].invert(1602147043);
		}
		return (skeleton.localCache[id]);
	}
	public static Transform localPoseStatic(Skeleton skeleton, int id) {
		if (skeleton == null)
			return (skeleton.localPoseAlt(id));
		if (skeleton.localCache[id] == null) {
			skeleton.localCache[id] = new Transform(skeleton.getCachedLocal(id, 303162475));
			skeleton.localCache[id].invert(-693936495);
		}
		return (skeleton.localCache[id]);
	}
	void rebuildAllTables() {
		restScales = new float[bones.length][3];
		boneStarts = new float[bones.length][3];
		boneScales = new float[bones.length][3];
		Transform scratchPose = TransformPool.acquire(246762126);
		for (int i = (0); i < bones.length; i++) {
			Transform current = boneAtIndex(i, ((byte) (-58)));
			scratchPose.set(current, -1300270238);
			scratchPose.invert(1100442139);
			restScales[i] = scratchPose.decompose(1520418806);
			boneStarts[i][0] = current.translateX;
			boneStarts[i][1] = current.translateY;
			boneStarts[i][2] = current.translateZ;
			boneScales[i] = current.getScale(-804188210);
		}
		scratchPose.release(((byte) (1)));
	}
	/**
	 * Checked form of the pose-buffer computation; a b of 1 or more aborts only when a recompute
	 * is due.
	 */
	public Transform getWorldPoseChecked(int boneIndex, byte b) {
		try {
			if (posesDirty) {
				if (b >= 1)
					throw new IllegalStateException();
				poseBuffer.set(cachedLocalAt(boneIndex, 619504460), -811746768);
				Transform.multiply(poseBuffer, worldPoseOf(this, -2026679362), (byte) (-34));
				posesDirty = (false);
			}
			return (poseBuffer);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.aw(" + (')')));
		}
	}
	public static Transform computePoseOf(Skeleton skeleton, int boneIndex, byte b) {
		if (skeleton == null)
			skeleton.getWorldPoseChecked(boneIndex, b);
		try {
			if (skeleton.posesDirty) {
				if (b >= 1)
					throw new IllegalStateException();
				skeleton.poseBuffer.set(skeleton.cachedLocalAt(boneIndex, 619504460), -811746768);
				Transform.multiply(skeleton.poseBuffer, worldPoseOf(skeleton, -2026679362), (byte) (-34));
				skeleton.posesDirty = (false);
			}
			return (skeleton.poseBuffer);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.aw(" + (')')));
		}
	}
	Transform cachedWorldAt(int i) {
		if (worldCache[i] == null) {
			worldCache[i] = new Transform(boneAtIndex(i, ((byte) (-3))));
			if (null != parent)
				Transform.multiply(worldCache[i], parent.getCachedLocal(i, -518258654), (byte) (-116));
			else
				Transform.multiply(worldCache[i], Transform.IDENTITY, (byte) (-17));
		}
		return (worldCache[i]);
	}
	float[] getScales(int index, byte b) {
		try {
			return (restScales[index]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ap(" + (')')));
		}
	}
	Transform boneAtIndex(int i, byte b) {
		try {
			return (bones[i]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.at(" + (')')));
		}
	}
	public Transform getWorldPoseAt(int boneIndex) {
		if (posesDirty) {
			poseBuffer.set(cachedLocalAt(boneIndex, 320520989), -1834706392);
			Transform.multiply(poseBuffer, worldPoseOf(this, -1950689686), (byte) (-30));
			posesDirty = false;
		}
		return (poseBuffer);
	}
	public Transform getPoseAt(int boneIndex) {
		if (posesDirty) {
			poseBuffer.set(cachedLocalAt(boneIndex, 831218699), -1964541997);
			Transform.multiply(poseBuffer, worldPoseOf(this, -1892258740), (byte) (-43));
			posesDirty = false;
		}
		return (poseBuffer);
	}
	/**
	 * Combines the rest pose with the parent's world pose, recursing up the parent chain, and
	 * caches the result until setRestPose marks it dirty. setRestPose on a parent clears only the
	 * parent's flags.
	 */
	Transform getWorldPose() {
		if (worldDirty) {
			worldPose.set(getRestPoseAt(1161523175), -1716911418);
			if (null != parent)
				Transform.multiply(worldPose, worldPoseOf(parent, -2002225124), (byte) (-115));
			worldDirty = false;
		}
		return (worldPose);
	}
	Transform cachedLocalAt(int boneIndex, int c) {
		try {
			if (localCache[boneIndex] == null) {
				if (c <= -580938175)
					throw new IllegalStateException();
				localCache[boneIndex] = new Transform(getCachedLocal(boneIndex, -666108368));
				localCache[boneIndex].invert(496241584);
			}
			return (localCache[boneIndex]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.an(" + (')')));
		}
	}
	/**
	 * Same lazy world entry as getCachedWorld, with the parent lookup recursing through this
	 * method.
	 */
	Transform getCachedLocal(int boneIndex, int c) {
		try {
			if (worldCache[boneIndex] == null) {
				if (c == 1076101600)
					throw new IllegalStateException();
				worldCache[boneIndex] = new Transform(boneAtIndex(boneIndex, ((byte) (84))));
				if (null != parent) {
					if (c == 1076101600)
						throw new IllegalStateException();
					Transform.multiply(worldCache[boneIndex], parent.getCachedLocal(boneIndex, -2088071588), (byte) (-19));
				} else
					Transform.multiply(worldCache[boneIndex], Transform.IDENTITY, (byte) (-10));
			}
			return (worldCache[boneIndex]);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ag(" + (')')));
		}
	}
	/**
	 * Static form of getWorldPose. When a recompute is due, an id at or above -1793120611 aborts
	 * with IllegalStateException; the callers shown, including the recursive call for the parent,
	 * pass lower values.
	 */
	public static Transform worldPoseOf(Skeleton skeleton, int id) {
		if (skeleton == null)
			return (skeleton.boneStart(id));
		try {
			if (skeleton.worldDirty) {
				if (id >= (-1793120611))
					throw new IllegalStateException();
				skeleton.worldPose.set(skeleton.getRestPoseAt(1108940004), -1462325013);
				if (null != skeleton.parent) {
					if (id >= -1793120611)
						throw new IllegalStateException();
					Transform.multiply(skeleton.worldPose, worldPoseOf(skeleton.parent, -2142531196), (byte) -67);
				}
				skeleton.worldDirty = (false);
			}
			return (skeleton.worldPose);
		} catch (RuntimeException e) {
			throw (ErrorWrapper.wrap(e, "fs.ak(" + (')')));
		}
	}
}
