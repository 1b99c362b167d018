/*
 * Represents a rotation as four float components, with in-place products, axis-angle and Euler
 * setters, and a shared pool of reusable instances. Every product overwrites this with rotation ×
 * this, so each later call applies its rotation after the earlier ones. setEuler chains three
 * axis-angle products through a buffer from TimestampComparator.acquireBuffer and hands it back
 * with recycleWith. The pool is a static array whose fill count is kept, encoded, in
 * ChainedComparator.sortDirection; obtain and the recycle methods touch that counter only while
 * holding the array's monitor. Several methods wrap their body in a catch that rethrows through
 * AnimatedGraphicsObject.wrapException with a tag string.
 */
package unnamed;

public final class Quaternion {

	float x;

	float y;

	float z;

	float w;

	/**
	 * Sets this to rotation × this, a Hamilton product with the argument on the left. All eight
	 * inputs are copied first because each new component reads the old values of the others. With
	 * this at identity (0,0,0,1) the result equals rotation, and with rotation at identity this is
	 * unchanged.
	 */
	public final void concat(Quaternion rotation) {
		float qx = this.x;
		float qy = this.y;
		float qz = this.z;
		float qw = this.w;
		float rx = rotation.x;
		float ry = rotation.y;
		float rz = rotation.z;
		float rw = rotation.w;
		this.x = ry * qz + (qw * rx + qx * rw) - rz * qy;
		this.y = rw * qy - qz * rx + qw * ry + qx * rz;
		this.z = rz * qw + (rx * qy + rw * qz - qx * ry);
		this.w = qw * rw - qx * rx - qy * ry - rz * qz;
	}

	public final void combine(Quaternion rotation) {
		float qx = this.x;
		float qy = this.y;
		float qz = this.z;
		float qw = this.w;
		float rx = rotation.x;
		float ry = rotation.y;
		float rz = rotation.z;
		float rw = rotation.w;
		this.x = ry * qz + (qw * rx + qx * rw) - rz * qy;
		this.y = rw * qy - qz * rx + qw * ry + qx * rz;
		this.z = rz * qw + (rx * qy + rw * qz - qx * ry);
		this.w = qw * rw - qx * rx - qy * ry - rz * qz;
	}

	/**
	 * Same product as concat; the byte argument is ignored.
	 */
	public final void multiply(Quaternion rotation, byte unused) {
		try {
			float qx = this.x;
			float qy = this.y;
			float qz = this.z;
			float qw = this.w;
			float rx = rotation.x;
			float ry = rotation.y;
			float rz = rotation.z;
			float rw = rotation.w;
			this.x = ry * qz + (qw * rx + qx * rw) - rz * qy;
			this.y = rw * qy - qz * rx + qw * ry + qx * rz;
			this.z = rz * qw + (rx * qy + rw * qz - qx * ry);
			this.w = qw * rw - qx * rx - qy * ry - rz * qz;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.ac()");
		}
	}

	public final void multiplyInto(Quaternion rotation) {
		float qx = this.x;
		float qy = this.y;
		float qz = this.z;
		float qw = this.w;
		float rx = rotation.x;
		float ry = rotation.y;
		float rz = rotation.z;
		float rw = rotation.w;
		this.x = ry * qz + (qw * rx + qx * rw) - rz * qy;
		this.y = rw * qy - qz * rx + qw * ry + qx * rz;
		this.z = rz * qw + (rx * qy + rw * qz - qx * ry);
		this.w = qw * rw - qx * rx - qy * ry - rz * qz;
	}

	/**
	 * Identity rotation: no axis part and w = 1, which leaves any product unchanged.
	 */
	final void setIdentity(byte unused) {
		try {
			this.x = 0.0f;
			this.y = 0.0f;
			this.z = 0.0f;
			this.w = 1.0f;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.am()");
		}
	}

