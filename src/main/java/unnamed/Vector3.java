/*
 * A mutable three-float vector with length, exact component-wise equality and comma-separated
 * text. A static pool array is sized to 100 at class load.
 */
package unnamed;

import java.io.File;

public class Vector3 {

	float x;

	float y;

	float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	Vector3() {
	}

	/**
	 * Euclidean length; (3, 4, 0) gives sqrt(9 + 16) = 5. Very large components can overflow to
	 * infinity.
	 */
	final float magnitude() {
		return (float) Math.sqrt(z * z + (y * y + x * x));
	}

	final float vectorLength() {
		return (float) Math.sqrt(z * z + (y * y + x * x));
	}

	final float length() {
		return (float) Math.sqrt(z * z + (y * y + x * x));
	}

	final float euclideanLength() {
		return (float) Math.sqrt(z * z + (y * y + x * x));
	}

	final float safeLength(int unused) {
		try {
			return (float) Math.sqrt(z * z + (y * y + x * x));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qh.an()");
		}
	}

	public String asText() {
		return x + ", " + y + ", " + z;
	}

	public String describe() {
		return x + ", " + y + ", " + z;
	}

	public String toString() {
		try {
			return x + ", " + y + ", " + z;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qh.toString()");
		}
	}

	/**
	 * Exact float ==: 0.0f and -0.0f match, and NaN never does. A null argument throws
	 * NullPointerException.
	 */
	boolean matches(Vector3 other) {
		if (x == other.x && other.y == y && z == other.z) {
			return true;
		}
		return false;
	}

	boolean equalsVector(Vector3 vector) {
		if (x == vector.x && vector.y == y && z == vector.z) {
			return true;
		}
		return false;
	}

	boolean sameValues(Vector3 other) {
		if (x == other.x && other.y == y && z == other.z) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as matches, but once x matches, a guard of 0 or less throws IllegalStateException,
	 * which the catch wraps. A positive guard gives the plain result.
	 */
	boolean componentsEqual(Vector3 other, byte guard) {
		try {
			if (x == other.x) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (other.y == y) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (z == other.z) {
						return true;
					}
					if (guard <= 0) {
						throw new IllegalStateException();
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qh.ay()");
		}
	}

	/* ========== STATIC DATA ========== */

	static final float SCALE_FACTOR = 325.949f;

	static Frame2 scratchBuffer;

	static File cacheFile;

	static Frame2 noneFrame;

	static Vector3[] pool;

	static int poolCount;

	/**
	 * Replaces the array and resets poolCount to 0, dropping any vectors stored before.
	 */
	static void allocatePool(int size) {
		pool = new Vector3[size];
		poolCount = 0;
	}

	static void noOp(int unused) {
	}

	static void emptyHook(int unused) {
	}

	static {
		// Five vectors are built and discarded; only the pool allocation below leaves state
		// behind.
		new Vector3(0.0f, 0.0f, 0.0f);
		new Vector3(1.0f, 1.0f, 1.0f);
		new Vector3(1.0f, 0.0f, 0.0f);
		new Vector3(0.0f, 1.0f, 0.0f);
		new Vector3(0.0f, 0.0f, 1.0f);
		allocatePool(100);
	}
}
