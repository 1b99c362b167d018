/*
 * Holds nine LineStyle constants, EMPTY to CROSS, with kind and level codes 0 to 8. Static helpers
 * sit alongside: varbit reading, a type-range test, a decoder for keyed tables and a string hash.
 * forId and forCode search the array from VarcIntDefinition.getLineStyles and fall back to CROSS,
 * not EMPTY, when nothing matches. The three IntProvider getters return the same level-derived
 * value.
 */
package unnamed;

public class LineStyle implements IntProvider {

	static final int DEFAULT_MODE = 2;

	static final LineStyle EMPTY;

	static final LineStyle SOLID;

	static final LineStyle DASHED;

	static final LineStyle DOTTED;

	static final LineStyle WAVY;

	static final LineStyle STRIPED;

	static final LineStyle CHECKED;

	static final LineStyle DIAGONAL;

	static final LineStyle CROSS;

	final int kindId;

	final int levelCode;

	static {
		EMPTY = new LineStyle(0, 0);
		SOLID = new LineStyle(1, 1);
		DASHED = new LineStyle(2, 2);
		DOTTED = new LineStyle(3, 3);
		WAVY = new LineStyle(4, 4);
		STRIPED = new LineStyle(5, 5);
		CHECKED = new LineStyle(6, 6);
		DIAGONAL = new LineStyle(7, 7);
		CROSS = new LineStyle(8, 8);
	}

	LineStyle(int kindId, int levelCode) {
		this.kindId = kindId * 2140028511;
		this.levelCode = levelCode * -1064807575;
	}

	static LineStyle[] values() {
		return new LineStyle[]{EMPTY, SOLID, DASHED, DOTTED, WAVY, STRIPED, CHECKED, DIAGONAL, CROSS};
	}

	@Override
	public int getSecondValue(byte guard) {
		try {
			return -2078708519 * this.levelCode;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.ab(" + ')');
		}
	}

	@Override
	public int getFirstValue() {
		return -2078708519 * this.levelCode;
	}

	/**
	 * Returns 2 whatever the arguments are.
	 */
	static int getDefaultMode(int value, ScriptContext entry, boolean flag, int guard) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.bo(" + ')');
		}
	}

	@Override
	public int getThirdValue() {
		return -2078708519 * this.levelCode;
	}

	/**
	 * forId and forCode differ only in their constant argument. A miss returns CROSS.
	 */
	static LineStyle forId(int id) {
		LineStyle style = (LineStyle) KeyframeCurve.findById(VarcIntDefinition.getLineStyles((byte) -108), id, 1881515629);
		if (style == null) {
			style = CROSS;
		}

		return style;
	}

	static LineStyle forCode(int id) {
		LineStyle style = (LineStyle) KeyframeCurve.findById(VarcIntDefinition.getLineStyles((byte) -46), id, 523010645);
		if (style == null) {
			style = CROSS;
		}

		return style;
	}

