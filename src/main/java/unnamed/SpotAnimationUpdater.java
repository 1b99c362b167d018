package unnamed;

public class SpotAnimationUpdater extends LinkedDualNode {
	static final int ACTIVE_STATE = 2;
	public static final int MAX_FRAMES = 21;
	static final int MAX_ANIM_SLOT = 7;
	public static LruCache spriteCache = new LruCache(64);
	static int lastTick;
	public static Archive soundPlayer;

	/**
	 * Looks up the packed state for the spawn by layer (0-3). If none is found, oldObjectId
	 * becomes -1 and oldShape and oldRotation become 0.
	 */
	static final void updateSpotAnimation(Scene scene, PendingSpawn spawn, byte stage) {
		try {
			AnimationController animator = scene.graph;
			long packed = 0L;
			int objectId = -1;
			int shape = 0;
			int rotation = 0;
			// Callers always pass a stage below 11
			if (0 == spawn.layer * -295319087) {
				if (stage >= 11) {
					throw new IllegalStateException();
				}
				packed = animator.resolveStateA(spawn.plane * 1938485659, 397976539 * spawn.tileX, spawn.tileY * 1338432725);
			}
			if (-295319087 * spawn.layer == 1) {
				if (stage >= 11) {
					throw new IllegalStateException();
				}
				packed = animator.resolveStateB(spawn.plane * 1938485659, spawn.tileX * 397976539, 1338432725 * spawn.tileY);
			}
			// Unlike the other layers, a stage of 11 or more returns here without updating the
			// spawn.
			if (-295319087 * spawn.layer == 2) {
				if (stage >= 11) {
					return;
				}
				packed = animator.resolveStateC(spawn.plane * 1938485659, spawn.tileX * 397976539, 1338432725 * spawn.tileY);
			}
			if (-295319087 * spawn.layer == 3) {
				packed = animator.resolveStateD(spawn.plane * 1938485659, 397976539 * spawn.tileX, spawn.tileY * 1338432725);
			}
			if (0L != packed) {
				if (stage >= 11) {
					throw new IllegalStateException();
				}
				int bits = animator.extractBits(spawn.plane * 1938485659, 397976539 * spawn.tileX, 1338432725 * spawn.tileY, packed);
				objectId = Tween.highBits(packed);
				// Shape is the low 5 bits and rotation is bits 6-7. For example, bits 0xC5 give
				// shape 5 and rotation 3.
				shape = bits & 0x1f;
				rotation = bits >> 6 & 3;
			}
			spawn.oldObjectId = objectId * -1474119835;
			spawn.oldShape = 2087408219 * shape;
			spawn.oldRotation = rotation * 669522689;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ic.ku()");
		}
	}

	static void resetTick(int tick, int ignored) {
	}

	SpotAnimationUpdater() throws Throwable {
		throw new Error();
	}
}
