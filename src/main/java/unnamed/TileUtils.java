/*
 * Holds tile, region and level size constants plus helpers that convert a tile offset to units of
 * 128 per tile; the constructor throws, so the class is never instantiated. The static block sets
 * TILE_ORIGIN, HALF_SCENE_OFFSET and CHUNK_SIZE as products with constants, and passes multiplied
 * forms of each to PackedCoord conversions whose results it discards.
 */
package unnamed;

public class TileUtils {

    TileUtils() throws Throwable {
        throw new Error();
    }

    static final int LIMIT = 100;

    static final int MAX_TILES = 100;

    public static final int WIDTH = 13;

    public static final int HEIGHT = 13;

    public static final int REGION_LENGTH = 104;
    public static final int REGION_SIZE = 104;

    public static final int TILE_UNITS = 128;

    static final int MIN_LEVEL = 1;

    public static final int LEVELS = 6;

    static final int DEFAULT_STEP = 1;

    public static final int SUB_DIVISIONS = 4;

    static final int VIEW_RANGE = 200;

    static final int TILE_ORIGIN;

    static final int HALF_SCENE_OFFSET;

    static final int CHUNK = 8;

    static final int CHUNK_SIZE;

    public static final int HALF_TILE = 64;

    static {
        TILE_ORIGIN = 2048 * -1664134069;
        HALF_SCENE_OFFSET = 2048 * -1352808641;
        PackedCoord.chunkToTileShift(TILE_ORIGIN * 34657635, 1037824649);

        PackedCoord.chunkToTileShift(HALF_SCENE_OFFSET * -1359370049, 1037824649);

        CHUNK_SIZE = -1917805703 * 6400;
        PackedCoord.tileToChunk(CHUNK_SIZE * 568057545, (byte) -17);

    }

    static final int PLANES = 8;

    public static int tileCenter(int offset, byte unused) {
        try {
            // Gives the centre of a tile: offset 3 gives 3 * 128 + 64 = 448.
            return 128 * offset + 64;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ov.ab(").append(')').toString());
        }
    }

    public static int tileCorner(int offset) {
        return 128 * offset - 500628477;
    }

    public static int tileMidpoint(int offset) {
        // Returns the same result as tileCenter, without the unused byte parameter or the
        // exception wrapping.
        return 128 * offset + 64;
    }


}