	/**
	 * Builds a rotation of angle radians about (axisX, axisY, axisZ) from the half angle. The
	 * result is a unit quaternion only when the axis has length 1. For angle π about (0,1,0): s =
	 * sin(π/2) = 1, giving (0, 1, 0, w) with w = cos(π/2), which float makes only near zero.
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int unused) {
		try {
			float halfAngle = angle * 0.5f;
			float s = (float) Math.sin(halfAngle);
			float c = (float) Math.cos(halfAngle);
			this.x = axisX * s;
			this.y = axisY * s;
			this.z = axisZ * s;
			this.w = c;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.ax()");
		}
	}

	public void setRotation(float axisX, float axisY, float axisZ, float angle) {
		float halfAngle = angle * 0.5f;
		float s = (float) Math.sin(halfAngle);
		float c = (float) Math.cos(halfAngle);
		this.x = axisX * s;
		this.y = axisY * s;
		this.z = axisZ * s;
		this.w = c;
	}

	public void assignAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float halfAngle = angle * 0.5f;
		float s = (float) Math.sin(halfAngle);
		float c = (float) Math.cos(halfAngle);
		this.x = axisX * s;
		this.y = axisY * s;
		this.z = axisZ * s;
		this.w = c;
	}

	public void fromAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float halfAngle = angle * 0.5f;
		float s = (float) Math.sin(halfAngle);
		float c = (float) Math.cos(halfAngle);
		this.x = axisX * s;
		this.y = axisY * s;
		this.z = axisZ * s;
		this.w = c;
	}

	/**
	 * Overwrites this with the yaw rotation about Y, then left-multiplies by pitch about X and
	 * then by roll about Z. The final value is roll × pitch × yaw, and any previous contents are
	 * discarded. The guard -401946031 is above -1990759633, so the recycleWith call never throws
	 * here.
	 */
	void setEuler(float yaw, float pitch, float roll, int unused) {
		try {
			setAxisAngle(0.0f, 1.0f, 0.0f, yaw, 327390096);
			Quaternion buffer = TimestampComparator.acquireBuffer(1483283307);
			buffer.setAxisAngle(1.0f, 0.0f, 0.0f, pitch, 327390096);
			this.multiply(buffer, (byte) 18);
			buffer.setAxisAngle(0.0f, 0.0f, 1.0f, roll, 327390096);
			this.multiply(buffer, (byte) 18);
			buffer.recycleWith(-401946031);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.ao()");
		}
	}

	/**
	 * Same sequence as setEuler; its guard 653351077 also passes the recycleWith check.
	 */
	void setEulerXYZ(float yaw, float pitch, float roll) {
		setAxisAngle(0.0f, 1.0f, 0.0f, yaw, 327390096);
		Quaternion buffer = TimestampComparator.acquireBuffer(1790520826);
		buffer.setAxisAngle(1.0f, 0.0f, 0.0f, pitch, 327390096);
		this.multiply(buffer, (byte) 18);
		buffer.setAxisAngle(0.0f, 0.0f, 1.0f, roll, 327390096);
		this.multiply(buffer, (byte) 18);
		buffer.recycleWith(653351077);
	}

	void assignComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void storeComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void writeComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void setComponents(float x, float y, float z, float w, int unused) {
		try {
			this.x = x;
			this.y = y;
			this.z = z;
			this.w = w;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.au()");
		}
	}

	/**
	 * Compares with float ==, so 0.0f and -0.0f components count as equal. Any NaN component makes
	 * the result false, even against itself.
	 */
	public boolean isEqualTo(Object other) {
		if (other instanceof Quaternion) {
			Quaternion o = (Quaternion) other;
			if (this.x == o.x && o.y == this.y && o.z == this.z && o.w == this.w) {
				return true;
			}
		}
		return false;
	}

