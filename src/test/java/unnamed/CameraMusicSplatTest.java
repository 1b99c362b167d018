package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's camera, song and hit splat packets of this project, as the client reads and draws them. */
class CameraMusicSplatTest
{
	static final int[] SEED = {3, 1, 4, 1};
	ServerPacketTest.FeedSocket socket = new ServerPacketTest.FeedSocket();
	PacketBuffer server = new PacketBuffer(16);

	@BeforeEach
	void loggedIn()
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.socket = socket;
		// Client and test server share a seed, so the masked opcodes decode.
		client.packetWriter.inBuffer.setIsaacKeys(SEED);
		server.setIsaacKeys(SEED);
		ActorNode.preferences = new ArchiveData();
	}

	/** A client started by a later test must not draw around this test's player before its own is in. */
	@AfterEach
	void forgetTheFocus()
	{
		MathUtils.cameraFocus = null;
	}

	void send(ServerPacket packet, int... payload) throws Exception
	{
		server.position = 0;
		// Only the opcode is masked. The payload bytes are copied as they are.
		server.writeByteIsaac(packet.opcode * -63361197);
		byte[] bytes = new byte[payload.length + 1];
		bytes[0] = server.data[0];
		for (int i = 0; i < payload.length; ++i)
		{
			bytes[i + 1] = (byte) payload[i];
		}
		socket.bytes = bytes;
		// Reset the read index so the socket delivers this packet from its first byte.
		socket.read = 0;
		assertTrue(ServerPacket.readPacket(client.packetWriter));
	}

	int[] pixels = new int[765 * 503];

	/** The scene drawn once from the camera following the local player at tile (32, 32), as in game. */
	void drawPlayerView() throws Exception
	{
		// The client instance is made without running its constructor.
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		Palette.buildPaletteSafe(0);
		Viewport.state.rasterTarget = new TextureManager(SceneTest.packed(9), SceneTest.packed(8), 20, 0.8D, 128);
		Viewport.setPixels(pixels, 765, 503, new float[765 * 503]);
		client.cameraPitchBase = 192 * 848642881;
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		Player local = new Player();
		Game.scene.players[1] = local;
		client.localPlayerIndex = 1 * 450090103;
		// 32 * 128 + 64 = 4160, the middle of tile 32.
		local.x = (32 * 128 + 64) * 996471955;
		local.y = (32 * 128 + 64) * -451270903;
		client.followLocalPlayer();
		SceneView.drawScene(4, 4, 512, 334, 0);
	}

	/** The camera moves to its tile over several draws, looking at its target; given back, it goes back to following the player. */
	@Test
	void cameraReachesItsTargetOverCyclesThenGoesBackToThePlayer() throws Exception
	{
		drawPlayerView();

		// The payload holds tile (40, 28), then 800 as high byte 3 and low byte 32, then 20 and
		// 100.
		send(ServerPacket.CAMERA_MOVE_TO, 40, 28, 800 >> 8, 800 & 255, 20, 100);
		send(ServerPacket.CAMERA_LOOK_AT, 30, 25, 0, 0, 8, 100);
		int draws = 0;
		// Draw until the camera reaches 40 * 128 + 64 = 5184, giving up at 200 draws.
		for (; draws < 200 && TextEditor2.sharedCounter * -1662123705 != 40 * 128 + 64; ++draws)
		{
			SceneView.drawScene(4, 4, 512, 334, 0);
		}
		// More than five draws shows the move is spread over cycles and does not jump.
		assertTrue(draws > 5 && draws < 200, "draws " + draws);
		assertEquals(28 * 128 + 64, WorldMapSection2.cachedIndex * 1651679029);
		// The height of 800 is held as -800.
		assertEquals(-800, ClientConfig.cameraZ * 1453953703);
		// A further 100 draws let the look-at settle before its target is checked.
		for (int i = 0; i < 100; ++i)
		{
			SceneView.drawScene(4, 4, 512, 334, 0);
		}
		int[] target = SceneTest.onScreen(30 * 128 + 64, 0, 25 * 128 + 64);
		// The target must land within 8 pixels of the viewport centre on both axes.
		assertTrue(Math.abs(target[0] - Viewport.getCenterX()) < 8 && Math.abs(target[1] - Viewport.getCenterY()) < 8, target[0] + "," + target[1]);

		send(ServerPacket.CAMERA_RESET, 20, 100);
		for (draws = 0; draws < 200 && client.cameraLocked; ++draws)
		{
			SceneView.drawScene(4, 4, 512, 334, 0);
		}
		assertTrue(draws > 5 && !client.cameraLocked, "draws " + draws);
		SceneView.drawScene(4, 4, 512, 334, 0);
		// Back on the player, the point 50 up at its tile's centre is on the viewport centre.
		assertArrayEquals(new int[] {Viewport.getCenterX(), Viewport.getCenterY()}, SceneTest.onScreen(32 * 128 + 64, -50, 32 * 128 + 64));
	}

	/** An arc whose start and middle points share a y still runs round its circle: start, then end, in position too. */
	@Test
	void arcWithALevelChordRunsRoundItsCircle()
	{
		ArcPath arc = new ArcPath(-100, 0, 300, 0, 100, 500, 100, 0, 1, 0);
		assertArrayEquals(new int[] {-100, 0, 300}, new int[] {arc.getX(0), arc.getY((byte) 0), arc.getPositionAlt()});
		arc.stepNext();
		assertArrayEquals(new int[] {0, 100, 500}, new int[] {arc.getX(0), arc.getY((byte) 0), arc.getPositionAlt()});
	}

	/** A logout while the server has the camera gives the next session the player's camera at once. */
	@Test
	void logoutDropsTheServersCamera() throws Exception
	{
		drawPlayerView();
		send(ServerPacket.CAMERA_MOVE_TO, 40, 28, 800 >> 8, 800 & 255, 20, 100);
		SceneView.drawScene(4, 4, 512, 334, 0);
		// Logging out needs archive 6 in place.
		ConditionNode.nodeCacheAlt = SceneTest.packed(6);
		client.logout();

		drawPlayerView();
		assertArrayEquals(new int[] {Viewport.getCenterX(), Viewport.getCenterY()}, SceneTest.onScreen(32 * 128 + 64, -50, 32 * 128 + 64));
	}

	/** The song packet's track replaces the one playing: the music player loads it from the music archive and plays it. */
	@Test
	void songPacketStartsItsTrack() throws Exception
	{
		ConditionNode.nodeCacheAlt = SceneTest.packed(6);
		WorldMapStatics.archive = SceneTest.packed(15);
		SpotAnimationUpdater.soundPlayer = SceneTest.packed(4);
		SelectionManager.sceneRef = SceneTest.packed(14);
		// The music player takes its requests from this list, so two are seeded.
		SelectionManager.pendingSelection = new java.util.ArrayList();
		SelectionManager.pendingSelection.add(new Request());
		SelectionManager.pendingSelection.add(new Request());

		send(ServerPacket.SONG, 0, 1);
		// Poll up to 500 times, 2 ms apart, for the track to start.
		for (int i = 0; i < 500 && !playing(1); ++i)
		{
			SelectionManager.runActions();
			Thread.sleep(2L);
		}
		assertTrue(playing(1));
	}

	static boolean playing(int track)
	{
		for (Object entry : SelectionManager.activeEntries)
		{
			if (entry != null && ((ArchiveEntry) entry).groupId * -277647425 == track && ((ArchiveEntry) entry).effect.isActive(364199980))
			{
				return true;
			}
		}
		return false;
	}

	/** A hit splat of the stand-in's definition 2 over an actor: its text in the definition's colour and font over its sprites. */
	@Test
	void splatTextAndColourComeFromItsDefinition() throws Exception
	{
		drawPlayerView();
		HitSplatDefinition.definitionArchive = SceneTest.packed(2);
		// Clearing the cache makes definition 2 load from the newly set archive.
		HitSplatDefinition.definitionCache.clear();
		MayaThreadFactory.sharedLoader = SceneTest.packed(8);
		HitSplatDefinition.spriteArchive = SceneTest.packed(13);
		InterpolatedValue.defaultFont = SpriteArchive.loadModelFromArchive(MayaThreadFactory.sharedLoader, HitSplatDefinition.spriteArchive, 0, 0);
		Npc npc = new Npc();
		npc.x = (32 * 128 + 64) * 996471955;
		npc.y = (32 * 128 + 64) * -451270903;
		// The splat is added on the same cycle the client is set to, so it is drawn at once.
		client.cycle = 10 * -764600333;
		npc.addHitSplat(2, 40, -1, -1, 10, 0, 0);
		// Clear the pixels so the counts below see only this draw.
		java.util.Arrays.fill(pixels, 0);
		AnimationController.drawBarsAndSplats(Game.scene, npc, 4, 4, Game.scene.graph.camera);

		// A hit of 40 is formatted as "-40" by definition 2.
		assertEquals("-40", Palette.loadItemDefinition(2, 0).formatTextIndexed(40, 0));
		long text = java.util.Arrays.stream(pixels).filter(pixel -> pixel == 0x40ffff).count();
		long middle = java.util.Arrays.stream(pixels).filter(pixel -> pixel == 0xb00000).count();
		assertTrue(text > 20 && middle > 20, text + " text pixels, " + middle + " splat pixels");
		// Exactly 64 white pixels, an 8 by 8 icon.
		assertEquals(8 * 8, java.util.Arrays.stream(pixels).filter(pixel -> pixel == 0xffffff).count(), "the icon's pixels");
	}
}
