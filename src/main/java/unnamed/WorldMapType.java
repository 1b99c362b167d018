/*
 * Wraps a world map index; ZERO and ONE are shared instances for indices 0 and 1.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapID;

public class WorldMapType implements RSWorldMapID {
    static final WorldMapType ZERO = new WorldMapType(0);
    static final WorldMapType ONE = new WorldMapType(1);
    final int index;

    WorldMapType(int index) {
        this.index = 1189005339 * index;
    }
}
