/*
 * Checks the client's scene pipeline end to end: map bytes or packed cache archives are decoded
 * into a Scene whose heights, collision flags, tile paints, shapes and minimap colours are then
 * compared with expected values, and the renderer is checked for clipping, camera following,
 * dropping tiles behind the eye, and bridges. Most tests work through static fields of client
 * classes (definition loaders and caches, palette, viewport, Game.scene), so each sets what it
 * reads before calling in. packer is built on the first call to packed and reused after that.
 * Decoding must finish before buildLandscape or loadRegion reads the data, and drawing needs the
 * palette and pixel buffer set first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import server.CachePacker;

class SceneTest
{
	/**
	 * File id of the one underlay definition; the region bytes refer to it as 82 + UNDERLAY.
	 */
	static final int UNDERLAY = 40;

	/**
	 * Prefixes data with a zero byte and its 4-byte big-endian length, so a 6-byte group becomes
	 * 11 bytes.
	 */
	static byte[] stored(byte[] data)
	{
		return java.nio.ByteBuffer.allocate(5 + data.length).put((byte) 0).putInt(data.length).put(data).array();
	}

	/** One underlay definition (opcode 1, green) as file UNDERLAY of group 1, the group the underlay loader reads. */
	static Archive underlayArchive() throws IOException
	{
		// The table lists one group, id 1, holding one file, id UNDERLAY; the int fields between
		// the counts are written as zero.
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(table);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte(0);
		out.writeShort(1);
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(1);
		out.writeShort(UNDERLAY);
		Archive archive = new Archive(null, null, null, 2, false, false, false, false, false);
		// The table goes in as group 0 before the definition group it describes; the third
		// argument is true only for the table.
		archive.store(0, stored(table.toByteArray()), true, false, (byte) 0);
		archive.store(1, stored(new byte[] {1, 0, 0, (byte) 0xff, 0, 0}), false, false, (byte) 0);
		return archive;
	}

	@Test
	void decodedRegionBuildsHeightsCollisionAndTileColours() throws IOException
	{
		// The loader and cache must be set before the Scene is decoded, because building the
		// landscape reads underlay definitions through them.
		FloorUnderlayDef.loader = underlayArchive();
		FloorUnderlayDef.cache = new LruCache(64);
		Palette.buildPaletteSafe(0);
		NpcSyncUpdater.initSceneArrays(0);
		Scene scene = new Scene(0, 104, 104, 25, null);

		ByteArrayOutputStream region = new ByteArrayOutputStream();
		// Bytes are written in plane, x, y order, the same order the decode loop below reads them
		// from one shared stream; any mismatch shifts every later tile.
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int x = 0; x < 64; ++x)
			{
				for (int y = 0; y < 64; ++y)
				{
					if (plane == 0)
					{
						// Each ground tile names the underlay, adds 50 only at (10, 10), and ends
						// with 1 and a height byte: 10 west of x 32 and 1 east of it.
						region.write(82 + UNDERLAY);
						if (x == 10 && y == 10)
						{
							region.write(50);
						}
						region.write(1);
						region.write(x < 32 ? 10 : 1);
					}
					else if (plane == 1 && x == 12 && y == 10)
					{
						// Only this upper-plane tile carries data; the asserts show it leaves
						// plane 1 at (12, 10) unblocked but blocks plane 0 at (12, 10).
						region.write(52);
						region.write(0);
					}
					else
					{
						// A single zero ends a tile with no data.
						region.write(0);
					}
				}
			}
		}
		ByteBuffer buffer = new ByteBuffer(region.toByteArray());
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int x = 0; x < 64; ++x)
			{
				for (int y = 0; y < 64; ++y)
				{
					MapDecoder.decodeMapSquare(scene, buffer, plane, x, y, 3200 + x, 3200 + y, 0, 647230295);
				}
			}
		}
		// Turns the decoded tiles into heights, collision flags and paints; the asserts below read
		// only what this builds.
		NodeListIterator.buildLandscape(scene, (byte) 0);

		// Height byte 10 gives -80 and byte 1 gives 0; an empty upper plane lies 240 above the
		// plane below, so plane 1 over -80 is -320 and plane 3 over 0 is -720.
		assertEquals(-80, scene.tileHeights[0][5][5]);
		assertEquals(0, scene.tileHeights[0][40][5]);
		assertEquals(-320, scene.tileHeights[1][5][5]);
		assertEquals(-720, scene.tileHeights[3][40][5]);

		int[][] ground = scene.collisionMaps[0].flags;
		// (10, 10) is blocked by its own 50 and (11, 10) is left clear as a control.
		assertNotEquals(0, ground[10][10] & CollisionMap.BLOCKED_BIT);
		assertEquals(0, ground[11][10] & CollisionMap.BLOCKED_BIT);
		assertNotEquals(0, ground[12][10] & CollisionMap.BLOCKED_BIT);
		assertEquals(0, scene.collisionMaps[1].flags[12][10] & CollisionMap.BLOCKED_BIT);

		// green underlay (hue 85, saturation 255, lightness 127) lit 84 on flat ground
		FaceAttributes paint = scene.graph.paints[0][20][20];
		assertEquals(22441, paint.colorA * -1244038431);
		assertEquals(22441, paint.colorB * 544911691);
		assertEquals(22441, paint.colorC * -1513255117);
		// The region fills only tiles 0 to 63 of the 104-wide scene, so tile (80, 80) gets no
		// paint.
		assertNull(scene.graph.paints[0][80][80]);
	}

	@Test
	void modelPartlyOffScreenIsClippedToTheClipRectangle()
	{
		Palette.buildPaletteSafe(0);
		// A 32 by 32 buffer with the clip set to 8..24 on both axes, so any pixel outside it that
		// is drawn shows up as a nonzero value.
		int[] pixels = new int[32 * 32];
		Viewport.setPixels(pixels, 32, 32, new float[32 * 32]);
		CameraOffsets.setClip(8, 8, 24, 24);
		Viewport.reset();

		// 71 bytes: 5 for the counts and flag byte, 7 vertices times 6, and 3 faces times 8.
		ByteBuffer file = new ByteBuffer(71);
		file.writeShort(7, 0);
		file.writeShort(3, 0);
		file.writeByte(0, 0);
		// The first four vertices make a square at depth 500 that reaches far off the left of the
		// view; the third face has one vertex at depth 10.
		int[][] vertices = {{-200, -50, 500}, {0, -50, 500}, {0, 50, 500}, {-200, 50, 500}, {50, -50, 500}, {100, -50, 500}, {100, 50, 10}};
		for (int[] vertex : vertices)
		{
			file.writeShort(vertex[0], 0);
			file.writeShort(vertex[1], 0);
			file.writeShort(vertex[2], 0);
		}
		int[][] faces = {{0, 1, 2}, {0, 2, 3}, {4, 5, 6}};
		for (int[] face : faces)
		{
			file.writeShort(face[0], 0);
			file.writeShort(face[1], 0);
			file.writeShort(face[2], 0);
			// Every face uses colour 960, so each drawn pixel should equal palette[960].
			file.writeShort(960, 0);
		}
		Model2 model = new Model(file.data).buildModel(64, 0, 0, 0, 0);
		model.draw(0, 0, 0, 0, 0, 0, 0);

		int color = Palette.palette[960];
		// A zero colour could not be told apart from the empty background, so the pixel check
		// would prove nothing.
		assertNotEquals(0, color);
		for (int y = 0; y < 32; ++y)
		{
			for (int x = 0; x < 32; ++x)
			{
				// Only the square is expected, cut to the clip on the left, top and bottom, with x
				// running up to 16 inclusive; the third face must draw nothing anywhere.
				boolean inside = x >= 8 && x <= 16 && y >= 8 && y < 24;
				assertEquals(inside ? color : 0, pixels[x + y * 32], "pixel " + x + "," + y);
			}
		}
	}

	/**
	 * Shared by all calls to packed, so the cache directory is packed only once per test run.
	 */
	static CachePacker packer;

	/** Archive id as the client makes it, filled from the stand-in's cache as the update server packs it. */
	static Archive packed(int id) throws IOException
	{
		if (packer == null)
		{
			packer = CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.GZIP, 18);
		}
		Archive archive = HttpResponse.createRequest(id, false, true, true, false, false, (byte) 1);
		// The table from archive 255 is stored first, because storing it fills groupIds, which the
		// loop below walks.
		archive.store(id, packer.get(255, id), true, true, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, packer.get(id, group), false, true, (byte) 0);
		}
		return archive;
	}

	@Test
	void standInRegionLoadsThroughTheClientLoader() throws IOException
	{
		// Archives 2, 5 and 7 feed definitions and maps here, and cameraFollowsTheLocalPlayer
		// reads 8 and 9.
		for (int id : new int[] {2, 5, 7, 8, 9})
		{
			client.archives[id] = packed(id);
		}
		FloorUnderlayDef.loader = OverlayDef.overlayIndex = ObjectDefinition.archive = client.archives[2];
		FloorUnderlayDef.cache = new LruCache(64);
		// Clears definitions left by earlier tests, which read a different underlay loader.
		OverlayDef.cache.clear();
		ObjectDefinition.clearAll((byte) 0);
		ArchiveData.archive = client.archives[5];
		ObjectDefinition.modelArchive = client.archives[7];
		Palette.buildPaletteSafe(0);
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		Game.scene.baseX = 3200 * 1598300863;
		Game.scene.baseY = 3200 * 142484011;
		// the lists ServerPacket.readRebuildRegion makes for the one region 50_50 at the scene's base
		EncodedBlob.intBuffer = new int[] {50 << 8 | 50};
		Huffman.lengthBuffer = new int[] {ArchiveData.archive.getGroupId("m50_50", (byte) 0)};
		MapLabelSize.tempInts = new int[] {ArchiveData.archive.getGroupId("l50_50", (byte) 0)};
		RestClient.mapFileData = new byte[1][];
		ScriptContext.landFileData = new byte[1][];
		client.rootInterface = 0;
		HttpMethod.loader = Game.scene;
		client.isInInstance = false;
		// loadRegion is expected to move the state from 25 to 30, which the first assert checks.
		AxComparator.setGameState(25, (byte) -1);
		client.loadRegion();

		assertEquals(30, client.gameState * -979874671);
		Scene scene = Game.scene;
		assertEquals(-64, scene.tileHeights[0][32][32]);
		assertEquals(-112, scene.tileHeights[0][10][10]);
		// Plane 1 sits 240 above the ground height of -64.
		assertEquals(-64 - 240, scene.tileHeights[1][32][32]);

		// the crate (loc 3, blocks projectiles) at (34, 33) and an oak (loc 2) at (37, 36), both type 10
		int[][] flags = scene.collisionMaps[0].flags;
		// The crate sets both bits, the oak only 256, and the tile next to the crate neither.
		assertEquals(256 | 131072, flags[34][33] & (256 | 131072));
		assertEquals(256, flags[37][36] & (256 | 131072));
		assertEquals(0, flags[33][33] & (256 | 131072));
		assertTrue(scene.graph.objects[0][34][33].primary instanceof Model2);

		// grass underlay 0x4d8c35: green on the minimap; the path overlay 0x9c7a4c: brown over it
		int grass = scene.graph.minimapColors[0][40][40];
		// Green must be the largest channel of the minimap colour.
		assertTrue((grass >> 8 & 255) > (grass >> 16 & 255) && (grass >> 8 & 255) > (grass & 255), Integer.toHexString(grass));
		FaceAttributes paint = scene.graph.paints[0][40][40];
		// Flat grass with no overlay gets the same colour at both checked corners.
		assertEquals(paint.colorA * -1244038431, paint.colorC * -1513255117);
		ModelData path = scene.graph.shapes[0][31][30];
		int brown = path.overlayRgb;
		// Red over green over blue is the ordering expected of brown.
		assertTrue((brown >> 16 & 255) > (brown >> 8 & 255) && (brown >> 8 & 255) > (brown & 255), Integer.toHexString(brown));
		// Tile (33, 30) has no shape entry, while path tile (31, 30) does.
		assertNull(scene.graph.shapes[0][33][30]);
	}

	/** The screen point the last scene draw's camera puts the world point (x, height, y) at. */
	static int[] onScreen(int x, int height, int y)
	{
		float[] point = new float[3];
		Game.scene.graph.camera.transformPointInto(x, height, y, point, 1682609269);
		// Perspective divide: each camera-space coordinate is scaled by the viewport scale,
		// divided by depth in integer arithmetic and offset from the centre.
		return new int[] {Viewport.getCenterX() + (int) point[0] * Viewport.getScale() / (int) point[2], Viewport.getCenterY() + (int) point[1] * Viewport.getScale() / (int) point[2]};
	}

	@Test
	void cameraFollowsTheLocalPlayer() throws Exception
	{
		// Builds a client without running any of its constructors, using the JDK's serialization
		// constructor factory.
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		Palette.buildPaletteSafe(0);
		Viewport.state.rasterTarget = new TextureManager(packed(9), packed(8), 20, 0.8D, 128);
		Viewport.setPixels(new int[765 * 503], 765, 503, new float[765 * 503]);
		ActorNode.preferences = new ArchiveData();
		// the view's settings as client.init sets them
		client.zoomAtMinHeight = client.zoomAtMaxHeight = 512;
		client.fovLow = client.fovHigh = 256;
		client.minAspectRatio = client.minZoom = 1;
		client.maxAspectRatio = client.maxZoom = 32767;
		client.cameraPitchBase = 192 * 848642881;
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		Player local = new Player();
		Game.scene.players[1] = local;
		// Index 1 matches the players slot the local player was put in above.
		client.localPlayerIndex = 1 * 450090103;

		int[][] tiles = {{40, 40}, {47, 52}};
		int[] before = null;
		for (int[] tile : tiles)
		{
			// Tile centre in world units: tile 40 gives 40 * 128 + 64 = 5184.
			local.x = (tile[0] * 128 + 64) * 996471955;
			local.y = (tile[1] * 128 + 64) * -451270903;
			client.followLocalPlayer();
			SceneView.drawScene(4, 4, 512, 334, 0);
			int[] centre = {Viewport.getCenterX(), Viewport.getCenterY()};
			// A point 50 above the player's tile must land exactly on the viewport centre once the
			// camera follows.
			assertArrayEquals(centre, onScreen(tile[0] * 128 + 64, -50, tile[1] * 128 + 64));
			if (before != null)
			{
				// After moving from (40, 40) to (47, 52), the old tile must no longer project to
				// the centre column, so the camera did move.
				assertNotEquals(centre[0], onScreen(before[0] * 128 + 64, -50, before[1] * 128 + 64)[0]);
			}
			before = tile;
		}
	}

	@Test
	void tileReachingBehindTheCameraIsLeftOut()
	{
		Palette.buildPaletteSafe(0);
		int[] pixels = new int[64 * 64];
		Viewport.setPixels(pixels, 64, 64, new float[64 * 64]);
		// One plane of 4 by 24 tiles, with a flat 5 by 25 grid of corner heights.
		AnimationController graph = new AnimationController(1, 4, 24, new int[1][5][25]);
		int green = 22441;
		graph.addTile(0, 1, 1, 0, 0, -1, 0, 0, 0, 0, green, green, green, green, 0, 0, 0, 0, 0, 0);
		graph.addTile(0, 1, 20, 0, 0, -1, 0, 0, 0, 0, green, green, green, green, 0, 0, 0, 0, 0, 0);

		// the eye 100 up over the middle of tile (1, 1), looking north and a little down: that
		// tile's south corners lie behind it; tile (1, 20) lies ahead, round the middle of the view
		graph.draw(192, -100, 192, 16, 0, 3, 1, 1, false);
		int drawn = 0;
		for (int y = 0; y < 64; ++y)
		{
			for (int x = 0; x < 64; ++x)
			{
				if (pixels[x + y * 64] != 0)
				{
					++drawn;
					// Every drawn pixel must fall in the middle band, where tile (1, 20) lands;
					// tile (1, 1) must add none.
					assertTrue(x >= 16 && x < 48 && y >= 24 && y < 48, "pixel " + x + "," + y);
				}
			}
		}
		// Guards against passing by drawing nothing at all.
		assertNotEquals(0, drawn);
	}

	/** A bridge's object moves down with its centre, height and orientation, and is drawn from the ground plane. */
	@Test
	void objectOnABridgeIsDrawnFromTheGroundPlane()
	{
		AnimationController graph = new AnimationController(4, 8, 8, new int[4][9][9]);
		AnimableBase object = new AnimableBase()
		{
		};
		// Object on plane 1 at (3, 3), height -40, orientation 2.
		graph.addObject(1, 3, 3, -40, 1, 1, object, 2, 7L, 0);
		graph.applyBridge(3, 3);
		int[] drawn = new int[5];
		graph.drawTile(new TileRenderer(new Matrix4())
		{
			@Override
			void drawObject(AnimableBase renderable, int orientation, int x, int y, int z, long tag)
			{
				// Adds 1 for the expected object and 100 for anything else, so a total of exactly
				// 1 means it was drawn once and nothing else was.
				drawn[0] += renderable == object ? 1 : 100;
				drawn[1] = orientation;
				drawn[2] = x;
				drawn[3] = y;
				drawn[4] = z;
			}
		}, 0, 3, 3);
		// Centre coordinates are 3 * 128 + 64 = 448 on both axes.
		assertArrayEquals(new int[] {1, 2, 3 * 128 + 64, -40, 3 * 128 + 64}, drawn);
	}

	/** A bridge's flat deck is drawn at its own plane's heights, and the minimap shows its colour, not the ground's. */
	@Test
	void aBridgeDeckKeepsItsHeightsAndMinimapColour()
	{
		AnimationController graph = new AnimationController(4, 8, 8, new int[4][9][9]);
		graph.addTile(0, 3, 3, 0, 0, -1, 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0x0000ff, 0);
		graph.addTile(1, 3, 3, 0, 0, -1, 0, 0, 0, 0, 2, 2, 2, 2, 0, 0, 0, 0, 0x8b4513, 0);
		graph.applyBridge(3, 3);
		// Starts at -1 so the assert fails if drawFace is never called.
		int[] plane = {-1};
		graph.drawTile(new TileRenderer(new Matrix4())
		{
			@Override
			void drawFace(AnimationController controller, FaceAttributes attributes, int heightPlane, int tileX, int tileY, int p6)
			{
				plane[0] = heightPlane;
			}
		}, 0, 3, 3);
		assertEquals(1, plane[0]);
		int[] pixels = new int[16];
		// The ground tile's 0x0000ff must not show through; the deck's own colour is expected
		// instead.
		graph.drawMinimapTile(pixels, 0, 4, 0, 3, 3);
		assertEquals(0x8b4513, pixels[0]);
	}
}
