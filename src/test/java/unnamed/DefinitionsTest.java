/*
 * Decodes many kinds of game definitions from one config archive built in memory. packAndOpen
 * stores the packed reference table and then every listed group into an Archive, and points each
 * definition type's static archive field at it. The tests read through the types' static lookups,
 * which keep decoded entries in caches. secondAskIsServedFromTheCacheWithoutTheArchive relies on
 * that caching within its own method. Opcode skipping is exercised directly on hand-built byte
 * buffers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.CachePacker;

class DefinitionsTest
{
	/**
	 * Index of the config archive, used for the reference table lookup packer.get(255, CONFIG) and
	 * for each group lookup packer.get(CONFIG, group).
	 */
	static final int CONFIG = 2;

	/** The config archive as the client makes it, filled from the stand-in's cache as the update server packs it. */
	@BeforeAll
	static void packAndOpen() throws IOException
	{
		CachePacker packer = CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.GZIP, CONFIG + 1);
		// No cache folder is open here (a client started by an earlier test may have left one).
		Urls.dataFile = null;
		StepType.context = null;
		Archive archive = HttpResponse.createRequest(CONFIG, false, true, true, false, false, (byte) 1);
		// The reference table must be stored first, because the loop below takes the group ids
		// from it; stored the other way round, groupIds would not yet be known.
		archive.store(CONFIG, packer.get(255, CONFIG), true, true, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, packer.get(CONFIG, group), false, true, (byte) 0);
		}
		// Each definition type reads its entries through its own static field, and all of them are
		// pointed at this one archive.
		ChatBox.archive = archive;
		ParamDefinition.loader = archive;
		CompositionData.archive = archive;
		DbTable.archive = archive;
		FloorUnderlayDef.loader = archive;
		HealthBarDefinition.archive = archive;
		HitSplatDefinition.definitionArchive = archive;
		InvDefinition.archive = archive;
		KitDefinition.archive = archive;
		Definition.archive = archive;
		DbRowType.archive = archive;
		SpotAnimation.spotAnimArchive = archive;
		NPCComposition.archive = archive;
		SceneCleanup.archive = archive;
		ObjectDefinition.archive = archive;
		OverlayDef.overlayIndex = archive;
		VarpDefinition.archive = archive;
		// Map elements are loaded in one call, which must report success before getElement can be
		// used by the tests.
		assertTrue(MapElementDefinition.loadElementsV2(archive, null));
	}

	@Test
	void definitionsOfSeveralKindsDecodeFromTheStandInCache()
	{
		ObjectDefinition loc = WorldListLoader.loadObjectDefinition(0, 1642609067);
		assertEquals("Door", loc.name);
		assertEquals("Close", loc.actions[4]);
		// Many fields are read back multiplied by a fixed constant; the product, not the raw
		// field, is the decoded value.
		assertEquals(2, loc.sizeY * 1669790819);
		assertEquals(99, loc.getIntValue(7, -1, 0));

		NPCComposition npc = UserComparator2.loadDefinition(0, 0);
		assertEquals("Guard", npc.name);
		assertArrayEquals(new int[] {100, 101}, npc.models);
		assertEquals(808, npc.defStand * -1256266003);

		CompositionData item = CompositionData.forId(1, (byte) 0);
		assertEquals("Bread", item.name);
		assertEquals(0, item.indexOfDefaultOption(0));
		assertNull(item.inventoryOptions[1]);
		assertEquals(12, item.value * -2091113999);

		SceneCleanup enumType = UserComparator3.loadDefinition(1, (short) 0);
		assertEquals(2, enumType.getValue(0));
		assertArrayEquals(new String[] {"five", "six"}, enumType.stringValues);

		assertEquals(0xCC2200, FloorUnderlayDef.getFloorUnderlay(1).rgb * -477706427);
		assertEquals(0xFF0000, HealthBarDefinition.lookup(1, 0).primaryRgb * 464061243);
		assertArrayEquals(new short[] {7, 9}, KitDefinition.get(1).bodyColorSources);
		assertEquals(8, InvDefinition.getDefinition(1).size * 1091149899);
		assertEquals("none", ClientConstants.loadParam(1, 0).defaultStr);
		assertEquals(3, VarpDefinition.getDefinition(1).getType());
		assertEquals(60, HealthBarDefinition.get(1).duration * -1146988799);
		assertEquals("hello", ChatBox.lookupDefinition(0, 0).getStringValue(2, null, 0));

		// Varbit 0 reads varp 100. 0b10110101 shifted right by 3 leaves 0b10110, so the varbit's
		// lowest bit is bit 3, and the bits above the stored value are zero.
		VarpBits.varpValues[100] = 0b10110101;
		assertEquals(0b10110, VarpBits.getVarbit(0));

		SpotAnimation spot = SpotAnimation.lookup(1);
		assertEquals(192, spot.translateY * -1065767889);
		assertArrayEquals(new short[] {20}, spot.recolorTo);

		HitSplatDefinition hitsplat = HitSplatDefinition.loadDefinition(0);
		assertEquals(0xFFFF00, hitsplat.textColor * 863940283);
		assertEquals(-5, hitsplat.offsetY * -1913003207);

		assertFalse(MapElementDefinition.getElement(1).visible);
		assertEquals("Shop label", MapElementDefinition.getElement(1).label);

		assertArrayEquals(new Object[] {"alpha"}, DbRowType.getRow(0).getColumnValues(1, (byte) 0));
		DbTable table = DbTable.loadByRef(0);
		assertArrayEquals(new Object[] {1}, table.defaultValues[0]);
		assertArrayEquals(new int[] {2}, table.types[1]);
	}

	@Test
	void unknownOpcodeIsSkippedAndTheNextOnesStillDecode()
	{
		ParamDefinition param = new ParamDefinition();
		// The unknown opcode 9 must not stop decoding. The expected 300 equals the bytes 1, 44
		// read as a big-endian pair (1 * 256 + 44). Opcode 4 clears visible, and 0 ends the
		// stream.
		param.readOpcodes(new ByteBuffer(new byte[] {1, 'i', 9, 2, 1, 44, 4, 0}));
		assertEquals('i', param.type);
		assertEquals(300, param.defaultInt * -1044884677);
		assertFalse(param.visible);

		NPCComposition npc = new NPCComposition();
		// Decoding continues past opcode 99, so opcode 1's zero-terminated name "Cow" is read; the
		// last 0 ends the stream.
		npc.decode(new ByteBuffer(new byte[] {99, 1, 'C', 'o', 'w', 0, 0}), 0);
		assertEquals("Cow", npc.name);
	}

	@Test
	void missingEntryGivesTheLoadersDefault()
	{
		// Ids 9 and 40 have no entries, so each lookup returns a definition holding the loader's
		// defaults rather than null.
		OverlayDef overlay = HealthBarDefinition.lookup(9, 0);
		assertEquals(-1, overlay.textureId * -1792543309);
		assertEquals(-1, overlay.secondaryRgb * 233196693);
		assertTrue(overlay.opaque);
		ParamDefinition param = ClientConstants.loadParam(40, 0);
		assertTrue(param.visible);
		assertNull(param.defaultStr);
		assertEquals("null", WorldListLoader.loadObjectDefinition(40, 1642609067).name);
		assertTrue(MapElementDefinition.getElement(40).visible);
		assertNull(MapElementDefinition.getElement(40).label);
	}

	@Test
	void secondAskIsServedFromTheCacheWithoutTheArchive()
	{
		// These three lookups run first, including one for the missing id 12, so the caches hold
		// them. With the archive fields nulled, getting the same instances back proves no archive
		// read happens, and a missing entry is cached too. The finally block restores the fields
		// for other tests.
		VarpDefinition varp = VarpDefinition.getDefinition(0);
		NPCComposition npc = UserComparator2.loadDefinition(1, 0);
		InvDefinition missing = InvDefinition.getDefinition(12);
		Archive archive = NPCComposition.archive;
		VarpDefinition.archive = null;
		NPCComposition.archive = null;
		InvDefinition.archive = null;
		try
		{
			assertSame(varp, VarpDefinition.getDefinition(0));
			assertSame(npc, UserComparator2.loadDefinition(1, 0));
			assertSame(missing, InvDefinition.getDefinition(12));
		}
		finally
		{
			VarpDefinition.archive = archive;
			NPCComposition.archive = archive;
			InvDefinition.archive = archive;
		}
	}
}
