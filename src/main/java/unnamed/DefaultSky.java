package unnamed;

/**
 * The highest level the 3D view draws while the camera follows the player: the focus tile's own
 * level when that tile is roofed (tile setting bit 4, the roof bit this client's map packer sets),
 * so roofs and upper floors over the player are left out; otherwise every level.
 */
public class DefaultSky {
	static final int ROOF_BIT = 4;
	static final int TOP_LEVEL = 3;

	static int select(int guard) {
		Scene scene = Game.scene;
		int plane = -208768165 * scene.plane;
		// Shifting right by 7 turns world units into tiles (128 per tile); for example, 1000 gives
		// tile 7.
		int x = MathUtils.cameraFocus.getX(-184820238) >> 7;
		int y = MathUtils.cameraFocus.getY((byte) 0) >> 7;
		// A focus off the map draws every level instead of indexing out of bounds.
		if (x < 0 || y < 0 || x >= scene.tileSettings[plane].length || y >= scene.tileSettings[plane][x].length) {
			return TOP_LEVEL;
		}
		if ((scene.tileSettings[plane][x][y] & ROOF_BIT) != 0) {
			return plane;
		}
		return TOP_LEVEL;
	}
}
