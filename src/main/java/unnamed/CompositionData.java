package unnamed;

/**
 * Item definition, config group 10: name, examine text, ground and inventory options, the model
 * with its recolours, the inventory icon's camera, the count variants and the three linked-item
 * pairs (a template id and the item drawn over it). The decode format is not in this tree;
 * decodeOpcode uses the plainest one from the fields.
 */
public class CompositionData extends LinkedDualNode {
	public static Archive archive;
	public static Archive modelArchive;
	/** Definitions by id. */
	public static LruCache cacheA = new LruCache(64);
	/** Lit models by id. */
	public static LruCache cacheB = new LruCache(50);
	/** Inventory icons (ChunkPoint) by EncodedBlob.buildItemSprite's key. */
	public static LruCache cacheC = new LruCache(100);
	public int id;
	public String name = "null";
	public String examineText;
	public String[] groundOptions = new String[5];
	public String[] inventoryOptions = new String[5];
	public String[][] subOptions;
	public int inventoryModel = -1;
	public int stackable;
	public int value;
	public boolean restricted;
	public int weight;
	/**
	 * The wear-slot and linked-id defaults are kept in multiplied form; decodeOpcode multiplies
	 * each read value by its matching factor.
	 */
	public int wearSlot = 1412254439;
	public int wearSlot2 = -441095349;
	public int wearSlot3 = 1391455875;
	public int scaleBase;
	public int rotation;
	public int tilt;
	public int zoom;
	public int offset;
	public int shiftX;
	public short[] recolorFrom;
	public short[] recolors;
	public short[] retextureFrom;
	public short[] retextures;
	public int[] altIds;
	public int[] altMinLevels;
	public int linkTemplateId = -604821745;
	public int linkedId = -1441907851;
	public int templateIdB = 200087443;
	public int linkedIdB = -1220602033;
	public int altTemplateId = 1702487343;
	public int altLinkedId = 1401676327;
	java.util.HashMap<Integer, Object> params;
	int[] wornModels;

	CompositionData() {
	}

	public static CompositionData forId(int id, byte guard) {
		// The cached instance itself is returned, so a change to it shows in every later lookup
		// until it is evicted.
		CompositionData definition = (CompositionData) cacheA.get((long) id);
		if (definition != null) {
			return definition;
		}

		definition = new CompositionData();
		definition.id = id;
		// Group 10 of the archive. A missing file leaves every field at its default, but the id is
		// still set and the definition is cached.
		byte[] data = archive.getFile(10, id, 0);
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}

