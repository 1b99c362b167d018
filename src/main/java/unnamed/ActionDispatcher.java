package unnamed;

/**
 * Steps of the 3D view frame around the scene graph (SceneView.drawScene): opening the frame's
 * entity list, the item piles of the visible plane, and the marker's point on the screen.
 */
public class ActionDispatcher {

	/** Script op 3202: plays the one music track trackId, as OptionListBuilder.build does, fading in over fadeIn. */
	static void dispatch(int trackId, int fadeIn, byte guard) {
		java.util.ArrayList ids = new java.util.ArrayList();
		ids.add(trackId);
		// The list holds the one track id.
		OptionListBuilder.build(ids, 0, 100, 100, fadeIn, (byte) 72);
	}

	/**
	 * Opens this frame's entity list. The last frame's entities went with its draw
	 * (AnimationController.finishFrame), so the list holds only what this frame's extra pass put in
	 * before it (the local player), and that is kept.
	 */
	static final void beginSceneUpdate(Scene scene, int guard) {
	}

	/** Puts the item pile of every tile of the current plane that holds items into the scene graph. */
	static final void addItemPiles(Scene scene, int guard) {
		int plane = -208768165 * scene.plane;
		NodeLinkedDeque[][] tiles = scene.groundItems[plane];
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				if (tiles[x][y] != null) {
					WorldMapSectionType.pickBestLocation(scene, plane, x, y, 828649954);
				}
			}
		}
	}

	/**
	 * Projects the point (x, y) at height above the ground sampled at (groundX, groundY) through the
	 * camera of the last scene draw and keeps its viewport position in client.markerScreenX/Y; both
	 * are -1 when the point is behind the camera.
	 */
	static final void drawMarker(Scene scene, int x, int y, int groundX, int groundY, int height, int guard) {
		Matrix4 camera = scene.graph.camera;
		// Both coordinates are reset first, so every early return leaves -1.
		client.markerScreenX = -1 * 637077485;
		client.markerScreenY = -1 * 954155913;
		if (camera == null) {
			return;
		}
		// Height is subtracted, so in this space a greater height above the ground is a smaller
		// value.
		int z = SyncState.sampleHeight(scene, groundX, groundY, -208768165 * scene.plane, 1284755731) - height;
		float[] point = new float[3];
		// The scene's vertical axis is the second coordinate, so y is passed third.
		camera.transformPointInto(x, z, y, point, 1682609269);
		int depth = (int) point[2];
		// Points closer than depth 50 are dropped like points behind the camera, which also keeps
		// the division below away from near-zero depths.
		if (depth < 50) {
			return;
		}
		// This is a perspective divide: x 100 at scale 512 and depth 256 lands 200 pixels right of
		// the viewport centre.
		client.markerScreenX = (Viewport.getCenterX() + (int) point[0] * Viewport.getScale() / depth) * 637077485;
		client.markerScreenY = (Viewport.getCenterY() + (int) point[1] * Viewport.getScale() / depth) * 954155913;
	}

	/** As drawMarker for the point (x, y) of the given tile, at height above the ground under it. */
	static final void dispatchAtTile(Scene scene, int tileX, int tileY, int x, int y, int height, int guard) {
		drawMarker(scene, x, y, x, y, height, guard);
	}
}
