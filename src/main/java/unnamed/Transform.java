/*
 * Holds a 3×4 affine transform as three rows, each made of three linear entries followed by a
 * translation entry (tx, ty, tz). Rotation methods left-multiply the whole matrix by a rotation
 * about one axis, mixing two rows together with their translation entries. So an offset added by
 * translate before a rotation is rotated too, while one added after it is not. Methods that take
 * an extra argument wrap the same body in a catch that rethrows through
 * AnimatedGraphicsObject.wrapException with a tag. New instances start as identity.
 */
package unnamed;

public class Transform {

	float m00;

	float m01;

	float m02;

	float tx;

	float m10;

	float m11;

	float m12;

	float ty;

	float m20;

	float m21;

	float m22;

	float tz;

	static int instanceCounter;

	public static final int DEFAULT_ORDER = 47;

	/**
	 * Resets to identity: unit diagonal, zero off-diagonal entries and zero translation.
	 */
	void setIdentity() {
		this.m00 = 1.0f; this.m01 = 0.0f; this.m02 = 0.0f; this.tx = 0.0f;
		this.m10 = 0.0f; this.m11 = 1.0f; this.m12 = 0.0f; this.ty = 0.0f;
		this.m20 = 0.0f; this.m21 = 0.0f; this.m22 = 1.0f; this.tz = 0.0f;
	}

	void resetIdentity() {
		this.m00 = 1.0f; this.m01 = 0.0f; this.m02 = 0.0f; this.tx = 0.0f;
		this.m10 = 0.0f; this.m11 = 1.0f; this.m12 = 0.0f; this.ty = 0.0f;
		this.m20 = 0.0f; this.m21 = 0.0f; this.m22 = 1.0f; this.tz = 0.0f;
	}

	void resetToIdentity(byte unused) {
		try {
			this.m00 = 1.0f; this.m01 = 0.0f; this.m02 = 0.0f; this.tx = 0.0f;
			this.m10 = 0.0f; this.m11 = 1.0f; this.m12 = 0.0f; this.ty = 0.0f;
			this.m20 = 0.0f; this.m21 = 0.0f; this.m22 = 1.0f; this.tz = 0.0f;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.ab()");
		}
	}

	/**
	 * Adds directly to the translation column, which is a move applied after the current linear
	 * part; the rotation entries are untouched.
	 */
	public void translate(float x, float y, float z) {
		this.tx += x;
		this.ty += y;
		this.tz += z;
	}

	public void translateBy(float x, float y, float z) {
		this.tx += x;
		this.ty += y;
		this.tz += z;
	}

	public void translateWith(float x, float y, float z, int unused) {
		try {
			this.tx += x;
			this.ty += y;
			this.tz += z;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.ax()");
		}
	}

	/**
	 * Left-multiplies by a rotation about Z: row 0 becomes c·row0 − s·row1 and row 1 becomes
	 * s·row0 + c·row1, translation included, while row 2 is untouched. Row 0's old entries are
	 * saved first because row 1 is computed after row 0 is overwritten, whereas row 1's old
	 * entries are still intact when row 0 is computed. From identity with angle π/2, m00 and m11
	 * become about 0, m10 = 1 and m01 = −1, so (1,0,0) maps to (0,1,0).
	 */
	void rotateZ(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = c * a00 - this.m10 * s;
		this.m10 = s * a00 + this.m10 * c;
		this.m01 = c * a01 - this.m11 * s;
		this.m11 = s * a01 + this.m11 * c;
		this.m02 = c * a02 - s * this.m12;
		this.m12 = s * a02 + this.m12 * c;
		this.tx = c * a03 - s * this.ty;
		this.ty = s * a03 + c * this.ty;
	}

	void rotateZFast(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = c * a00 - this.m10 * s;
		this.m10 = s * a00 + this.m10 * c;
		this.m01 = c * a01 - this.m11 * s;
		this.m11 = s * a01 + this.m11 * c;
		this.m02 = c * a02 - s * this.m12;
		this.m12 = s * a02 + this.m12 * c;
		this.tx = c * a03 - s * this.ty;
		this.ty = s * a03 + c * this.ty;
	}

	void rotateZOnly(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = c * a00 - this.m10 * s;
		this.m10 = s * a00 + this.m10 * c;
		this.m01 = c * a01 - this.m11 * s;
		this.m11 = s * a01 + this.m11 * c;
		this.m02 = c * a02 - s * this.m12;
		this.m12 = s * a02 + this.m12 * c;
		this.tx = c * a03 - s * this.ty;
		this.ty = s * a03 + c * this.ty;
	}

	void rotateZChecked(float angle, int unused) {
		try {
			float c = (float) Math.cos(angle);
			float s = (float) Math.sin(angle);
			float a00 = this.m00;
			float a01 = this.m01;
			float a02 = this.m02;
			float a03 = this.tx;
			this.m00 = c * a00 - this.m10 * s;
			this.m10 = s * a00 + this.m10 * c;
			this.m01 = c * a01 - this.m11 * s;
			this.m11 = s * a01 + this.m11 * c;
			this.m02 = c * a02 - s * this.m12;
			this.m12 = s * a02 + this.m12 * c;
			this.tx = c * a03 - s * this.ty;
			this.ty = s * a03 + c * this.ty;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.au()");
		}
	}

