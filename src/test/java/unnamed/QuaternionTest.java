/*
 * Tests the quaternion type and its many twin methods that should give the same result:
 * construction and copying, equality, hash and text, dot product, normalising, conjugating,
 * axis-angle setup, products, Euler rotation, rotation between two vectors, and the static pool of
 * reusable instances. It also tests a few static helpers the class carries: frame state checks,
 * item lookup by id and byte writing. Most tests run a list of twins on the same input against the
 * same expected components, so a twin that drifts from the others fails by itself. The pool is
 * shared static state, so its count is cleared before each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuaternionTest {
	/**
	 * sqrt(0.5) is about 0.7071, the sine and cosine of PI/4, so a quarter turn, with half-angle
	 * PI/4, comes out as HALF in both the axis part and w.
	 */
	static final float HALF = (float) Math.sqrt(0.5);

	@BeforeEach
	void emptyPool() {
		// Only the count is cleared; the pool tests below read a slot only after giving an
		// instance back into it.
		Quaternion.poolCount = 0;
	}

	static int pooled() {
		// Gives the count in the units the assertions compare against, for example 16 once sixteen
		// instances are held.
		return Quaternion.poolCount * -603351739;
	}

	static void assertQuaternion(float x, float y, float z, float w, Quaternion q) {
		// The quaternion's text is the failure message, so a mismatch shows all four components.
		assertArrayEquals(new float[] {x, y, z, w}, new float[] {q.x, q.y, q.z, q.w}, 1e-6F, q.toString());
	}

	static Quaternion q(float x, float y, float z, float w) {
		return new Quaternion(x, y, z, w);
	}

	@Test
	void makeAndSet() {
		// The no-argument constructor yields the identity (0,0,0,1), and the copy constructor
		// takes all four components.
		assertQuaternion(0, 0, 0, 1, new Quaternion());
		assertQuaternion(1, 2, 3, 4, new Quaternion(q(1, 2, 3, 4)));
		Quaternion q = q(1, 2, 3, 4);
		q.setIdentity();
		assertQuaternion(0, 0, 0, 1, q);
		q.assign(5, 6, 7, 8);
		assertQuaternion(5, 6, 7, 8, q);
		// identity() must still give (0,0,0,1) while this instance, holding (5,6,7,8), sits in the
		// pool.
		q.release2();
		assertQuaternion(0, 0, 0, 1, Quaternion.identity());
	}

	@Test
	void copyTwinsCopyEveryComponent() {
		// The static copyInto and the three instance forms must each overwrite all four components
		// of a fresh identity.
		List<Consumer<Quaternion>> copies = List.of(t -> Quaternion.copyInto(t, q(1, 2, 3, 4), 0),
				t -> t.copyFrom(q(1, 2, 3, 4)), t -> t.setFrom(q(1, 2, 3, 4)), t -> t.copyFields(q(1, 2, 3, 4), 0));
		for (Consumer<Quaternion> copy : copies) {
			Quaternion target = new Quaternion();
			copy.accept(target);
			assertQuaternion(1, 2, 3, 4, target);
		}
	}

	@Test
	void equalityHashAndText() {
		Quaternion id = new Quaternion();
		Quaternion same = new Quaternion();
		Quaternion other = q(0, 0, 1, 1);
		assertTrue(id.equals(same) && id.equalsAll(same) && id.equalsZ(same) && id.equalsExact(same));
		// other differs from the identity only in z and w, and none of the four equality forms
		// accepts it.
		assertFalse(id.equals(other) || id.equalsAll(other) || id.equalsZ(other) || id.equalsExact(other));
		// A String whose text matches the quaternion's text is still not equal to it.
		assertFalse(id.equals("0.0,0.0,0.0,1.0"));
		assertEquals(923522, id.hashCode());
		// The static hash must match hashCode for the same components.
		assertEquals(923522, Quaternion.computeHash(id));
		// Text is the four floats joined by commas, with no spaces or brackets.
		assertEquals(List.of("0.0,0.0,0.0,1.0", "1.0,2.0,3.0,4.0"), List.of(id.toString(), q(1, 2, 3, 4).toText()));
		assertEquals("1.0,2.0,3.0,4.0", Quaternion.format(q(1, 2, 3, 4)));
		assertEquals("1.0,2.0,3.0,4.0", Quaternion.format2(q(1, 2, 3, 4)));
	}

	@Test
	void dotTwins() {
		Quaternion a = q(1, 2, 3, 4);
		Quaternion b = q(5, 6, 7, 8);
		// 1*5 + 2*6 + 3*7 + 4*8 = 5 + 12 + 21 + 32 = 70, and all six forms must give exactly that.
		for (float dot : new float[] {a.dot(b, 0), Quaternion.dot(a, b), Quaternion.dot2(a, b), a.dotOther(b), a.dotProduct(b), a.dotWith(b)}) {
			assertEquals(70F, dot);
		}
	}

	@Test
	void normaliseTwinsScaleEveryComponent() {
		List<Consumer<Quaternion>> twins = List.of(t -> t.normalize((byte) 0), t -> t.normalize(), t -> Quaternion.normalize(t), Quaternion::renormalize);
		for (Consumer<Quaternion> normalise : twins) {
			// Length of (0,0,3,4) is 5, so each component is divided by 5.
			Quaternion q = q(0, 0, 3, 4);
			normalise.accept(q);
			assertQuaternion(0, 0, 0.6F, 0.8F, q);
			// Length of (1,2,2,4) is sqrt(1+4+4+16) = 5, giving (0.2,0.4,0.4,0.8).
			q = q(1, 2, 2, 4);
			normalise.accept(q);
			assertQuaternion(0.2F, 0.4F, 0.4F, 0.8F, q);
		}
	}

	@Test
	void conjugateFlipsTheVectorPart() {
		Quaternion q = q(1, 2, 3, 4);
		// The byte form conjugates: x, y and z change sign and w stays. Running the static form
		// afterwards undoes it.
		q.negate((byte) 0);
		assertQuaternion(-1, -2, -3, 4, q);
		Quaternion.negate(q);
		assertQuaternion(1, 2, 3, 4, q);
	}

	@Test
	void axisAngleTwins() {
		float pi = (float) Math.PI;
		// The axis is already unit length (0.2304 + 0.36 + 0.4096 = 1), and with angle PI,
		// sin(PI/2) = 1 and cos(PI/2) = 0, so each twin must give the axis itself with w = 0.
		Vector3 axis = new Vector3(0.48F, 0.6F, 0.64F);
		List<Consumer<Quaternion>> twins = List.of(t -> Quaternion.setAxisAngle(t, 0.48F, 0.6F, 0.64F, pi, 0),
				t -> t.setAxisAngle(0.48F, 0.6F, 0.64F, pi), t -> t.setAxisAngle(axis, pi), t -> t.rotateAround(axis, pi, (short) 0),
				t -> t.rotateAround2(axis, pi), t -> t.setAxisAngle(0.48F, 0.6F, 0.64F, pi, 0));
		for (Consumer<Quaternion> twin : twins) {
			Quaternion q = new Quaternion();
			twin.accept(q);
			assertQuaternion(0.48F, 0.6F, 0.64F, 0, q);
		}
		Quaternion q = new Quaternion();
		Quaternion.setAxisAngle(q, 0, 0, 1, pi, 0);
		assertQuaternion(0, 0, 1, 0, q);
		// A quarter turn about x uses half-angle PI/4, so x and w are both HALF.
		Quaternion.setAxisAngle(q, 1, 0, 0, pi / 2, 0);
		assertQuaternion(HALF, 0, 0, HALF, q);
	}

	@Test
	void productPutsTheArgumentOnTheLeft() {
		// i * j = k and j * i = -k: each twin sets this to other * this.
		List<Consumer<Quaternion>> twins = List.of(t -> Quaternion.multiply(t, q(0, 1, 0, 0), (byte) 0),
				t -> t.multiplyBy(q(0, 1, 0, 0)), t -> t.multiplyInto(q(0, 1, 0, 0), (byte) 0));
		for (Consumer<Quaternion> twin : twins) {
			Quaternion q = q(1, 0, 0, 0);
			twin.accept(q);
			// Argument j times i is -k, that is (0,0,-1,0).
			assertQuaternion(0, 0, -1, 0, q);
			q = q(1, 2, 3, 4);
			twin.accept(q);
			// j * (x i + y j + z k + w) = z i + w j - x k - y, so (1,2,3,4) becomes (3,4,-1,-2).
			assertQuaternion(3, 4, -1, -2, q);
		}
	}

	/**
	 * Each twin runs on the previous twin's result, not on a fresh quaternion. Getting the same
	 * values every time shows each twin overwrites q rather than composing with what it held.
	 */
	static void assertEulerTwins(float fx, float fy, float fz, float x, float y, float z, float w) {
		Quaternion q = q(1, 2, 3, 4);
		Quaternion.rotate(q, fx, fy, fz);
		assertQuaternion(x, y, z, w, q);
		Quaternion.rotate2(q, fx, fy, fz);
		assertQuaternion(x, y, z, w, q);
		q.rotate(fx, fy, fz);
		assertQuaternion(x, y, z, w, q);
		q.rotate(fx, fy, fz, 0);
		assertQuaternion(x, y, z, w, q);
		q.rotate2(fx, fy, fz);
		assertQuaternion(x, y, z, w, q);
		q.rotate3(fx, fy, fz);
		assertQuaternion(x, y, z, w, q);
	}

	@Test
	void eulerAppliesYThenXThenZ() {
		float right = (float) Math.PI / 2;
		// X(fy) * Y(fx) and Z(fz) * Y(fx); the other orders give (.5,.5,-.5,.5) and (.5,.5,.5,.5).
		assertEulerTwins(right, right, 0, 0.5F, 0.5F, 0.5F, 0.5F);
		assertEulerTwins(right, 0, right, -0.5F, 0.5F, 0.5F, 0.5F);
		// A half turn about z alone gives (0,0,sin(PI/2),cos(PI/2)) = (0,0,1,0).
		assertEulerTwins(0, 0, (float) Math.PI, 0, 0, 1, 0);
		// The temporary went back to the pool.
		assertEquals(1, pooled());
	}

	@Test
	void rotateBetweenTwins() {
		Vector3 x = new Vector3(1, 0, 0);
		Vector3 y = new Vector3(0, 1, 0);
		// Turning x onto y is a quarter turn about z: (0,0,HALF,HALF).
		List<Consumer<Quaternion>> twins = List.of(t -> Quaternion.rotateBetween(t, x, y, 0), t -> t.rotateBetween(x, y, 0),
				t -> t.rotateBetween(x, y), t -> t.rotateBetween2(x, y), t -> t.rotateBetween3(x, y));
		for (Consumer<Quaternion> twin : twins) {
			// The vector pool is reset per twin, so the check below shows each twin leaves exactly
			// one Vector3 pooled.
			Vector3.poolCount = 0;
			Quaternion q = q(1, 2, 3, 4);
			twin.accept(q);
			assertQuaternion(0, 0, HALF, HALF, q);
			assertEquals(1, Vector3.poolCount);
		}
	}

	@Test
	void poolKeepsSixteenAndHandsOutWhatItHolds() {
		// Four give-back forms; recycle with a check value of 3 pools like the others.
		List<Consumer<Quaternion>> giveBack = List.of(Quaternion::release, Quaternion::release2, Quaternion::recycle2, t -> t.recycle((byte) 3));
		for (Consumer<Quaternion> give : giveBack) {
			Quaternion.poolCount = 0;
			Quaternion first = q(1, 2, 3, 4);
			give.accept(first);
			// The first instance given back lands in slot 0.
			assertSame(first, Quaternion.pool[0]);
			// Sixteen more gives make seventeen in all. The count stops at 16 and slot 0 still
			// holds first, so a full pool drops the extra instance rather than overwriting a slot.
			for (int i = 1; i < 17; i++) {
				give.accept(new Quaternion());
			}
			assertEquals(16, pooled());
			assertSame(first, Quaternion.pool[0]);
		}
		// Full: a check of 4 or more is let through, the instance is dropped.
		new Quaternion().recycle((byte) 4);
		Quaternion.poolCount = 0;
		// With room in the pool, the same check value of 4 throws an ErrorWrapper tagged "ra.an()"
		// and pools nothing.
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> new Quaternion().recycle((byte) 4));
		assertEquals("ra.an()", error.tag);
		assertEquals(0, pooled());
	}

	// Gives back two instances: the last one given back is taken first, and an empty pool makes a new one.
	static void assertTakes(Supplier<Quaternion> take, float x, float y, float z, float w) {
		// Both start as all nines, so a pooled instance that is handed out without being set to
		// the expected values fails the component check.
		Quaternion first = q(9, 9, 9, 9);
		Quaternion second = q(9, 9, 9, 9);
		first.release();
		second.release();
		// Taking is last in, first out: second comes back before first.
		for (Quaternion pooled : List.of(second, first)) {
			assertSame(pooled, take.get());
			assertQuaternion(x, y, z, w, pooled);
		}
		assertEquals(0, pooled());
		// With the pool empty, take must build a new instance holding the same values.
		assertQuaternion(x, y, z, w, take.get());
	}

	@Test
	void takingFromThePool() {
		assertTakes(Quaternion::obtain, 0, 0, 0, 1);
		assertTakes(Quaternion::obtainCopy, 0, 0, 0, 1);
		// Despite its name, obtainFromAxis stores its four arguments as they are, like the other
		// four.
		for (Supplier<Quaternion> valued : List.<Supplier<Quaternion>>of(() -> Quaternion.obtainFromValues(1, 2, 3, 4), () -> Quaternion.obtainFrom(1, 2, 3, 4),
				() -> Quaternion.obtainFromAxis(1, 2, 3, 4), () -> Quaternion.obtainWith(1, 2, 3, 4), () -> Quaternion.obtainSet(1, 2, 3, 4))) {
			assertTakes(valued, 1, 2, 3, 4);
		}
		// Each twin hands out the conjugate of its argument.
		for (Supplier<Quaternion> conjugate : List.<Supplier<Quaternion>>of(() -> Quaternion.copyOfPooled(q(1, 2, 3, 4)),
				() -> Quaternion.copyOf(q(1, 2, 3, 4)), () -> ByteBufferBase.acquireFromPool(q(1, 2, 3, 4), Integer.MAX_VALUE))) {
			assertTakes(conjugate, -1, -2, -3, 4);
		}
	}

	@Test
	void checkStateOfAFrame() {
		int marker = -928498657;
		Frame frame = new Frame();
		frame.owner = Owner.SECOND;
		// Passes: owner matches and the flag is false. Passes: null owner with the flag false.
		// Passes: null frame with owner FIRST, the flag true and marker 0.
		Quaternion.checkState(frame, Owner.SECOND, false, marker);
		Quaternion.checkState(frame, null, false, marker);
		Quaternion.checkState(null, Owner.FIRST, true, 0);
		// Throws: null frame and null owner. Throws: frame owned by SECOND checked against FIRST.
		// Throws: flag true while the frame is not active.
		assertThrows(ErrorWrapper.class, () -> Quaternion.checkState(null, null, false, marker));
		assertThrows(ErrorWrapper.class, () -> Quaternion.checkState(frame, Owner.FIRST, false, marker));
		assertThrows(ErrorWrapper.class, () -> Quaternion.checkState(frame, null, true, marker));
		frame.active = true;
		// Once the frame is active, a matching owner passes with the flag true.
		Quaternion.checkState(frame, Owner.SECOND, true, marker);
	}

	@Test
	void findByIdScansTheItemInfos() {
		ItemInfo seven = new ItemInfo(7);
		// Id 7 appears twice, and the scan must return the earlier instance.
		Config.itemInfos = new ItemInfo[] {new ItemInfo(5), seven, new ItemInfo(7)};
		assertSame(seven, Quaternion.findById(7, (byte) 1));
		// An id with no entry gives null.
		assertNull(Quaternion.findById(6, (byte) 1));
		// A check byte of 0 throws even though id 5 is present.
		assertThrows(ErrorWrapper.class, () -> Quaternion.findById(5, (byte) 0));
	}

	@Test
	void writeTo() throws IOException {
		Stream stream = new Stream();
		Quaternion.writeTo(stream);
		// With no string, a single zero byte is written.
		assertArrayEquals(new byte[] {0}, stream.toByteArray());
		ByteReader reader = new ByteReader(8);
		Quaternion.writeTo(new StringSink(), "ab\u00e9", reader);
		// Each character goes in as one byte, so é becomes 0xe9, and a zero byte ends the string
		// at the reader's position.
		assertArrayEquals(new byte[] {'a', 'b', (byte) 0xe9, 0}, java.util.Arrays.copyOf(reader.data, reader.position));
	}
}
