/*
 * Holds a long key, a string label and an int index for its owning ComponentTree, as a SyncRecord.
 * The three read methods decode one layout from a ByteBuffer, where a leading 255 byte means no
 * key. The four write methods pass the same three values to ActionTarget.putEntry. Two static
 * helpers sit alongside: one rebuilds the minimap sprite and map icon list for a plane, and one
 * records the cache file. Runtime failures are rethrown through wrapException, tagged with a short
 * method id.
 */
package unnamed;

import java.io.File;

public class ProfileEntry extends SyncRecord {

	final ComponentTree owner;

	/**
	 * Left at this initial value when the record's data begins with a 255 byte.
	 */
	long key = -8141491068957538543L;

	/**
	 * Stays null until one of the read methods runs.
	 */
	String label = null;

	int index;

	static final int MAX_TILES = 768;

	static ChunkPoint[] cacheSlots;

	/**
	 * Rebuilds the minimap in a fixed order: zero every pixel, write tile fills straight into the
	 * pixel array, make the sprite the raster target and draw tile edges, rebuild the map icon
	 * list, then flush.
	 */
	static final void prepareRegionTiles(int plane, byte flag) {
		try {
			int[] pixels = DisplayMode.minimapSprite.pixels;
			int pixelCount = pixels.length;
			for (int i = 0; i < pixelCount; i++) {
				if (flag == 1)
					return;
				pixels[i] = 0;
			}
			for (int y = 1; y < 103; y++) {
				if (flag == 1)
					throw new IllegalStateException();
				// The row is flipped: y=1 gives 102*2048+24628 = 233524 and y=102 gives 2048+24628
				// = 26676, so higher tile y lands earlier in the pixel array.
				int offset = (103 - y) * 2048 + 24628;
				for (int x = 1; x < 103; x++) {
					if (flag == 1)
						throw new IllegalStateException();
					// A tile of plane is filled only when neither bit of mask 24 is set. Below the
					// top plane, a tile of plane+1 with bit 8 set is drawn at the same offset, so
					// both can land on one spot.
					if (0 == (Game.scene.tileSettings[plane][x][y] & 24)) {
						if (flag == 1)
							throw new IllegalStateException();
						Game.scene.graph.drawMinimapTile(pixels, offset, 512, plane, x, y);
					}
					if (plane < 3) {
						if (flag == 1)
							throw new IllegalStateException();
						if ((Game.scene.tileSettings[1 + plane][x][y] & 8) != 0)
							Game.scene.graph.drawMinimapTile(pixels, offset, 512, 1 + plane, x, y);
					}
					// Each tile is 4 pixels wide, so x=1..102 spans 408 pixels of the row.
					offset += 4;
				}
			}
			// Slightly randomised light grey colours
			int colour = (238 + (int) (Math.random() * 20.0D) - 10 << 16)
					+ (238 + (int) (Math.random() * 20.0D) - 10 << 8)
					+ (238 + (int) (Math.random() * 20.0D) - 10);
			// Unlike colour, which fills all three channels, shade holds its random value only in
			// the red position. Each channel is 238 plus an integer from -10 to 9, so 228 to 247.
			int shade = 238 + (int) (Math.random() * 20.0D) - 10 << 16;
			// The edges below are drawn after this call, on top of the fills written into pixels
			// above.
			DisplayMode.minimapSprite.setAsTarget();
			for (int y = 1; y < 103; y++) {
				for (int x = 1; x < 103; x++) {
					if (flag == 1)
						return;
					if (0 == (Game.scene.tileSettings[plane][x][y] & 24))
						SceneCleanup.drawMinimapEdges(plane, x, y, colour, shade, -1030277393);
					if (plane < 3) {
						if (flag == 1)
							throw new IllegalStateException();
						if (0 != (Game.scene.tileSettings[plane + 1][x][y] & 8)) {
							if (flag == 1)
								throw new IllegalStateException();
							SceneCleanup.drawMinimapEdges(plane + 1, x, y, colour, shade, -2124573277);
						}
					}
				}
			}
			// The icon list is rebuilt from empty on each call, scanning the full 104 by 104 grid,
			// including the border tiles that the drawing loops skip.
			client.mapIconCount = 0;
			for (int x = 0; x < 104; x++) {
				if (flag == 1)
					return;
				for (int y = 0; y < 104; y++) {
					// A tag of 0 means the tile holds no object.
					long locData = Game.scene.graph.getObjectTag(Game.scene.plane * -208768165, x, y);
					if (0L != locData) {
						if (flag == 1)
							throw new IllegalStateException();
						int defId = (WorldListLoader.loadObjectDefinition(Tween.highBits(locData), 1777900743))
								.iconId * -768833837;
						// A negative icon id means the object has no map icon. A definition that
						// is not visible is skipped as well.
						if (defId >= 0) {
							if (!Definitions.get(defId, (byte) -24).visible) {
								if (flag == 1)
									throw new IllegalStateException();
							} else {
								// The sprite and tile coordinates go into three parallel arrays at
								// the slot of the current count, and then the count is updated.
								client.mapIcons[client.mapIconCount
										* -428725065] = (Definitions.get(defId, (byte) 27)).getSpriteOrDefault(false, (byte) -124);
								client.mapIconXs[client.mapIconCount * -428725065] = x;
								client.mapIconYs[client.mapIconCount * -428725065] = y;
								client.mapIconCount -= 233209;
							}
						}
					}
				}
			}
			PaletteUtils.tables.flushRaster(-787512457);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gs.kh(" + ')'));
		}
	}

	@Override
	void readBasic(ByteBuffer buffer) {
		// Any first byte other than 255 means a key is present: the position is moved back and the
		// long key is read from there.
		if (buffer.readUnsignedByte(-1998747194) != 255) {
			buffer.position -= 1214539161;
			key = (buffer.readLong((byte) 45)) * 8141491068957538543L;
		}
		label = buffer.readString((byte) 0);
		index = (buffer.readInt(-1821115024)) * 1564082841;
	}

	@Override
	void writeWithFlag(ActionTarget target, int flag) {
		try {
			// All four write variants pass the same key, label and index to putEntry. Only the
			// trailing argument differs.
			target.putEntry(1161798066471138831L * key, label, index * -1308806743, -1169308080);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gs.ay(" + ')'));
		}
	}

	@Override
	void readWithFlag(ByteBuffer buffer, int flag) {
		// Decodes the same layout as readBasic and readExtended.
		try {
			if (buffer.readUnsignedByte(-1718440771) != 255) {
				if (flag == 922253597)
					throw new IllegalStateException();
				buffer.position -= 1214539161;
				key = (buffer.readLong((byte) 98)) * 8141491068957538543L;
			}
			label = buffer.readString((byte) 0);
			index = (buffer.readInt(-1451370356)) * 1564082841;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gs.ab(" + ')'));
		}
	}

	@Override
	void readExtended(ByteBuffer buffer) {
		if (buffer.readUnsignedByte(-365613422) != 255) {
			buffer.position -= 1214539161;
			key = (buffer.readLong((byte) 44)) * 8141491068957538543L;
		}
		label = buffer.readString((byte) 0);
		index = (buffer.readInt(-1584859588)) * 1564082841;
	}

	@Override
	void writeAsBlock(ActionTarget target) {
		target.putEntry(1161798066471138831L * key, label, index * -1308806743, -1037767611);
	}

	@Override
	void writeAsSimple(ActionTarget target) {
		target.putEntry(1161798066471138831L * key, label, index * -1308806743, -2016998078);
	}

	/**
	 * index starts at 0, and key and label keep their field initializers until data is read.
	 */
	ProfileEntry(ComponentTree object) {
		this.owner = object;
		this.index = 0;
	}

	static void setCacheFile(File file, int flag) {
		try {
			// The file is stored before the check, so cacheFile points at it even when it does not
			// exist. In that case the RuntimeException is wrapped and FileSystem.initialized is
			// left unchanged.
			RestQueryTask.cacheFile = file;
			if (!RestQueryTask.cacheFile.exists())
				throw new RuntimeException("");
			FileSystem.initialized = true;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, ("gs.ab(" + ')'));
		}
	}

	@Override
	void writeCompact(ActionTarget target) {
		target.putEntry(1161798066471138831L * key, label, index * -1308806743, -2135822589);
	}
}
