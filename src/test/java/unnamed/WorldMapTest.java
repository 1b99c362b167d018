/*
 * Checks world-map lookups in both directions between world tiles and map tiles, using a
 * hand-built area 7 that is loaded fresh before each test. One test packs the stubs cache instead
 * and runs a full manager init, element loading and area open. The remaining tests cover the zoom
 * thresholds of label sizes and hit-testing a single icon in a cell. Element definitions start
 * empty once for the class; only the packed-cache test loads real ones.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.CachePacker;

class WorldMapTest
{
	WorldMapManager manager;
	WorldMapAreaData area;

	@BeforeAll
	static void noElementDefinitions()
	{
		MapElementDefinition.mapElements = new MapElementDefinition[0];
	}

	/**
	 * Area 7 as WorldMapManager.init loads it: one plane-0 section mapping chunks (50..51, 50..51)
	 * of the world onto chunks (10..11, 20..21) of the map.
	 */
	@BeforeEach
	void loadArea()
	{
		ByteBuffer out = new ByteBuffer(128);
		out.writeString("Main", 0);
		out.writeString("main", 0);
		// The origin written here is the tile (3210, 3230) on plane 0 that the lookup tests use.
		out.writeInt(PackedCoord.pack(0, 3210, 3230, 0), 0);
		out.writeInt(1, 0);
		out.writeInt(4, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		// World chunks 50..51 on both axes come first, then map chunks 10..11 on x and 20..21 on
		// y.
		for (int chunk : new int[] {50, 50, 51, 51, 10, 20, 11, 21})
		{
			out.writeShort(chunk, 0);
		}
		area = new WorldMapAreaData();
		// Only the bytes written so far are handed to load.
		area.load(new ByteBuffer(Arrays.copyOf(out.data, out.position * -1594286423)), 7, 1775049323);
		manager = new WorldMapManager();
		// Keyed by the area's own id, so resolvePoint(7, ...) finds it.
		manager.areas.put(area.getId((byte) 0), area);
	}

	@Test
	void loadedAreaMapsATileBothWays()
	{
		assertSame(area, manager.findMapAreaAt(0, 3210, 3230, (byte) 0));
		PackedCoord onMap = manager.resolvePoint(7, new PackedCoord(0, 3210, 3230), (byte) 0);
		// World x 3210 is chunk 50 (3200) plus 10, which lands in map chunk 10: 640 + 10 = 650.
		// World y 3230 is chunk 50 plus 30, which lands in map chunk 20: 1280 + 30 = 1310.
		assertEquals(650, onMap.getX());
		assertEquals(1310, onMap.getY());

		assertTrue(area.containsSurface(650, 1310, 1694122801));
		// The reverse lookup returns the section whose packed world origin is the tile that was
		// mapped.
		assertEquals(PackedCoord.pack(0, 3210, 3230, 0), area.getSectionAt(650, 1310, -1854041934).getHash(0));
	}

	/** An archive of the stand-in's cache with its reference table and every group at hand. */
	static Archive standIn(CachePacker cache, int id)
	{
		Archive archive = new Archive(null, null, null, id, false, false, false, false, false);
		// Index 255 holds the reference table for this id, and it is stored before the loop walks
		// groupIds.
		archive.store(id, cache.get(255, id), true, false, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, cache.get(id, group), false, false, (byte) 0);
		}
		return archive;
	}

	@Test
	void standInAreaLoadsThroughManagerAndRenderer() throws IOException
	{
		CachePacker cache = CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.NONE, 18);
		Archive map = standIn(cache, 16);
		assertTrue(MapElementDefinition.loadElementsV2(standIn(cache, 2), map));
		WorldMapManager stage = new WorldMapManager();
		stage.init(map, map, null, new HashMap(), null);
		WorldMapAreaData demo = stage.getAreaById(0, (byte) 0);

		assertEquals("demo", demo.getInternalName((byte) 0));
		assertSame(demo, stage.findMapAreaAt(0, 3256, 3234, (byte) 0));
		// The demo area uses the same chunk mapping: 3256 = 3200 + 56 gives 640 + 56 = 696, and
		// 3234 = 3200 + 34 gives 1280 + 34 = 1314.
		assertEquals(PackedCoord.pack(0, 696, 1314, 0), stage.resolvePoint(0, new PackedCoord(0, 3256, 3234), (byte) 0).getHash(0));
		assertEquals(PackedCoord.pack(0, 3256, 3234, 0), demo.getSectionAt(696, 1314, -1854041934).getHash(0));

		stage.openArea(demo);
		assertTrue(stage.isReady(0));
		assertEquals(2, stage.renderer.regions.length);
		Definitions icon = (Definitions) ((List) stage.renderer.getMarkerMap(0).get(0)).get(0);
		assertEquals(PackedCoord.pack(0, 696, 1314, 0), icon.location.getHash(0));
		assertEquals("Lighthouse", icon.getLayer().text);
		assertSame(MapLabelSize.MEDIUM, icon.getLayer().area);
		assertEquals(15, MapElementDefinition.getElement(0).getSpriteOrDefault(false, (byte) 0).width);
	}

	@Test
	void tileOutsideEverySectionHasNoMapping()
	{
		// 3400 is chunk 53, outside 50..51, and plane 1 has no section at all.
		assertNull(manager.findMapAreaAt(0, 3400, 3230, (byte) 0));
		assertNull(manager.findMapAreaAt(1, 3210, 3230, (byte) 0));
		assertNull(manager.resolvePoint(7, new PackedCoord(0, 3400, 3230), (byte) 0));
		// Map x 900 is chunk 14, outside the mapped chunks 10..11.
		assertFalse(area.containsSurface(900, 1310, 1694122801));
		assertNull(area.getSectionAt(900, 1310, -1854041934));
	}

	@Test
	void labelSizesShowFromTheirZoom()
	{
		assertTrue(MapLabelSize.LARGE.checkThreshold(1.0F, (byte) 0));
		// MEDIUM is off at 1.5 and on at 2.0, and SMALL is off at 3.0 and on at 4.0, so each
		// threshold lies between the two zooms tested.
		assertFalse(MapLabelSize.MEDIUM.checkThreshold(1.5F, (byte) 0));
		assertTrue(MapLabelSize.MEDIUM.checkThreshold(2.0F, (byte) 0));
		assertFalse(MapLabelSize.SMALL.checkThreshold(3.0F, (byte) 0));
		assertTrue(MapLabelSize.SMALL.checkThreshold(4.0F, (byte) 0));
	}

	@Test
	void clickBesideTheOnlyElementHitsNothing()
	{
		WorldMapIcon icon = new WorldMapIcon(new PackedCoord(0, 3210, 3230), new PackedCoord(0, 3210, 3230), 5, null);
		WorldMapCell cell = new WorldMapCell(50, 50, 0, new HashMap());
		cell.collectElements(List.of(icon));

		// The two calls differ only in the click position, (10, 33) against (40, 5); the first
		// lands on the icon and the second beside it.
		assertEquals(List.of(icon), cell.findElements(0, 0, 64, 10, 33, (byte) 9));
		assertTrue(cell.findElements(0, 0, 64, 40, 5, (byte) 9).isEmpty());
	}
}
