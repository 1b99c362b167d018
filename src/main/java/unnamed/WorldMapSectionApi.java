/*
 * Contract for a world map section that reads its bounds from a buffer, tests whether coordinates
 * fall in it, moves tiles between two chunk origins, and widens an area's bounds to cover it.
 * Several methods take a trailing guard argument.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapSectionApi extends RSWorldMapSection {

	void readConfig(ByteBuffer buffer, int guard);
	boolean containsTile(int x, int y, int z, int guard);
	boolean inChunk(int x, int y, byte guard);
	int[] getTileOffsetChecked(int x, int y, int z, byte guard);
	PackedCoord getTileInSection(int x, int y, int z);
	void readConfigV1(ByteBuffer buffer);
	void clampToMin(WorldMapAreaData data);
	void clampToMax(WorldMapAreaData data);
	PackedCoord getTileForChunk(int x, int y);
	boolean isNearChunk(int x, int y);
	void clampToBounds(WorldMapAreaData area, int guard);
	int[] getTileOffsetMid(int y, int z, int x);
	int[] getTileOffsetFull(int x, int tileX, int y);
	int[] getTileOffset(int z, int i, int x);
	boolean containsTileBounded(int x, int y, int z);
	boolean isMainChunk(int x, int y);
	void readConfigV2(ByteBuffer buffer);
}
