package unnamed;

public class RenderState {
	/** The plane and scene base (as stored) the minimap sprite was last drawn for. */
	static int builtPlane = -1;
	static int builtBaseX;
	static int builtBaseY;

	/**
	 * Makes sure the minimap sprite (512 by 512, four pixels a tile) shows the current plane of the
	 * current scene: it is made on first use and drawn again (ProfileEntry.prepareRegionTiles) when
	 * the plane or the scene's base changed since it was last drawn.
	 */
	static void prepare(int guard) {
		Scene scene = Game.scene;
		int plane = scene.plane * -208768165;
		if (DisplayMode.minimapSprite == null) {
			DisplayMode.minimapSprite = new ChunkPoint(512, 512);
			// A new sprite is blank, so forcing builtPlane to -1 makes the check below draw it
			// now.
			builtPlane = -1;
		}
		// A changed scene base redraws the sprite even when the plane is the same.
		if (plane != builtPlane || scene.baseX != builtBaseX || scene.baseY != builtBaseY) {
			ProfileEntry.prepareRegionTiles(plane, (byte) 0);
			builtPlane = plane;
			builtBaseX = scene.baseX;
			builtBaseY = scene.baseY;
		}
	}
}
