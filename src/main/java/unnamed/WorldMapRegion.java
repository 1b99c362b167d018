/*
 * Holds a rectangle's minimum and maximum x and y bounds and the renderer given at construction,
 * beside static tile-table and scheduler fields.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRegion implements RSWorldMapRectangle {

    int minX;
    int minY;
    static int[] tileTable;
    int maxX;
    final WorldMapRenderer renderer;
    static ScheduledExecutorService scheduler;
    public static final int CHUNK_SIZE = 102;
    int maxY;
    public static final int REGION_SIZE = 1401;

	WorldMapRegion(WorldMapRenderer renderer) {
		this.renderer = renderer;
	}
}
