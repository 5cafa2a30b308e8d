/*
 * Holds a four-float quaternion (x, y, z, w) and the arithmetic on it: identity, set and copy, dot
 * product, normalization, the Hamilton product, axis-angle construction, composition of three
 * single-axis rotations, and rotation from one vector to another. Instances are recycled through a
 * static array guarded by synchronizing on that array. The obtain methods pop a pooled instance,
 * or allocate when the pool is empty, and then reinitialize it. The release and recycle methods
 * push an instance back while there is room. A few static helpers for frame state checks, item
 * lookup and stream output share the class.
 */
package unnamed;

import java.io.IOException;

public final class Quaternion {
	
	/**
	 * Components of the quaternion; w is the scalar part, so the identity is (0, 0, 0, 1).
	 */
	float z;
	float x;
	float y;
	float w;
	
	/**
	 * Stored scaled, like the pool counter; the pool length and every capacity check use the same
	 * product, so the array length is the real capacity.
	 */
	static final int poolCapacity;
	static final int POOL_MIN = 18;
	static Bone[] stash;
	static final int POOL_GROW = 60;
	// The pool counter is stored scaled; multiplying it by -603351739 gives the real count.
	static int poolCount;
	/**
	 * Shared free list of spare instances; every access to it and to poolCount happens while
	 * holding its monitor.
	 */
	static final Quaternion[] pool;
	
	static {
		poolCount = 0;
		poolCapacity = 1083506224;
		// A push stores only while the real count is below this length, so no index past the end
		// is written.
		pool = new Quaternion[-1021415989 * poolCapacity];
	}
	
	/**
	 * Resets to the identity rotation; each pooled obtain that takes no values calls this so a
	 * reused instance carries no stale rotation.
	 */
	final void setIdentity(int dummy) {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
		w = 1.0F;
	}
	
	public void setIdentity() {
		setIdentity(-1845539078);
	}
	
	public static Quaternion identity() {
		return QuaternionFactory.obtain(-2143684328);
	}
	
	void set(float x, float y, float z, float w, byte b) {
		try {
			this.x = x;
			this.y = y;
			this.z = z;
			this.w = w;
		} catch (RuntimeException e) {
			// Any runtime exception is rethrown through ErrorWrapper.wrap with a short tag string,
			// a pattern the other wrapped methods share.
			throw ErrorWrapper.wrap(e, "ra.ae(" + ')');
		}
	}
	