	public boolean equals(Object o) {
		try {
			if (o instanceof Quaternion) {
				Quaternion rotation = (Quaternion) o;
				if (x == rotation.x && y == rotation.y && z == rotation.z && w == rotation.w) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.equals()");
		}
	}

	final void resetToIdentity() {
		this.x = 0.0f;
		this.y = 0.0f;
		this.z = 0.0f;
		this.w = 1.0f;
	}

	final void clearToIdentity() {
		this.x = 0.0f;
		this.y = 0.0f;
		this.z = 0.0f;
		this.w = 1.0f;
	}

	/**
	 * Folds the components in the order x, y, z, w with factor 31 in float, then truncates to int.
	 * For identity: 31 + 0 = 31, then 0 + 31 × 31 = 961, then (0 + 31 × 961) × 31 + 1 = 923522.
	 * The cast clamps totals beyond the int range, and a NaN total becomes 0.
	 */
	public int computeHash() {
		float h = 1.0f * 31.0f + this.x;
		h = this.y + 31.0f * h;
		return (int) ((this.z + 31.0f * h) * 31.0f + this.w);
	}

	public int hashValue() {
		float h = 1.0f * 31.0f + this.x;
		h = this.y + 31.0f * h;
		return (int) ((this.z + 31.0f * h) * 31.0f + this.w);
	}

	public int hashCode() {
		try {
			float h = 1.0f * 31.0f + this.x;
			h = this.y + 31.0f * h;
			return (int) ((this.z + 31.0f * h) * 31.0f + this.w);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.hashCode()");
		}
	}

	public String describe() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	public String asText() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	/**
	 * Components joined by commas in x, y, z, w order, with no spaces.
	 */
	public String toString() {
		try {
			return this.x + "," + this.y + "," + this.z + "," + this.w;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.toString()");
		}
	}

	/* ========== POOL SYSTEM ========== */

	// The pool's fill count and capacity are stored encoded; the multipliers decode them.
	static Quaternion[] pool = new Quaternion[0];
	/**
	 * Capacity kept encoded; allocatePool writes it and the recycle methods decode it before
	 * comparing.
	 */
	static int poolCapacity;
	static Archive helper;

	/**
	 * Hands out a pooled instance when the counter decodes to a nonzero count, otherwise a new
	 * one. The counter is stepped before indexing, so the slot read is the one the last recycle
	 * filled. The instance is reset to identity, so callers never see leftover components.
	 */
	public static Quaternion obtain() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 == 0) {
				return new Quaternion();
			}
			pool[(ChainedComparator.sortDirection -= -473130235) * -1763640883].setIdentity((byte) 91);
			return pool[ChainedComparator.sortDirection * -1763640883];
		}
	}

	public static Quaternion obtainFromPool() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 == 0) {
				return new Quaternion();
			}
			pool[(ChainedComparator.sortDirection -= -473130235) * -1763640883].setIdentity((byte) 47);
			return pool[ChainedComparator.sortDirection * -1763640883];
		}
	}

	/**
	 * Stores this in the slot past the current count and steps the counter, but only while the
	 * decoded count is below the decoded capacity minus one. When the pool is full the instance is
	 * simply dropped, and a second push of the same instance takes a second slot.
	 */
	public void recycle() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 < poolCapacity * -2009311141 - 1) {
				pool[(ChainedComparator.sortDirection += -473130235) * -1763640883 - 1] = this;
			}
		}
	}

	public void returnToPool() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 < poolCapacity * -2009311141 - 1) {
				pool[(ChainedComparator.sortDirection += -473130235) * -1763640883 - 1] = this;
			}
		}
	}

	public void free() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 < poolCapacity * -2009311141 - 1) {
				pool[(ChainedComparator.sortDirection += -473130235) * -1763640883 - 1] = this;
			}
		}
	}

	public void dispose() {
		synchronized (pool) {
			if (ChainedComparator.sortDirection * -1763640883 < poolCapacity * -2009311141 - 1) {
				pool[(ChainedComparator.sortDirection += -473130235) * -1763640883 - 1] = this;
			}
		}
	}

	/**
	 * Same push as recycle. When there is room, a guard at or below -1990759633 throws
	 * IllegalStateException before anything is stored, and the catch then wraps it.
	 */
	public void recycleWith(int guard) {
		try {
			synchronized (pool) {
				if (ChainedComparator.sortDirection * -1763640883 < poolCapacity * -2009311141 - 1) {
					if (guard <= -1990759633) {
						throw new IllegalStateException();
					}
					pool[(ChainedComparator.sortDirection += -473130235) * -1763640883 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.an()");
		}
	}

	/**
	 * Starts as identity, the same state obtain gives out when the pool is empty.
	 */
	Quaternion() {
		this.setIdentity((byte) 120);
	}

	/**
	 * Builds from yaw, pitch and roll via setEuler, which borrows a pool buffer, so the static
	 * pool must already be set up.
	 */
	public Quaternion(float x, float y, float z) {
		this.setEuler(x, y, z, -665629066);
	}

	/**
	 * Sizes the array and zeroes the counter; zero decodes to zero whatever the multiplier, so the
	 * pool starts empty. Replacing the array also replaces the object that obtain and recycle lock
	 * on.
	 */
	static void allocatePool(int size) {
		poolCapacity = -1217849389 * size;
		pool = new Quaternion[size];
		ChainedComparator.sortDirection = 0;
	}

	/**
	 * Only forwards NullCursor.instance to GameFiles.apply, tagging any failure.
	 */
	static final void resetBuffers(int unused) {
		try {
			GameFiles.apply(NullCursor.instance, 290599918);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qf.ad()");
		}
	}

	static {
		// Runs at class load, so the pool exists before any constructor or obtain call.
		allocatePool(100);
		new Quaternion();
	}
}
