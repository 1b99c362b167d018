/*
 * Holds tile, plane, layer, old and new object fields and two countdowns for one pending spawn,
 * plus a flags word. Every setter overwrites flags with value times -1747678685, and the two bit
 * tests read it back after multiplying by 1201501579.
 */
package unnamed;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends Node2 implements RSPendingSpawn {

	static int[] spawnFlags;

	int layer;

	int startCountdown = 0;

	int tileY;

	int oldObjectId;

	int oldRotation;

	int oldShape;

	int newObjectId;

	int newRotation;

	int plane;

	int animationOverride;

	int flags = 1656535613;

	int newShape;

	int endCountdown = 1679813369;

	int tileX;

	void setFlagsValue(int value) {
		flags = -1747678685 * value;
	}

	PendingSpawn() {
	}

	/**
	 * Returns true for any index below 0 or above 4. Inside 0..4 it tests that bit of the
	 * read-back flags; for example, index 2 checks mask 4. For a non-negative index, any non-zero
	 * mode throws IllegalStateException, which is then rewrapped.
	 */
	boolean isFlagSet(int index, byte mode) {
		try {
			if (index >= 0) {
				if (mode != 0) {
					throw new IllegalStateException();
				}

				if (index <= 4) {
					if (mode != 0) {
						throw new IllegalStateException();
					}

					boolean set;
					if (0 != (flags * 1201501579 & 1 << index)) {
						if (mode != 0) {
							throw new IllegalStateException();
						}

						set = true;
					} else {
						set = false;
					}

					return set;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dg.ay(" + ')');
		}
	}

	void setFlagsAlt(int value) {
		flags = -1747678685 * value;
	}

	/**
	 * Gives the same result as isFlagSet with mode 0: indices outside 0..4 count as set.
	 */
	boolean hasFlagBit(int index) {
		if (index >= 0 && index <= 4) {
			return 0 != (flags * 1201501579 & 1 << index);
		}
		return true;
	}

	void setFlagsOther(int value) {
		flags = -1747678685 * value;
	}

	void setFlagsFromIndex(int value, byte mode) {
		try {
			flags = -1747678685 * value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dg.ab(" + ')');
		}
	}
}
