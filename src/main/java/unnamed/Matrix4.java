/*
 * Holds a 4x4 float matrix in a flat 16-entry array and provides identity, zero and diagonal
 * setup, copying, addition, multiplication, inversion, the determinant, point transformation,
 * rotation from quaternions, Euler-angle extraction, scale extraction, text formatting and loading
 * from a ByteBuffer. Points are treated as row vectors (x, y, z, 1) multiplied on the left, so
 * indices 12 to 14 carry the translation and indices 0 to 10 the linear part. Many operations
 * exist in several copies; the ones with a try block differ only in rethrowing any
 * RuntimeException through AnimatedGraphicsObject.wrapException with a method label. Every mutator
 * works in place on elements, and the static pool takes matrices handed back for reuse under a
 * lock on the pool array.
 */
package unnamed;

import java.util.Arrays;

public final class Matrix4 {
    /**
     * Read only inside the recycle capacity test, where it is combined with a fixed multiplier
     * rather than used directly; no method in this class writes it.
     */
    static int poolSeed = -2125082876;
    /**
     * Public, and updated by the recycle methods only while they hold the lock on pool, so the
     * capacity test and the slot store see a consistent value among those methods.
     */
    public static int poolCount;
    /**
     * The empty array assigned here is replaced by a 100-slot array in the static block, which
     * runs after the field initializers. The recycle methods synchronize on the array object
     * itself, so the lock is whichever array this field holds at the time of the call.
     */
    public static Matrix4[] pool = new Matrix4[0];
    /**
     * Has the same magnitude as the near-zero threshold that the text formatters use when they
     * print entries.
     */
    static final float EPSILON = 0.0001F;
    /**
     * Flat storage in which index 4*r + c is row r, column c under the row-vector convention that
     * transformPoint uses. Row 3 (indices 12, 13, 14) holds the translation, and column 3 (indices
     * 3, 7, 11, 15) holds the homogeneous terms. Every method addresses indices 0 to 15 directly,
     * so the array must keep length 16.
     */
    public float[] elements = new float[16];
    /**
     * Created in the static block through the no-arg constructor, so it starts as the identity
     * matrix.
     */
    public static final Matrix4 IDENTITY;
    static final int FIVE = 5;
    static final int BYTE_RANGE = 256;

    static {
        // Because this runs after the field initializer, the 100-slot array here is the one the
        // recycle methods fill.
        pool = new Matrix4[100];
        poolCount = 0;
        IDENTITY = new Matrix4();
    }

    /**
     * Builds a color markup tag from the hex digits of color, so 0xFF0000 gives "<col=ff0000>".
     * Integer.toHexString emits lowercase digits with no leading zeros: 0x00FF00 gives
     * "<col=ff00>", and a negative value gives eight two's-complement digits, so -1 gives
     * "<col=ffffffff>".
     */
    static String colorTag(int color, int unused) {
        try {
            return "<col=" + Integer.toHexString(color) + ">";
        } catch (RuntimeException e) {
            // This is the shared failure path. Any RuntimeException goes with a method label to
            // AnimatedGraphicsObject.wrapException, and whatever that returns is thrown, so
            // callers see the wrapped exception rather than the original.
            throw AnimatedGraphicsObject.wrapException(e, "qy.ay(" + ')');
        }
    }

    /**
     * Starts as the identity through resetIdentity, so a new matrix maps every point to itself
     * until it is changed.
     */
    public Matrix4() {
        this.resetIdentity(331598711);
    }

    /**
     * Passes -41 as the readFrom guard. That is the one value for which the uncompacted branch
     * reads all 16 floats; any other guard stops that loop before its first read.
     */
    public Matrix4(ByteBuffer buffer, boolean compact) {
        this.readFrom(buffer, compact, (byte) -41);
    }

    /**
     * Copies the 16 floats of other into this instance's own array, which was allocated by the
     * field initializer. Later changes to either matrix therefore do not affect the other.
     */
    public Matrix4(Matrix4 other) {
        this.copyFrom(other, 918127078);
    }

    /**
     * Leaves every entry zero, so the determinant is 0, and a later invert would divide by zero.
     */
    public void setZero() {
        this.elements[0] = 0.0F;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = 0.0F;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = 0.0F;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = 0.0F;
    }

    /**
     * Returns only the x component of the row-vector product (x, y, z, 1) times the matrix, with
     * no division by w. With an identity linear part and elements[12] = 5, transformX(1, 2, 3)
     * returns 1 + 5 = 6.
     */
    public float transformX(float x, float y, float z) {
        return this.elements[8] * z + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
    }

    /**
     * Writes the same entries as resetIdentity, without the exception wrapping, so any translation
     * in indices 12 to 14 is cleared as well.
     */
    public void setIdentity() {
        this.elements[0] = 1.0F;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = 1.0F;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = 1.0F;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = 1.0F;
    }

    /**
     * Adds other entry by entry over this array's 16 slots, reading other as it goes. Passing this
     * itself therefore doubles every entry, and an other array shorter than 16 throws partway,
     * leaving the earlier slots already summed.
     */
    public void add(Matrix4 other) {
        for (int i = 0; i < this.elements.length; i++) {
            this.elements[i] += other.elements[i];
        }
    }

    // Compact form: rotation angles and a translation; otherwise all 16 floats
    void readFrom(ByteBuffer buffer, boolean compact, byte guard) {
        try {
            if (compact) {
                // The compacted form consumes six ints in this order: the angle about X, about Y
                // and about Z, then the translation x, y and z. Each angle is converted by
                // PlayerList.angleToRadians before use.
                Transform transform = new Transform();
                // The rotations are applied X, then Y, then Z. Rotations about different axes do
                // not commute in general, so reordering these calls changes the matrix even for
                // the same six input values.
                transform.rotateXChecked(PlayerList.angleToRadians(buffer.readInt((byte) -32), (short) 4032), (byte) -1);
                transform.rotateYChecked(PlayerList.angleToRadians(buffer.readInt((byte) -44), (short) 4032), (byte) 1);
                transform.rotateZChecked(PlayerList.angleToRadians(buffer.readInt((byte) 11), (short) 4032), -492982304);
                // The translation ints go to translateWith without the angle conversion, so a
                // stored 10 reaches the Transform as 10.
                transform.translateWith(buffer.readInt((byte) -22), buffer.readInt((byte) -8), buffer.readInt((byte) -126), 1198534803);
                // Copies the finished Transform in, replacing all 16 entries, and forces the
                // homogeneous column to (0, 0, 0, 1).
                this.setFromAffineChecked(transform, (byte) 93);
            } else {
                // The uncompacted form reads 16 floats straight into elements in index order. The
                // 13th, 14th and 15th floats read (indices 12 to 14) therefore become the
                // translation, and the last float becomes elements[15].
                for (int i = 0; i < 16; i++) {
                    // With any guard other than -41 the loop exits before reading, so every entry
                    // keeps its previous value and the buffer is not advanced.
                    if (guard != -41) {
                        break;
                    }
                    this.elements[i] = buffer.readFloat(-379934956);
                }
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ay(" + ')');
        }
    }

    /**
     * Writes the identity with exception wrapping. The no-arg constructor and setScaleXYZ rely on
     * this to clear rotation and translation before they set anything else.
     */
    public void resetIdentity(int unused) {
        try {
            this.elements[0] = 1.0F;
            this.elements[1] = 0.0F;
            this.elements[2] = 0.0F;
            this.elements[3] = 0.0F;
            this.elements[4] = 0.0F;
            this.elements[5] = 1.0F;
            this.elements[6] = 0.0F;
            this.elements[7] = 0.0F;
            this.elements[8] = 0.0F;
            this.elements[9] = 0.0F;
            this.elements[10] = 1.0F;
            this.elements[11] = 0.0F;
            this.elements[12] = 0.0F;
            this.elements[13] = 0.0F;
            this.elements[14] = 0.0F;
            this.elements[15] = 1.0F;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ax(" + ')');
        }
    }

    // Returns this matrix to the shared pool if there is room; the pool counters are stored encoded
    public void recycle() {
        // Holds the lock of the current pool array across both the capacity test and the store.
        // Without it, two threads could both pass the test and write the same slot.
        synchronized (pool) {
            // When the test fails, the matrix is simply not pooled and no error is reported.
            if (poolCount * 2021170549 < poolSeed * 1798521433 - 1) {
                // Updates poolCount and stores this instance, with its current entries, in the
                // slot the updated counter yields. Nothing here resets the matrix, so a later user
                // of that slot sees the old values.
                pool[(poolCount += 606309085) * 2021170549 - 1] = this;
            }

        }
    }

    /**
     * Computes the full 4x4 determinant as the 24-term permutation expansion, where each term
     * takes one entry from every row and every column. For the identity only
     * elements[0]*[5]*[10]*[15] is non-zero, giving 1. For diag(2, 2, 2, 1) the result is 8. Both
     * invert methods divide by this value.
     */
    float determinant(int unused) {
        try {
            return this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[14] * (this.elements[5] * this.elements[3] * this.elements[8]) + (this.elements[13]
                    * (this.elements[10] * (this.elements[3] * this.elements[4])) + (this.elements[11] * (this.elements[5] * this.elements[2]) * this.elements[12] + (this.elements[6] * this.elements[1] * this.elements[8] * this.elements[15]
                    + (this.elements[1] * this.elements[4] * this.elements[11] * this.elements[14] + (this.elements[0] * this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[0] * this.elements[5] * this.elements[10]
                    * this.elements[15] - this.elements[11] * (this.elements[5] * this.elements[0]) * this.elements[14] - this.elements[6] * this.elements[0] * this.elements[9] * this.elements[15]
                    + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13]) - this.elements[13] * (this.elements[0] * this.elements[7] * this.elements[10])
                    - this.elements[10] * (this.elements[4] * this.elements[1]) * this.elements[15])) - this.elements[11] * (this.elements[1] * this.elements[6]) * this.elements[12]
                    - this.elements[14] * (this.elements[8] * (this.elements[7] * this.elements[1])) + this.elements[1] * this.elements[7] * this.elements[10] * this.elements[12]
                    + this.elements[15] * (this.elements[4] * this.elements[2] * this.elements[9]) - this.elements[11] * (this.elements[4] * this.elements[2]) * this.elements[13]
                    - this.elements[15] * (this.elements[8] * (this.elements[5] * this.elements[2]))) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13]
                    - this.elements[12] * (this.elements[9] * (this.elements[7] * this.elements[2])) - this.elements[14] * (this.elements[4] * this.elements[3] * this.elements[9])))
                    - this.elements[12] * (this.elements[10] * (this.elements[5] * this.elements[3])) - this.elements[13] * (this.elements[8] * (this.elements[6] * this.elements[3])));
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.aw(" + ')');
        }
    }

