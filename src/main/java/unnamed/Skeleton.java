/*
 * Holds a list of 4x4 frame matrices read from a ByteBuffer, each followed by three local offset
 * floats, and derives per-frame data from them. The constructor reads a group id, the frames and
 * offsets, then calls rebuildMatrices, which fills worldMatrices with Euler angles of each
 * inverted frame, positions with each frame's translation and rotations with its scale. Per-frame
 * transforms are built lazily: getFrameTransform multiplies a frame by the parent's transform for
 * the same index, and getCachedFrame inverts that result. Setting the root matrix marks
 * parentDirty and dirty, so getRootMatrix and getResultMatrix recompute on their next call. The
 * static checkUsername fills the login username from preferences.
 */
package unnamed;

public class Skeleton {
	public Skeleton parent;

	/**
	 * Values are copied into this matrix and it is never replaced, so a reference returned by the
	 * root getters reflects later setRootMatrix calls.
	 */
	Matrix4 rootMatrix = new Matrix4();

	/**
	 * The length of this array fixes the size of every per-frame array built in the constructor
	 * and the rebuild methods.
	 */
	final Matrix4[] frames;

	/**
	 * Product of rootMatrix with the parent's root matrix; holds current values only while
	 * parentDirty is false.
	 */
	Matrix4 parentCache;

	boolean parentDirty;

	/**
	 * Set by every root-matrix setter and cleared by the result getters once resultMatrix is
	 * recomputed.
	 */
	boolean dirty;

	/**
	 * A single shared matrix: once computed for one index, a call with a different index returns
	 * the same matrix until dirty is set again.
	 */
	Matrix4 resultMatrix;

	/**
	 * Each entry is filled on first request and never recomputed, so later changes to a parent do
	 * not reach an entry already built.
	 */
	Matrix4[] frameTransforms;

	/**
	 * Inverses of frameTransforms entries, each computed once per index and reused.
	 */
	Matrix4[] frameCache;

	/**
	 * Read from the buffer in the constructor; no other code in this class reads it.
	 */
	float[][] localOffsets;

	/**
	 * Holds three values per frame: the Euler angles of the inverted frame, as filled by the
	 * rebuild methods.
	 */
	float[][] worldMatrices;

	float[][] positions;

	float[][] rotations;

	/**
	 * The constructor does not check frameCount against this limit and uses the count as given.
	 */
	public static final int MAX_FRAME_COUNT = 24;

	static final int HASH_SEED = 286331153;

	public final int groupId;

	float[] getWorldRow(int row) {
		return worldMatrices[row];
	}

