/*
 * Exercises route finding on plane 0 of a fresh 104 by 104 scene, and then the code that turns a
 * route into packets. find starts every search at (50, 50) and writes turning points into outX and
 * outY. steps sums the Chebyshev distances between turning points, so a route's length can be
 * checked without fixing its shape. Later tests set the scene base, the local player and the
 * packet writer, using stored to put plain numbers into fields the client reads back multiplied by
 * a constant.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import server.GameServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PathFinderTest
{
	PathFinder finder;
	CollisionMap map;
	/**
	 * Room for up to 25 turning points, the buffers findPath writes into.
	 */
	int[] outX = new int[25];
	int[] outY = new int[25];

	@BeforeEach
	void scene()
	{
		Game.scene = new Scene(0, 104, 104, 25, ToggleMode.ENABLED);
		finder = new PathFinder();
		finder.initSearchers(0);
		map = Game.scene.collisionMaps[0];
		// As the map loader does for every loaded tile: clear the not-loaded bit.
		for (int[] column : map.flags)
		{
			for (int y = 0; y < column.length; ++y)
			{
				column[y] &= ~0x40000000;
			}
		}
	}

	int find(int size, int destX, int destY, boolean approximate)
	{
		return finder.findPath(50, 50, size, RankComparator.setRouteDestination(destX, destY, (byte) 0), map, approximate, outX, outY);
	}

	/** Number of single steps along the route's turning points, starting from (50, 50). */
	int steps(int count)
	{
		int total = 0;
		int x = 50;
		int y = 50;
		for (int i = 0; i < count; ++i)
		{
			// A diagonal step counts once, so going from (50, 50) to (53, 46) adds max(3, 4) = 4.
			total += Math.max(Math.abs(outX[i] - x), Math.abs(outY[i] - y));
			x = outX[i];
			y = outY[i];
		}
		return total;
	}

	@Test
	void routeGoesAroundAWall()
	{
		for (int y = 45; y <= 55; ++y)
		{
			map.addWall(53, y, 0, 0, false, 0);
		}

		int count = find(1, 56, 50, false);

		assertTrue(count > 1);
		assertEquals(56, outX[count - 1]);
		assertEquals(50, outY[count - 1]);
		// 13 is the shortest detour round one end of the wall; a straight line to (56, 50) would
		// take 6.
		assertEquals(13, steps(count));
	}

	@Test
	void sizeTwoNeedsATwoTileGap()
	{
		for (int y = 30; y <= 70; ++y)
		{
			if (y != 50 && y != 60 && y != 61)
			{
				// Column 53 stays open only at y 50 and at y 60–61. A one-tile gap is too narrow
				// for a size-2 mover, so the 21-step route must pass through 60–61.
				map.markBlocked(53, y);
			}
		}

		int count = find(2, 56, 50, false);

		assertEquals(56, outX[count - 1]);
		assertEquals(50, outY[count - 1]);
		assertEquals(21, steps(count));
	}

	@Test
	void targetInsideAWallHasNoRoute()
	{
		map.markBlocked(56, 50);
		outX[0] = -7;

		assertEquals(-1, find(1, 56, 50, false));
		// A failed search returns -1 and leaves the output arrays untouched, which the -7 marker
		// checks.
		assertEquals(-7, outX[0]);
	}

	@Test
	void approximateRouteEndsOnTheNearestReachableTile()
	{
		// The 3 by 3 block covers (56..58, 49..51), including the target (57, 50). With
		// approximate set, the route ends on (55, 50), the closest free tile, just west of the
		// block.
		map.addBlockRect(56, 49, 3, 3, false);

		int count = find(1, 57, 50, true);

		assertEquals(1, count);
		assertEquals(55, outX[0]);
		assertEquals(50, outY[0]);
	}

	/** The stored form of value for a field read back as field * reader. */
	static int stored(int value, int reader)
	{
		BigInteger modulus = BigInteger.ONE.shiftLeft(32);
		// Fields are read as field * reader modulo 2^32. Multiplying value by reader's inverse
		// modulo 2^32 gives a field that reads back as value; for example stored(v, 1) is v.
		// reader must be odd for the inverse to exist.
		return BigInteger.valueOf(reader).mod(modulus).modInverse(modulus).multiply(BigInteger.valueOf(value)).intValue();
	}

	@Test
	void minimapClickSendsTheRoutesEndInItsWalkPacket()
	{
		map.addBlockRect(56, 49, 3, 3, false);
		Game.scene.baseX = stored(3200, 171461951);
		Game.scene.baseY = stored(3200, 617581699);
		Player local = new Player();
		local.pathX[0] = 50;
		local.pathY[0] = 50;
		local.x = stored(50 * 128 + 64, -2036971109);
		local.y = stored(50 * 128 + 64, 430937913);
		InputMode.dialog = local;
		PathingEntity focus = new PathingEntity(0, 8, 8, 1, ToggleMode.ENABLED);
		focus.resetPath(50, 50, 0);
		MathUtils.cameraFocus = focus;
		FloorUnderlayDef.modelStore = new WidgetLoader(null, null, null, null, null);
		int[] starts = new int[152];
		int[] widths = new int[152];
		Arrays.fill(widths, 151);
		FloorUnderlayDef.modelStore.spriteMasksCache.put(new SpriteMask(152, 152, widths, starts, 0), 7L);
		Widget2 minimap = new Widget2();
		minimap.spriteId2 = 7;
		client.minimapAngle = 0;
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);
		MouseInput.clickButton = stored(1, 19384673);
		// 28 pixels east of the centre: 7 tiles at 32 fine units a pixel, onto the blocked (57, 50).
		MouseInput.clickX = stored(10 + 76 + 28, -1038761335);
		MouseInput.clickY = stored(20 + 76, -506884275);

		ClientUtil.queueMinimapMark(minimap, 10, 20, 0);

		PacketBuffer sent = client.packetWriter.packets.peekLast().buffer;
		// A second cipher with the same seed yields the same first value, so subtracting it
		// recovers opcode 2.
		assertEquals(2, sent.data[0] - new IsaacCipher(new int[4]).takeValueChecked(0) & 0xFF);
		byte[] payload = Arrays.copyOfRange(sent.data, 1, sent.position * -1594286423);
		int x = 3200 + 55;
		int y = 3200 + 50;
		int fine = 50 * 128 + 64;
		// The payload carries the route's end (3255, 3250), not the clicked tile: y comes low byte
		// first and x high byte first. The player's fine position 6464 follows twice, high byte
		// first.
		assertArrayEquals(new byte[] {18, 0, (byte) y, (byte) (y >> 8), (byte) (x >> 8), (byte) x, 28, 0, 0, 0, 57, 0, 0, 89, (byte) (fine >> 8), (byte) fine, (byte) (fine >> 8), (byte) fine, 63}, payload);
		assertEquals(55, client.destinationX * -1601026423);
	}

	@Test
	void standInsWalkAnswerWalksTheLocalPlayerRoundItsWall() throws Exception
	{
		Game.scene.baseX = stored(3200, 171461951);
		Game.scene.baseY = stored(3200, 617581699);
		client.localPlayerIndex = 1 * 450090103;
		PacketBuffer login = new PacketBuffer(5000);
		// The start (3233, 3232) is scene tile (33, 32), because the base is 3200 on both axes.
		int start = PackedCoord.pack(0, 3233, 3232, 0) << 2;
		login.data[0] = (byte) (start >> 24);
		login.data[1] = (byte) (start >> 16);
		login.data[2] = (byte) (start >> 8);
		login.data[3] = (byte) start;
		Game.scene.playerList.initializePlayers(login, true, 0);
		Player local = Game.scene.players[1];

		// The stand-in's wall: scene tiles (32..38, 35).
		for (byte[] update : GameServer.walkUpdates(3233, 3232, 3233, 3237))
		{
			PacketBuffer buffer = new PacketBuffer(update.length);
			System.arraycopy(update, 0, buffer.data, 0, update.length);
			Game.scene.playerList.readPlayerUpdate(buffer, update.length, -1091919770);
			// 35 step calls per update let the player finish each leg; every stopping point must
			// be off the wall tiles.
			for (int cycle = 0; cycle < 35; ++cycle)
			{
				local.stepPath(0);
			}
			int x = local.x * -2036971109 >> 7;
			int y = local.y * 430937913 >> 7;
			assertTrue(y != 35 || x < 32 || x > 38, "on the wall at " + x + ", " + y);
		}

		// The end (3233, 3237) is scene tile (33, 37), whose centre is 33 * 128 + 64 fine units.
		assertEquals(33 * 128 + 64, local.x * -2036971109);
		assertEquals(37 * 128 + 64, local.y * 430937913);
	}

	@Test
	void playerOptionPacketLeadsWithItsPayloadLength()
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);

		UserComparator.sendPlayerOption("Bo", 3, 0);

		PacketBuffer sent = client.packetWriter.packets.peekLast().buffer;
		// After the opcode, 7 is the count of bytes that follow: 0, 0, 0, 3, then the name "Bo"
		// and its terminating 0.
		assertArrayEquals(new byte[] {7, 0, 0, 0, 3, 'B', 'o', 0}, Arrays.copyOfRange(sent.data, 1, sent.position * -1594286423));
	}
}
