package unnamed;

/**
 * Floor overlay definition (config group 4): a primary colour or a texture, a secondary colour
 * for the minimap, and whether the tile hides what is under it. finishLoad turns the colours into
 * hue, saturation and lightness (each 0..255).
 */
public class OverlayDef extends LinkedDualNode {
	static Archive overlayIndex;
	static LruCache cache = new LruCache(64);
	int primaryRgb = 0;
	int textureId = -229359995;
	boolean opaque = true;
	int secondaryRgb = 1073733955;
	int hue;
	int saturation;
	int lightness;
	int secondaryHue;
	int secondarySaturation;
	int secondaryLightness;

	OverlayDef() {
	}

	void decode(ByteBuffer buffer, int id, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		// This tree's own format: opcodes 1-4 are the first four fields in declaration order (int: 4 bytes, boolean: 1 byte); 0 ends.
		if (opcode == 1) {
			this.primaryRgb = buffer.readInt(-1159343025) * -2015830541;
		} else if (opcode == 2) {
			this.textureId = buffer.readInt(-1159343025) * 229359995;
		} else if (opcode == 3) {
			this.opaque = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 4) {
			this.secondaryRgb = buffer.readInt(-1159343025) * -1073733955;
		}
	}

	void finishLoad(byte guard) {
		int[] hsl = toHsl(this.primaryRgb * 464061243);
		this.hue = hsl[0] * -968766779;
		this.saturation = hsl[1] * 326583123;
		this.lightness = hsl[2] * 33339639;
		// A secondary colour of -1 means none, and the secondary hue, saturation and lightness
		// keep their values.
		if (this.secondaryRgb * 233196693 != -1) {
			hsl = toHsl(this.secondaryRgb * 233196693);
			this.secondaryHue = hsl[0] * 1290570845;
			this.secondarySaturation = hsl[1] * -888462237;
			this.secondaryLightness = hsl[2] * 65743925;
		}
	}

	static int[] toHsl(int rgb) {
		// Channels are divided by 256, so each lies in 0 to 255/256.
		double red = (rgb >> 16 & 255) / 256.0D;
		double green = (rgb >> 8 & 255) / 256.0D;
		double blue = (rgb & 255) / 256.0D;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		// A grey (all channels equal) keeps hue and saturation at 0.
		if (min != max) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			} else {
				saturation = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				// This hue is negative when green is below blue; the & 255 below wraps it: -1/6 of
				// a turn gives -42, stored as 214.
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = 2.0D + (blue - red) / (max - min);
			} else {
				hue = 4.0D + (red - green) / (max - min);
			}
		}

		hue /= 6.0D;
		// Pure red 0xFF0000 gives {0, 255, 127}: saturation 1.0 scales to 256 and is capped at
		// 255.
		return new int[] {(int) (hue * 256.0D) & 255, Math.min(255, (int) (saturation * 256.0D)), Math.min(255, (int) (lightness * 256.0D))};
	}

	/**
	 * Finds the items whose name holds the query (any case) for script ops 4210-4212: their ids go
	 * to ArchiveKeys.searchResults and their count to SyncState.count. With skipLinked, items drawn
	 * from a template (linkTemplateId set) are left out.
	 */
	static void searchByName(String query, boolean skipLinked, byte guard) {
		// The query is lowercased once; an empty query matches every item that has a name.
		String lower = query.toLowerCase();
		int itemCount = CompositionData.archive.getGroupFileCount(10, (byte) 0);
		// Sized for every item; only the first count entries are results.
		short[] found = new short[itemCount];
		int count = 0;
		for (int id = 0; id < itemCount; ++id) {
			CompositionData item = CompositionData.forId(id, (byte) 0);
			if (skipLinked && item.linkTemplateId * 1002379281 != -1) {
				continue;
			}

			if (item.name != null && item.name.toLowerCase().indexOf(lower) != -1) {
				found[count++] = (short) id;
			}
		}

		ArchiveKeys.searchResults = found;
		SyncState.count = count * -2139706117;
		ParamDefinition.counter = 0;
	}
}