		cacheA.put(definition, (long) id);
		return definition;
	}

	void decode(ByteBuffer buffer) {
		while (true) {
			// Opcode 0 ends the definition. An opcode above 25 reads nothing, so its bytes are
			// then read as the next opcode.
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	// This tree's own format: opcodes 1-23 are the fields after id in declaration order (int: 4
	// bytes, boolean: 1, String: string; option arrays 5 strings, an empty one for none; sub-options
	// a count byte of options, each a count byte and its strings; recolours, retextures and count
	// variants a count byte then from/to or id/min-count pairs of 2/2 or 4/4 bytes, at most 10;
	// the six icon-camera ints under one opcode, the six linked ids one opcode each; 24 params as
	// in NPCComposition; 25 the worn model ids by gender, a count byte then 4 bytes each); 0 ends.
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.name = buffer.readString(-1159343025);
		} else if (opcode == 2) {
			this.examineText = buffer.readString(-1159343025);
		} else if (opcode == 3) {
			readOptions(buffer, this.groundOptions);
		} else if (opcode == 4) {
			readOptions(buffer, this.inventoryOptions);
		} else if (opcode == 5) {
			// Each row is sized by its own count byte, and readOptions reads exactly that many
			// strings, turning blanks into null.
			this.subOptions = new String[buffer.readUnsignedByte(-389896463)][];
			for (int index = 0; index < this.subOptions.length; ++index) {
				this.subOptions[index] = new String[buffer.readUnsignedByte(-389896463)];
				readOptions(buffer, this.subOptions[index]);
			}
		} else if (opcode == 6) {
			this.inventoryModel = buffer.readInt(-1159343025);
		} else if (opcode == 7) {
			// Stored in multiplied form, like the other scalar fields below.
			this.stackable = buffer.readUnsignedByte(-389896463) * -68328247;
		} else if (opcode == 8) {
			this.value = buffer.readInt(-1159343025) * -124866799;
		} else if (opcode == 9) {
			this.restricted = buffer.readUnsignedByte(-389896463) == 1;
		} else if (opcode == 10) {
			this.weight = buffer.readInt(-1159343025) * 1932717493;
		} else if (opcode == 11) {
			this.wearSlot = buffer.readInt(-1159343025) * -1412254439;
		} else if (opcode == 12) {
			this.wearSlot2 = buffer.readInt(-1159343025) * 441095349;
		} else if (opcode == 13) {
			this.wearSlot3 = buffer.readInt(-1159343025) * -1391455875;
		} else if (opcode == 14) {
			this.scaleBase = buffer.readInt(-1159343025) * 658100871;
			this.rotation = buffer.readInt(-1159343025) * -1477443107;
			this.tilt = buffer.readInt(-1159343025) * -1432994527;
			this.zoom = buffer.readInt(-1159343025) * 1001680359;
			this.offset = buffer.readInt(-1159343025) * -1940241383;
			this.shiftX = buffer.readInt(-1159343025) * 1189273011;
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(-389896463);
			this.recolorFrom = new short[count];
			this.recolors = new short[count];
			for (int index = 0; index < count; ++index) {
				// The cast keeps the low 16 bits of the value that was read.
				this.recolorFrom[index] = (short) buffer.readShort(-1159343025);
				this.recolors[index] = (short) buffer.readShort(-1159343025);
			}
		} else if (opcode == 16) {
			int count = buffer.readUnsignedByte(-389896463);
			this.retextureFrom = new short[count];
			this.retextures = new short[count];
			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short) buffer.readShort(-1159343025);
				this.retextures[index] = (short) buffer.readShort(-1159343025);
			}
		} else if (opcode == 17) {
			int count = buffer.readUnsignedByte(-389896463);
			// There are always ten slots whatever the count, so getCountVariant can walk all ten,
			// and unused slots keep a minimum of 0. A count above 10 throws
			// ArrayIndexOutOfBoundsException.
			this.altIds = new int[10];
			this.altMinLevels = new int[10];
			for (int index = 0; index < count; ++index) {
				this.altIds[index] = buffer.readInt(-1159343025);
				this.altMinLevels[index] = buffer.readInt(-1159343025);
			}
		} else if (opcode == 18) {
			this.linkTemplateId = buffer.readInt(-1159343025) * 604821745;
		} else if (opcode == 19) {
			this.linkedId = buffer.readInt(-1159343025) * 1441907851;
		} else if (opcode == 20) {
			this.templateIdB = buffer.readInt(-1159343025) * -200087443;
		} else if (opcode == 21) {
			this.linkedIdB = buffer.readInt(-1159343025) * 1220602033;
		} else if (opcode == 22) {
			this.altTemplateId = buffer.readInt(-1159343025) * -1702487343;
		} else if (opcode == 23) {
			this.altLinkedId = buffer.readInt(-1159343025) * -1401676327;
		} else if (opcode == 24) {
			this.params = NPCComposition.readParams(buffer);
		} else if (opcode == 25) {
			this.wornModels = new int[buffer.readUnsignedByte(-389896463)];
			for (int index = 0; index < this.wornModels.length; ++index) {
				this.wornModels[index] = buffer.readInt(-1159343025);
			}
		}
	}

	boolean hasWornModel(int gender) {
		// Only a gender index inside the array whose id is not -1 counts. getWornModelData indexes
		// without this check, so callers test here first.
		return this.wornModels != null && gender < this.wornModels.length && this.wornModels[gender] != -1;
	}

	/**
	 * The model worn by a player of this gender (see hasWornModel), recoloured and retextured (to
	 * the override's colours and textures where it has them); null while it is not loaded.
	 */
	Model getWornModelData(int gender, PlayerCompositionOverride override) {
		// Indexes wornModels without a bound check; call hasWornModel first.
		Model model = Model.load(modelArchive, this.wornModels[gender], 0);
		if (model == null) {
			return null;
		}

		if (this.recolorFrom != null) {
			// The override's list replaces this item's whole target list, so it must be at least
			// as long as recolorFrom.
			short[] to = override != null && override.recolorTo != null ? override.recolorTo : this.recolors;
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], to[index]);
			}
		}

		if (this.retextureFrom != null) {
			short[] to = override != null && override.retextureTo != null ? override.retextureTo : this.retextures;
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				model.retexture(this.retextureFrom[index], to[index]);
			}
		}

		return model;
	}

	public int getIntValue(int paramId, int defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// A missing param, or one of the other type, gives the default.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public String getStringValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof String ? (String) value : defaultValue;
	}

	static void readOptions(ByteBuffer buffer, String[] options) {
		for (int index = 0; index < options.length; ++index) {
			String option = buffer.readString(-1159343025);
			// An empty string stands for an absent option.
			options[index] = option.length() == 0 ? null : option;
		}
	}

	/**
	 * The definition shown for a stack of this size: the last count variant whose minimum is
	 * set and reached, or this one. Variants count only above 1.
	 */
	public CompositionData getCountVariant(int quantity, int guard) {
		if (this.altIds != null && quantity > 1) {
			int altId = -1;
			for (int index = 0; index < 10; ++index) {
				// Later slots win. With minimums 5 and 10, a stack of 12 takes the second variant
				// and a stack of 7 takes the first.
				if (quantity >= this.altMinLevels[index] && this.altMinLevels[index] != 0) {
					altId = this.altIds[index];
				}
			}

			if (altId != -1) {
				return forId(altId, (byte) 0);
			}
		}

		return this;
	}

	/** The lit model for a stack of this size (see getCountVariant); null while it is not loaded. */
	public final Model2 getModel(int quantity, byte guard) {
		CompositionData variant = this.getCountVariant(quantity, 0);
		if (variant != this) {
			// The variant is asked with quantity 1 so it does not look up a variant of its own;
			// its model is cached under the variant's id.
			return variant.getModel(1, guard);
		}

		// The model is cached only after recolouring and lighting, so later changes to the
		// recolour lists are not seen until the entry is evicted.
		Model2 model = (Model2) cacheB.get((long) this.id);
		if (model != null) {
			return model;
		}

		if (this.inventoryModel == -1) {
			return null;
		}

		Model data = Model.load(modelArchive, this.inventoryModel, 0);
		if (data == null) {
			return null;
		}

		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				data.recolor(this.recolorFrom[index], this.recolors[index]);
			}
		}

		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				data.retexture(this.retextureFrom[index], this.retextures[index]);
			}
		}

		model = data.buildModel(64, 850, -30, -50, -30);
		cacheB.put(model, (long) this.id);
		return model;
	}

	/** The first inventory option that is set, or -1. */
	public int indexOfDefaultOption(int guard) {
		// Only non-null entries count; readOptions stores blanks as null.
		for (int index = 0; index < this.inventoryOptions.length; ++index) {
			if (this.inventoryOptions[index] != null) {
				return index;
			}
		}

		return -1;
	}

	public boolean hasRecolors(byte guard) {
		// Opcodes 15 and 16 set both arrays together, so a count of 0 still gives true, with empty
		// arrays.
		return this.recolors != null;
	}

	public boolean hasRetextures(int guard) {
		return this.retextures != null;
	}
}
