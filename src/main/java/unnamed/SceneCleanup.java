package unnamed;

/**
 * Enum definition, config group 8 (UserComparator3.loadDefinition): a table from int keys to int
 * or string values, with a default for absent keys. id is the key type and type the value type,
 * both type characters ('s' for strings). The decode format is not in this tree; decodeOpcode
 * uses the plainest one from the fields.
 */
public class SceneCleanup extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);

	/**
	 * Draws the walls of tile (x, y) on plane into the minimap sprite (4 pixels a tile, north up,
	 * as ProfileEntry.prepareRegionTiles lays the tiles out): a straight wall (shape 0) along the
	 * side its rotation names (0 west, 1 north, 2 east, 3 south), a corner (shape 2) along that
	 * side and the next one, a pillar (shapes 1 and 3) as the one pixel of its corner. Walls whose
	 * loc has actions (doors and the like) take shade, the others colour.
	 */
	static final void drawMinimapEdges(int plane, int x, int y, int colour, int shade, int guard) {
		AnimationController graph = Game.scene.graph;
		long tag = graph.getWallTag(plane, x, y);
		if (tag == 0L) {
			return;
		}
		int flags = graph.wallFlags[plane][x][y];
		// The low 6 bits hold the shape and bits 6-7 the rotation.
		int shape = flags & 63;
		int rotation = flags >> 6 & 3;
		int rgb = colour;
		String[] actions = WorldListLoader.loadObjectDefinition(Tween.highBits(tag), 1777900743).actions;
		// One non-null action is enough to switch to shade.
		for (int index = 0; actions != null && index < actions.length; ++index) {
			if (actions[index] != null) {
				rgb = shade;
			}
		}
		int[] pixels = DisplayMode.minimapSprite.pixels;
		// 512 pixels a row with a 48-pixel margin. y is flipped by 103 - y so north is up. Tile
		// (0, 103) starts at 48 + 48*512 = 24624.
		int origin = 48 + 4 * x + (48 + 4 * (103 - y)) * 512;
		if (shape == 0 || shape == 2) {
			drawMinimapSide(pixels, origin, rotation, rgb);
			if (shape == 2) {
				// A corner's second side is the next rotation, wrapping from 3 to 0.
				drawMinimapSide(pixels, origin, rotation + 1 & 3, rgb);
			}
		} else if (shape == 1 || shape == 3) {
			// Offsets in the 4x4 cell, in rotation order: top-left, top-right, bottom-right,
			// bottom-left.
			int[] corners = {0, 3, 3 + 3 * 512, 3 * 512};
			pixels[origin + corners[rotation]] = rgb;
		}
	}

	static void drawMinimapSide(int[] pixels, int origin, int side, int rgb) {
		for (int step = 0; step < 4; ++step) {
			if (side == 0) {
				pixels[origin + step * 512] = rgb;
			} else if (side == 1) {
				pixels[origin + step] = rgb;
			} else if (side == 2) {
				pixels[origin + 3 + step * 512] = rgb;
			} else {
				pixels[origin + 3 * 512 + step] = rgb;
			}
		}
	}
	public char id;
	public char type;
	/**
	 * Stays "null" when opcode 3 never comes.
	 */
	public String stringDefault = "null";
	public int intDefault;
	public int count;
	public int[] keys;
	public int[] intValues;
	public String[] stringValues;

	SceneCleanup() {
	}

	void decode(ByteBuffer buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	// This tree's own format: opcodes 1-4 are id, type, stringDefault and intDefault (a byte each
	// for the type characters, string, 4 bytes), 5 the entries (2-byte count, then per entry a
	// 4-byte key and a string value when type is 's', else a 4-byte value); 0 ends.
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.id = (char) buffer.readUnsignedByte(-389896463);
		} else if (opcode == 2) {
			this.type = (char) buffer.readUnsignedByte(-389896463);
		} else if (opcode == 3) {
			this.stringDefault = buffer.readString(-1159343025);
		} else if (opcode == 4) {
			// Kept multiplied like count.
			this.intDefault = buffer.readInt(-1159343025) * 1644627309;
		} else if (opcode == 5) {
			int entries = buffer.readUnsignedShort(-1599513957);
			// Kept multiplied; getValue reads it back with -630931315.
			this.count = entries * -1032650171;
			this.keys = new int[entries];
			// type must arrive (opcode 2) before opcode 5, else the values are read as ints.
			if (this.type == 's') {
				this.stringValues = new String[entries];
			} else {
				this.intValues = new int[entries];
			}

			for (int index = 0; index < entries; ++index) {
				this.keys[index] = buffer.readInt(-1159343025);
				if (this.type == 's') {
					this.stringValues[index] = buffer.readString(-1159343025);
				} else {
					this.intValues[index] = buffer.readInt(-1159343025);
				}
			}
		}
	}

	/** The number of entries. */
	public int getValue(int guard) {
		return this.count * -630931315;
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runCleanupOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}

	static void clearScene(int guard) {
		cache.clear();
	}
}