	// Reads the bit range of a varp described by the definition with this id.
	public static int getVarbit(int id, int guard) {
		try {
			// Definitions are cached by id. On a miss, the file is fetched from Definition.archive
			// and decoded only if data came back. The new Definition is cached even when the file
			// is absent, so later calls reuse the undecoded default instead of fetching again.
			Definition cached = (Definition) Definition.cache.get(id);
			Definition definition;
			if (cached != null) {
				// On a cache hit, a guard at or above -324580465 throws IllegalStateException.
				if (guard >= -324580465) {
					throw new IllegalStateException();
				}

				definition = cached;
			} else {
				byte[] data = Definition.archive.getFile(14, id, -105090705);
				Definition loaded = new Definition();
				if (null != data) {
					if (guard >= -324580465) {
						throw new IllegalStateException();
					}

					loaded.decode(new ByteBuffer(data), 1854809717);
				}

				Definition.cache.put(loaded, id);
				definition = loaded;
			}

			int baseVar = -30861727 * definition.baseVar;
			int startBit = definition.startBit * 96028407;
			int endBit = -320928113 * definition.endBit;
			// The mask is picked by the span endBit - startBit, so bits 4 to 7 use BIT_MASKS[3].
			// The varp value is shifted right by startBit before masking. An endBit below startBit
			// gives a negative index, and the resulting exception is wrapped.
			int mask = VarpBits.BIT_MASKS[endBit - startBit];
			return VarpBits.varpValues[baseVar] >> startBit & mask;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.ab(" + ')');
		}
	}

	// True for types 10 through 17.
	public static boolean isExtendedType(int type, int guard) {
		try {
			// Types 10, 11 and 12 return true without the guard being checked. For any other type,
			// a guard at or below 578285351 throws at the first failed comparison.
			if (type != 10 && type != 11 && 12 != type) {
				if (guard <= 578285351) {
					throw new IllegalStateException();
				}

				if (13 != type) {
					if (guard <= 578285351) {
						throw new IllegalStateException();
					}

					if (14 != type) {
						if (guard <= 578285351) {
							throw new IllegalStateException();
						}

						if (15 != type) {
							if (guard <= 578285351) {
								throw new IllegalStateException();
							}

							if (16 != type) {
								if (guard <= 578285351) {
									throw new IllegalStateException();
								}

								if (17 != type) {
									return false;
								}

								if (guard <= 578285351) {
									throw new IllegalStateException();
								}
							}
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.ab(" + ')');
		}
	}

	// Reads a table of integer or string entries keyed by a medium value.
	static final NodeHashTable readList(ByteBuffer buffer, NodeHashTable table, int guard) {
		try {
			// The count is one unsigned byte, so at most 255 entries are read. A null table is
			// replaced by a new one sized by WorldMapEvent.nextPowerOfTwo of the count. A table
			// passed in is filled in place and returned.
			int count = buffer.readUnsignedByte(-1173785782);
			if (table == null) {
				int capacity = WorldMapEvent.nextPowerOfTwo(count, -953425167);
				table = new NodeHashTable(capacity);
			}

			for (int entryIndex = 0; entryIndex < count; ++entryIndex) {
				if (guard >= 863940283) {
					throw new IllegalStateException();
				}

				boolean isString;
				// Each entry is a type byte, then a key from readMedium, then a value. A type byte
				// of 1 means a readString value; any other byte means a readInt value.
				if (buffer.readUnsignedByte(-71452058) == 1) {
					if (guard >= 863940283) {
						throw new IllegalStateException();
					}

					isString = true;
				} else {
					isString = false;
				}

				byte stringFlag = (byte) (isString ? 1 : 0);
				int key = buffer.readMedium(983353249);
				Node2 node;
				if (stringFlag != 0) {
					if (guard >= 863940283) {
						throw new IllegalStateException();
					}

					node = new StringValueNode(buffer.readString((byte) 1));
				} else {
					node = new IntegerNode2(buffer.readInt(-1789669033));
				}

				Node2 entry = node;
				table.insert(entry, key);
			}

			return table;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.ab(" + ')');
		}
	}

	/**
	 * Computes hash = hash*31 + code for each character's CP-1252 code, with int overflow wrapping
	 * silently. An empty sequence returns 0. If 'a' and 'b' map to 97 and 98, "ab" gives 97*31 +
	 * 98 = 3105. For a non-empty sequence, a guard at or below 1459263903 throws.
	 */
	public static int stringHash(CharSequence sequence, int guard) {
		try {
			int length = sequence.length();
			int hash = 0;

			for (int charIndex = 0; charIndex < length; ++charIndex) {
				if (guard <= 1459263903) {
					throw new IllegalStateException();
				}

				hash = (hash << 5) - hash + OfferNameComparator.charToCp1252(sequence.charAt(charIndex), (byte) 1);
			}

			return hash;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fj.am(" + ')');
		}
	}
}
