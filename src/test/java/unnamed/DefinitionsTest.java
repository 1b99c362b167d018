package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CachePacker;

class DefinitionsTest
{
	static final int CONFIG = 2;

	/** Config archive files, written as the stand-in's plain files: group/file and the bytes. */
	static final Object[][] FILES = {
		{"3/0", new byte[] {1, 2, 0, 0, 1, 0, 0, 0, 2, 0, 2, 1, 0, 5, 0}},
		{"4/1", new byte[] {1, 0, -1, 0, 0, 3, 0, 0}},
		{"5/0", new byte[] {2, 0, 28, 0}},
		{"5/1", new byte[] {2, 0, 8, 0}},
		{"11/2", new byte[] {1, 's', 5, 'n', 'o', 'n', 'e', 0, 0}},
		{"11/3", new byte[] {1, 'i', 9, 2, 1, 44, 4, 0}},
		{"16/6", new byte[] {5, 0, 7, 0}},
		{"33/0", new byte[] {1, 0, 30, 0}},
	};

	@BeforeAll
	static void packAndOpen(@TempDir Path dir) throws IOException
	{
		for (Object[] file : FILES)
		{
			Path path = dir.resolve(CONFIG + "/" + file[0] + ".dat");
			Files.createDirectories(path.getParent());
			Files.write(path, (byte[]) file[1]);
		}
		CachePacker packer = CachePacker.pack(dir, CachePacker.GZIP, CONFIG + 1);
		Archive archive = HttpResponse.createRequest(CONFIG, false, false, true, false, false, (byte) 1);
		archive.store(CONFIG, packer.get(255, CONFIG), true, true, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, packer.get(CONFIG, group), false, true, (byte) 0);
		}
		SourceCallable.configure(archive, null, (byte) 0);
		ParamDefinition.setLoader(archive);
		OverlayDef.overlayIndex = archive;
		InvDefinition.archive = archive;
		VarpDefinition.archive = archive;
		HealthBarDefinition.archive = archive;
	}

	@Test
	void definitionsOfSeveralKindsDecodeFromThePackedCache()
	{
		KitDefinition kit = KitDefinition.get(0);
		assertArrayEquals(new int[] {256, 512}, kit.models);
		assertArrayEquals(new short[] {5}, kit.bodyColorSources);

		OverlayDef overlay = HealthBarDefinition.lookup(1, 0);
		assertEquals(0xFF0000, overlay.primaryRgb * 464061243);
		assertFalse(overlay.opaque);
		assertEquals(127, overlay.lightness * -557872953);

		assertEquals(28, InvDefinition.getDefinition(0).size * 1091149899);
		assertEquals(8, InvDefinition.getDefinition(1).size * 1091149899);

		ParamDefinition param = ClientConstants.loadParam(2, 0);
		assertEquals('s', param.type);
		assertEquals("none", param.defaultStr);

		assertEquals(7, VarpDefinition.getDefinition(6).getType());
		assertEquals(30, HealthBarDefinition.get(0).duration * -1146988799);
	}

	@Test
	void unknownOpcodeIsSkippedAndTheNextOnesStillDecode()
	{
		ParamDefinition param = ClientConstants.loadParam(3, 0);
		assertEquals('i', param.type);
		assertEquals(300, param.defaultInt * -1044884677);
		assertFalse(param.visible);
	}

	@Test
	void missingEntryGivesTheLoadersDefault()
	{
		OverlayDef overlay = HealthBarDefinition.lookup(9, 0);
		assertEquals(-1, overlay.textureId * -1792543309);
		assertEquals(-1, overlay.secondaryRgb * 233196693);
		assertTrue(overlay.opaque);
		ParamDefinition param = ClientConstants.loadParam(40, 0);
		assertTrue(param.visible);
		assertNull(param.defaultStr);
	}

	@Test
	void secondAskReturnsTheCachedDefinition()
	{
		VarpDefinition varp = VarpDefinition.getDefinition(6);
		assertSame(varp, VarpDefinition.getDefinition(6));
		InvDefinition missing = InvDefinition.getDefinition(12);
		assertSame(missing, InvDefinition.getDefinition(12));
	}
}
