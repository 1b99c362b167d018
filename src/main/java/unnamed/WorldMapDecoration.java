/*
 * Holds a fixed plane and local x/y position for one world-map decoration, set once in the
 * constructor. It also holds a shared three-level grid and two static helpers: one sets
 * client.clientFlag, and one extracts an index from a packed value.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class WorldMapDecoration implements RSWorldMapDecoration {
    public static final String DATE_FORMAT_HINT = "Please ensure date follows the format";
    final int localX;
    final int localY;
    final int plane;
    static final int FIXED_VALUE = 17;
    static int[][][] decorationGrid;
    static void setClientFlag(boolean enabled, int guard) {
        try {
            client.clientFlag = enabled;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lw.mt(" + ')');
        }

    }

    WorldMapDecoration(int plane, int localX, int localY) {
        this.plane = 1822277595 * plane;
        this.localX = -258203507 * localX;
        this.localY = localY * -95850069;
    }

    public static int unpackIndex(int packed, byte ignored) {
        try {
            // Keeps only the masked low bits and subtracts one, so a masked value of 0 gives -1.
            return (packed & BitMasks.MASK_4 * -398432659) - 1;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lw.an(" + ')');
        }
    }
}
