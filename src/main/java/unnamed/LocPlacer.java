package unnamed;

public class LocPlacer {
	/** A cache archive closed with the others on reset. */
	static Archive handle;

	LocPlacer() {
	}

	/**
	 * Places a loc read from a map region through the scene's own placement (FrameSet.renderLocation,
	 * which takes the collision plane and draws one plane up on bridge tiles), in the layer its
	 * type belongs to: 0-3 wall, 4-8 wall decoration, 9-21 object, 22 ground decoration.
	 */
	static final void placeLoc(Scene scene, int plane, int x, int y, int objectId, int rotation, int type, CollisionMap collisionMap, byte guard) {
		int collisionPlane = plane;
		// Any map other than the plane's own puts the collision one plane lower.
		if (collisionMap != null && collisionMap != scene.collisionMaps[plane]) {
			collisionPlane = plane - 1;
		}

		// Types above 22 also fall into layer 3.
		int layer = type <= 3 ? 0 : (type <= 8 ? 1 : (type <= 21 ? 2 : 3));
		FrameSet.renderLocation(scene, collisionPlane, layer, x, y, objectId, rotation, type, -1, 614855876);
	}
}
