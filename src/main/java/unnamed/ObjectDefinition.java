package unnamed;

/**
 * Loc (scene object) definition, config group 6: footprint, collision, actions, animation,
 * ambient sound and transforms by varbit or varp. The decode format and the model lists are
 * not in this tree: decodeOpcode uses the plainest format from the fields, with the model ids
 * getModel builds from as opcode 26.
 */
public class ObjectDefinition extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(4096);
	/** Loc model caches, emptied on a client reset; getModel keeps its models in cacheA. */
	static LruCache cacheA = new LruCache(500);
	static LruCache cacheB = new LruCache(30);
	static LruCache cacheC = new LruCache(30);
	static LruCache cacheD = new LruCache(30);
	public int id;
	public String name = "null";
	public String[] actions = new String[5];
	public int sizeX = 230668047;
	public int sizeY = -1377082037;
	public int interactType;
	public boolean blocksProjectiles;
	public int animationId = 1695230187;
	public int clipFlag;
	public int contourMode;
	public boolean randomAnimationFrame;
	public int[] transformIds;
	public int transformVarbit = -1;
	public int transformVarp = -1;
	public int[] soundData;
	public int volume;
	public int range;
	public int maxRange;
	public int minDelay;
	public int maxDelay;
	public boolean reset;
	public int state;
	public boolean loaded;
	public int iconId = -1593688411;
	public int decorationOffset;
	java.util.HashMap<Integer, Object> params;
	public boolean animated;
	/** The models of archive modelArchive (group = id) that make up the loc. */
	public int[] modelIds;
	public static Archive modelArchive;

	ObjectDefinition() {
	}

	// Empties the definition cache and the model caches.
	static void clearAll(byte guard) {
		cache.clear();
		cacheA.clear();
		cacheB.clear();
		cacheC.clear();
		cacheD.clear();
	}

	/**
	 * Reads opcodes until a 0 byte; any RuntimeException on the way is rethrown wrapped with the
	 * name loc.decode.
	 */
	void decode(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-389896463);
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(buffer, opcode);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "loc.decode(" + ')');
		}
	}

	// This tree's own format: opcodes 1-21 are the fields after id up to state, 22-23 iconId and decorationOffset, 24 params, 25 animated, 26 modelIds, all as in NPCComposition; 0 ends.
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		// An opcode outside 1-26 reads nothing, and the loop goes on with the next byte.
		if (opcode == 1) {
			this.name = buffer.readString(-1159343025);
		} else if (opcode == 2) {
			CompositionData.readOptions(buffer, this.actions);
		} else if (opcode == 3) {
			this.sizeX = buffer.readInt(-1159343025) * 230668047;
		} else if (opcode == 4) {
			this.sizeY = buffer.readInt(-1159343025) * -1377082037;
		} else if (opcode == 5) {
			this.interactType = buffer.readInt(-1159343025) * -558059795;
		} else if (opcode == 6) {
			// Boolean opcodes take one byte; only the value 1 means true.
			this.blocksProjectiles = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 7) {
			this.animationId = buffer.readInt(-1159343025) * -1695230187;
		} else if (opcode == 8) {
			this.clipFlag = buffer.readInt(-1159343025) * -235485681;
		} else if (opcode == 9) {
			this.contourMode = buffer.readInt(-1159343025) * -1945903873;
		} else if (opcode == 10) {
			this.randomAnimationFrame = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 11) {
			// List and param fields use NPCComposition's readers, so both formats change together.
			this.transformIds = NPCComposition.readInts(buffer);
		} else if (opcode == 12) {
			this.transformVarbit = buffer.readInt(-1159343025);
		} else if (opcode == 13) {
			this.transformVarp = buffer.readInt(-1159343025);
		} else if (opcode == 14) {
			this.soundData = NPCComposition.readInts(buffer);
		} else if (opcode == 15) {
			this.volume = buffer.readInt(-1159343025) * 22279421;
		} else if (opcode == 16) {
			this.range = buffer.readInt(-1159343025) * -743300685;
		} else if (opcode == 17) {
			this.maxRange = buffer.readInt(-1159343025) * -4072421;
		} else if (opcode == 18) {
			this.minDelay = buffer.readInt(-1159343025) * -1800344235;
		} else if (opcode == 19) {
			this.maxDelay = buffer.readInt(-1159343025) * 2109327939;
		} else if (opcode == 20) {
			this.reset = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 21) {
			this.state = buffer.readInt(-1159343025);
		} else if (opcode == 22) {
			this.iconId = buffer.readInt(-1159343025) * 1593688411;
		} else if (opcode == 23) {
			this.decorationOffset = buffer.readInt(-1159343025) * 1565824433;
		} else if (opcode == 24) {
			this.params = NPCComposition.readParams(buffer);
		} else if (opcode == 25) {
			this.animated = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 26) {
			this.modelIds = NPCComposition.readInts(buffer);
		}
	}

	/**
	 * A param stored with the other type gives the default, as does a definition with no params.
	 */
	public int getIntValue(int paramId, int defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public String getStringValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof String ? (String) value : defaultValue;
	}

	void finish(byte guard) {
	}

	// The definition this loc shows now: the transform picked by its varbit or varp, or null.
	public ObjectDefinition resolve(int guard) {
		// With neither a varbit nor a varp set, index stays -1 and the result is null.
		int index = -1;
		if (this.transformVarbit != -1) {
			index = VarpBits.getVarbit(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			index = VarpBits.varpValues[this.transformVarp];
		}

		// A value outside transformIds, or an entry of -1, shows nothing.
		if (index < 0 || index >= this.transformIds.length || this.transformIds[index] == -1) {
			return null;
		}

		return WorldListLoader.loadObjectDefinition(this.transformIds[index], 1642609067);
	}

	public boolean hasAmbientSound(byte guard) {
		// Without transforms the loc's own sounds count; with transforms only theirs do, and
		// soundData here is not looked at.
		if (this.transformIds == null) {
			return this.soundData != null;
		}

		for (int i = 0; i < this.transformIds.length; ++i) {
			if (this.transformIds[i] != -1) {
				ObjectDefinition transform = WorldListLoader.loadObjectDefinition(this.transformIds[i], 1642609067);
				if (transform.soundData != null) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isValidFor(int type, byte guard) {
		return true;
	}

	// The loc's models as one, lit, turned by orientation quarter turns (4-7 are the corner halves
	// of shape 2, turned as 0-3); kept in cacheA by id, type and orientation; null while not loaded.
	public Model2 getModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		if (this.modelIds == null) {
			return null;
		}

		// Orientation fills the low 3 bits and type the next 7, so type must stay below 128 and
		// orientation below 8; type 10, orientation 2 gives low bits 80 | 2 = 82.
		long key = (long) (this.id * -483889925) << 10 | (long) (type << 3) | (long) orientation;
		Model2 model = (Model2) cacheA.get(key);
		if (model == null) {
			// Every part must load; one missing part returns null and caches nothing, so a later
			// call retries.
			Model[] parts = new Model[this.modelIds.length];
			for (int index = 0; index < parts.length; ++index) {
				parts[index] = Model.load(modelArchive, this.modelIds[index], 0);
				if (parts[index] == null) {
					return null;
				}
			}

			model = new Model(parts, parts.length).buildModel(64, 768, -50, -10, -50);
			// Only the low two bits turn the model: orientation 5 turns once, like 1, but keeps
			// its own cache key.
			for (int turn = 0; turn < (orientation & 3); ++turn) {
				model.rotateQuarter();
			}

			cacheA.put(model, key);
		}

		return model;
	}
}
