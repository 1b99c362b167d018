/*
 * Holds a few static scene and screen helpers on a LinkedDualNode subclass that carries flags, an
 * Archive and a plane. worldSelectAndWait clears the world selection flag and positions three
 * shared drawables relative to LoginState.viewHeight, clearFlags resets two global flags, and
 * getRenderLevel picks the level a tile is drawn at from its tileSettings bits.
 */
package unnamed;

public class SceneHelper extends LinkedDualNode {

	public static final int VALUE_4096 = 4096;

	public static final int VALUE_65536 = 65536;

	byte flags;

	public static final int VALUE_3 = 3;

	Archive tileFlags;

	int plane;

	public static final int VALUE_8 = 8;

	static void worldSelectAndWait(int dummy) {
		try {
			LoginState.worldSelectShown = false;
			client.worldSelectionScreenToggled(-1);
			LocPriority.locStore.drawAt(LoginState.viewHeight * 1315923807, 0);
			AttackOption.cache.drawAt(1315923807 * LoginState.viewHeight + 382, 0);
			// Places cachedObject so its centre sits 382 units past the multiplied view height by
			// subtracting half its maxWidth; with a maxWidth of 100, its left edge is 332 past.
			FillMode.cachedObject.setPosition(LoginState.viewHeight * 1315923807 + 382 - FillMode.cachedObject.maxWidth / 2, 18);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("on.ak(").append(')').toString());
		}
	}

	SceneHelper() {}

	static final void clearFlags(int dummy) {
		try {
			AnimationController.enabled = false;
			client.flagged = false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("on.gj(").append(')').toString());
		}
	}

	// Returns the level to render at: 0 when bit 8 is set, one lower when level 1 is flagged as a bridge.
	static int getRenderLevel(Scene scene, int level, int x, int y, int dummy) {
		try {
			if ((scene.tileSettings[level][x][y] & 8) != 0) {
				if (dummy != 1107296256) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if (level > 0) {
				if (dummy != 1107296256) {
					throw new IllegalStateException();
				}
				// Only plane 1's bit 2 is consulted for every level above 0, so level 3 over such
				// a tile returns 2. A dummy other than 1107296256 throws once either check is
				// reached.
				if ((scene.tileSettings[1][x][y] & 2) != 0) {
					return level - 1;
				}
			}
			return level;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("on.aj(").append(')').toString());
		}
	}

}
