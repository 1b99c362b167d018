package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import server.GameServer;

class InstanceTest
{
	static PacketBuffer buffer(byte[] payload)
	{
		// The buffer is exactly as long as the payload and starts at position 0.
		PacketBuffer in = new PacketBuffer(payload.length);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		return in;
	}

	/** The world entity's 16 by 16 scene, filled from the stand-in's chunk grid turned rotation quarters. */
	static int[][] instanceHeights(int rotation)
	{
		TextRange.loadMapData(Game.scene, buffer(GameServer.entityMap(rotation)), -955274284);
		// Loading the region must leave the client in game state 30.
		client.loadRegion();
		assertEquals(30, client.gameState * -979874671);
		int[][] heights = new int[16][];
		for (int x = 0; x < 16; ++x)
		{
			// Each row is cloned, so the first rotation's heights are kept even if the next load
			// reuses the arrays.
			heights[x] = Game.scene.entities[0].worldView.tileHeights[0][x].clone();
		}
		return heights;
	}

	@Test
	void rotatedChunkGridTurnsTheTemplateHeights() throws IOException
	{
		// No cache folder is open here (a client started by an earlier test may have left one).
		Urls.dataFile = null;
		StepType.context = null;
		for (int id : new int[] {2, 5, 7, 8, 9})
		{
			client.archives[id] = SceneTest.packed(id);
		}
		// Underlays, overlays and objects all come from archive 2.
		FloorUnderlayDef.loader = OverlayDef.overlayIndex = ObjectDefinition.archive = client.archives[2];
		FloorUnderlayDef.cache = new LruCache(64);
		OverlayDef.cache.clear();
		ObjectDefinition.clearAll((byte) 0);
		ArchiveData.archive = client.archives[5];
		ObjectDefinition.modelArchive = client.archives[7];
		Palette.buildPaletteSafe(0);
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		client.rootInterface = 0;
		client.localPlayerIndex = 1 * 450090103;
		ServerPacket.readWorldEntity(Game.scene, buffer(new byte[] {0, 0, 16, 16, 34, 45}));
		int[][] plain;
		int[][] turned;
		try
		{
			plain = instanceHeights(0);
			turned = instanceHeights(1);
		}
		finally
		{
			// no root interface open, as a client's start finds it
			client.rootInterface = -1 * -2063701043;
		}

		// the copy's tile (8, 8) is the region's (32, 32); a quarter turn takes (x, y) to (y, 15 - x)
		assertEquals(-64, plain[8][8]);
		// A flat scene would pass the rotation check trivially; this shows the heights vary.
		assertNotEquals(plain[0][0], plain[8][8]);
		for (int x = 0; x < 16; ++x)
		{
			for (int y = 0; y < 16; ++y)
			{
				// A quarter turn maps (x, y) to (y, 15 - x), so, for example, plain[0][0] must
				// equal turned[0][15].
				assertEquals(plain[x][y], turned[y][15 - x], "tile " + x + "," + y);
			}
		}
	}
}
