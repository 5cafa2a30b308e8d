/*
 * Checks a skeleton of affine bone transforms read from a buffer, the angle, scale and start
 * tables derived from its bones, and the poses it builds and caches along a parent chain.
 * Transforms are compared as 12 floats, the three rows of the 3x3 part then the translation.
 * Expected values are computed with product, which composes two such transforms for row vectors.
 * family reads a root and a child from one buffer in order, links them and sets their rest poses,
 * and most pose tests start from it. The last two tests cover two static helpers: byte writing and
 * removing a node from a grid cell.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BiFunction;
import org.junit.jupiter.api.Test;

class SkeletonTest {
	/**
	 * A stretches x by 2 and shifts 1 along x. B turns x to y and y to -x and shifts 2 along y. C
	 * sends y to 3z and z to -y and shifts -1 along z. Their products therefore differ in each
	 * order.
	 */
	static final float[] IDENTITY = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
	static final float[] A = {2, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0};
	static final float[] B = {0, 1, 0, -1, 0, 0, 0, 0, 1, 0, 2, 0};
	static final float[] C = {1, 0, 0, 0, 0, 3, 0, -1, 0, 0, 0, -1};

	// Rows of the 3x3 part, then the translation.
	static float[] affine(Transform t) {
		// Pads the nine matrix entries to twelve, then fills the translation slots.
		float[] values = java.util.Arrays.copyOf(t.matrix, 12);
		values[9] = t.translateX;
		values[10] = t.translateY;
		values[11] = t.translateZ;
		return values;
	}

	static Transform transform(float[] values) {
		Transform t = new Transform();
		System.arraycopy(values, 0, t.matrix, 0, 9);
		t.translateX = values[9];
		t.translateY = values[10];
		t.translateZ = values[11];
		return t;
	}

	// a then b, for row vectors.
	static float[] product(float[] a, float[] b) {
		float[] result = new float[12];
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 3; column++) {
				for (int k = 0; k < 3; k++) {
					result[row * 3 + column] += a[row * 3 + k] * b[k * 3 + column];
				}
				// Only the translation row adds b's translation. For example, product(A, B) sends
				// A's (1,0,0) through B to (0,1,0), then adds (0,2,0) to give (0,3,0).
				result[row * 3 + column] += row == 3 ? b[9 + column] : 0;
			}
		}
		return result;
	}

	static void assertAffine(float[] expected, Transform actual) {
		assertArrayEquals(expected, affine(actual), 1e-5F);
	}

	static void writeSkeleton(InputBuffer out, int parent, float[]... bones) {
		// Each bone is its 12 floats followed by an offset triple (i, i + 0.5, -i).
		out.writeShort(parent, 0);
		for (int i = 0; i < bones.length; i++) {
			for (float value : bones[i]) {
				out.writeFloat(value);
			}
			out.writeFloat(i);
			out.writeFloat(i + 0.5F);
			out.writeFloat(-i);
		}
	}

	// A root with bones A, B, C and a child with bones B, C, A.
	static Skeleton[] family() {
		InputBuffer buffer = new InputBuffer(400);
		writeSkeleton(buffer, -1, A, B, C);
		writeSkeleton(buffer, 0, B, C, A);
		// The root is read first and the child continues from where the root stopped, so the read
		// order must match the write order.
		buffer.position = 0;
		Skeleton root = new Skeleton(3, buffer, false);
		Skeleton child = new Skeleton(3, buffer, false);
		// The parent link is set directly, and the rest poses go through the two setters.
		child.parent = root;
		root.setRestPose(transform(A), 0);
		child.setRest(transform(C));
		return new Skeleton[] {root, child};
	}

	@Test
	void readsBonesAndOffsetsFromABuffer() {
		InputBuffer buffer = new InputBuffer(200);
		writeSkeleton(buffer, 5, A, B, C);
		int end = buffer.position;
		buffer.position = 0;
		Skeleton skeleton = new Skeleton(3, buffer, false);
		// The constructor consumes exactly what was written: the first short, then each bone and
		// its offsets.
		assertEquals(end, buffer.position);
		// The short written first is what boneCount yields.
		assertEquals(5, skeleton.boneCount * -281282873);
		float[][] bones = {A, B, C};
		for (int i = 0; i < 3; i++) {
			assertAffine(bones[i], skeleton.bones[i]);
			assertArrayEquals(new float[] {i, i + 0.5F, -i}, skeleton.offsetsTable[i]);
			// All five lookup forms return the very Transform stored for the bone.
			for (Transform bone : List.of(skeleton.boneAt(i), skeleton.boneAtIndex(i, (byte) 0), skeleton.boneLookup(i), skeleton.boneLookupAlt(i), skeleton.boneStart(i))) {
				assertSame(skeleton.bones[i], bone);
			}
		}
	}

	@Test
	void derivedTablesHoldInverseAnglesStartsAndScales() {
		// Scale 2 along x, then a quarter turn about z: the inverse turns back by -PI/2 about z.
		float[] bone = {0, 2, 0, -1, 0, 0, 0, 0, 1, 1, 2, 3};
		float right = (float) Math.PI / 2;
		Skeleton skeleton = family()[0];
		for (Runnable rebuild : List.<Runnable>of(skeleton::rebuildTables, skeleton::rebuildAllTables, () -> skeleton.rebuildTablesFor(0))) {
			skeleton.bones[1].set(transform(bone), 0);
			rebuild.run();
			// Angles are those of the inverse turn, a turn back by PI/2 about z.
			for (float[] angles : List.of(skeleton.getScales(1, (byte) 0), skeleton.scalesOf(1), skeleton.getScalesC(1), skeleton.getRestScales(1))) {
				assertArrayEquals(new float[] {0, 0, -right}, angles, 1e-6F);
			}
			for (float[] scales : List.of(skeleton.getScalesAt(1, (byte) 0), skeleton.getScalesE(1), skeleton.getScalesA(1), skeleton.getScalesB(1))) {
				// Scales are row lengths: row 0 (0,2,0) has length 2, and the others have length
				// 1.
				assertArrayEquals(new float[] {2, 1, 1}, scales, 1e-6F);
			}
			assertArrayEquals(new float[] {1, 2, 3}, skeleton.getStarts(1, 0));
			assertArrayEquals(new float[] {1, 2, 3}, skeleton.getStarts2(1));
			// Bone 0 is A, whose x stretch of 2 gives (2,1,1).
			assertArrayEquals(new float[] {2, 1, 1}, skeleton.getScalesA(0));
			// The same skeleton is reused by every rebuild form, so bone 1 is put back to B first.
			skeleton.bones[1].set(transform(B), 0);
		}
	}

	@Test
	void worldPoseFollowsTheParentChainAndIsCached() {
		Skeleton[] family = family();
		Skeleton root = family[0];
		Skeleton child = family[1];
		for (Transform rest : List.of(child.getRestPose(), child.currentRestPose(), child.restPoseView(), child.getRestPoseAt(0))) {
			assertAffine(C, rest);
		}
		Transform world = child.getWorldPose();
		// World pose is the child's rest C followed by the root's rest A.
		assertAffine(product(C, A), world);
		assertSame(world, Skeleton.worldPoseOf(child, -1793120612));
		// A rest pose changed without the setters is not seen: the pose stays cached.
		child.restPose.set(transform(A), 0);
		assertAffine(product(C, A), child.getWorldPose());
		// Going through the setters makes the pose recompute: identity then B is just B.
		root.setRest(transform(B));
		child.assignRest(transform(IDENTITY));
		assertAffine(B, Skeleton.worldPoseOf(child, -1793120612));
	}

	@Test
	void composedBoneIsBoneTimesParentsComposedBone() {
		List<BiFunction<Skeleton, Integer, Transform>> twins = List.of((s, i) -> s.getCachedLocal(i, 0), Skeleton::getCachedWorld,
				Skeleton::cachedWorld, Skeleton::cachedWorldAt);
		for (BiFunction<Skeleton, Integer, Transform> composed : twins) {
			Skeleton[] family = family();
			// Child bone 1 is C and the root's bone 1 is B, giving C then B.
			assertAffine(product(C, B), composed.apply(family[1], 1));
			// On the root, with no parent, bone 2 (C) is returned as it is.
			assertAffine(C, composed.apply(family[0], 2));
			Transform cached = composed.apply(family[1], 2);
			assertAffine(product(A, C), cached);
			family[1].bones[2].set(transform(IDENTITY), 0);
			// Changing the bone after the first call leaves the cached instance and its value
			// untouched.
			assertSame(cached, composed.apply(family[1], 2));
			assertAffine(product(A, C), cached);
		}
	}

	@Test
	void inverseOfTheComposedBoneIsCached() {
		List<BiFunction<Skeleton, Integer, Transform>> twins = List.of((s, i) -> s.cachedLocalAt(i, 0), Skeleton::cachedLocal,
				Skeleton::localPoseOf, Skeleton::localPoseStatic);
		for (BiFunction<Skeleton, Integer, Transform> inverse : twins) {
			Skeleton child = family()[1];
			Transform result = inverse.apply(child, 1);
			// Composing the result with C then B must give the identity.
			assertArrayEquals(IDENTITY, product(affine(result), product(C, B)), 1e-5F);
			assertSame(result, inverse.apply(child, 1));
		}
	}

	@Test
	void skinningPoseIsInverseComposedTimesWorldAndIsCached() {
		List<BiFunction<Skeleton, Integer, Transform>> twins = List.of((s, i) -> Skeleton.computePoseOf(s, i, (byte) 0), Skeleton::getWorldPoseAt,
				Skeleton::getPoseAt, (s, i) -> s.getWorldPoseChecked(i, (byte) 0), Skeleton::localPoseAlt);
		for (BiFunction<Skeleton, Integer, Transform> pose : twins) {
			Skeleton child = family()[1];
			// composed(1) * pose == world pose
			assertArrayEquals(product(C, A), product(product(C, B), affine(pose.apply(child, 1))), 1e-5F);
			child.restPose.set(transform(A), 0);
			assertArrayEquals(product(C, A), product(product(C, B), affine(pose.apply(child, 1))), 1e-5F);
			child.setRest(transform(IDENTITY));
			// After setRest(identity), the world pose is the root's A alone.
			assertArrayEquals(A, product(product(C, B), affine(pose.apply(child, 1))), 1e-5F);
		}
	}

	@Test
	void writeBytesWritesTheWholeArray() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Skeleton.writeBytes(new DataWriter(out), new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
	}

	@Test
	void removeFromGridUnlinksTheFirstMatchOnly() {
		// The cell at [0][1][1] holds four nodes: key 7 with tag 1, two with key 7 and tag 2, and
		// key 8 with tag 2.
		GridCache cache = new GridCache(1, 2, 2);
		NodeList cell = new NodeList();
		cache.cells[0][1][1] = cell;
		GridNode otherTag = new GridNode(7, 1);
		GridNode first = new GridNode(7, 2);
		GridNode second = new GridNode(7, 2);
		GridNode otherKey = new GridNode(8, 2);
		for (GridNode node : List.of(otherTag, first, second, otherKey)) {
			cell.add(node);
		}
		int refreshes = GridUpdater.refreshCount;
		Skeleton.removeFromGrid(cache, 0, 1, 1, 7, 2, 0);
		// Only the first of the two matching nodes is unlinked; the rest keep their order.
		assertEquals(List.of(otherTag, second, otherKey), List.of(cell.first(), cell.next(), cell.next()));
		assertNull(cell.next());
		// One removal counts one refresh, recorded for cell (0,1,1).
		assertEquals(refreshes + 1, GridUpdater.refreshCount);
		assertArrayEquals(new int[] {0, 1, 1}, GridUpdater.lastCell);
		// A cell that was never filled causes no refresh.
		Skeleton.removeFromGrid(cache, 0, 1, 0, 7, 2, 0);
		assertEquals(refreshes + 1, GridUpdater.refreshCount);
	}
}