    /**
     * Sets all 16 entries to zero like setZero, with the exception wrapping, so the determinant
     * becomes 0.
     */
    public void zeroFill(int unused) {
        try {
            this.elements[0] = 0.0F;
            this.elements[1] = 0.0F;
            this.elements[2] = 0.0F;
            this.elements[3] = 0.0F;
            this.elements[4] = 0.0F;
            this.elements[5] = 0.0F;
            this.elements[6] = 0.0F;
            this.elements[7] = 0.0F;
            this.elements[8] = 0.0F;
            this.elements[9] = 0.0F;
            this.elements[10] = 0.0F;
            this.elements[11] = 0.0F;
            this.elements[12] = 0.0F;
            this.elements[13] = 0.0F;
            this.elements[14] = 0.0F;
            this.elements[15] = 0.0F;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ao(" + ')');
        }
    }

    /**
     * Copies exactly 16 floats from other. System.arraycopy throws if other's array is shorter or
     * other is null, and the catch wraps that like any other RuntimeException. Copying from this
     * itself leaves the entries unchanged, because arraycopy handles the overlap.
     */
    public void copyFrom(Matrix4 other, int unused) {
        try {
            System.arraycopy(other.elements, 0, this.elements, 0, 16);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.am(" + ')');
        }
    }

    /**
     * Goes through setScaleXYZ, which resets to identity first, so any rotation or translation is
     * lost. setUniformScale(2) yields diag(2, 2, 2, 1).
     */
    public void setUniformScale(float scale, int unused) {
        try {
            this.setScaleXYZ(scale, scale, scale, 652773836);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ac(" + ')');
        }
    }

    /**
     * Places the Transform's 3x3 part column by column into rows of this array: m00, m10 and m20
     * go to indices 0 to 2. With that layout, transformPoint computes m00*x + m01*y + m02*z + tx
     * for the x output. The translation goes to indices 12 to 14, and the homogeneous column is
     * forced to (0, 0, 0, 1).
     */
    public void setFromAffine(Transform transform) {
        this.elements[0] = transform.m00;
        this.elements[1] = transform.m10;
        this.elements[2] = transform.m20;
        this.elements[3] = 0.0F;
        this.elements[4] = transform.m01;
        this.elements[5] = transform.m11;
        this.elements[6] = transform.m21;
        this.elements[7] = 0.0F;
        this.elements[8] = transform.m02;
        this.elements[9] = transform.m12;
        this.elements[10] = transform.m22;
        this.elements[11] = 0.0F;
        this.elements[12] = transform.tx;
        this.elements[13] = transform.ty;
        this.elements[14] = transform.tz;
        this.elements[15] = 1.0F;
    }

    /**
     * Adds other entry by entry like add. When guard is 6 or less, it throws IllegalStateException
     * on the first pass before adding anything, and the catch then wraps that exception.
     */
    public void addAssign(Matrix4 other, byte guard) {
        try {
            for (int i = 0; i < this.elements.length; i++) {
                if (guard <= 6) {
                    throw new IllegalStateException();
                }
                this.elements[i] += other.elements[i];
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ad(" + ')');
        }
    }

    /**
     * Returns the z component of the row-vector product, elements[2]*x + elements[6]*y +
     * elements[10]*z + elements[14], with no w divide.
     */
    public float transformZ(float x, float y, float z) {
        return this.elements[14] + (this.elements[2] * x + y * this.elements[6] + this.elements[10] * z);
    }

    /**
     * Builds a rigid transform from pose: header supplies a quaternion (w, x, y, z) that becomes
     * the rotation, and start supplies the translation. The products are not normalized, so a
     * non-unit quaternion scales the rotation by its squared length. With w = cos 45 degrees and z
     * = sin 45 degrees (about 0.7071 each), elements[1] = 1, elements[4] = -1 and elements[0] =
     * elements[5] = 0, which is a 90 degree turn about z.
     */
    public void setFromPose(CompoundKey pose, byte unused) {
        try {
            float ww = pose.header.w * pose.header.w;
            float xw = pose.header.x * pose.header.w;
            float yw = pose.header.y * pose.header.w;
            float zw = pose.header.z * pose.header.w;
            float xx = pose.header.x * pose.header.x;
            float xy = pose.header.y * pose.header.x;
            float xz = pose.header.z * pose.header.x;
            float yy = pose.header.y * pose.header.y;
            float yz = pose.header.z * pose.header.y;
            float zz = pose.header.z * pose.header.z;
            // The diagonal uses the squared-sum form (for example ww + xx - yy - zz) rather than 1
            // - 2(yy + zz). That is why a quaternion (2, 0, 0, 0) gives a diagonal of 4 rather
            // than 1.
            this.elements[0] = ww + xx - zz - yy;
            // Each off-diagonal entry is twice a paired product, for example elements[1] = 2(xy +
            // zw) and elements[4] = 2(xy - zw). These signs lay the rotation out for row vectors,
            // so the image of the x axis is row 0.
            this.elements[1] = xy + (zw + xy) + zw;
            this.elements[2] = xz - yw - yw + xz;
            this.elements[4] = xy + (xy - zw - zw);
            this.elements[5] = ww + yy - xx - zz;
            this.elements[6] = xw + (yz + (yz + xw));
            this.elements[8] = xz + (yw + xz) + yw;
            this.elements[9] = yz - xw - xw + yz;
            this.elements[10] = zz + ww - yy - xx;
            // Clears the homogeneous column (indices 3, 7 and 11) through an alias of the same
            // array, so the order of these three writes has no effect on the result.
            float[] values = this.elements;
            this.elements[11] = 0.0F;
            values[7] = 0.0F;
            values[3] = 0.0F;
            // The translation is taken from start without conversion, and elements[15] = 1
            // completes an affine matrix.
            this.elements[12] = pose.start.x;
            this.elements[13] = pose.start.y;
            this.elements[14] = pose.start.z;
            this.elements[15] = 1.0F;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.al(" + ')');
        }
    }

    /**
     * Writes the transformed x, y and z into out[0..2]. When out has a fourth slot, it also writes
     * the homogeneous w, without dividing by it; out needs at least three slots. With translation
     * (10, 0, 0) and an identity linear part, point (1, 1, 1) gives (11, 1, 1) and w = 1.
     */
    public void transformPoint(float x, float y, float z, float[] out) {
        out[0] = this.elements[12] + (y * this.elements[4] + this.elements[0] * x + z * this.elements[8]);
        out[1] = y * this.elements[5] + x * this.elements[1] + z * this.elements[9] + this.elements[13];
        out[2] = this.elements[14] + (z * this.elements[10] + (this.elements[6] * y + this.elements[2] * x));
        if (out.length > 3) {
            out[3] = this.elements[15] + (this.elements[11] * z + (y * this.elements[7] + x * this.elements[3]));
        }

    }

    /**
     * Places the entries exactly as setFromAffine does, but with the exception wrapping. The
     * ByteBuffer readers call this version after building their Transform.
     */
    public void setFromAffineChecked(Transform transform, byte unused) {
        try {
            this.elements[0] = transform.m00;
            this.elements[1] = transform.m10;
            this.elements[2] = transform.m20;
            this.elements[3] = 0.0F;
            this.elements[4] = transform.m01;
            this.elements[5] = transform.m11;
            this.elements[6] = transform.m21;
            this.elements[7] = 0.0F;
            this.elements[8] = transform.m02;
            this.elements[9] = transform.m12;
            this.elements[10] = transform.m22;
            this.elements[11] = 0.0F;
            this.elements[12] = transform.tx;
            this.elements[13] = transform.ty;
            this.elements[14] = transform.tz;
            this.elements[15] = 1.0F;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.as(" + ')');
        }
    }

    /**
     * Extracts three angles from the upper 3x3. angles[1] = -asin(elements[2]), and the other two
     * angles come from atan2 of entries divided by cos(angles[1]). For the identity, elements[2] =
     * 0 gives angles[1] = 0, and both atan2 calls see (0, 1), so all three angles are 0.
     */
    float[] toEulerAngles() {
        float[] angles = new float[3];
        // The 0.999 bound keeps cos(angles[1]) away from zero, so the divisions below cannot blow
        // up.
        if (this.elements[2] < 0.999 && this.elements[2] > -0.999) {
            angles[1] = (float) -Math.asin(this.elements[2]);
            // Math.asin returns a value in [-pi/2, pi/2], so this cosine is positive here.
            // Dividing both atan2 arguments by it therefore does not change the angles they
            // produce.
            double cos = Math.cos(angles[1]);
            angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
            angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
        } else {
            // Near the singular case, angle 0 is fixed at 0 and the remaining rotation is put into
            // angle 2. atan2(elements[2], 0) is +pi/2 when elements[2] is positive and -pi/2 when
            // it is negative.
            angles[0] = 0.0F;
            angles[1] = (float) Math.atan2(this.elements[2], 0.0);
            angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
        }

        return angles;
    }

    /**
     * Replaces the matrix with its inverse by the adjugate method: each m value is a 3x3 cofactor
     * of the original entries times 1/determinant. For diag(2, 2, 2, 1) the determinant is 8, so
     * m0 = 2*2*1/8 = 0.5 and m15 = 8/8 = 1. For a pure translation by 3 on x, m12 comes out as -3.
     */
    public void invert(int unused) {
        try {
            // A singular matrix has a determinant of 0, and float division then yields infinity
            // instead of throwing. The results become infinite or NaN, and no exception reaches
            // the catch.
            float invDet = 1.0F / this.determinant(950078171);
            // All 16 results are computed from the untouched entries before any of them is written
            // back. Writing earlier would feed half-inverted values into the remaining cofactors.
            float m0 = (this.elements[10] * this.elements[5] * this.elements[15] - this.elements[5] * this.elements[11] * this.elements[14] - this.elements[6] * this.elements[9] * this.elements[15]
                    + this.elements[11] * this.elements[6] * this.elements[13] + this.elements[14] * (this.elements[7] * this.elements[9]) - this.elements[13] * (this.elements[10] * this.elements[7])) * invDet;
            float m1 = (this.elements[9] * this.elements[2] * this.elements[15] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[15] * (this.elements[10] * -this.elements[1]))
                    - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14] + this.elements[3] * this.elements[10] * this.elements[13]) * invDet;
            float m2 = (this.elements[3] * this.elements[5] * this.elements[14] + (this.elements[13] * (this.elements[2] * this.elements[7])
                    + (this.elements[15] * (this.elements[6] * this.elements[1]) - this.elements[1] * this.elements[7] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2])))
                    - this.elements[3] * this.elements[6] * this.elements[13]) * invDet;
            float m3 = (this.elements[2] * this.elements[5] * this.elements[11] + (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[7] * this.elements[1] * this.elements[10])
                    - this.elements[9] * (this.elements[7] * this.elements[2]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]) * invDet;
            float m4 = (this.elements[10] * -this.elements[4] * this.elements[15] + this.elements[14] * (this.elements[11] * this.elements[4]) + this.elements[15] * (this.elements[6] * this.elements[8])
                    - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[14] * (this.elements[8] * this.elements[7]) + this.elements[12] * (this.elements[7] * this.elements[10])) * invDet;
            float m5 = (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[15] * (this.elements[10] * this.elements[0]) - this.elements[11] * this.elements[0] * this.elements[14]
                    - this.elements[15] * (this.elements[8] * this.elements[2]) + this.elements[11] * this.elements[2] * this.elements[12]) - this.elements[10] * this.elements[3] * this.elements[12]) * invDet;
            float m6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[15] * (this.elements[6] * -this.elements[0]) + this.elements[7] * this.elements[0] * this.elements[14]
                    + this.elements[15] * (this.elements[4] * this.elements[2]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[14])) * invDet;
            float m7 = (this.elements[10] * (this.elements[3] * this.elements[4]) + (this.elements[2] * this.elements[7] * this.elements[8]
                    + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[0] * this.elements[7] * this.elements[10] - this.elements[11] * (this.elements[2] * this.elements[4])))
                    - this.elements[8] * (this.elements[6] * this.elements[3])) * invDet;
            float m8 = (this.elements[9] * this.elements[4] * this.elements[15] - this.elements[13] * (this.elements[11] * this.elements[4]) - this.elements[5] * this.elements[8] * this.elements[15]
                    + this.elements[12] * (this.elements[5] * this.elements[11]) + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[9] * this.elements[7] * this.elements[12]) * invDet;
            float m9 = invDet * (this.elements[0] * this.elements[11] * this.elements[13] + this.elements[15] * (-this.elements[0] * this.elements[9]) + this.elements[1] * this.elements[8] * this.elements[15]
                    - this.elements[12] * (this.elements[1] * this.elements[11]) - this.elements[3] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[9] * this.elements[3]));
            float m10 = invDet * (this.elements[7] * this.elements[1] * this.elements[12]
                    + (this.elements[5] * this.elements[0] * this.elements[15] - this.elements[13] * (this.elements[7] * this.elements[0]) - this.elements[15] * (this.elements[1] * this.elements[4]))
                    + this.elements[3] * this.elements[4] * this.elements[13] - this.elements[3] * this.elements[5] * this.elements[12]);
            float m11 = (this.elements[11] * (this.elements[4] * this.elements[1]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0]))
                    - this.elements[1] * this.elements[7] * this.elements[8] - this.elements[9] * (this.elements[4] * this.elements[3]) + this.elements[8] * (this.elements[3] * this.elements[5])) * invDet;
            float m12 = (this.elements[4] * this.elements[10] * this.elements[13] + this.elements[14] * (this.elements[9] * -this.elements[4]) + this.elements[14] * (this.elements[5] * this.elements[8])
                    - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[9] * this.elements[6] * this.elements[12]) * invDet;
            float m13 = (this.elements[12] * (this.elements[1] * this.elements[10])
                    + (this.elements[14] * (this.elements[9] * this.elements[0]) - this.elements[13] * (this.elements[10] * this.elements[0]) - this.elements[1] * this.elements[8] * this.elements[14])
                    + this.elements[13] * (this.elements[2] * this.elements[8]) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
            float m14 = invDet * (this.elements[6] * this.elements[0] * this.elements[13] + -this.elements[0] * this.elements[5] * this.elements[14] + this.elements[1] * this.elements[4] * this.elements[14]
                    - this.elements[12] * (this.elements[1] * this.elements[6]) - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
            float m15 = (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[0] * this.elements[5]) - this.elements[9] * (this.elements[0] * this.elements[6])
                    - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[6] * this.elements[1] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]) * invDet;
            this.elements[0] = m0;
            this.elements[1] = m1;
            this.elements[2] = m2;
            this.elements[3] = m3;
            this.elements[4] = m4;
            this.elements[5] = m5;
            this.elements[6] = m6;
            this.elements[7] = m7;
            this.elements[8] = m8;
            this.elements[9] = m9;
            this.elements[10] = m10;
            this.elements[11] = m11;
            this.elements[12] = m12;
            this.elements[13] = m13;
            this.elements[14] = m14;
            this.elements[15] = m15;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.af(" + ')');
        }
    }

    /**
     * Writes a pure diagonal matrix that includes elements[15]. Unlike setScaleXYZ, it does not
     * force w to 1, so setScale4(2, 2, 2, 2) scales the homogeneous coordinate too.
     */
    public void setScale4(float sx, float sy, float sz, float sw, int unused) {
        try {
            this.elements[0] = sx;
            this.elements[1] = 0.0F;
            this.elements[2] = 0.0F;
            this.elements[3] = 0.0F;
            this.elements[4] = 0.0F;
            this.elements[5] = sy;
            this.elements[6] = 0.0F;
            this.elements[7] = 0.0F;
            this.elements[8] = 0.0F;
            this.elements[9] = 0.0F;
            this.elements[10] = sz;
            this.elements[11] = 0.0F;
            this.elements[12] = 0.0F;
            this.elements[13] = 0.0F;
            this.elements[14] = 0.0F;
            this.elements[15] = sw;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.aa(" + ')');
        }
    }

    /**
     * Uses the same arithmetic as transformPoint. The w slot is written only when out is longer
     * than three and guard is above -186437237; otherwise out[3] keeps whatever it held.
     */
    public void transformPointInto(float x, float y, float z, float[] out, int guard) {
        try {
            out[0] = this.elements[12] + (y * this.elements[4] + this.elements[0] * x + z * this.elements[8]);
            out[1] = y * this.elements[5] + x * this.elements[1] + z * this.elements[9] + this.elements[13];
            out[2] = this.elements[14] + (z * this.elements[10] + (this.elements[6] * y + this.elements[2] * x));
            if (out.length > 3) {
                if (guard <= -186437237) {
                    return;
                }

                out[3] = this.elements[15] + (this.elements[11] * z + (y * this.elements[7] + x * this.elements[3]));
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ah(" + ')');
        }
    }

    /**
     * Computes the same x formula as transformX, with the exception wrapping.
     */
    public float transformXChecked(float x, float y, float z, int unused) {
        try {
            return this.elements[8] * z + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ag(" + ')');
        }
    }

    /**
     * Returns the y component, elements[1]*x + elements[5]*y + elements[9]*z + elements[13], with
     * no w divide.
     */
    public float transformYChecked(float x, float y, float z, int unused) {
        try {
            return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.av(" + ')');
        }
    }

    /**
     * Computes the same z formula as transformZ.
     */
    public float transformZAlt(float x, float y, float z) {
        return this.elements[14] + (this.elements[2] * x + y * this.elements[6] + this.elements[10] * z);
    }

    @Override
    public String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            this.toEulerAnglesChecked(-1847846352);
            this.toEulerYXZ((short) 134);

            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    if (col > 0) {
                        builder.append("\t");
                    }

                    float value = this.elements[col + row * 4];
                    // sqrt(value*value) is |value|, and the threshold is 0.0001F widened to
                    // double. So -0.00003 prints as 0.0 while 0.0002 prints unchanged. The same
                    // step turns -0.0 into 0.0 in the text.
                    if (Math.sqrt(value * value) < 9.999999747378752E-5) {
                        value = 0.0F;
                    }

                    builder.append(value);
                }

                builder.append("\n");
            }

            return builder.toString();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.toString(" + ')');
        }
    }

    @Override
    public int hashCode() {
        try {
            int prime = 31;
            int result = 1;
            // Folds Arrays.hashCode over all 16 floats into 31 * 1 + h, so the hash changes
            // whenever any entry changes. A matrix used as a hash key must not be mutated while it
            // is stored.
            result = 31 * result + Arrays.hashCode(this.elements);
            return result;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.hashCode(" + ')');
        }
    }

    /**
     * Returns the lengths, as Vector3.safeLength computes them, of the vectors held in indices 0
     * to 2, 4 to 6 and 8 to 10. These are the images of the x, y and z axes, with the translation
     * ignored. After setScaleXYZ(2, 3, 4) those vectors are (2, 0, 0), (0, 3, 0) and (0, 0, 4).
     */
    public float[] getScale(int unused) {
        try {
            float[] scale = new float[3];
            Vector3 axisX = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
            Vector3 axisY = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
            Vector3 axisZ = new Vector3(this.elements[8], this.elements[9], this.elements[10]);
            scale[0] = axisX.safeLength(-649403982);
            scale[1] = axisY.safeLength(2064010577);
            scale[2] = axisZ.safeLength(1339394313);
            return scale;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ap(" + ')');
        }
    }

    /**
     * Writes the same pure diagonal as setScale4, without the wrapping; elements[15] takes sw
     * rather than 1.
     */
    public void setDiagonal(float sx, float sy, float sz, float sw) {
        this.elements[0] = sx;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = sy;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = sz;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = sw;
    }

    /**
     * Builds the same rotation-plus-translation as setFromPose, without the exception wrapping. A
     * non-unit header quaternion scales the 3x3 part by its squared length.
     */
    public void setFromPoseTransform(CompoundKey pose) {
        float ww = pose.header.w * pose.header.w;
        float xw = pose.header.x * pose.header.w;
        float yw = pose.header.y * pose.header.w;
        float zw = pose.header.z * pose.header.w;
        float xx = pose.header.x * pose.header.x;
        float xy = pose.header.y * pose.header.x;
        float xz = pose.header.z * pose.header.x;
        float yy = pose.header.y * pose.header.y;
        float yz = pose.header.z * pose.header.y;
        float zz = pose.header.z * pose.header.z;
        this.elements[0] = ww + xx - zz - yy;
        this.elements[1] = xy + (zw + xy) + zw;
        this.elements[2] = xz - yw - yw + xz;
        this.elements[4] = xy + (xy - zw - zw);
        this.elements[5] = ww + yy - xx - zz;
        this.elements[6] = xw + (yz + (yz + xw));
        this.elements[8] = xz + (yw + xz) + yw;
        this.elements[9] = yz - xw - xw + yz;
        this.elements[10] = zz + ww - yy - xx;
        float[] values = this.elements;
        this.elements[11] = 0.0F;
        values[7] = 0.0F;
        values[3] = 0.0F;
        this.elements[12] = pose.start.x;
        this.elements[13] = pose.start.y;
        this.elements[14] = pose.start.z;
        this.elements[15] = 1.0F;
    }

    /**
     * Works like computeHash but multiplies the starting 1 by -994827935 instead of 31. Int
     * arithmetic wraps on overflow, and the result differs from hashCode for the same matrix.
     */
    public int computeHashSeeded() {
        int seed = 1643124263;
        int result = 1;
        result = -994827935 * result + Arrays.hashCode(this.elements);
        return result;
    }

    /**
     * Returns the same value as hashCode: 31 * 1 plus Arrays.hashCode of the 16 entries.
     */
    public int computeHash() {
        int prime = 31;
        int result = 1;
        result = 31 * result + Arrays.hashCode(this.elements);
        return result;
    }

    /**
     * Produces the same four tab-separated lines as toString, with the same near-zero rounding,
     * but without the exception wrapping.
     */
    public String formatText() {
        StringBuilder builder = new StringBuilder();
        this.toEulerAnglesChecked(1805815458);
        this.toEulerYXZ((short) 134);

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (col > 0) {
                    builder.append("\t");
                }

                float value = this.elements[col + row * 4];
                if (Math.sqrt(value * value) < 9.999999747378752E-5) {
                    value = 0.0F;
                }

                builder.append(value);
            }

            builder.append("\n");
        }

        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        try {
            if (!(obj instanceof Matrix4)) {
                return false;
            } else {
                Matrix4 other = (Matrix4) obj;

                for (int i = 0; i < 16; i++) {
                    if (this.elements[i] != other.elements[i]) {
                        return false;
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.equals(" + ')');
        }
    }

    /**
     * Pools the matrix exactly as recycle does, with the same lock and capacity test; a full pool
     * means the matrix is dropped silently.
     */
    public void recycleNow() {
        synchronized (pool) {
            if (poolCount * 2021170549 < poolSeed * 1798521433 - 1) {
                pool[(poolCount += 606309085) * 2021170549 - 1] = this;
            }

        }
    }

    /**
     * Replaces this with the product this × other, where result(r, c) is the sum over k of this(r,
     * k) times other(k, c), with (r, c) at index 4r + c. Under row vectors, points go through this
     * first and other second. A translation by (1, 0, 0) times diag(2, 2, 2, 1) therefore moves
     * the origin to (2, 0, 0), and m12 = 1*2 = 2.
     */
    public void multiplyBy(Matrix4 other, int unused) {
        try {
            // Every result is staged in a local before the write-back. So no entry is read after
            // being overwritten, and the product stays correct when other is this itself, which
            // squares the matrix.
            float m0 = other.elements[12] * this.elements[3] + (other.elements[8] * this.elements[2] + (this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4]));
            float m1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
            float m2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + this.elements[0] * other.elements[2] + other.elements[10] * this.elements[2]);
            float m3 = other.elements[15] * this.elements[3] + (other.elements[11] * this.elements[2] + (other.elements[7] * this.elements[1] + other.elements[3] * this.elements[0]));
            float m4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + this.elements[4] * other.elements[0] + other.elements[8] * this.elements[6]);
            float m5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
            float m6 = other.elements[6] * this.elements[5] + other.elements[2] * this.elements[4] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
            float m7 = other.elements[15] * this.elements[7] + (other.elements[11] * this.elements[6] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]));
            float m8 = other.elements[12] * this.elements[11] + (this.elements[10] * other.elements[8] + (other.elements[4] * this.elements[9] + this.elements[8] * other.elements[0]));
            float m9 = this.elements[9] * other.elements[5] + this.elements[8] * other.elements[1] + other.elements[9] * this.elements[10] + this.elements[11] * other.elements[13];
            float m10 = this.elements[10] * other.elements[10] + (this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6]) + other.elements[14] * this.elements[11];
            float m11 = this.elements[11] * other.elements[15] + (this.elements[10] * other.elements[11] + (other.elements[3] * this.elements[8] + other.elements[7] * this.elements[9]));
            float m12 = other.elements[8] * this.elements[14] + (this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4]) + this.elements[15] * other.elements[12];
            float m13 = this.elements[13] * other.elements[5] + other.elements[1] * this.elements[12] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
            float m14 = other.elements[14] * this.elements[15] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2] + this.elements[14] * other.elements[10]);
            float m15 = this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
            this.elements[0] = m0;
            this.elements[1] = m1;
            this.elements[2] = m2;
            this.elements[3] = m3;
            this.elements[4] = m4;
            this.elements[5] = m5;
            this.elements[6] = m6;
            this.elements[7] = m7;
            this.elements[8] = m8;
            this.elements[9] = m9;
            this.elements[10] = m10;
            this.elements[11] = m11;
            this.elements[12] = m12;
            this.elements[13] = m13;
            this.elements[14] = m14;
            this.elements[15] = m15;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.aq(" + ')');
        }
    }

    /**
     * Decodes exactly as readFrom does, but without the guard or the exception wrapping. The
     * compacted form takes six ints (three angles, then three translation values); the other form
     * takes 16 floats in index order.
     */
    void readFromBuffer(ByteBuffer buffer, boolean compact) {
        if (compact) {
            Transform transform = new Transform();
            transform.rotateXChecked(PlayerList.angleToRadians(buffer.readInt((byte) -37), (short) 4032), (byte) -1);
            transform.rotateYChecked(PlayerList.angleToRadians(buffer.readInt((byte) 2), (short) 4032), (byte) 1);
            transform.rotateZChecked(PlayerList.angleToRadians(buffer.readInt((byte) -116), (short) 4032), -1125131456);
            transform.translateWith(buffer.readInt((byte) -48), buffer.readInt((byte) -98), buffer.readInt((byte) -20), -1598956011);
            this.setFromAffineChecked(transform, (byte) 93);
        } else {
            for (int i = 0; i < 16; i++) {
                this.elements[i] = buffer.readFloat(-1334326788);
            }
        }

    }

    /**
     * Decodes exactly as readFromBuffer does: six ints through a Transform for the compacted form,
     * otherwise 16 raw floats.
     */
    void readFromStream(ByteBuffer buffer, boolean compact) {
        if (compact) {
            Transform transform = new Transform();
            transform.rotateXChecked(PlayerList.angleToRadians(buffer.readInt((byte) 10), (short) 4032), (byte) -1);
            transform.rotateYChecked(PlayerList.angleToRadians(buffer.readInt((byte) -4), (short) 4032), (byte) 1);
            transform.rotateZChecked(PlayerList.angleToRadians(buffer.readInt((byte) 11), (short) 4032), 236627505);
            transform.translateWith(buffer.readInt((byte) 15), buffer.readInt((byte) -65), buffer.readInt((byte) -45), -598233420);
            this.setFromAffineChecked(transform, (byte) 93);
        } else {
            for (int i = 0; i < 16; i++) {
                this.elements[i] = buffer.readFloat(935321090);
            }
        }

    }

    /**
     * Returns the y component, elements[1]*x + elements[5]*y + elements[9]*z + elements[13], with
     * no division by w.
     */
    public float transformY(float x, float y, float z) {
        return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
    }

    /**
     * Sets angles[0] = -asin(elements[6]). While its cosine is above 0.005 in magnitude, angles[1]
     * = atan2(elements[2], elements[10]) and angles[2] = atan2(elements[4], elements[5]). For the
     * identity, all three come out 0.
     */
    public float[] toEulerXYZ() {
        float[] angles = new float[3];
        angles[0] = (float) -Math.asin(this.elements[6]);
        // A cosine at or below 0.005 means angles[0] is within about 0.005 radians of plus or
        // minus pi/2. The else branch then folds the remaining rotation into angles[1] and sets
        // angles[2] to 0. If rounding pushes |elements[6]| past 1, asin returns NaN, the
        // comparison is false, and the else branch is taken.
        if (Math.abs(Math.cos(angles[0])) > 0.005) {
            double sinY = this.elements[2];
            double cosY = this.elements[10];
            double sinZ = this.elements[4];
            double cosZ = this.elements[5];
            angles[1] = (float) Math.atan2(sinY, cosY);
            angles[2] = (float) Math.atan2(sinZ, cosZ);
        } else {
            double sin = this.elements[1];
            double cos = this.elements[0];
            if (this.elements[6] < 0.0F) {
                angles[1] = (float) Math.atan2(sin, cos);
            } else {
                angles[1] = (float) -Math.atan2(sin, cos);
            }

            angles[2] = 0.0F;
        }

        return angles;
    }

    /**
     * Writes the identity without exception wrapping, clearing the rotation, scale and
     * translation.
     */
    public void setIdentityMatrix() {
        this.elements[0] = 1.0F;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = 1.0F;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = 1.0F;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = 1.0F;
    }

    /**
     * Performs the same extraction as toEulerXYZ, with the exception wrapping. When guard equals
     * -777673126, it throws IllegalStateException in the main branch, or in the fallback when
     * elements[6] is negative, and the catch wraps that exception.
     */
    public float[] toEulerAnglesChecked(int guard) {
        try {
            float[] angles = new float[3];
            angles[0] = (float) -Math.asin(this.elements[6]);
            if (Math.abs(Math.cos(angles[0])) > 0.005) {
                if (guard == -777673126) {
                    throw new IllegalStateException();
                }

                double sinY = this.elements[2];
                double cosY = this.elements[10];
                double sinZ = this.elements[4];
                double cosZ = this.elements[5];
                angles[1] = (float) Math.atan2(sinY, cosY);
                angles[2] = (float) Math.atan2(sinZ, cosZ);
            } else {
                double sin = this.elements[1];
                double cos = this.elements[0];
                if (this.elements[6] < 0.0F) {
                    if (guard == -777673126) {
                        throw new IllegalStateException();
                    }

                    angles[1] = (float) Math.atan2(sin, cos);
                } else {
                    angles[1] = (float) -Math.atan2(sin, cos);
                }

                angles[2] = 0.0F;
            }

            return angles;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.au(" + ')');
        }
    }

    /**
     * Resets to identity first, so the off-diagonal entries and the translation are cleared and
     * elements[15] stays 1, then sets the three axis scales. setScaleXYZ(2, 3, 4) maps point (1,
     * 1, 1) to (2, 3, 4).
     */
    public void setScaleXYZ(float sx, float sy, float sz, int unused) {
        try {
            this.resetIdentity(227195371);
            this.elements[0] = sx;
            this.elements[5] = sy;
            this.elements[10] = sz;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ae(" + ')');
        }
    }

    /**
     * Sets all 16 entries to zero, the same as setZero.
     */
    public void clearValues() {
        this.elements[0] = 0.0F;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = 0.0F;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = 0.0F;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = 0.0F;
    }

    /**
     * Makes the same comparison as equals, without the wrapping: float != per entry, so -0.0
     * matches 0.0 and NaN matches nothing.
     */
    public boolean equalsMatrix(Object obj) {
        if (!(obj instanceof Matrix4)) {
            return false;
        } else {
            Matrix4 other = (Matrix4) obj;

            for (int i = 0; i < 16; i++) {
                if (this.elements[i] != other.elements[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Performs the same 16-float copy as copyFrom, without the wrapping; other's array needs at
     * least 16 entries or arraycopy throws.
     */
    public void copyFromMatrix(Matrix4 other) {
        System.arraycopy(other.elements, 0, this.elements, 0, 16);
    }

    /**
     * Performs the same 16-float copy as copyFrom, without the wrapping.
     */
    public void assignFrom(Matrix4 other) {
        System.arraycopy(other.elements, 0, this.elements, 0, 16);
    }

    /**
     * Pools the matrix as recycle does. When guard is -1780764677 and the pool has room, it throws
     * IllegalStateException instead of storing. The exception leaves the synchronized block, which
     * releases the lock, before it is wrapped.
     */
    public void recycleChecked(int guard) {
        try {
            synchronized (pool) {
                if (poolCount * 2021170549 < poolSeed * 1798521433 - 1) {
                    if (guard == -1780764677) {
                        throw new IllegalStateException();
                    }

                    pool[(poolCount += 606309085) * 2021170549 - 1] = this;
                }

            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ab(" + ')');
        }
    }

    /**
     * Performs the same 16-float copy as copyFrom, without the wrapping.
     */
    public void replaceWith(Matrix4 other) {
        System.arraycopy(other.elements, 0, this.elements, 0, 16);
    }

    /**
     * Writes only the 3x3 rotation part from rotation's (w, x, y, z) and leaves indices 3, 7, 11
     * and 12 to 15 as they were, so an existing translation survives. The identity quaternion (1,
     * 0, 0, 0) produces the identity 3x3. A non-unit quaternion scales the result by its squared
     * length, so (2, 0, 0, 0) gives a diagonal of 4.
     */
    public void setFromQuaternion(Quaternion rotation) {
        float ww = rotation.w * rotation.w;
        float wx = rotation.x * rotation.w;
        float wy = rotation.w * rotation.y;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float xy = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float yz = rotation.y * rotation.z;
        float zz = rotation.z * rotation.z;
        this.elements[0] = ww + xx - zz - yy;
        this.elements[1] = wz + (xy + wz + xy);
        this.elements[2] = xz + (xz - wy - wy);
        this.elements[4] = xy - wz - wz + xy;
        this.elements[5] = yy + ww - xx - zz;
        this.elements[6] = yz + wx + yz + wx;
        this.elements[8] = xz + (wy + xz) + wy;
        this.elements[9] = yz - wx - wx + yz;
        this.elements[10] = zz + ww - yy - xx;
    }

    /**
     * Does the same as setUniformScale, without the wrapping: an identity reset, then the diagonal
     * (scale, scale, scale, 1).
     */
    public void scaleUniformly(float scale) {
        this.setScaleXYZ(scale, scale, scale, 652773836);
    }

    /**
     * Does the same as setUniformScale, without the wrapping; any rotation and translation are
     * cleared.
     */
    public void scaleUniformlyAlt(float scale) {
        this.setScaleXYZ(scale, scale, scale, 652773836);
    }

    /**
     * Does the same as setScaleXYZ, without the wrapping: an identity reset, then the three axis
     * scales on the diagonal.
     */
    public void setScaleAxes(float sx, float sy, float sz) {
        this.resetIdentity(1503589170);
        this.elements[0] = sx;
        this.elements[5] = sy;
        this.elements[10] = sz;
    }

    /**
     * Does the same as setScaleXYZ, without the wrapping.
     */
    public void setScaleVector(float sx, float sy, float sz) {
        this.resetIdentity(1803940801);
        this.elements[0] = sx;
        this.elements[5] = sy;
        this.elements[10] = sz;
    }

    /**
     * Performs the same extraction as toEulerAngles: the main branch while |elements[2]| is below
     * 0.999, otherwise a fallback with angle 0 fixed at 0.
     */
    float[] toEulerZYX() {
        float[] angles = new float[3];
        if (this.elements[2] < 0.999 && this.elements[2] > -0.999) {
            angles[1] = (float) -Math.asin(this.elements[2]);
            double cos = Math.cos(angles[1]);
            angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
            angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
        } else {
            angles[0] = 0.0F;
            angles[1] = (float) Math.atan2(this.elements[2], 0.0);
            angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
        }

        return angles;
    }

    /**
     * Stores the product this × other, the same as multiplyBy, so points go through this before
     * other; locals make other == this safe to square.
     */
    public void multiplyInPlace(Matrix4 other) {
        float m0 = other.elements[12] * this.elements[3] + (other.elements[8] * this.elements[2] + (this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4]));
        float m1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
        float m2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + this.elements[0] * other.elements[2] + other.elements[10] * this.elements[2]);
        float m3 = other.elements[15] * this.elements[3] + (other.elements[11] * this.elements[2] + (other.elements[7] * this.elements[1] + other.elements[3] * this.elements[0]));
        float m4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + this.elements[4] * other.elements[0] + other.elements[8] * this.elements[6]);
        float m5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
        float m6 = other.elements[6] * this.elements[5] + other.elements[2] * this.elements[4] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
        float m7 = other.elements[15] * this.elements[7] + (other.elements[11] * this.elements[6] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]));
        float m8 = other.elements[12] * this.elements[11] + (this.elements[10] * other.elements[8] + (other.elements[4] * this.elements[9] + this.elements[8] * other.elements[0]));
        float m9 = this.elements[9] * other.elements[5] + this.elements[8] * other.elements[1] + other.elements[9] * this.elements[10] + this.elements[11] * other.elements[13];
        float m10 = this.elements[10] * other.elements[10] + (this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6]) + other.elements[14] * this.elements[11];
        float m11 = this.elements[11] * other.elements[15] + (this.elements[10] * other.elements[11] + (other.elements[3] * this.elements[8] + other.elements[7] * this.elements[9]));
        float m12 = other.elements[8] * this.elements[14] + (this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4]) + this.elements[15] * other.elements[12];
        float m13 = this.elements[13] * other.elements[5] + other.elements[1] * this.elements[12] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
        float m14 = other.elements[14] * this.elements[15] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2] + this.elements[14] * other.elements[10]);
        float m15 = this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Stores the same product this × other as multiplyBy, with every term staged in locals before
     * the write-back.
     */
    public void multiplyRight(Matrix4 other) {
        float m0 = other.elements[12] * this.elements[3] + (other.elements[8] * this.elements[2] + (this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4]));
        float m1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
        float m2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + this.elements[0] * other.elements[2] + other.elements[10] * this.elements[2]);
        float m3 = other.elements[15] * this.elements[3] + (other.elements[11] * this.elements[2] + (other.elements[7] * this.elements[1] + other.elements[3] * this.elements[0]));
        float m4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + this.elements[4] * other.elements[0] + other.elements[8] * this.elements[6]);
        float m5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
        float m6 = other.elements[6] * this.elements[5] + other.elements[2] * this.elements[4] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
        float m7 = other.elements[15] * this.elements[7] + (other.elements[11] * this.elements[6] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]));
        float m8 = other.elements[12] * this.elements[11] + (this.elements[10] * other.elements[8] + (other.elements[4] * this.elements[9] + this.elements[8] * other.elements[0]));
        float m9 = this.elements[9] * other.elements[5] + this.elements[8] * other.elements[1] + other.elements[9] * this.elements[10] + this.elements[11] * other.elements[13];
        float m10 = this.elements[10] * other.elements[10] + (this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6]) + other.elements[14] * this.elements[11];
        float m11 = this.elements[11] * other.elements[15] + (this.elements[10] * other.elements[11] + (other.elements[3] * this.elements[8] + other.elements[7] * this.elements[9]));
        float m12 = other.elements[8] * this.elements[14] + (this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4]) + this.elements[15] * other.elements[12];
        float m13 = this.elements[13] * other.elements[5] + other.elements[1] * this.elements[12] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
        float m14 = other.elements[14] * this.elements[15] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2] + this.elements[14] * other.elements[10]);
        float m15 = this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Computes the same product this × other as multiplyBy, not other × this, so this is applied
     * to points before other.
     */
    public void multiplyLeft(Matrix4 other) {
        float m0 = other.elements[12] * this.elements[3] + (other.elements[8] * this.elements[2] + (this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4]));
        float m1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
        float m2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + this.elements[0] * other.elements[2] + other.elements[10] * this.elements[2]);
        float m3 = other.elements[15] * this.elements[3] + (other.elements[11] * this.elements[2] + (other.elements[7] * this.elements[1] + other.elements[3] * this.elements[0]));
        float m4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + this.elements[4] * other.elements[0] + other.elements[8] * this.elements[6]);
        float m5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
        float m6 = other.elements[6] * this.elements[5] + other.elements[2] * this.elements[4] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
        float m7 = other.elements[15] * this.elements[7] + (other.elements[11] * this.elements[6] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]));
        float m8 = other.elements[12] * this.elements[11] + (this.elements[10] * other.elements[8] + (other.elements[4] * this.elements[9] + this.elements[8] * other.elements[0]));
        float m9 = this.elements[9] * other.elements[5] + this.elements[8] * other.elements[1] + other.elements[9] * this.elements[10] + this.elements[11] * other.elements[13];
        float m10 = this.elements[10] * other.elements[10] + (this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6]) + other.elements[14] * this.elements[11];
        float m11 = this.elements[11] * other.elements[15] + (this.elements[10] * other.elements[11] + (other.elements[3] * this.elements[8] + other.elements[7] * this.elements[9]));
        float m12 = other.elements[8] * this.elements[14] + (this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4]) + this.elements[15] * other.elements[12];
        float m13 = this.elements[13] * other.elements[5] + other.elements[1] * this.elements[12] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
        float m14 = other.elements[14] * this.elements[15] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2] + this.elements[14] * other.elements[10]);
        float m15 = this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Evaluates the same 24-term expansion as determinant, without the wrapping; the identity
     * gives 1 and any all-zero row or column gives 0.
     */
    float determinantFull() {
        return this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[14] * (this.elements[5] * this.elements[3] * this.elements[8]) + (this.elements[13]
                * (this.elements[10] * (this.elements[3] * this.elements[4])) + (this.elements[11] * (this.elements[5] * this.elements[2]) * this.elements[12] + (this.elements[6] * this.elements[1] * this.elements[8] * this.elements[15]
                + (this.elements[1] * this.elements[4] * this.elements[11] * this.elements[14] + (this.elements[0] * this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15]
                - this.elements[11] * (this.elements[5] * this.elements[0]) * this.elements[14] - this.elements[6] * this.elements[0] * this.elements[9] * this.elements[15] + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13])
                - this.elements[13] * (this.elements[0] * this.elements[7] * this.elements[10]) - this.elements[10] * (this.elements[4] * this.elements[1]) * this.elements[15]))
                - this.elements[11] * (this.elements[1] * this.elements[6]) * this.elements[12] - this.elements[14] * (this.elements[8] * (this.elements[7] * this.elements[1]))
                + this.elements[1] * this.elements[7] * this.elements[10] * this.elements[12] + this.elements[15] * (this.elements[4] * this.elements[2] * this.elements[9]) - this.elements[11] * (this.elements[4] * this.elements[2]) * this.elements[13]
                - this.elements[15] * (this.elements[8] * (this.elements[5] * this.elements[2]))) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13]
                - this.elements[12] * (this.elements[9] * (this.elements[7] * this.elements[2])) - this.elements[14] * (this.elements[4] * this.elements[3] * this.elements[9])))
                - this.elements[12] * (this.elements[10] * (this.elements[5] * this.elements[3])) - this.elements[13] * (this.elements[8] * (this.elements[6] * this.elements[3])));
    }

    /**
     * Produces the same angles as toEulerAngles. guard must be 134, which the three text
     * formatters pass; otherwise IllegalStateException is thrown once elements[2] is below 0.999.
     */
    float[] toEulerYXZ(short guard) {
        try {
            float[] angles = new float[3];
            // A NaN in elements[2] fails both bounds tests and falls through to the fallback
            // below.
            if (this.elements[2] < 0.999) {
                if (guard != 134) {
                    throw new IllegalStateException();
                }
                if (this.elements[2] > -0.999) {
                    if (guard != 134) {
                        throw new IllegalStateException();
                    }

                    angles[1] = (float) -Math.asin(this.elements[2]);
                    double cos = Math.cos(angles[1]);
                    angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
                    angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
                    return angles;
                }
            }

            angles[0] = 0.0F;
            angles[1] = (float) Math.atan2(this.elements[2], 0.0);
            angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
            return angles;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.an(" + ')');
        }
    }

    /**
     * Evaluates the same 24-term expansion as determinant, without the wrapping.
     */
    float computeDeterminant() {
        return this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[14] * (this.elements[5] * this.elements[3] * this.elements[8]) + (this.elements[13]
                * (this.elements[10] * (this.elements[3] * this.elements[4])) + (this.elements[11] * (this.elements[5] * this.elements[2]) * this.elements[12] + (this.elements[6] * this.elements[1] * this.elements[8] * this.elements[15]
                + (this.elements[1] * this.elements[4] * this.elements[11] * this.elements[14] + (this.elements[0] * this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15]
                - this.elements[11] * (this.elements[5] * this.elements[0]) * this.elements[14] - this.elements[6] * this.elements[0] * this.elements[9] * this.elements[15] + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13])
                - this.elements[13] * (this.elements[0] * this.elements[7] * this.elements[10]) - this.elements[10] * (this.elements[4] * this.elements[1]) * this.elements[15]))
                - this.elements[11] * (this.elements[1] * this.elements[6]) * this.elements[12] - this.elements[14] * (this.elements[8] * (this.elements[7] * this.elements[1]))
                + this.elements[1] * this.elements[7] * this.elements[10] * this.elements[12] + this.elements[15] * (this.elements[4] * this.elements[2] * this.elements[9]) - this.elements[11] * (this.elements[4] * this.elements[2]) * this.elements[13]
                - this.elements[15] * (this.elements[8] * (this.elements[5] * this.elements[2]))) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13]
                - this.elements[12] * (this.elements[9] * (this.elements[7] * this.elements[2])) - this.elements[14] * (this.elements[4] * this.elements[3] * this.elements[9])))
                - this.elements[12] * (this.elements[10] * (this.elements[5] * this.elements[3])) - this.elements[13] * (this.elements[8] * (this.elements[6] * this.elements[3])));
    }

    /**
     * Writes the same rotation-only 3x3 as setFromQuaternion, leaving the translation and
     * homogeneous column untouched.
     */
    public void setRotationFromQuaternion(Quaternion rotation) {
        float ww = rotation.w * rotation.w;
        float wx = rotation.x * rotation.w;
        float wy = rotation.w * rotation.y;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float xy = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float yz = rotation.y * rotation.z;
        float zz = rotation.z * rotation.z;
        this.elements[0] = ww + xx - zz - yy;
        this.elements[1] = wz + (xy + wz + xy);
        this.elements[2] = xz + (xz - wy - wy);
        this.elements[4] = xy - wz - wz + xy;
        this.elements[5] = yy + ww - xx - zz;
        this.elements[6] = yz + wx + yz + wx;
        this.elements[8] = xz + (wy + xz) + wy;
        this.elements[9] = yz - wx - wx + yz;
        this.elements[10] = zz + ww - yy - xx;
    }

    /**
     * Writes the same rotation-only 3x3 as setFromQuaternion; it is not normalized, so a non-unit
     * quaternion also scales.
     */
    public void setRotationFromQuaternionAlt(Quaternion rotation) {
        float ww = rotation.w * rotation.w;
        float wx = rotation.x * rotation.w;
        float wy = rotation.w * rotation.y;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float xy = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float yz = rotation.y * rotation.z;
        float zz = rotation.z * rotation.z;
        this.elements[0] = ww + xx - zz - yy;
        this.elements[1] = wz + (xy + wz + xy);
        this.elements[2] = xz + (xz - wy - wy);
        this.elements[4] = xy - wz - wz + xy;
        this.elements[5] = yy + ww - xx - zz;
        this.elements[6] = yz + wx + yz + wx;
        this.elements[8] = xz + (wy + xz) + wy;
        this.elements[9] = yz - wx - wx + yz;
        this.elements[10] = zz + ww - yy - xx;
    }

    /**
     * Returns the same axis lengths as getScale: those of indices 0 to 2, 4 to 6 and 8 to 10, as
     * computed by Vector3.safeLength.
     */
    public float[] getScaleFactors() {
        float[] scale = new float[3];
        Vector3 axisX = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
        Vector3 axisY = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
        Vector3 axisZ = new Vector3(this.elements[8], this.elements[9], this.elements[10]);
        scale[0] = axisX.safeLength(53388922);
        scale[1] = axisY.safeLength(1779911521);
        scale[2] = axisZ.safeLength(1705266485);
        return scale;
    }

    /**
     * Produces the same four tab-separated lines as toString, with entries below 0.0001 in
     * magnitude printed as 0.0.
     */
    public String formatRowsText() {
        StringBuilder builder = new StringBuilder();
        this.toEulerAnglesChecked(-1734782173);
        this.toEulerYXZ((short) 134);

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (col > 0) {
                    builder.append("\t");
                }

                float value = this.elements[col + row * 4];
                if (Math.sqrt(value * value) < 9.999999747378752E-5) {
                    value = 0.0F;
                }

                builder.append(value);
            }

            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * Builds the same rotation-plus-translation from pose as setFromPose, without the wrapping.
     */
    public void setFromPoseTransformAlt(CompoundKey pose) {
        float ww = pose.header.w * pose.header.w;
        float xw = pose.header.x * pose.header.w;
        float yw = pose.header.y * pose.header.w;
        float zw = pose.header.z * pose.header.w;
        float xx = pose.header.x * pose.header.x;
        float xy = pose.header.y * pose.header.x;
        float xz = pose.header.z * pose.header.x;
        float yy = pose.header.y * pose.header.y;
        float yz = pose.header.z * pose.header.y;
        float zz = pose.header.z * pose.header.z;
        this.elements[0] = ww + xx - zz - yy;
        this.elements[1] = xy + (zw + xy) + zw;
        this.elements[2] = xz - yw - yw + xz;
        this.elements[4] = xy + (xy - zw - zw);
        this.elements[5] = ww + yy - xx - zz;
        this.elements[6] = xw + (yz + (yz + xw));
        this.elements[8] = xz + (yw + xz) + yw;
        this.elements[9] = yz - xw - xw + yz;
        this.elements[10] = zz + ww - yy - xx;
        float[] values = this.elements;
        this.elements[11] = 0.0F;
        values[7] = 0.0F;
        values[3] = 0.0F;
        this.elements[12] = pose.start.x;
        this.elements[13] = pose.start.y;
        this.elements[14] = pose.start.z;
        this.elements[15] = 1.0F;
    }

    /**
     * Inverts in the same way as invert, without the wrapping: the adjugate times 1/determinant,
     * staged in locals. A singular matrix leaves infinite or NaN entries rather than throwing.
     */
    public void invertInPlace() {
        float invDet = 1.0F / this.determinant(2081984763);
        float m0 = (this.elements[10] * this.elements[5] * this.elements[15] - this.elements[5] * this.elements[11] * this.elements[14] - this.elements[6] * this.elements[9] * this.elements[15] + this.elements[11] * this.elements[6] * this.elements[13]
                + this.elements[14] * (this.elements[7] * this.elements[9]) - this.elements[13] * (this.elements[10] * this.elements[7])) * invDet;
        float m1 = (this.elements[9] * this.elements[2] * this.elements[15] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[15] * (this.elements[10] * -this.elements[1]))
                - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14] + this.elements[3] * this.elements[10] * this.elements[13]) * invDet;
        float m2 = (this.elements[3] * this.elements[5] * this.elements[14] + (this.elements[13] * (this.elements[2] * this.elements[7])
                + (this.elements[15] * (this.elements[6] * this.elements[1]) - this.elements[1] * this.elements[7] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2])))
                - this.elements[3] * this.elements[6] * this.elements[13]) * invDet;
        float m3 = (this.elements[2] * this.elements[5] * this.elements[11] + (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[7] * this.elements[1] * this.elements[10])
                - this.elements[9] * (this.elements[7] * this.elements[2]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]) * invDet;
        float m4 = (this.elements[10] * -this.elements[4] * this.elements[15] + this.elements[14] * (this.elements[11] * this.elements[4]) + this.elements[15] * (this.elements[6] * this.elements[8])
                - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[14] * (this.elements[8] * this.elements[7]) + this.elements[12] * (this.elements[7] * this.elements[10])) * invDet;
        float m5 = (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[15] * (this.elements[10] * this.elements[0]) - this.elements[11] * this.elements[0] * this.elements[14]
                - this.elements[15] * (this.elements[8] * this.elements[2]) + this.elements[11] * this.elements[2] * this.elements[12]) - this.elements[10] * this.elements[3] * this.elements[12]) * invDet;
        float m6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[15] * (this.elements[6] * -this.elements[0]) + this.elements[7] * this.elements[0] * this.elements[14]
                + this.elements[15] * (this.elements[4] * this.elements[2]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[14])) * invDet;
        float m7 = (this.elements[10] * (this.elements[3] * this.elements[4]) + (this.elements[2] * this.elements[7] * this.elements[8]
                + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[0] * this.elements[7] * this.elements[10] - this.elements[11] * (this.elements[2] * this.elements[4])))
                - this.elements[8] * (this.elements[6] * this.elements[3])) * invDet;
        float m8 = (this.elements[9] * this.elements[4] * this.elements[15] - this.elements[13] * (this.elements[11] * this.elements[4]) - this.elements[5] * this.elements[8] * this.elements[15]
                + this.elements[12] * (this.elements[5] * this.elements[11]) + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[9] * this.elements[7] * this.elements[12]) * invDet;
        float m9 = invDet * (this.elements[0] * this.elements[11] * this.elements[13] + this.elements[15] * (-this.elements[0] * this.elements[9]) + this.elements[1] * this.elements[8] * this.elements[15]
                - this.elements[12] * (this.elements[1] * this.elements[11]) - this.elements[3] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[9] * this.elements[3]));
        float m10 = invDet * (this.elements[7] * this.elements[1] * this.elements[12]
                + (this.elements[5] * this.elements[0] * this.elements[15] - this.elements[13] * (this.elements[7] * this.elements[0]) - this.elements[15] * (this.elements[1] * this.elements[4]))
                + this.elements[3] * this.elements[4] * this.elements[13] - this.elements[3] * this.elements[5] * this.elements[12]);
        float m11 = (this.elements[11] * (this.elements[4] * this.elements[1]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0]))
                - this.elements[1] * this.elements[7] * this.elements[8] - this.elements[9] * (this.elements[4] * this.elements[3]) + this.elements[8] * (this.elements[3] * this.elements[5])) * invDet;
        float m12 = (this.elements[4] * this.elements[10] * this.elements[13] + this.elements[14] * (this.elements[9] * -this.elements[4]) + this.elements[14] * (this.elements[5] * this.elements[8])
                - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[9] * this.elements[6] * this.elements[12]) * invDet;
        float m13 = (this.elements[12] * (this.elements[1] * this.elements[10])
                + (this.elements[14] * (this.elements[9] * this.elements[0]) - this.elements[13] * (this.elements[10] * this.elements[0]) - this.elements[1] * this.elements[8] * this.elements[14])
                + this.elements[13] * (this.elements[2] * this.elements[8]) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
        float m14 = invDet * (this.elements[6] * this.elements[0] * this.elements[13] + -this.elements[0] * this.elements[5] * this.elements[14] + this.elements[1] * this.elements[4] * this.elements[14]
                - this.elements[12] * (this.elements[1] * this.elements[6]) - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
        float m15 = (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[0] * this.elements[5]) - this.elements[9] * (this.elements[0] * this.elements[6])
                - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[6] * this.elements[1] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]) * invDet;
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Inverts in the same way as invert, without the wrapping. diag(2, 2, 2, 1) becomes diag(0.5,
     * 0.5, 0.5, 1).
     */
    public void invertFull() {
        float invDet = 1.0F / this.determinant(1807330183);
        float m0 = (this.elements[10] * this.elements[5] * this.elements[15] - this.elements[5] * this.elements[11] * this.elements[14] - this.elements[6] * this.elements[9] * this.elements[15] + this.elements[11] * this.elements[6] * this.elements[13]
                + this.elements[14] * (this.elements[7] * this.elements[9]) - this.elements[13] * (this.elements[10] * this.elements[7])) * invDet;
        float m1 = (this.elements[9] * this.elements[2] * this.elements[15] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[15] * (this.elements[10] * -this.elements[1]))
                - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14] + this.elements[3] * this.elements[10] * this.elements[13]) * invDet;
        float m2 = (this.elements[3] * this.elements[5] * this.elements[14] + (this.elements[13] * (this.elements[2] * this.elements[7])
                + (this.elements[15] * (this.elements[6] * this.elements[1]) - this.elements[1] * this.elements[7] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2])))
                - this.elements[3] * this.elements[6] * this.elements[13]) * invDet;
        float m3 = (this.elements[2] * this.elements[5] * this.elements[11] + (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[7] * this.elements[1] * this.elements[10])
                - this.elements[9] * (this.elements[7] * this.elements[2]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]) * invDet;
        float m4 = (this.elements[10] * -this.elements[4] * this.elements[15] + this.elements[14] * (this.elements[11] * this.elements[4]) + this.elements[15] * (this.elements[6] * this.elements[8])
                - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[14] * (this.elements[8] * this.elements[7]) + this.elements[12] * (this.elements[7] * this.elements[10])) * invDet;
        float m5 = (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[15] * (this.elements[10] * this.elements[0]) - this.elements[11] * this.elements[0] * this.elements[14]
                - this.elements[15] * (this.elements[8] * this.elements[2]) + this.elements[11] * this.elements[2] * this.elements[12]) - this.elements[10] * this.elements[3] * this.elements[12]) * invDet;
        float m6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[15] * (this.elements[6] * -this.elements[0]) + this.elements[7] * this.elements[0] * this.elements[14]
                + this.elements[15] * (this.elements[4] * this.elements[2]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[14])) * invDet;
        float m7 = (this.elements[10] * (this.elements[3] * this.elements[4]) + (this.elements[2] * this.elements[7] * this.elements[8]
                + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[0] * this.elements[7] * this.elements[10] - this.elements[11] * (this.elements[2] * this.elements[4])))
                - this.elements[8] * (this.elements[6] * this.elements[3])) * invDet;
        float m8 = (this.elements[9] * this.elements[4] * this.elements[15] - this.elements[13] * (this.elements[11] * this.elements[4]) - this.elements[5] * this.elements[8] * this.elements[15]
                + this.elements[12] * (this.elements[5] * this.elements[11]) + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[9] * this.elements[7] * this.elements[12]) * invDet;
        float m9 = invDet * (this.elements[0] * this.elements[11] * this.elements[13] + this.elements[15] * (-this.elements[0] * this.elements[9]) + this.elements[1] * this.elements[8] * this.elements[15]
                - this.elements[12] * (this.elements[1] * this.elements[11]) - this.elements[3] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[9] * this.elements[3]));
        float m10 = invDet * (this.elements[7] * this.elements[1] * this.elements[12]
                + (this.elements[5] * this.elements[0] * this.elements[15] - this.elements[13] * (this.elements[7] * this.elements[0]) - this.elements[15] * (this.elements[1] * this.elements[4]))
                + this.elements[3] * this.elements[4] * this.elements[13] - this.elements[3] * this.elements[5] * this.elements[12]);
        float m11 = (this.elements[11] * (this.elements[4] * this.elements[1]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0]))
                - this.elements[1] * this.elements[7] * this.elements[8] - this.elements[9] * (this.elements[4] * this.elements[3]) + this.elements[8] * (this.elements[3] * this.elements[5])) * invDet;
        float m12 = (this.elements[4] * this.elements[10] * this.elements[13] + this.elements[14] * (this.elements[9] * -this.elements[4]) + this.elements[14] * (this.elements[5] * this.elements[8])
                - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[9] * this.elements[6] * this.elements[12]) * invDet;
        float m13 = (this.elements[12] * (this.elements[1] * this.elements[10])
                + (this.elements[14] * (this.elements[9] * this.elements[0]) - this.elements[13] * (this.elements[10] * this.elements[0]) - this.elements[1] * this.elements[8] * this.elements[14])
                + this.elements[13] * (this.elements[2] * this.elements[8]) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
        float m14 = invDet * (this.elements[6] * this.elements[0] * this.elements[13] + -this.elements[0] * this.elements[5] * this.elements[14] + this.elements[1] * this.elements[4] * this.elements[14]
                - this.elements[12] * (this.elements[1] * this.elements[6]) - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
        float m15 = (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[0] * this.elements[5]) - this.elements[9] * (this.elements[0] * this.elements[6])
                - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[6] * this.elements[1] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]) * invDet;
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Writes the same pure diagonal as setScale4, with elements[15] set to sw rather than forced
     * to 1.
     */
    public void setScaleDiagonal(float sx, float sy, float sz, float sw) {
        this.elements[0] = sx;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = sy;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = sz;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = sw;
    }

    /**
     * Performs the same 16-float copy as copyFrom, without the wrapping.
     */
    public void overwriteElements(Matrix4 other) {
        System.arraycopy(other.elements, 0, this.elements, 0, 16);
    }

    /**
     * Writes the same pure diagonal as setScale4; all off-diagonal entries and the translation are
     * zeroed.
     */
    public void setScaleDiagonalTo(float sx, float sy, float sz, float sw) {
        this.elements[0] = sx;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = sy;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = sz;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = sw;
    }

    /**
     * Writes the same pure diagonal as setScale4.
     */
    public void setScaleDiagonalFrom(float sx, float sy, float sz, float sw) {
        this.elements[0] = sx;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = sy;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = sz;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = sw;
    }

    /**
     * Writes the identity, the same as setIdentity.
     */
    public void setIdentityInPlace() {
        this.elements[0] = 1.0F;
        this.elements[1] = 0.0F;
        this.elements[2] = 0.0F;
        this.elements[3] = 0.0F;
        this.elements[4] = 0.0F;
        this.elements[5] = 1.0F;
        this.elements[6] = 0.0F;
        this.elements[7] = 0.0F;
        this.elements[8] = 0.0F;
        this.elements[9] = 0.0F;
        this.elements[10] = 1.0F;
        this.elements[11] = 0.0F;
        this.elements[12] = 0.0F;
        this.elements[13] = 0.0F;
        this.elements[14] = 0.0F;
        this.elements[15] = 1.0F;
    }

    /**
     * Uses the same arithmetic as transformPoint: x, y and z go to out[0..2], and w goes to out[3]
     * only when that slot exists, with no divide.
     */
    public void transformPointOut(float x, float y, float z, float[] out) {
        out[0] = this.elements[12] + (y * this.elements[4] + this.elements[0] * x + z * this.elements[8]);
        out[1] = y * this.elements[5] + x * this.elements[1] + z * this.elements[9] + this.elements[13];
        out[2] = this.elements[14] + (z * this.elements[10] + (this.elements[6] * y + this.elements[2] * x));
        if (out.length > 3) {
            out[3] = this.elements[15] + (this.elements[11] * z + (y * this.elements[7] + x * this.elements[3]));
        }

    }

    /**
     * Performs the same 16-float copy as copyFrom, without the wrapping.
     */
    public void copyTransform(Matrix4 other) {
        System.arraycopy(other.elements, 0, this.elements, 0, 16);
    }

    /**
     * Computes the same x formula as transformX: elements[0]*x + elements[4]*y + elements[8]*z +
     * elements[12].
     */
    public float transformXOnly(float x, float y, float z) {
        return this.elements[8] * z + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
    }

    /**
     * Computes the same y formula as transformY.
     */
    public float transformYOnly(float x, float y, float z) {
        return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
    }

    /**
     * Computes the same y formula as transformY.
     */
    public float transformYAlt(float x, float y, float z) {
        return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
    }

    /**
     * Writes the same rotation-only 3x3 as setFromQuaternion, with the exception wrapping; the
     * translation and homogeneous column are left as they were.
     */
    public void setRotationFromQuaternionChecked(Quaternion rotation, int unused) {
        try {
            float ww = rotation.w * rotation.w;
            float wx = rotation.x * rotation.w;
            float wy = rotation.w * rotation.y;
            float wz = rotation.w * rotation.z;
            float xx = rotation.x * rotation.x;
            float xy = rotation.y * rotation.x;
            float xz = rotation.x * rotation.z;
            float yy = rotation.y * rotation.y;
            float yz = rotation.y * rotation.z;
            float zz = rotation.z * rotation.z;
            this.elements[0] = ww + xx - zz - yy;
            this.elements[1] = wz + (xy + wz + xy);
            this.elements[2] = xz + (xz - wy - wy);
            this.elements[4] = xy - wz - wz + xy;
            this.elements[5] = yy + ww - xx - zz;
            this.elements[6] = yz + wx + yz + wx;
            this.elements[8] = xz + (wy + xz) + wy;
            this.elements[9] = yz - wx - wx + yz;
            this.elements[10] = zz + ww - yy - xx;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.aj(" + ')');
        }
    }

    /**
     * Computes the same y formula as transformY.
     */
    public float transformYFast(float x, float y, float z) {
        return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
    }

    /**
     * Computes the same z formula as transformZ.
     */
    public float transformZFast(float x, float y, float z) {
        return this.elements[14] + (this.elements[2] * x + y * this.elements[6] + this.elements[10] * z);
    }

    /**
     * Computes the same z formula as transformZ, with the exception wrapping.
     */
    public float transformZChecked(float x, float y, float z, int unused) {
        try {
            return this.elements[14] + (this.elements[2] * x + y * this.elements[6] + this.elements[10] * z);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "qy.ar(" + ')');
        }
    }

    /**
     * Computes the same z formula as transformZ.
     */
    public float transformZAlt2(float x, float y, float z) {
        return this.elements[14] + (this.elements[2] * x + y * this.elements[6] + this.elements[10] * z);
    }

    /**
     * Computes the same y formula as transformY.
     */
    public float transformYRaw(float x, float y, float z) {
        return this.elements[13] + (z * this.elements[9] + (x * this.elements[1] + this.elements[5] * y));
    }

    /**
     * Returns the same axis lengths as getScale, without the wrapping.
     */
    public float[] getScaleFactorsAlt() {
        float[] scale = new float[3];
        Vector3 axisX = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
        Vector3 axisY = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
        Vector3 axisZ = new Vector3(this.elements[8], this.elements[9], this.elements[10]);
        scale[0] = axisX.safeLength(54511926);
        scale[1] = axisY.safeLength(1478852934);
        scale[2] = axisZ.safeLength(1710738330);
        return scale;
    }

    /**
     * Stores the product this × other, the same as multiplyBy, so points go through this and then
     * other.
     */
    public void multiplyAssign(Matrix4 other) {
        float m0 = other.elements[12] * this.elements[3] + (other.elements[8] * this.elements[2] + (this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4]));
        float m1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
        float m2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + this.elements[0] * other.elements[2] + other.elements[10] * this.elements[2]);
        float m3 = other.elements[15] * this.elements[3] + (other.elements[11] * this.elements[2] + (other.elements[7] * this.elements[1] + other.elements[3] * this.elements[0]));
        float m4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + this.elements[4] * other.elements[0] + other.elements[8] * this.elements[6]);
        float m5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
        float m6 = other.elements[6] * this.elements[5] + other.elements[2] * this.elements[4] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
        float m7 = other.elements[15] * this.elements[7] + (other.elements[11] * this.elements[6] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]));
        float m8 = other.elements[12] * this.elements[11] + (this.elements[10] * other.elements[8] + (other.elements[4] * this.elements[9] + this.elements[8] * other.elements[0]));
        float m9 = this.elements[9] * other.elements[5] + this.elements[8] * other.elements[1] + other.elements[9] * this.elements[10] + this.elements[11] * other.elements[13];
        float m10 = this.elements[10] * other.elements[10] + (this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6]) + other.elements[14] * this.elements[11];
        float m11 = this.elements[11] * other.elements[15] + (this.elements[10] * other.elements[11] + (other.elements[3] * this.elements[8] + other.elements[7] * this.elements[9]));
        float m12 = other.elements[8] * this.elements[14] + (this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4]) + this.elements[15] * other.elements[12];
        float m13 = this.elements[13] * other.elements[5] + other.elements[1] * this.elements[12] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
        float m14 = other.elements[14] * this.elements[15] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2] + this.elements[14] * other.elements[10]);
        float m15 = this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
        this.elements[0] = m0;
        this.elements[1] = m1;
        this.elements[2] = m2;
        this.elements[3] = m3;
        this.elements[4] = m4;
        this.elements[5] = m5;
        this.elements[6] = m6;
        this.elements[7] = m7;
        this.elements[8] = m8;
        this.elements[9] = m9;
        this.elements[10] = m10;
        this.elements[11] = m11;
        this.elements[12] = m12;
        this.elements[13] = m13;
        this.elements[14] = m14;
        this.elements[15] = m15;
    }

    /**
     * Returns the same axis lengths as getScale; translation and the homogeneous column play no
     * part.
     */
    public float[] getScaleFactorsRaw() {
        float[] scale = new float[3];
        Vector3 axisX = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
        Vector3 axisY = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
        Vector3 axisZ = new Vector3(this.elements[8], this.elements[9], this.elements[10]);
        scale[0] = axisX.safeLength(-189886308);
        scale[1] = axisY.safeLength(1607162154);
        scale[2] = axisZ.safeLength(-623199529);
        return scale;
    }
}