	/**
	 * Same pattern on rows 1 and 2: row 1 becomes c·row1 − s·row2 and row 2 becomes s·row1 +
	 * c·row2, while row 0 is untouched. From identity with angle π/2, (0,1,0) maps to (0,0,1).
	 */
	public void rotateX(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a10 = this.m10;
		float a11 = this.m11;
		float a12 = this.m12;
		float a13 = this.ty;
		this.m10 = c * a10 - s * this.m20;
		this.m20 = s * a10 + this.m20 * c;
		this.m11 = c * a11 - this.m21 * s;
		this.m21 = s * a11 + this.m21 * c;
		this.m12 = c * a12 - s * this.m22;
		this.m22 = s * a12 + this.m22 * c;
		this.ty = c * a13 - s * this.tz;
		this.tz = s * a13 + c * this.tz;
	}

	public void rotateXOnly(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a10 = this.m10;
		float a11 = this.m11;
		float a12 = this.m12;
		float a13 = this.ty;
		this.m10 = c * a10 - s * this.m20;
		this.m20 = s * a10 + this.m20 * c;
		this.m11 = c * a11 - this.m21 * s;
		this.m21 = s * a11 + this.m21 * c;
		this.m12 = c * a12 - s * this.m22;
		this.m22 = s * a12 + this.m22 * c;
		this.ty = c * a13 - s * this.tz;
		this.tz = s * a13 + c * this.tz;
	}

	public void rotateXChecked(float angle, byte unused) {
		try {
			float c = (float) Math.cos(angle);
			float s = (float) Math.sin(angle);
			float a10 = this.m10;
			float a11 = this.m11;
			float a12 = this.m12;
			float a13 = this.ty;
			this.m10 = c * a10 - s * this.m20;
			this.m20 = s * a10 + this.m20 * c;
			this.m11 = c * a11 - this.m21 * s;
			this.m21 = s * a11 + this.m21 * c;
			this.m12 = c * a12 - s * this.m22;
			this.m22 = s * a12 + this.m22 * c;
			this.ty = c * a13 - s * this.tz;
			this.tz = s * a13 + c * this.tz;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.ay()");
		}
	}

	/**
	 * Works on rows 0 and 2 with the sign flipped relative to rotateZ: row 0 becomes c·row0 +
	 * s·row2 and row 2 becomes c·row2 − s·row0. Each row-0 entry is written before its matching
	 * row-2 entry, so row 2's old value is read in time and row 0's comes from the saved copy.
	 * From identity with angle π/2, (1,0,0) maps to (0,0,−1).
	 */
	public void rotateY(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = s * this.m20 + c * a00;
		this.m20 = c * this.m20 - s * a00;
		this.m01 = c * a01 + s * this.m21;
		this.m21 = c * this.m21 - a01 * s;
		this.m02 = s * this.m22 + c * a02;
		this.m22 = c * this.m22 - a02 * s;
		this.tx = s * this.tz + c * a03;
		this.tz = c * this.tz - a03 * s;
	}

	public void rotateYFastAlt(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = s * this.m20 + c * a00;
		this.m20 = c * this.m20 - s * a00;
		this.m01 = c * a01 + s * this.m21;
		this.m21 = c * this.m21 - a01 * s;
		this.m02 = s * this.m22 + c * a02;
		this.m22 = c * this.m22 - a02 * s;
		this.tx = s * this.tz + c * a03;
		this.tz = c * this.tz - a03 * s;
	}

	public void rotateYOnly(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float a00 = this.m00;
		float a01 = this.m01;
		float a02 = this.m02;
		float a03 = this.tx;
		this.m00 = s * this.m20 + c * a00;
		this.m20 = c * this.m20 - s * a00;
		this.m01 = c * a01 + s * this.m21;
		this.m21 = c * this.m21 - a01 * s;
		this.m02 = s * this.m22 + c * a02;
		this.m22 = c * this.m22 - a02 * s;
		this.tx = s * this.tz + c * a03;
		this.tz = c * this.tz - a03 * s;
	}

	public void rotateYChecked(float angle, byte unused) {
		try {
			float c = (float) Math.cos(angle);
			float s = (float) Math.sin(angle);
			float a00 = this.m00;
			float a01 = this.m01;
			float a02 = this.m02;
			float a03 = this.tx;
			this.m00 = s * this.m20 + c * a00;
			this.m20 = c * this.m20 - s * a00;
			this.m01 = c * a01 + s * this.m21;
			this.m21 = c * this.m21 - a01 * s;
			this.m02 = s * this.m22 + c * a02;
			this.m22 = c * this.m22 - a02 * s;
			this.tx = s * this.tz + c * a03;
			this.tz = c * this.tz - a03 * s;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.an()");
		}
	}

	/**
	 * Puts −3 − i above the low 8 bits and adds j. For i = 0 and j = 5: −3 shifted left by 8 is
	 * −768, plus 5 gives −763. The low 8 bits of the shifted part are zero, so j lands exactly in
	 * the low byte while it stays within 0..255.
	 */
	public static int packIndex(int i, int j, byte unused) {
		try {
			return j + ((-3 - i) << 8);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.ab()");
		}
	}

	/**
	 * Three rows on separate lines, each giving its three linear entries and then its translation,
	 * separated by commas.
	 */
	public String asText() {
		return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n"
				+ this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n"
				+ this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
	}

	public String describe() {
		return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n"
				+ this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n"
				+ this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
	}

	public String toString() {
		try {
			return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n"
					+ this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n"
					+ this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qi.toString()");
		}
	}

	/**
	 * Starts as identity, so the rotate and translate methods can be applied straight away.
	 */
	public Transform() {
		this.resetToIdentity((byte) -88);
	}

	static {
		// Constructs one instance at class load and discards it.
		new Transform();
	}
}