	// Precomputes the inverted rotation, translation and scale rows of every frame.
	void rebuildMatrices(int guard) {
		try {
			this.worldMatrices = new float[this.frames.length][3];
			this.positions = new float[this.frames.length][3];
			this.rotations = new float[this.frames.length][3];
			Matrix4 scratch;
			int index;
			// A scratch matrix is taken from Matrix4's pool under the pool's lock, or allocated
			// new when the pool count is zero; the loop itself then runs outside the lock.
			synchronized (Matrix4.pool) {
				if (0 == 2021170549 * Matrix4.poolCount) {
					scratch = new Matrix4();
				} else {
					// Lowers the pool count and resets the entry at the new count to identity
					// before it is used.
					Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(2103630200);
					scratch = Matrix4.pool[2021170549 * Matrix4.poolCount];
				}
				index = 0;
			}
			while (index < this.frames.length) {
				// Throws when guard is at or below -61783407; the constructor passes 786475740.
				if (guard <= -61783407) {
					throw new IllegalStateException();
				}
				Matrix4 frame = this.getFrame(index, 713674542);
				scratch.copyFrom(frame, -1445140206);
				// Only the copy is inverted; the frame itself is unchanged, so the positions and
				// scale read below come from the uninverted matrix.
				scratch.invert(-1001854560);
				this.worldMatrices[index] = scratch.toEulerAnglesChecked(1190556141);
				this.positions[index][0] = frame.elements[12];
				this.positions[index][1] = frame.elements[13];
				this.positions[index][2] = frame.elements[14];
				this.rotations[index] = frame.getScale(330869820);
				index++;
			}
			// Hands the scratch matrix back to the pool, so it must not be used after this line.
			scratch.recycleChecked(203359975);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ab(" + ')');
		}
	}

	float[] getPositionRow(int row, byte guard) {
		try {
			return this.positions[row];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ad(" + ')');
		}
	}

	Matrix4 getCachedFrame(int index, int guard) {
		try {
			// The inverse is built from getFrameTransform, so the parent chain for this index is
			// resolved first; later calls return the same instance.
			if (this.frameCache[index] == null) {
				this.frameCache[index] = new Matrix4(this.getFrameTransform(index, 122581855));
				this.frameCache[index].invert(-1078303122);
			}
			return this.frameCache[index];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.au(" + ')');
		}
	}

	Matrix4 getCachedFrameAlt(int index) {
		if (this.frameCache[index] == null) {
			this.frameCache[index] = new Matrix4(this.getFrameTransform(index, -1825579268));
			this.frameCache[index].invert(-294530594);
		}
		return this.frameCache[index];
	}

	float[] getRotationRow(
		int row
	) {
		return this.rotations[row];
	}

	Matrix4 getRootMatrix(int guard) {
		try {
			// Rebuilds by copying rootMatrix and multiplying by the parent's root, recursing up
			// the chain; setting a parent's root does not mark this skeleton stale, so this cache
			// keeps the old parent value until this skeleton's own root is set.
			if (this.parentDirty) {
				// The guard is only checked when a rebuild is needed; every call inside this class
				// passes a negative guard.
				if (guard >= 16748608) {
					throw new IllegalStateException();
				}
				this.parentCache.copyFrom(this.getRootMatrixAt(-1544859912), -1950169701);
				if (this.parent != null) {
					if (guard >= 16748608) {
						throw new IllegalStateException();
					}
					this.parentCache.multiplyBy(this.parent.getRootMatrix(-2048956182), 679487957);
				}
				this.parentDirty = false;
			}
			return this.parentCache;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.am(" + ')');
		}
	}

	public Matrix4 getResultMatrix(int index, int guard) {
		try {
			if (this.dirty) {
				// Throws only when a recompute is needed and guard is at or above -777303227; a
				// clean result is returned without checking guard.
				if (guard >= -777303227) {
					throw new IllegalStateException();
				}
				// The result is the inverse frame transform for index, multiplied by the combined
				// root matrix.
				this.resultMatrix.copyFrom(this.getCachedFrame(index, -971170558), -458326203);
				this.resultMatrix.multiplyBy(this.getRootMatrix(-567052835), -424152813);
				this.dirty = false;
			}
			return this.resultMatrix;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ac(" + ')');
		}
	}

	float[] getWorldRowOffset(
		int row,
		int guard) {
		try {
			return this.worldMatrices[row];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ae(" + ')');
		}
	}

	public Matrix4 getResultMatrixAt(int index) {
		if (this.dirty) {
			this.resultMatrix.copyFrom(this.getCachedFrame(index, -971170558), -891680984);
			this.resultMatrix.multiplyBy(this.getRootMatrix(-445241201), -1098310615);
			this.dirty = false;
		}
		return resultMatrix;
	}

	float[] getRotationRowAt(int row, int guard) {
		try {
			return this.rotations[row];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.aq(" + ')');
		}
	}

	/**
	 * Reallocates all three arrays, so any row returned by the getters before this call stays with
	 * the old arrays.
	 */
	void rebuildWorldMatrices() {
		this.worldMatrices = new float[this.frames.length][3];
		this.positions = new float[this.frames.length][3];
		this.rotations = new float[this.frames.length][3];
		Matrix4 scratch;
		int index;
		synchronized (Matrix4.pool) {
			if (0 == 2021170549 * Matrix4.poolCount) {
				scratch = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(2036117684);
				scratch = Matrix4.pool[2021170549 * Matrix4.poolCount];
			}
			index = 0;
		}
		while (index < this.frames.length) {
			Matrix4 frame = this.getFrame(index, 713674542);
			scratch.copyFrom(frame, -1754459627);
			scratch.invert(-1782712090);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(885761521);
			this.positions[index][0] = frame.elements[12];
			this.positions[index][1] = frame.elements[13];
			this.positions[index][2] = frame.elements[14];
			this.rotations[index] = frame.getScale(-1444348640);
			index++;
		}
		scratch.recycleChecked(881907544);
	}

	void rebuildPositions() {
		this.worldMatrices = new float[this.frames.length][3];
		this.positions = new float[this.frames.length][3];
		this.rotations = new float[this.frames.length][3];
		Matrix4 scratch;
		int index;
		synchronized (Matrix4.pool) {
			if (0 == 2021170549 * Matrix4.poolCount) {
				scratch = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(125533581);
				scratch = Matrix4.pool[2021170549 * Matrix4.poolCount];
			}
			index = 0;
		}
		while (index < this.frames.length) {
			Matrix4 frame = this.getFrame(index, 713674542);
			scratch.copyFrom(frame, 935449399);
			scratch.invert(-640387786);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(-2132551691);
			this.positions[index][0] = frame.elements[12];
			this.positions[index][1] = frame.elements[13];
			this.positions[index][2] = frame.elements[14];
			this.rotations[index] = frame.getScale(404629512);
			index++;
		}
		scratch.recycleChecked(-669966170);
	}

	void rebuildRotations() {
		this.worldMatrices = new float[this.frames.length][3];
		this.positions = new float[this.frames.length][3];
		this.rotations = new float[this.frames.length][3];
		Matrix4 scratch;
		int index;
		synchronized (Matrix4.pool) {
			if (0 == 2021170549 * Matrix4.poolCount) {
				scratch = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolCount -= 606309085) * 2021170549].resetIdentity(393926115);
				scratch = Matrix4.pool[2021170549 * Matrix4.poolCount];
			}
			index = 0;
		}
		while (index < this.frames.length) {
			Matrix4 frame = this.getFrame(index, 713674542);
			scratch.copyFrom(frame, 198816475);
			scratch.invert(-889354999);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(-1790490579);
			this.positions[index][0] = frame.elements[12];
			this.positions[index][1] = frame.elements[13];
			this.positions[index][2] = frame.elements[14];
			this.rotations[index] = frame.getScale(1063843944);
			index++;
		}
		scratch.recycleChecked(-1045332519);
	}

	Matrix4 getRootMatrixCached() {
		if (this.parentDirty) {
			this.parentCache.copyFrom(this.getRootMatrixAt(-1016546361), 948016743);
			if (this.parent != null) {
				this.parentCache.multiplyBy(this.parent.getRootMatrix(-2089880080), 403311901);
			}
			this.parentDirty = false;
		}
		return this.parentCache;
	}

	Matrix4 computeFrameTransform(int index) {
		// The frame is multiplied by the parent's transform at the same index, so the parent must
		// have at least index+1 frames or the lookup fails; without a parent it is multiplied by
		// the identity.
		if (null == this.frameTransforms[index]) {
			this.frameTransforms[index] = new Matrix4(this.getFrame(index, 713674542));
			if (null != this.parent) {
				this.frameTransforms[index].multiplyBy(this.parent.getFrameTransform(index, 480000148), 2136897731);
			} else {
				this.frameTransforms[index].multiplyBy(Matrix4.IDENTITY, -140840546);
			}
		}
		return this.frameTransforms[index];
	}

	Matrix4 resolveFrameTransform(int index) {
		if (null == this.frameTransforms[index]) {
			this.frameTransforms[index] = new Matrix4(this.getFrame(index, 713674542));
			if (null != this.parent) {
				this.frameTransforms[index].multiplyBy(this.parent.getFrameTransform(index, -1190372513), -986356865);
			} else {
				this.frameTransforms[index].multiplyBy(Matrix4.IDENTITY, -1251258924);
			}
		}
		return this.frameTransforms[index];
	}

	Matrix4 buildFrameTransform(int index) {
		if (null == this.frameTransforms[index]) {
			this.frameTransforms[index] = new Matrix4(this.getFrame(index, 713674542));
			if (null != this.parent) {
				this.frameTransforms[index].multiplyBy(this.parent.getFrameTransform(index, -1303526035), -1789268082);
			} else {
				this.frameTransforms[index].multiplyBy(Matrix4.IDENTITY, -1160418231);
			}
		}
		return this.frameTransforms[index];
	}

	Matrix4 getInverseFrame(int index) {
		if (frameCache[index] == null) {
			frameCache[index] = new Matrix4(getFrameTransform(index, 1088873168));
			frameCache[index].invert(-1106985992);
		}
		return frameCache[index];
	}

	/**
	 * Copies the values in, so the caller may reuse its matrix, and marks both cached results
	 * stale.
	 */
	void setRootMatrix(Matrix4 matrix, byte guard) {
		try {
			this.rootMatrix.copyFrom(matrix, -1047374208);
			this.parentDirty = true;
			this.dirty = true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ax(" + ')');
		}
	}

	void setRootMatrixAlt(Matrix4 matrix) {
		rootMatrix.copyFrom(matrix, -1264771998);
		parentDirty = true;
		dirty = true;
	}

	Matrix4 getFrameTransform(int index, int guard) {
		try {
			if (null == this.frameTransforms[index]) {
				// The guard is checked only when the entry is not built yet; recursive calls to
				// the parent pass a negative guard.
				if (guard >= 1108752104) {
					throw new IllegalStateException();
				}
				this.frameTransforms[index] = new Matrix4(this.getFrame(index, 713674542));
				if (null != this.parent) {
					if (guard >= 1108752104) {
						throw new IllegalStateException();
					}
					this.frameTransforms[index].multiplyBy(this.parent.getFrameTransform(index, -1202109361), -1144851637);
				} else {
					this.frameTransforms[index].multiplyBy(Matrix4.IDENTITY, -435864610);
				}
			}
			return this.frameTransforms[index];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.an(" + ')');
		}
	}

	Matrix4 getRootMatrixField() {
		return rootMatrix;
	}

	Matrix4 getRootMatrixView() {
		return rootMatrix;
	}

	Matrix4 getRootMatrixHandle() {
		return rootMatrix;
	}

	Matrix4 getRootMatrixAlias() {
		return rootMatrix;
	}

	void applyRootMatrix(Matrix4 matrix) {
		rootMatrix.copyFrom(matrix, 508848290);
		parentDirty = true;
		dirty = true;
	}

	public Matrix4 resolveResultMatrix(int index) {
		if (dirty) {
			resultMatrix.copyFrom(getCachedFrame(index, -971170558), -1764425321);
			resultMatrix.multiplyBy(getRootMatrix(-1316818814), -1933754316);
			dirty = false;
		}
		return resultMatrix;
	}

	Matrix4 getRootMatrixLazy() {
		if (parentDirty) {
			parentCache.copyFrom(this.getRootMatrixAt(-93525864), 725061600);
			if (parent != null) {
				parentCache.multiplyBy(parent.getRootMatrix(-1550086314), 605812879);
			}
			parentDirty = false;
		}
		return parentCache;
	}

	public Matrix4 resolveResultMatrixAlt(int index) {
		if (dirty) {
			resultMatrix.copyFrom(getCachedFrame(index, -971170558), -1916764947);
			resultMatrix.multiplyBy(getRootMatrix(-159946025), 541420788);
			dirty = false;
		}
		return resultMatrix;
	}

	public Matrix4 resolveResultMatrixOther(int index) {
		if (dirty) {
			resultMatrix.copyFrom(getCachedFrame(index, -971170558), 944396467);
			resultMatrix.multiplyBy(getRootMatrix(-1367380957), 1167598869);
			dirty = false;
		}
		return resultMatrix;
	}

	Matrix4 getFrame(int index, int guard) {
		try {
			return this.frames[index];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ay(" + ')');
		}
	}

	float[] getRotationRowAlt(int row) {
		return rotations[row];
	}

	float[] getWorldRowCached(int row) {
		return worldMatrices[row];
	}

	float[] getWorldRowFast(int row) {
		return worldMatrices[row];
	}

	public Skeleton(int frameCount, ByteBuffer buffer,
	                boolean flag) {
		// Both caches start stale so that their first use computes a value rather than returning
		// the blank matrices allocated here.
		this.parentDirty = true;
		this.parentCache = new Matrix4();
		this.dirty = true;
		this.resultMatrix = new Matrix4();
		// The first int of the buffer, read before any frame data, becomes groupId.
		this.groupId = buffer.readInt((byte) -92) * -942189525;
		this.frames = new Matrix4[frameCount];
		this.frameTransforms = new Matrix4[this.frames.length];
		this.frameCache = new Matrix4[this.frames.length];
		this.localOffsets = new float[this.frames.length][3];
		// The buffer is read in order: for each frame, a matrix in the layout Matrix4(buffer,
		// flag) reads, then three floats, so the frame count must match the data.
		for (int index = 0; index < this.frames.length; ++index) {
			this.frames[index] = new Matrix4(buffer, flag);
			this.localOffsets[index][0] = buffer.readFloat(-1583341639);
			this.localOffsets[index][1] = buffer.readFloat(957418823);
			this.localOffsets[index][2] = buffer.readFloat(-1475618231);
		}
		// The angle, position and scale rows are ready right after construction; transforms and
		// their inverses stay lazy.
		this.rebuildMatrices(786475740);
	}

	Matrix4 getRootMatrixAt(int guard) {
		try {
			return rootMatrix;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.ao(" + ')');
		}
	}

	float[] getPositionRowAt(int row) {
		return positions[row];
	}

	float[] getPositionRowAlt(int row) {
		return positions[row];
	}

	Matrix4 getRootMatrixLazyAlt() {
		if (parentDirty) {
			parentCache.copyFrom(getRootMatrixAt(-922028214), 611721319);
			if (parent != null) {
				parentCache.multiplyBy(parent.getRootMatrix(-879101070), 1519946983);
			}
			parentDirty = false;
		}
		return parentCache;
	}

	float[] getRotationRowDirect(int row) {
		return rotations[row];
	}

	Matrix4 getFrameRaw(int index) {
		return frames[index];
	}

	float[] getWorldRowChecked(int row) {
		return worldMatrices[row];
	}

	float[] getWorldRowAlt(int row) {
		return worldMatrices[row];
	}

	// Loads the remembered username when none has been entered yet.
	static void checkUsername(int guard) {
		try {
			if (LoginState.username != null) {
				// Throws IllegalStateException when guard is at or below -1951348740, on any path
				// that reaches these checks.
				if (guard <= -1951348740) {
					throw new IllegalStateException();
				}
				// A username that is already non-empty is kept; a null or empty one falls through
				// to the remembered value.
				if (LoginState.username.length() > 0) {
					if (guard <= -1951348740) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			// The remembered username is fetched twice, once to test it and once to store it; with
			// none remembered, only the flag is cleared and LoginState.username is left as it was.
			if (null != ActorNode.preferences.getRememberedUsername((byte) 120)) {
				if (guard <= -1951348740) {
					throw new IllegalStateException();
				}
				LoginState.username = ActorNode.preferences.getRememberedUsername((byte) 7);
				// The change is reported to the client before usernameRemembered is set.
				client.onUsernameChanged(-1);
				client.usernameRemembered = true;
			} else {
				client.usernameRemembered = false;
			}
			return;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fm.an(" + ')');
		}
	}
}
