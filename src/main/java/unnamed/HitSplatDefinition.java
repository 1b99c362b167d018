/*
 * Holds one hit-splat style definition: an id's bytes from definitionArchive are decoded as an
 * opcode stream and the result is memoized in a 64-entry LRU cache. The static loaders check
 * definitionCache first; on a miss they build a default instance, decode it with decodeAll, which
 * hands each opcode to decodeField until opcode 0, and cache it. Sprite getters resolve one of
 * four sprite ids through the shared spriteCache and load on a miss via FixedMath.getCachedSprite;
 * the model getters do the same through modelCache and spriteArchive. The getNextDefinition
 * variants choose an entry of subIds using a varbit or varp value. Both archives must be assigned
 * before any load, and each static clear method empties all three caches.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

/**
 * The decoders store integer fields multiplied by one constant, and the readers multiply by
 * another fixed constant. A new write to a field must use the same factor the decoders use for it,
 * or every reader sees a different value.
 */
public class HitSplatDefinition extends LinkedDualNode implements RSHitSplatDefinition {

	/**
	 * Read by getModel and getModelCached when they load a model on a cache miss.
	 */
	public static Archive spriteArchive;
	/**
	 * Read by loadDefinition, getDefinition and fetchDefinition on a cache miss, so it must be set
	 * before the first lookup.
	 */
	public static Archive definitionArchive;
	/**
	 * Shared by all four sprite slots and keyed by the sprite id, so definitions that name the
	 * same sprite id get the same cached object; the static block creates it with 64 entries.
	 */
	static LruCache spriteCache;
	/**
	 * Keyed by the model id; the static block creates it with 20 entries.
	 */
	static LruCache modelCache;
	/**
	 * Also keeps default instances for ids whose archive data was null, so a missing id is fetched
	 * from the archive only once until the cache is cleared.
	 */
	static LruCache definitionCache = new LruCache(64);
	public int offsetX;
	int modelId = -1432040287;
	public int iconOffset;
	/**
	 * Set only by opcodes 17 and 18; it indexes VarpBits.varpValues when primaryId is absent.
	 */
	int secondaryId;
	public int offsetY;
	public int displayType;
	public int textColor;
	public int iconSlot;
	/**
	 * Template in which every "%1" is replaced by the formatted value; opcode 8 sets it, and the
	 * empty default makes every format method return "".
	 */
	String format;
	/**
	 * Set only by opcodes 17 and 18; when present it is passed to LineStyle.getVarbit to choose
	 * the index into subIds.
	 */
	int primaryId;
	int spriteId1;
	public int durationTicks;
	int spriteId2;
	int spriteId3;
	int spriteId4;
	/**
	 * After opcode 17 or 18 its length is count + 2: count + 1 decoded ids, then the fallback id
	 * in the last slot. It stays null otherwise, so callers should only use the getNextDefinition
	 * methods on definitions decoded with one of those opcodes.
	 */
	public int[] subIds;

	/**
	 * Sets the defaults that remain for any opcode missing from the stream; offsetX, offsetY and
	 * iconSlot start at 0 and format starts empty.
	 */
	HitSplatDefinition() {
		this.textColor = 446994829;
		this.durationTicks = -1243747566;
		this.spriteId2 = 1476156753;
		this.spriteId4 = 4649541;
		this.spriteId1 = 1339521195;
		this.spriteId3 = 637755387;
		this.offsetY = 0;
		this.offsetX = 0;
		this.displayType = -742566031;
		this.format = "";
		this.iconOffset = 1937987223;
		this.iconSlot = 0;
		this.primaryId = -1624856821;
		this.secondaryId = 304532023;
	}

