/*
 * Holds one NPC definition read from an opcode stream and answers what the client asks of it.
 * decode reads opcodes until 0 and hands each to decodeOpcode, which fills one field; params come
 * from readParams and are read back by getIntValue and getStringValue. transform picks another
 * definition from transforms by the current varbit or varp value, and getTransformedId and
 * isVisible build on it. loadModels joins a list of model ids into one Model taken from
 * modelArchive.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * NPC definition, config group 9: name, actions, size, models, default animations, head icons
 * and transforms by varbit or varp. The decode format is not in this tree; decodeOpcode uses the
 * plainest one from the fields.
 */
public class NPCComposition extends LinkedDualNode implements RSNPCComposition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public static LruCache modelCache = new LruCache(50);
	public static LruCache headModelCache = new LruCache(5);
	public static Archive modelArchive;
	public int id;
	public String name = "null";
	public String[] actions = new String[5];
	/**
	 * decodeOpcode multiplies each value it reads by a constant before storing it here and in the
	 * def* fields, so these fields do not hold the plain decoded number.
	 */
	public int type = -677949741;
	public int[] models;
	public short[] recolors;
	public boolean drawFirst;
	public boolean interactive;
	public boolean visible;
	public boolean minimapVisible;
	public int[] transforms;
	/**
	 * -1 means no varbit (or varp) drives the transform; transform checks the varbit first, so the
	 * varbit wins when both are set.
	 */
	public int transformVarbit = -1;
	public int transformVarp = -1;
	int[] headIconArchiveIds;
	short[] headIconSpriteIndices;
	public int defStand = 1130535195;
	public int defWalk = -1425728439;
	public int defTurn = -675390181;
	public int defRun = -1318769145;
	public int defTurnLeft = 747354475;
	public int defTurnRight = 1846732345;
	public int defTurnBack = -318689391;
	public int defCrawl = 2007048197;
	public int defCrawlBack = -645489659;
	public int defReady = -847872095;
	public int defReadyLeft = 612629153;
	public int defIdleA = -1798817117;
	public int defIdleB = 1301317061;
	public int defIdleC = 1990564099;
	public int defIdleD = 360940383;
	public int delay;
	public int duration;
	java.util.HashMap<Integer, Object> params;

	NPCComposition() {
	}

	void decode(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				// An unsigned byte, 0 to 255; 0 ends the definition and every other value is
				// passed on as an opcode.
				int opcode = buffer.readUnsignedByte(-389896463);
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(buffer, opcode);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException while reading is rethrown wrapped, with the label npc.decode()
			// attached.
			throw AnimatedGraphicsObject.wrapException(e, "npc.decode(" + ')');
		}
	}

	// This tree's own format: opcodes 1-32 are the fields after id in declaration order, then params (int: 4 bytes, short: 2, boolean: 1, String: string, arrays: a count byte first); 0 ends.
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		// Each branch reads only its own field's bytes, so the stream must hold exactly these
		// layouts in order; any other opcode reads no bytes.
		if (opcode == 1) {
			this.name = buffer.readString(-1159343025);
		} else if (opcode == 2) {
			// Passes the existing five-slot actions array to CompositionData.readOptions rather
			// than replacing it.
			CompositionData.readOptions(buffer, this.actions);
		} else if (opcode == 3) {
			this.type = buffer.readInt(-1159343025) * -677949741;
		} else if (opcode == 4) {
			this.models = readInts(buffer);
		} else if (opcode == 5) {
			this.recolors = readShorts(buffer);
		} else if (opcode == 6) {
			// A boolean is one byte and is true only when it is exactly 1; 2 or 255 read as false.
			this.drawFirst = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 7) {
			this.interactive = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 8) {
			this.visible = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 9) {
			this.minimapVisible = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 10) {
			this.transforms = readInts(buffer);
		} else if (opcode == 11) {
			// Stored as read, not multiplied like the animation fields; a -1 here switches the
			// varbit lookup off again.
			this.transformVarbit = buffer.readInt(-1159343025);
		} else if (opcode == 12) {
			this.transformVarp = buffer.readInt(-1159343025);
		} else if (opcode == 13) {
			this.headIconArchiveIds = readInts(buffer);
		} else if (opcode == 14) {
			this.headIconSpriteIndices = readShorts(buffer);
		} else if (opcode == 15) {
			this.defStand = buffer.readInt(-1159343025) * -1130535195;
		} else if (opcode == 16) {
			this.defWalk = buffer.readInt(-1159343025) * 1425728439;
		} else if (opcode == 17) {
			this.defTurn = buffer.readInt(-1159343025) * 675390181;
		} else if (opcode == 18) {
			this.defRun = buffer.readInt(-1159343025) * 1318769145;
		} else if (opcode == 19) {
			this.defTurnLeft = buffer.readInt(-1159343025) * -747354475;
		} else if (opcode == 20) {
			this.defTurnRight = buffer.readInt(-1159343025) * -1846732345;
		} else if (opcode == 21) {
			this.defTurnBack = buffer.readInt(-1159343025) * 318689391;
		} else if (opcode == 22) {
			this.defCrawl = buffer.readInt(-1159343025) * -2007048197;
		} else if (opcode == 23) {
			this.defCrawlBack = buffer.readInt(-1159343025) * 645489659;
		} else if (opcode == 24) {
			this.defReady = buffer.readInt(-1159343025) * 847872095;
		} else if (opcode == 25) {
			this.defReadyLeft = buffer.readInt(-1159343025) * -612629153;
		} else if (opcode == 26) {
			this.defIdleA = buffer.readInt(-1159343025) * 1798817117;
		} else if (opcode == 27) {
			this.defIdleB = buffer.readInt(-1159343025) * -1301317061;
		} else if (opcode == 28) {
			this.defIdleC = buffer.readInt(-1159343025) * -1990564099;
		} else if (opcode == 29) {
			this.defIdleD = buffer.readInt(-1159343025) * -360940383;
		} else if (opcode == 30) {
			this.delay = buffer.readInt(-1159343025);
		} else if (opcode == 31) {
			this.duration = buffer.readInt(-1159343025);
		} else if (opcode == 32) {
			this.params = readParams(buffer);
		}
	}

	static int[] readInts(ByteBuffer buffer) {
		// The count is one unsigned byte, so an array holds at most 255 values; a count of 0 gives
		// an empty array, not null.
		int[] values = new int[buffer.readUnsignedByte(-389896463)];
		for (int index = 0; index < values.length; ++index) {
			values[index] = buffer.readInt(-1159343025);
		}

		return values;
	}

	static short[] readShorts(ByteBuffer buffer) {
		short[] values = new short[buffer.readUnsignedByte(-389896463)];
		for (int index = 0; index < values.length; ++index) {
			// The cast keeps only the low 16 bits of what readShort returns.
			values[index] = (short) buffer.readShort(-1159343025);
		}

		return values;
	}

	// The models (from modelArchive; -1 ids skipped) as one; null while one is not loaded.
	static Model loadModels(int[] ids) {
		// Sized for every id, but only the first count slots are filled: with ids {5, -1, 9} two
		// models are loaded and count ends at 2.
		Model[] parts = new Model[ids.length];
		int count = 0;
		for (int index = 0; index < ids.length; ++index) {
			if (ids[index] != -1) {
				parts[count] = Model.load(modelArchive, ids[index], 0);
				// A part that does not load makes the whole result null, so no model is built from
				// only some of its parts.
				if (parts[count++] == null) {
					return null;
				}
			}
		}

		return new Model(parts, count);
	}

	// A count byte, then per param its id (int), a kind byte (1 for a string) and the value.
	static java.util.HashMap<Integer, Object> readParams(ByteBuffer buffer) {
		java.util.HashMap<Integer, Object> params = new java.util.HashMap<Integer, Object>();
		// Up to 255 entries; a key seen twice keeps the later value, since HashMap.put replaces
		// it.
		int count = buffer.readUnsignedByte(-389896463);
		for (int index = 0; index < count; ++index) {
			int key = buffer.readInt(-1159343025);
			// Only kind 1 is a string; any other kind byte is followed by a 4-byte int.
			if (buffer.readUnsignedByte(-389896463) == 1) {
				params.put(key, buffer.readString(-1159343025));
			} else {
				params.put(key, buffer.readInt(-1159343025));
			}
		}

		return params;
	}

	public int getIntValue(int paramId, int defaultValue, byte guard) {
		// Falls back to defaultValue when there are no params, the id is missing, or the stored
		// value is a String.
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public String getStringValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof String ? (String) value : defaultValue;
	}

	void postDecode(byte guard) {
	}

	// The definition this NPC shows now: the transform picked by its varbit or varp, or null.
	public final NPCComposition transform(int guard) {
		// Stays -1 when neither a varbit nor a varp is set, which ends in null below.
		int index = -1;
		if (this.transformVarbit != -1) {
			// Example: transforms {12, -1, 40} and a varbit value of 2 give definition 40; a value
			// of 1 or 3 gives null.
			index = VarpBits.getVarbit(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			index = VarpBits.varpValues[this.transformVarp];
		}

		// transforms must be non-null here; getTransformedId and isVisible check this before
		// calling. Negative or too-large values and -1 entries all mean no definition.
		if (index < 0 || index >= this.transforms.length || this.transforms[index] == -1) {
			return null;
		}

		return UserComparator2.loadDefinition(this.transforms[index], 0);
	}

	public int getTransformedId(int guard) {
		if (this.transforms == null) {
			// An NPC without transforms reports its own id, multiplied the same way as a
			// transformed one.
			return this.id * -246559647;
		}

		NPCComposition current = this.transform(guard);
		return current == null ? -1 : current.id * -246559647;
	}

	public boolean isVisible(int guard) {
		if (this.transforms == null) {
			return true;
		}

		// A transforming NPC is visible only while its current varbit or varp value selects a
		// definition.
		return this.transform(guard) != null;
	}

	public boolean hasHeadIcons(int guard) {
		// Both arrays are needed; one without the other counts as no head icons.
		return this.headIconArchiveIds != null && this.headIconSpriteIndices != null;
	}

	public int[] getHeadIconArchiveIds(int guard) {
		return this.headIconArchiveIds;
	}

	public short[] getHeadIconSpriteIndices(int guard) {
		return this.headIconSpriteIndices;
	}
}