	public boolean equals(Object o) {
		try {
			if (o instanceof Quaternion) {
				Quaternion otherQuat = (Quaternion) o;
				// Exact float comparison: 0.0 equals -0.0, but a component that is NaN makes the
				// quaternion unequal even to itself.
				return x == otherQuat.x && y == otherQuat.y && otherQuat.z == z && otherQuat.w == w;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.equals(" + ')');
		}
	}
	
	/**
	 * Accumulates in float and casts at the end, so equal quaternions hash alike; for the identity
	 * it gives ((31*31)*31)*31 + 1 = 923522.
	 */
	public int hashCode() {
		try {
			int prime = 31;
			float result = 1.0F;
			result *= prime;
			result += x;
			result *= prime;
			result += y;
			result *= prime;
			result += z;
			result *= prime;
			result += w;
			// The cast saturates at the int range, so very large components all hash to the same
			// extreme value.
			return (int) result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.hashCode(" + ')');
		}
	}
	
	/**
	 * Gives comma-separated components with no brackets, for example "0.0,0.0,0.0,1.0" for the
	 * identity.
	 */
	public String toString() {
		try {
			return x + "," + y + "," + z + "," + w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.toString(" + ')');
		}
	}
	
	public final void normalize(byte dummy) {
		try {
			// Scales by the inverse length taken from the self dot product; (0,0,0,2) has dot 4,
			// so n is 0.5 and the result is (0,0,0,1). A zero quaternion gives an infinite n and
			// NaN components.
			float n = 1.0F / (float) Math.sqrt(dot(this, 1153725407));
			x *= n;
			y *= n;
			z *= n;
			w *= n;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ad(" + ')');
		}
	}
	
	public final void normalize() {
		float n = 1.0F / (float) Math.sqrt(dot(this, 306869276));
		x *= n;
		y *= n;
		z *= n;
		w *= n;
	}
	
	public final void renormalize() {
		float n = 1.0F / (float) Math.sqrt(dot(this, 858733824));
		x *= n;
		y *= n;
		z *= n;
		w *= n;
	}
	
	/**
	 * The four-component dot product; with a unit quaternion on both sides it equals the cosine of
	 * half the angle between the two rotations.
	 */
	final float dot(Quaternion otherQuat, int dummy) {
		try {
			return x * otherQuat.x + y * otherQuat.y + z * otherQuat.z + w * otherQuat.w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ai(" + ')');
		}
	}
	
	/**
	 * Flips x, y and z but leaves w, which yields the conjugate; for a unit quaternion that is the
	 * inverse rotation.
	 */
	final void negate(byte dummy) {
		try {
			x = -x;
			y = -y;
			z = -z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.az(" + ')');
		}
	}
	
	/**
	 * Delegates to the static form, so the angle is in radians and the axis is used as given, with
	 * no normalizing.
	 */
	void setAxisAngle(Vector3 axis, float angle) {
		setAxisAngle(this, axis.x, axis.y, axis.z, angle, 2118292660);
		
	}
	
	void rotateAround(Vector3 axis, float angle, short ay) {
		try {
			setAxisAngle(this, axis.x, axis.y, axis.z, angle, 1360836152);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ak(" + ')');
		}
	}
	
	/**
	 * Returns this instance to the pool when there is room; when the pool is full the instance is
	 * just dropped. The caller must not use it after this, because a later obtain may hand the
	 * same object to someone else.
	 */
	public void release() {
		synchronized (pool) {
			if (-603351739 * poolCount < poolCapacity * -1021415989) {
				// Steps the scaled counter first, then stores at the slot just below the new real
				// count, so the top of the stack is always index count - 1.
				pool[(poolCount -= 1125927539) * -603351739 - 1] = this;
			}
		}
	}
	
	public void release2() {
		synchronized (pool) {
			if (-603351739 * poolCount < poolCapacity * -1021415989) {
				pool[(poolCount -= 1125927539) * -603351739 - 1] = this;
			}
		}
	}
	
	/**
	 * Copies the four components of srcQuat into tgtQuat; aliasing the two is harmless because
	 * each field is read before it is written.
	 */
	public static void copyInto(Quaternion tgtQuat, Quaternion srcQuat, int dummy) {
		if (tgtQuat == null)
			tgtQuat.copyFields(tgtQuat, dummy);
		try {
			tgtQuat.x = srcQuat.x;
			tgtQuat.y = srcQuat.y;
			tgtQuat.z = srcQuat.z;
			tgtQuat.w = srcQuat.w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.aj(" + ')');
		}
	}
	
	void copyFields(Quaternion otherQuat, int dummy) {
		try {
			w = otherQuat.w;
			x = otherQuat.x;
			z = otherQuat.z;
			y = otherQuat.y;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.aj(" + ')');
		}
	}
	
	/**
	 * Pops a pooled instance (or allocates one) holding a copy of otherQuat, then negates it, so
	 * callers get the conjugate of otherQuat rather than an exact copy.
	 */
	static final Quaternion copyOfPooled(Quaternion otherQuat) {
		Quaternion quat;
		synchronized (pool) {
			if (poolCount * -603351739 == 0) {
				quat = new Quaternion(otherQuat);
			} else {
				copyInto(pool[(poolCount -= -1125927539) * -603351739], otherQuat, 743318851);
				quat = pool[-603351739 * poolCount];
			}
		}
		
		quat.negate((byte) -41);
		return quat;
	}
	
	public static void writeTo(Stream stream) throws IOException {
		if (stream == null) {
			stream.reset();
		}
		Stream.write(stream, false, (byte) -81);
		
	}
	
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		setAxisAngle(this, axisX, axisY, axisZ, angle, 1709440975);
		
	}
	
	/**
	 * Builds the rotation of angle radians about the axis as (sin(angle/2)*axis, cos(angle/2));
	 * the result has unit length only if the axis does. For angle pi about (0,1,0) this gives
	 * about (0,1,0,0).
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int dummy) {
		try {
			float sin = (float) Math.sin(0.5F * angle);
			float cos = (float) Math.cos(0.5F * angle);
			x = sin * axisX;
			y = axisY * sin;
			z = sin * axisZ;
			w = cos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.aw(" + ')');
		}
	}
	
	public static void setAxisAngle(Quaternion quat, float axisX, float axisY, float axisZ,
	                                float angle, int dummy) {
		if (quat == null) {
			quat.setAxisAngle(axisX, axisX, axisX, axisX, dummy);
			return;
		}
		try {
			float sin = (float) Math.sin(0.5F * angle);
			float cos = (float) Math.cos(0.5F * angle);
			quat.x = axisX * sin;
			quat.y = axisY * sin;
			quat.z = axisZ * sin;
			quat.w = cos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.aw(" + ')');
		}
	}
	
	/**
	 * When dummy equals -928498657 it throws if frame is null, if owner is non-null and differs
	 * from frame.owner, or if requireActive is set and the frame is inactive. Any other dummy
	 * makes it return on a null frame, or throw IllegalStateException at the first owner or active
	 * check it reaches.
	 */
	static void checkState(Frame frame, Owner owner, boolean requireActive, int dummy) {
		try {
			if (frame == null) {
				if (dummy != -928498657) {
					return;
				}
				
				throw new RuntimeException();
			} else {
				if (null != owner) {
					if (dummy != -928498657) {
						throw new IllegalStateException();
					}
					
					if (owner != frame.owner) {
						if (dummy != -928498657) {
							throw new IllegalStateException();
						}
						
						throw new RuntimeException();
					}
				}
				
				if (requireActive) {
					if (dummy != -928498657) {
						throw new IllegalStateException();
					}
					
					if (!frame.active) {
						if (dummy != -928498657) {
							throw new IllegalStateException();
						}
						
						throw new RuntimeException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.am(" + ')');
		}
	}
	
	
	public static void negate(Quaternion quat) {
		if (quat == null)
			quat.toText();
		quat.x = -quat.x;
		quat.y = -quat.y;
		quat.z = -quat.z;
	}
	
	
	/**
	 * Linear search over the configured item infos that returns the first whose scaled id equals
	 * id, so with duplicate ids the earliest entry wins; a check of 0 makes a match throw instead.
	 */
	public static ItemInfo findById(int id, byte check) {
		try {
			ItemInfo[] infos = Config.getItemInfos(1993951420);
			
			for (int index = 0; index < infos.length; ++index) {
				ItemInfo info = infos[index];
				if (-1408231813 * info.id == id) {
					if (check == 0) {
						throw new IllegalStateException();
					}
					
					return info;
				}
			}
			
			// Reached when no entry matches, including when the list is empty.
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.at(" + ')');
		}
	}
	
	/**
	 * The same push as release, except that a check of 4 or more throws while the pool still has
	 * room; recycle2 passes -70 and so always stores when there is space.
	 */
	public void recycle(byte check) {
		
		try {
			synchronized (pool) {
				if (-603351739 * poolCount < poolCapacity * -1021415989) {
					if (check >= 4) {
						throw new IllegalStateException();
					}
					
					pool[(poolCount -= 1125927539) * -603351739 - 1] = this;
				}
				
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.an(" + ')');
		}
	}
	
	public void recycle2() {
		recycle((byte) -70);
	}
	
	/**
	 * Pops the top pooled instance by stepping the counter down and resetting that slot to
	 * identity; the slot keeps its reference until a later push overwrites it.
	 */
	public static Quaternion obtain() {
		synchronized (pool) {
			if (-603351739 * poolCount == 0)
				return new Quaternion();
			
			pool[(poolCount -= -1125927539) * -603351739].setIdentity(-1845539078);
			
			return pool[poolCount * -603351739];
		}
	}
	
	public static Quaternion obtainCopy() {
		synchronized (pool) {
			if (-603351739 * poolCount == 0)
				return new Quaternion();
			
			pool[(poolCount -= -1125927539) * -603351739].setIdentity(-1845539078);
			
			return pool[poolCount * -603351739];
		}
	}
	
	/**
	 * Pops or allocates, then loads the given components; obtainFromValues, obtainFrom,
	 * obtainFromAxis and obtainWith follow the same steps.
	 */
	static Quaternion obtainSet(float qx, float qy, float qz, float qw) {
		synchronized (pool) {
			if (0 == poolCount * -603351739)
				return new Quaternion(qx, qy, qz, qw);
			
			pool[(poolCount -= -1125927539) * -603351739].set(qx, qy, qz, qw, (byte) 88);
			
			return pool[-603351739 * poolCount];
		}
	}
	
	
	static Quaternion obtainFromValues(float qx, float qy, float qz, float qw) {
		synchronized (pool) {
			if (0 == poolCount * -603351739)
				return new Quaternion(qx, qy, qz, qw);
			
			pool[(poolCount -= -1125927539) * -603351739].set(qx, qy, qz, qw, (byte) 125);
			
			return pool[-603351739 * poolCount];
		}
	}
	
	static Quaternion obtainFrom(float qx, float qy, float qz, float qw) {
		synchronized (pool) {
			if (0 == poolCount * -603351739)
				return new Quaternion(qx, qy, qz, qw);
			
			pool[(poolCount -= -1125927539) * -603351739].set(qx, qy, qz, qw, (byte) 88);
			
			return pool[-603351739 * poolCount];
		}
	}
	
	static Quaternion obtainFromAxis(float qx, float qy, float qz, float qw) {
		synchronized (pool) {
			if (0 == poolCount * -603351739)
				return new Quaternion(qx, qy, qz, qw);
			
			pool[(poolCount -= -1125927539) * -603351739].set(qx, qy, qz, qw, (byte) 30);
			
			return pool[-603351739 * poolCount];
		}
	}
	
	static Quaternion obtainWith(float qx, float qy, float qz, float qw) {
		synchronized (pool) {
			if (0 == poolCount * -603351739)
				return new Quaternion(qx, qy, qz, qw);
			
			pool[(poolCount -= -1125927539) * -603351739].set(qx, qy, qz, qw, (byte) 28);
			
			return pool[-603351739 * poolCount];
		}
	}
	
	/**
	 * Same as copyOfPooled: the returned instance holds the conjugate of otherQuat, since the copy
	 * is negated after it leaves the lock.
	 */
	static final Quaternion copyOf(Quaternion otherQuat) {
		Quaternion quat;
		synchronized (pool) {
			if (0 == poolCount * -603351739) {
				quat = new Quaternion(otherQuat);
			} else {
				copyInto(pool[(poolCount -= -1125927539) * -603351739], otherQuat, 743318851);
				quat = pool[-603351739 * poolCount];
			}
		}
		
		// Runs outside the synchronized block; this is safe because the popped instance is no
		// longer reachable through the counter.
		quat.negate((byte) -30);
		return quat;
	}
	
	void assign(float qx, float qy, float qz, float qw) {
		x = qx;
		y = qy;
		z = qz;
		w = qw;
	}
	
	Quaternion(float qx, float qy, float qz, float qw) {
		this.set(qx, qy, qz, qw, (byte) 74);
		
	}
	
	Quaternion(Quaternion otherQuat) {
		copyInto(this, otherQuat, 743318851);
	}
	
	
	Quaternion() {
		this.setIdentity(-1845539078);
		
	}
	
	/**
	 * Computes the same product as the static multiply with this as its first argument, so this
	 * becomes otherQuat * this. Locals keep every term reading the old values.
	 */
	public final void multiplyBy(Quaternion otherQuat) {
		float nx = otherQuat.w * x + otherQuat.x * w + z * otherQuat.y - otherQuat.z * y;
		float ny = otherQuat.y * w + (otherQuat.w * y - z * otherQuat.x) + x * otherQuat.z;
		float nz = z * otherQuat.w + otherQuat.x * y - x * otherQuat.y + otherQuat.z * w;
		float nw = otherQuat.w * w - otherQuat.x * x - otherQuat.y * y - z * otherQuat.z;
		this.set(nx, ny, nz, nw, (byte) 26);
	}
	
	/**
	 * Same product as multiplyBy, passed straight into set, so all four arguments are evaluated
	 * from the old components before any are written.
	 */
	public final void multiplyInto(Quaternion otherQuat, byte b) {
		try {
			set(otherQuat.w * x + otherQuat.x * w + otherQuat.y * z - otherQuat.z * y,
					otherQuat.w * y - otherQuat.x * z + otherQuat.y * w + otherQuat.z * x,
					otherQuat.w * z + otherQuat.x * y - otherQuat.y * x + otherQuat.z * w,
					otherQuat.w * w - otherQuat.x * x - otherQuat.y * y - otherQuat.z * z, (byte) 116);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.as(" + ')');
		}
	}
	
	/**
	 * Rotates about the normalized cross product of source and tgtVec by acos of their dot
	 * product. Both vectors must be unit length, since a dot above 1 from rounding makes acos
	 * return NaN.
	 */
	public static void rotateBetween(Quaternion quat, Vector3 source, Vector3 tgtVec, int dummy) {
		if (quat == null) {
			quat.rotateBetween(source, source, dummy);
			return;
		}
		try {
			Vector3 axis = VectorMath.cross(source, tgtVec, (byte) 1);
			float angle = (float) Math.acos(source.dot(tgtVec, -1450681416));
			Vector3.normalize(axis, (short) 3141);
			quat.rotateAround(axis, angle, (short) 1024);
			// The cross-product vector is handed back to its pool here, so it must not be kept or
			// read after this call.
			axis.release(-804947546);
			
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ay(" + ')');
		}
	}
	
	public void rotateBetween(Vector3 source, Vector3 tgtVec, int dummy) {
		try {
			Vector3 axis = VectorMath.cross(source, tgtVec, (byte) 1);
			float angle = (float) Math.acos(source.dot(tgtVec, -1450681416));
			Vector3.normalize(axis, (short) 3141);
			rotateAround(axis, angle, (short) 1024);
			axis.release(-804947546);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ay(" + ')');
		}
	}
	
	public void rotateBetween3(Vector3 source, Vector3 tgtVec) {
		
		Vector3 axis = VectorMath.cross(source, tgtVec, (byte) 1);
		float angle = (float) Math.acos(source.dot(tgtVec, 1686697518));
		Vector3.normalize(axis, (short) 3141);
		rotateAround(axis, angle, (short) 1024);
		axis.release(-804947546);
	}
	
	public static void writeTo(StringSink sink, String s, ByteReader reader) {
		if (sink == null) {
			sink.put(s, reader);
			return;
		}
		reader.putString(s, 998990159);
		
	}
	
	public void rotateBetween2(Vector3 source, Vector3 tgtVec) {
		
		Vector3 axis = VectorMath.cross(source, tgtVec, (byte) 1);
		float angle = (float) Math.acos(source.dot(tgtVec, 518901977));
		Vector3.normalize(axis, (short) 3141);
		rotateAround(axis, angle, (short) 1024);
		axis.release(-804947546);
	}
	
	public void rotateBetween(Vector3 source, Vector3 tgtVec) {
		
		Vector3 axis = VectorMath.cross(source, tgtVec, (byte) 1);
		float angle = (float) Math.acos(source.dot(tgtVec, 887544949));
		Vector3.normalize(axis, (short) 3141);
		rotateAround(axis, angle, (short) 1024);
		axis.release(-804947546);
	}
	
	/**
	 * Sets quat to Y(fx), then left-multiplies by X(fy) and then Z(fz), giving Z*X*Y. Changing the
	 * order changes the rotation, because products do not commute.
	 */
	public static void rotate(Quaternion quat, float fx, float fy, float fz) {
		if (quat == null) {
			quat.release();
			return;
		}
		
		// Overwrites quat completely, so its previous value plays no part in the result.
		setAxisAngle(quat, 0, 1, 0, fx, 1555356696);
		Quaternion temp = QuaternionFactory.obtain(1255606659);
		setAxisAngle(temp, 1, 0, 0, fy, 1701396423);
		multiply(quat, temp, (byte) 11);
		setAxisAngle(temp, 0, 0, 1, fz, 1550913743);
		multiply(quat, temp, (byte) 32);
		// Returns the scratch quaternion taken from QuaternionFactory; it is reused for both the X
		// and the Z rotation because multiply reads it fully before it is set again.
		temp.recycle((byte) -65);
	}
	

	
	/**
	 * Same inverse-length scaling as the instance normalize, including NaN output for a zero
	 * quaternion.
	 */
	public static void normalize(Quaternion quat) {
		if (quat == null) {
			quat.renormalize();
			return;
		}
		
		float n = 1.0F / (float) Math.sqrt(quat.dot(quat, 858733824));
		quat.x *= n;
		quat.y *= n;
		quat.z *= n;
		quat.w *= n;
	}
	
	void copyFrom(Quaternion otherQuat) {
		x = otherQuat.x;
		y = otherQuat.y;
		z = otherQuat.z;
		w = otherQuat.w;
	}
	
	void setFrom(Quaternion otherQuat) {
		x = otherQuat.x;
		y = otherQuat.y;
		z = otherQuat.z;
		w = otherQuat.w;
	}
	
	void rotateAround2(Vector3 axis, float angle) {
		setAxisAngle(this, axis.x, axis.y, axis.z, angle, 1588950271);
		
	}
	
	/**
	 * Sets quat to otherQuat * quat. Quaternion products do not commute, so swapping the
	 * arguments gives a different rotation.
	 */
	public static void multiply(Quaternion quat, Quaternion otherQuat, byte b) {
		if (quat == null) {
			quat.multiplyInto(quat, b);
			return;
		}
			
		try {
			// Locals hold the new values, so quat is not modified until every term has been
			// read.
			float nx = otherQuat.w * quat.x + otherQuat.x * quat.w + otherQuat.y * quat.z - otherQuat.z * quat.y;
			float ny = otherQuat.w * quat.y - otherQuat.x * quat.z + otherQuat.y * quat.w + otherQuat.z * quat.x;
			float nz = otherQuat.w * quat.z + otherQuat.x * quat.y - otherQuat.y * quat.x + otherQuat.z * quat.w;
			float nw = otherQuat.w * quat.w - otherQuat.x * quat.x - otherQuat.y * quat.y - otherQuat.z * quat.z;
			quat.set(nx, ny, nz, nw, (byte) 116);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.as(" + ')');
		}
	}
	
	/**
	 * Same exact comparison as equals, without the exception wrapping; equalsZ and equalsExact
	 * test the same four components.
	 */
	public boolean equalsAll(Object o) {
		boolean result = false;
		if (o instanceof Quaternion) {
			Quaternion otherQuat = (Quaternion) o;
			result = x == otherQuat.x && y == otherQuat.y && otherQuat.z == z && otherQuat.w == w;
		}
		
		return result;
	}
	
	public boolean equalsZ(Object o) {
		boolean result = false;
		if (o instanceof Quaternion) {
			Quaternion otherQuat = (Quaternion) o;
			result = x == otherQuat.x && y == otherQuat.y && otherQuat.z == z && otherQuat.w == w;
		}
		
		return result;
	}
	
	public boolean equalsExact(Object other) {
		
		if (other instanceof Quaternion) {
			final Quaternion otherQuat = (Quaternion) other;
			
			return x == otherQuat.x && y == otherQuat.y && otherQuat.z == z && otherQuat.w == w;
		}
		return false;
	}
	
	/**
	 * Yields the same text as toString, for example "1.0,0.0,0.0,0.0" for (1,0,0,0).
	 */
	public static String format(Quaternion quat) {
		if (quat == null)
			quat.toString();
		return quat.x + "," + quat.y + "," + quat.z + "," + quat.w;
	}
	
	public String toText() {
		return x + "," + y + "," + z + "," + w;
	}
	
	public static String format2(Quaternion quat) {
		if (quat == null)
			quat.hashCode();
		return quat.x + "," + quat.y + "," + quat.z + "," + quat.w;
	}
	
	/**
	 * Static form of the four-component dot product; dot2 and the instance methods dotOther,
	 * dotProduct and dotWith compute the same sum.
	 */
	public static float dot(Quaternion quat, Quaternion otherQuat) {
		return quat.x * otherQuat.x + quat.y * otherQuat.y + quat.z * otherQuat.z + quat.w * otherQuat.w;
	}
	
	public static float dot2(Quaternion quat, Quaternion otherQuat) {
		return quat.x * otherQuat.x + quat.y * otherQuat.y + quat.z * otherQuat.z + quat.w * otherQuat.w;
	}
	
	/**
	 * Static form of hashCode: the same float accumulation, so it gives the same value for the
	 * same components.
	 */
	public static int computeHash(Quaternion quat) {
		if (quat == null)
			quat.recycle2();
		int prime = 31;
		float result = 1.0F;
		result *= prime;
		result += quat.x;
		result *= prime;
		result += quat.y;
		result *= prime;
		result += quat.z;
		result *= prime;
		result += quat.w;
		return (int) result;
	}
	
	final float dotOther(Quaternion otherQuat) {
		return x * otherQuat.x + y * otherQuat.y + z * otherQuat.z + w * otherQuat.w;
	}
	
	final float dotProduct(Quaternion otherQuat) {
		return x * otherQuat.x + y * otherQuat.y + z * otherQuat.z + w * otherQuat.w;
	}
	
	final float dotWith(Quaternion otherQuat) {
		return x * otherQuat.x + y * otherQuat.y + z * otherQuat.z + w * otherQuat.w;
	}
	
	/**
	 * Instance form of the three-axis composition: this becomes Z(fz)*X(fy)*Y(fx). rotate3,
	 * rotate2 and the three-argument rotate follow the same steps.
	 */
	public void rotate(float fx, float fy, float fz, int dummy) {
		try {
			setAxisAngle(this, 0.0F, 1.0F, 0.0F, fx, 1709440975);
			Quaternion temp = QuaternionFactory.obtain(-2143684328);
			setAxisAngle(temp, 1.0F, 0.0F, 0.0F, fy, 1493123348);
			// With the existing product order, temp is applied on the left, so after this line
			// this holds X(fy)*Y(fx).
			multiply(this, temp, (byte) 127);
			setAxisAngle(temp, 0.0F, 0.0F, 1.0F, fz, 1841520065);
			multiply(this, temp, (byte) 81);
			temp.recycle((byte) -70);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ra.ap(" + ')');
		}
	}
	
	public void rotate3(float fx, float fy, float fz) {
		rotate(fx, fy, fz, -1574760321);
	}
	
	public void rotate2(float fx, float fy, float fz) {
		setAxisAngle(this, 0, 1, 0, fx, 1349038361);
		Quaternion temp = QuaternionFactory.obtain(40969422);
		setAxisAngle(temp, 1, 0, 0, fy, 1740770417);
		multiply(this, temp, (byte) 83);
		setAxisAngle(temp, 0, 0, 1, fz, 2073732459);
		multiply(this, temp, (byte) 24);
		temp.recycle((byte) -113);
	}
	
	public void rotate(float fx, float fy, float fz) {
		setAxisAngle(this, 0, 1, 0, fx, 1518169296);
		Quaternion temp = QuaternionFactory.obtain(395315046);
		setAxisAngle(temp, 1, 0, 0, fy, 1567383430);
		multiply(this, temp, (byte) 26);
		setAxisAngle(temp, 0, 0, 1, fz, 1570827872);
		multiply(this, temp, (byte) 40);
		temp.recycle((byte) -102);
	}
	
	/**
	 * Static form with the same Z*X*Y order; quat must be non-null, because it is written before
	 * the scratch quaternion is taken.
	 */
	public static void rotate2(Quaternion quat, float fx, float fy, float fz) {
		if (quat == null)
			quat.toText();
		
		setAxisAngle(quat, 0, 1, 0, fx, 1955931207);
		Quaternion temp = QuaternionFactory.obtain(585764813);
		setAxisAngle(temp, 1, 0, 0, fy, 1442692381);
		multiply(quat, temp, (byte) 113);
		setAxisAngle(temp, 0, 0, 1, fz, 1825826532);
		multiply(quat, temp, (byte) 73);
		temp.recycle((byte) -117);
	}


}