	/**
	 * Passes a nonzero check byte, so none of decodeField's check == 0 branches can fire. The loop
	 * stops right after the 0 terminator, leaving the buffer positioned past it.
	 */
	void decodeRemaining(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1859076971);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, (byte) 93);
		}
	}

	public static final int DEFAULT_TYPE = 1;

	/**
	 * Returns null for a negative id and caches only non-null loads, so a sprite that fails to
	 * load is retried on every call. The check guard throws IllegalStateException on a cache hit
	 * or a successful load, not on the negative-id path, and any RuntimeException is rethrown
	 * through wrapException with a tag.
	 */
	public ChunkPoint getSprite2(int check) {
		try {
			if (this.spriteId2 * 1775170639 < 0) {
				return null;
			} else {
				ChunkPoint sprite = (ChunkPoint) spriteCache.get(1775170639 * this.spriteId2);
				if (null != sprite) {
					if (check != 1303115700) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, this.spriteId2 * 1775170639, 0, 90448682);
					if (sprite != null) {
						if (check != 1303115700) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, this.spriteId2 * 1775170639);
					}

					return sprite;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ao(" + ')');
		}
	}

	/**
	 * The guard throws on the negative-id path and after a successful load, but a cache hit
	 * returns without testing check.
	 */
	public ChunkPoint getSprite3(int check) {
		try {
			if (-304665395 * this.spriteId3 < 0) {
				if (check != -1656932432) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ChunkPoint sprite = (ChunkPoint) spriteCache.get(this.spriteId3 * -304665395);
				if (sprite != null) {
					return sprite;
				} else {
					sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -304665395 * this.spriteId3, 0, 1414745465);
					if (null != sprite) {
						if (check != -1656932432) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, -304665395 * this.spriteId3);
					}

					return sprite;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ae(" + ')');
		}
	}

	/**
	 * Only the sentinel -1 means "no model"; any other value is looked up. The guard applies on
	 * every path except a failed load, which returns null without caching.
	 */
	public ClippedFont getModel(int check) {
		try {
			if (-1 == 307488927 * this.modelId) {
				if (check != 1362058470) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ClippedFont font = (ClippedFont) modelCache.get(307488927 * this.modelId);
				if (font != null) {
					if (check != 1362058470) {
						throw new IllegalStateException();
					} else {
						return font;
					}
				} else {
					font = SpriteArchive.loadModelFromArchive(MayaThreadFactory.sharedLoader, spriteArchive, 307488927 * this.modelId, 0);
					if (null != font) {
						if (check != 1362058470) {
							throw new IllegalStateException();
						}

						modelCache.put(font, 307488927 * this.modelId);
					}

					return font;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ad(" + ')');
		}
	}

	/**
	 * Same lookup as getSprite3, but with no guard and no exception wrapping.
	 */
	public ChunkPoint getSprite3Alt() {
		if (-304665395 * this.spriteId3 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(-304665395 * this.spriteId3);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, this.spriteId3 * -304665395, 0, 1245920794);
				if (null != sprite) {
					spriteCache.put(sprite, this.spriteId3 * -304665395);
				}

				return sprite;
			}
		}
	}

	/**
	 * Applies one opcode's payload to this instance. When check is 0, opcodes 5 and 12 return
	 * without reading their payload and the other guarded opcodes throw; the callers in this class
	 * pass 93, 36 or 11.
	 */
	void decodeField(ByteBuffer buffer, int opcode, byte check) {
		try {
			if (1 == opcode) {
				// Opcodes 1, 3, 4, 5 and 6 each read a nullable large smart into one id; the
				// sprite getters treat a negative decoded value as "no sprite".
				this.modelId = buffer.readNullableLargeSmart(690510182) * 1432040287;
			} else if (2 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.textColor = buffer.readMedium(2091634242) * 1482385011;
			} else if (3 == opcode) {
				this.spriteId2 = buffer.readNullableLargeSmart(-295683551) * -1476156753;
			} else if (4 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.spriteId1 = buffer.readNullableLargeSmart(-951090389) * -1339521195;
			} else if (5 == opcode) {
				if (check == 0) {
					return;
				}

				this.spriteId4 = buffer.readNullableLargeSmart(1761767796) * -4649541;
			} else if (6 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.spriteId3 = buffer.readNullableLargeSmart(-1533590433) * -637755387;
			} else if (opcode == 7) {
				// Opcodes 7 and 10 read signed shorts, so offsets may be negative.
				this.offsetY = buffer.readShort((byte) -127) * -1589634295;
			} else if (8 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.format = buffer.readString(570692036);
			} else if (9 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.durationTicks = buffer.readUnsignedShort(-1796150923) * 1884289123;
			} else if (10 == opcode) {
				this.offsetX = buffer.readShort((byte) -118) * -35572221;
			} else if (opcode == 11) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Opcode 11 reads no payload, while opcode 14 reads displayType as an unsigned
				// short; whichever of the two comes later in the stream wins.
				this.displayType = 0;
			} else if (12 == opcode) {
				if (check == 0) {
					return;
				}

				this.iconOffset = buffer.readUnsignedByte(-1295965358) * -1937987223;
			} else if (13 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.iconSlot = buffer.readShort((byte) -111) * -1159260735;
			} else if (opcode == 14) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.displayType = buffer.readUnsignedShort(-2128865830) * 742566031;
			} else {
				// Opcode 17 falls straight through to the shared reader below. Opcode 18 falls
				// through only after its check test, and any other opcode returns here.
				if (opcode != 17) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					if (opcode != 18) {
						return;
					}

					if (check == 0) {
						return;
					}
				}

				// 65535 marks an absent id
				this.primaryId = buffer.readUnsignedShort(-1948440107) * 1624856821;
				if (this.primaryId * 1432261469 == 65535) {
					// Restores the constructor's value, which the getNextDefinition methods treat
					// as absent, so they fall through to secondaryId.
					this.primaryId = -1624856821;
				}

				this.secondaryId = buffer.readUnsignedShort(-1821043780) * -304532023;
				if (this.secondaryId * -712838023 == 65535) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					this.secondaryId = 304532023;
				}

				// Stays -1 for opcode 17; only opcode 18 carries an explicit fallback id.
				int lastId = -1;
				if (opcode == 18) {
					if (check == 0) {
						return;
					}

					lastId = buffer.readUnsignedShort(-1469202043);
					if (lastId == 65535) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						lastId = -1;
					}
				}

				int count = buffer.readUnsignedByte(-1415890794);
				// Example: count 2 allocates length 4; the loop reads i = 0, 1, 2 (count + 1 ids),
				// and slot 3 receives lastId.
				this.subIds = new int[2 + count];

				for (int i = 0; i <= count; ++i) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					this.subIds[i] = buffer.readUnsignedShort(-1427092615);
					if (this.subIds[i] == 65535) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						this.subIds[i] = -1;
					}
				}

				// The last slot is what the getNextDefinition methods return for an out-of-range
				// or negative index.
				this.subIds[count + 1] = lastId;
			}

			return;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.an(" + ')');
		}
	}

	/**
	 * Used by the three static loaders. It throws IllegalStateException at the terminator if check
	 * is 152648361 or more; the loaders pass negative values.
	 */
	void decodeAll(ByteBuffer buffer, int check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-290069473);
				if (opcode == 0) {
					if (check >= 152648361) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeField(buffer, opcode, (byte) 36);
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ay(" + ')');
		}
	}

	/**
	 * The guard requires a negative check byte; it fires on the negative-id path and after a
	 * successful load, but not on a cache hit.
	 */
	public ChunkPoint getSprite1(byte check) {
		try {
			if (spriteId1 * -1696121347 < 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ChunkPoint sprite = (ChunkPoint) spriteCache.get(-1696121347 * spriteId1);
				if (sprite != null) {
					return sprite;
				} else {
					sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -1696121347 * spriteId1, 0, -1751666815);
					if (sprite != null) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, -1696121347 * spriteId1);
					}

					return sprite;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ac(" + ')');
		}
	}

	/**
	 * The guard throws when check is 1 or more, on every path except a failed load.
	 */
	public ChunkPoint getSprite4(byte check) {
		try {
			if (spriteId4 * 1756671859 < 0) {
				if (check >= 1) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ChunkPoint sprite = (ChunkPoint) spriteCache.get(1756671859 * spriteId4);
				if (sprite != null) {
					if (check >= 1) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, 1756671859 * spriteId4, 0, 372984549);
					if (sprite != null) {
						if (check >= 1) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, 1756671859 * spriteId4);
					}

					return sprite;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.am(" + ')');
		}
	}

	// replaces every "%1" in the format with the formatted value
	public String formatText(int value) {
		String text;
		int index;
		for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 1831608206) + text.substring(index + 2)) {
		}

		return text;
	}

	/**
	 * Same loop as formatText, built from the same format and the same formatIntWithSign call.
	 */
	public String formatTextForValue(int value) {
		String text;
		int index;
		for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 2126093647) + text.substring(index + 2)) {
		}

		return text;
	}

	/**
	 * Same substitution as formatText; check is not used apart from the exception wrapping.
	 */
	public String formatTextIndexed(int value, int check) {
		try {
			String text;
			int index;
			for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 648507831) + text.substring(index + 2)) {
			}

			return text;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ax(" + ')');
		}
	}

	/**
	 * Same substitution as formatText.
	 */
	public String formatTextForPercent(int value) {
		String text;
		int index;
		for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 1776569148) + text.substring(index + 2)) {
		}

		return text;
	}

	/**
	 * Same substitution as formatText.
	 */
	public String formatTextForCount(int value) {
		String text;
		int index;
		for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 1530853615) + text.substring(index + 2)) {
		}

		return text;
	}

	/**
	 * Same substitution as formatText.
	 */
	public String formatTextForAmount(int value) {
		String text;
		int index;
		for (text = this.format; (index = text.indexOf("%1")) >= 0; text = text.substring(0, index) + WorldMapArea.formatIntWithSign(value, false, 2055721728) + text.substring(index + 2)) {
		}

		return text;
	}

	/**
	 * Unguarded lookup of the spriteId4 slot, taking the same path as getSprite4.
	 */
	public ChunkPoint getSprite4Alt() {
		if (spriteId4 * 1756671859 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(spriteId4 * 1756671859);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, spriteId4 * 1756671859, 0, -200187379);
				if (sprite != null) {
					spriteCache.put(sprite, spriteId4 * 1756671859);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same as getSprite4Alt.
	 */
	public ChunkPoint getSprite4Cached() {
		if (spriteId4 * 1756671859 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(spriteId4 * 1756671859);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, spriteId4 * 1756671859, 0, 609195344);
				if (sprite != null) {
					spriteCache.put(sprite, 1756671859 * spriteId4);
				}

				return sprite;
			}
		}
	}

	/**
	 * Uses the varbit when primaryId is present, otherwise the varp value at secondaryId,
	 * otherwise -1. Only an index from 0 to length - 2 selects its own entry. Example: with length
	 * 4, index 1 gives subIds[1], while index 5 or -1 gives subIds[3]. A chosen -1 returns null;
	 * any other id is loaded through Palette.loadItemDefinition.
	 */
	public final HitSplatDefinition getNextDefinitionAlt() {
		int index = -1;
		if (primaryId * 1432261469 != -1) {
			index = LineStyle.getVarbit(1432261469 * primaryId, -691923187);
		} else if (secondaryId * -712838023 != -1) {
			index = VarpBits.varpValues[secondaryId * -712838023];
		}

		int id;
		if (index >= 0 && index < this.subIds.length - 1) {
			id = this.subIds[index];
		} else {
			id = this.subIds[this.subIds.length - 1];
		}

		if (id != -1) {
			return Palette.loadItemDefinition(id, -1858717380);
		} else {
			return null;
		}
	}

	/**
	 * Unguarded lookup of the spriteId2 slot, taking the same path as getSprite2.
	 */
	public ChunkPoint getSprite2Alt() {
		if (spriteId2 * 1775170639 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(spriteId2 * 1775170639);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, spriteId2 * 1775170639, 0, 329477265);
				if (sprite != null) {
					spriteCache.put(sprite, spriteId2 * 1775170639);
				}

				return sprite;
			}
		}
	}

	/**
	 * Reads the spriteId1 slot, not spriteId2, through the same cache-then-load path as
	 * getSprite1.
	 */
	public ChunkPoint getSprite2Cached() {
		if (spriteId1 * -1696121347 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(-1696121347 * spriteId1);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -1696121347 * spriteId1, 0, 1979947355);
				if (sprite != null) {
					spriteCache.put(sprite, spriteId1 * -1696121347);
				}

				return sprite;
			}
		}
	}

	/**
	 * Tests and loads the spriteId1 slot, with no guard.
	 */
	public ChunkPoint getSprite2Above() {
		if (spriteId1 * -1696121347 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(-1665431394 * spriteId1);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -1696121347 * spriteId1, 0, 74065009);
				if (sprite != null) {
					spriteCache.put(sprite, spriteId1 * -1696121347);
				}

				return sprite;
			}
		}
	}

	/**
	 * Unguarded twin of getModel, using the same sentinel and cache.
	 */
	public ClippedFont getModelCached() {
		if (-1 == 307488927 * this.modelId) {
			return null;
		} else {
			ClippedFont font = (ClippedFont) modelCache.get(307488927 * this.modelId);
			if (font != null) {
				return font;
			} else {
				font = SpriteArchive.loadModelFromArchive(MayaThreadFactory.sharedLoader, spriteArchive, 307488927 * this.modelId, 0);
				if (null != font) {
					modelCache.put(font, 307488927 * this.modelId);
				}

				return font;
			}
		}
	}

	/**
	 * clearSpriteCaches and resetCaches have identical bodies; after any of the three, the next
	 * lookups reload from the archives.
	 */
	public static void clearCaches() {
		definitionCache.clear();
		spriteCache.clear();
		modelCache.clear();
	}

	public static void clearSpriteCaches() {
		definitionCache.clear();
		spriteCache.clear();
		modelCache.clear();
	}

	public static void resetCaches() {
		definitionCache.clear();
		spriteCache.clear();
		modelCache.clear();
	}

	/**
	 * Applies the same opcode table as decodeField without any check guards; an opcode that is not
	 * listed reads nothing.
	 */
	void decode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readNullableLargeSmart(449674406) * 1432040287;
		} else if (opcode == 2) {
			this.textColor = buffer.readMedium(1343879346) * 1482385011;
		} else if (opcode == 3) {
			this.spriteId2 = buffer.readNullableLargeSmart(-978584269) * -1476156753;
		} else if (opcode == 4) {
			this.spriteId1 = buffer.readNullableLargeSmart(1004321396) * -1339521195;
		} else if (opcode == 5) {
			this.spriteId4 = buffer.readNullableLargeSmart(2022770137) * -4649541;
		} else if (opcode == 6) {
			this.spriteId3 = buffer.readNullableLargeSmart(856116235) * -637755387;
		} else if (opcode == 7) {
			this.offsetY = buffer.readShort((byte) -10) * -1589634295;
		} else if (opcode == 8) {
			this.format = buffer.readString(570692036);
		} else if (opcode == 9) {
			this.durationTicks = buffer.readUnsignedShort(-1653780912) * 1884289123;
		} else if (opcode == 10) {
			this.offsetX = buffer.readShort((byte) -97) * -35572221;
		} else if (opcode == 11) {
			this.displayType = 0;
		} else if (opcode == 12) {
			this.iconOffset = buffer.readUnsignedByte(-1293548416) * -1937987223;
		} else if (opcode == 13) {
			this.iconSlot = buffer.readShort((byte) 15) * -1159260735;
		} else if (opcode == 14) {
			this.displayType = buffer.readUnsignedShort(-1878678149) * 742566031;
		} else if (opcode == 17 || opcode == 18) {
			// 65535 marks an absent id
			this.primaryId = buffer.readUnsignedShort(-1654069868) * 1624856821;
			if (this.primaryId * 1432261469 == 65535) {
				this.primaryId = -1624856821;
			}

			this.secondaryId = buffer.readUnsignedShort(-1653609597) * -304532023;
			if (this.secondaryId * -712838023 == 65535) {
				this.secondaryId = 304532023;
			}

			int lastId = -1;
			if (opcode == 18) {
				lastId = buffer.readUnsignedShort(-1504653331);
				if (lastId == 65535) {
					lastId = -1;
				}
			}

			int count = buffer.readUnsignedByte(-1367062803);
			// Example: count 0 gives length 2; one id is read into slot 0, and slot 1 holds
			// lastId.
			this.subIds = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				this.subIds[i] = buffer.readUnsignedShort(-1931897131);
				if (this.subIds[i] == 65535) {
					this.subIds[i] = -1;
				}
			}

			this.subIds[count + 1] = lastId;
		}

	}

	static {
		// Both caches exist before any sprite or model getter runs; definitionCache is created in
		// its own declaration.
		spriteCache = new LruCache(64);
		modelCache = new LruCache(20);
	}

	/**
	 * Passes Game.scene and the three ints to WorldMapSectionType.pickBestLocation; check is not
	 * used.
	 */
	static final void renderHitSplat(int first, int second, int third, int check) {
		try {
			WorldMapSectionType.pickBestLocation(Game.scene, first, second, third, -376216095);
			return;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.ln(" + ')');
		}
	}

	/**
	 * Caches the default instance even when the archive returns null, so a missing id resolves to
	 * constructor defaults until the cache is cleared.
	 */
	public static HitSplatDefinition loadDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = definitionArchive.getFile(32, id, 971786672);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeAll(new ByteBuffer(data), -1205500646);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same path as loadDefinition.
	 */
	public static HitSplatDefinition getDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = definitionArchive.getFile(32, id, -794029575);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeAll(new ByteBuffer(data), -1666870937);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same path as loadDefinition.
	 */
	public static HitSplatDefinition fetchDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = definitionArchive.getFile(32, id, -1311534332);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeAll(new ByteBuffer(data), -124118547);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	// picks the sub-definition id for the current value, falling back to the last entry
	public final HitSplatDefinition getNextDefinition(byte check) {
		// Index selection matches getNextDefinitionAlt. Passing check 1 throws on every path
		// except an index below 0 or a chosen id of -1.
		try {
			int index = -1;
			if (primaryId * 1432261469 != -1) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				index = LineStyle.getVarbit(1432261469 * primaryId, -1484649061);
			} else if (secondaryId * -712838023 != -1) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				index = VarpBits.varpValues[-712838023 * secondaryId];
			}

			int id;
			if (index >= 0) {
				if (index < this.subIds.length - 1) {
					id = this.subIds[index];
				} else {
					if (check == 1) {
						throw new IllegalStateException();
					}

					id = this.subIds[this.subIds.length - 1];
				}
			} else {
				id = this.subIds[this.subIds.length - 1];
			}

			if (id != -1) {
				if (check == 1) {
					throw new IllegalStateException();
				} else {
					return Palette.loadItemDefinition(id, 2067571256);
				}
			} else {
				return null;
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "jc.au(" + ')');
		}
	}

	/**
	 * Same loop as decodeRemaining, differing only in the nonzero check byte it passes.
	 */
	void decodeRemainingFields(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1499077075);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, (byte) 11);
		}
	}

	/**
	 * Unguarded lookup of the spriteId3 slot.
	 */
	public ChunkPoint getSprite3Cached() {
		if (spriteId3 * -304665395 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(spriteId3 * -304665395);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, spriteId3 * -304665395, 0, 576550527);
				if (null != sprite) {
					spriteCache.put(sprite, spriteId3 * -304665395);
				}

				return sprite;
			}
		}
	}

	/**
	 * Reads the spriteId2 slot, not spriteId1.
	 */
	public ChunkPoint getSprite1Alt() {
		if (spriteId2 * 1775170639 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(1775170639 * spriteId2);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, spriteId2 * 1775170639, 0, -1672199184);
				if (sprite != null) {
					spriteCache.put(sprite, 1775170639 * spriteId2);
				}

				return sprite;
			}
		}
	}

	/**
	 * Tests and loads the spriteId1 slot, with no guard.
	 */
	public ChunkPoint getSprite1Other() {
		if (spriteId1 * -1696121347 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(-1696121347 * spriteId1);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -1696121347 * spriteId1, 0, 520132469);
				if (sprite != null) {
					spriteCache.put(sprite, 114469782 * spriteId1);
				}

				return sprite;
			}
		}
	}

	/**
	 * Unguarded lookup of the spriteId1 slot, taking the same path as getSprite1.
	 */
	public ChunkPoint getSprite1Third() {
		if (spriteId1 * -1696121347 < 0) {
			return null;
		} else {
			ChunkPoint sprite = (ChunkPoint) spriteCache.get(-1696121347 * spriteId1);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, -1696121347 * spriteId1, 0, -1615664074);
				if (sprite != null) {
					spriteCache.put(sprite, -1696121347 * spriteId1);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same selection and loading as getNextDefinitionAlt.
	 */
	public final HitSplatDefinition getNextDefinitionCached() {
		int index = -1;
		if (primaryId * 1432261469 != -1) {
			index = LineStyle.getVarbit(1432261469 * primaryId, -640923333);
		} else if (secondaryId * -712838023 != -1) {
			index = VarpBits.varpValues[secondaryId * -712838023];
		}

		int id;
		if (index >= 0 && index < this.subIds.length - 1) {
			id = this.subIds[index];
		} else {
			id = this.subIds[this.subIds.length - 1];
		}

		if (id != -1) {
			return Palette.loadItemDefinition(id, 2059841171);
		} else {
			return null;
		}
	}
}
