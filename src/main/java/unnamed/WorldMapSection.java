/*
 * Maps one rectangle of 64-tile regions, over a range of planes, from world coordinates to map
 * coordinates and back. readConfig fills the plane range and the source and target region bounds.
 * containsTile and getTileOffsetChecked go from a world tile to a map tile by adding the
 * difference between the two low corners in tiles. inChunk and getTileInSection go the other way,
 * and clampToBounds widens an area's bounds to take in this section's target rectangle. The V1 and
 * V2 readers, the named offset and chunk variants, and clampToMin and clampToMax all forward to
 * those methods.
 */
package unnamed;

public class WorldMapSection implements WorldMapSectionApi
{
	int plane;
	int planeCount;
	int sourceLowX;
	int sourceLowY;
	int sourceHighX;
	int sourceHighY;
	int targetLowX;
	int targetLowY;
	int targetHighX;
	int targetHighY;

	WorldMapSection()
	{
	}

	public void readConfig(ByteBuffer buffer, int guard)
	{
		// Ten fields in a fixed order: two bytes, then eight unsigned shorts.
		this.plane = buffer.readUnsignedByte(-191933344);
		this.planeCount = buffer.readUnsignedByte(182848554);
		this.sourceLowX = buffer.readUnsignedShort(-2067311287);
		this.sourceLowY = buffer.readUnsignedShort(-1827191844);
		this.sourceHighX = buffer.readUnsignedShort(-1599818946);
		this.sourceHighY = buffer.readUnsignedShort(-1792310673);
		this.targetLowX = buffer.readUnsignedShort(-2067311287);
		this.targetLowY = buffer.readUnsignedShort(-1827191844);
		this.targetHighX = buffer.readUnsignedShort(-1599818946);
		this.targetHighY = buffer.readUnsignedShort(-1792310673);
	}

	public void readConfigV1(ByteBuffer buffer)
	{
		this.readConfig(buffer, 0);
	}

	public void readConfigV2(ByteBuffer buffer)
	{
		this.readConfig(buffer, 0);
	}

	public boolean containsTile(int plane, int x, int y, int guard)
	{
		// The plane range is half-open: plane 1 with a count of 2 covers planes 1 and 2.
		if (plane >= this.plane && plane < this.plane + this.planeCount)
		{
			// Shifting right by 6 gives the 64-tile region, and the region bounds are inclusive:
			// tile 3200 is region 50.
			return x >> 6 >= this.sourceLowX && x >> 6 <= this.sourceHighX && y >> 6 >= this.sourceLowY && y >> 6 <= this.sourceHighY;
		}
		return false;
	}

	public boolean containsTileBounded(int plane, int x, int y)
	{
		return this.containsTile(plane, x, y, 0);
	}

	public boolean inChunk(int x, int y, byte guard)
	{
		// Checks the map side of the section the same way, with no plane check.
		return x >> 6 >= this.targetLowX && x >> 6 <= this.targetHighX && y >> 6 >= this.targetLowY && y >> 6 <= this.targetHighY;
	}

	public boolean isMainChunk(int x, int y)
	{
		return this.inChunk(x, y, (byte) 0);
	}

	public boolean isNearChunk(int x, int y)
	{
		return this.inChunk(x, y, (byte) 0);
	}

	public int[] getTileOffsetChecked(int plane, int x, int y, byte guard)
	{
		if (!this.containsTile(plane, x, y, 0))
		{
			return null;
		}
		// With sourceLowX 50 and targetLowX 10, world x 3205 maps to 3205 + 640 - 3200 = 645. The
		// plane is only checked and does not change.
		return new int[] {x + (this.targetLowX * 64 - this.sourceLowX * 64), y + (this.targetLowY * 64 - this.sourceLowY * 64)};
	}

	public int[] getTileOffset(int plane, int x, int y)
	{
		return this.getTileOffsetChecked(plane, x, y, (byte) 0);
	}

	public int[] getTileOffsetMid(int plane, int x, int y)
	{
		return this.getTileOffsetChecked(plane, x, y, (byte) 0);
	}

	public int[] getTileOffsetFull(int plane, int x, int y)
	{
		return this.getTileOffsetChecked(plane, x, y, (byte) 0);
	}

	public PackedCoord getTileInSection(int x, int y, int guard)
	{
		if (!this.inChunk(x, y, (byte) 0))
		{
			return null;
		}
		// The result always sits on this section's lowest plane, because the map side carries no
		// plane.
		return new PackedCoord(this.plane, x + (this.sourceLowX * 64 - this.targetLowX * 64), y + (this.sourceLowY * 64 - this.targetLowY * 64));
	}

	public PackedCoord getTileForChunk(int x, int y)
	{
		return this.getTileInSection(x, y, 0);
	}

	/**
	 * Bounds only widen. A lower low or a higher high from this section replaces the area's value,
	 * and any other value stays.
	 */
	public void clampToBounds(WorldMapAreaData area, int guard)
	{
		if (area.lowX * 1887650801 > this.targetLowX)
		{
			area.lowX = this.targetLowX * 241782033;
		}
		if (area.highX * 631093119 < this.targetHighX)
		{
			area.highX = this.targetHighX * 1241122943;
		}
		if (area.lowY * 391088223 > this.targetLowY)
		{
			area.lowY = this.targetLowY * 72143775;
		}
		if (area.highY * -1714400259 < this.targetHighY)
		{
			area.highY = this.targetHighY * -1616207531;
		}
	}

	public void clampToMin(WorldMapAreaData area)
	{
		this.clampToBounds(area, 0);
	}

	public void clampToMax(WorldMapAreaData area)
	{
		this.clampToBounds(area, 0);
	}
}
