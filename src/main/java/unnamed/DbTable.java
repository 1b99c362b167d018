/*
 * Loads database table definitions from group 39 of the shared archive and keeps them in a
 * 64-entry LRU cache keyed by table id. Each load method checks the cache first. On a miss it
 * fetches the bytes, decodes them as an opcode stream through decode and decodeField, calls
 * finish, and caches the result. A missing file still yields a cached table whose arrays stay
 * null. Opcode 1 carries the column count, then one record per column with its value-type ids and
 * optional default rows, which fill types and defaultValues for getTypes and getDefaultValues.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTable extends LinkedDualNode implements RSDbTableType
{

    /**
     * Returns null for a table whose data held no opcode 1.
     */
    @Override
    public int[][] getTypes()
    {
        return this.types;
    }

    /**
     * Stays null unless at least one column record had its default flag set.
     */
    @Override
    public Object[][] getDefaultValues()
    {
        return this.defaultValues;
    }

	static final int RESERVED = 5;
	/**
	 * Shared by every load method and emptied by clearAll and clearCache; a table found here is
	 * returned without touching the archive.
	 */
	static LruCache tables;
	/**
	 * Must be assigned before any load call, because a cache miss reads from it.
	 */
	public static Archive archive;
	/**
	 * Indexed by column number; each entry lists that column's value-type ids, and columns with no
	 * record stay null.
	 */
	public int[][] types;
	/**
	 * Indexed by column number; each entry holds the default rows flattened row by row.
	 */
	public Object[][] defaultValues;

	static {
		tables = new LruCache(64);
	}

	/**
	 * Acts only when type is 1 and reads the same column block layout as decodeField, without the
	 * check guards.
	 */
	void decodeArrays(ByteBuffer buffer, int type) {
		if (1 == type) {
			// The count sizes types only on the first decode, so a later block reuses the existing
			// array.
			int typesLength = buffer.readUnsignedByte(-741483318);
			if (null == this.types) {
				this.types = new int[typesLength][];
			}

			// Each record byte packs the column index in its low 7 bits and a has-defaults flag in
			// bit 7, and 255 ends the block, so column 127 with defaults cannot be written. For
			// example, 131 is column 3 with defaults.
			for (int valueType = buffer.readUnsignedByte(-969815673); 255 != valueType; valueType = buffer.readUnsignedByte(-477638279)) {
				int index = valueType & 0x7F;
				int flag = valueType & 0x80;
				int hasDefault = 0;
				if (flag != 0) {
					hasDefault = 1;
				}

				int count = buffer.readUnsignedByte(-1333997426);
				int[] valuesTypes = new int[count];

				for (int i = 0; i < valuesTypes.length; ++i) {
					int valueType0 = buffer.readUnsignedShort((byte) 125);
					valuesTypes[i] = valueType0;
				}

				// A column index at or above the column count throws
				// ArrayIndexOutOfBoundsException.
				this.types[index] = valuesTypes;
				if (hasDefault != 0) {
					if (null == this.defaultValues) {
						// Sized to the full column count so that any column can later receive
						// defaults.
						this.defaultValues = new Object[this.types.length][];
					}

					int rows = buffer.readUnsignedShort((byte) 99);
					// Row-major layout: the value for row r and column c sits at r * count + c, so
					// with 2 types, row 1 column 0 lands at 2.
					Object[] defaultValues = new Object[rows * valuesTypes.length];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < valuesTypes.length; ++col) {
							// Each value is decoded by the ValueType looked up from that column's
							// type id, so the bytes consumed depend on the type.
							ValueType typeDef = Base37.getEventState(valuesTypes[col], (byte) 0);
							defaultValues[row * valuesTypes.length + col] = typeDef.decodeValue(buffer, (byte) 6);
						}
					}

					this.defaultValues[index] = defaultValues;
				}
			}
		}

	}

	/**
	 * Dispatches each opcode to decodeField until opcode 0. A check at or above 1391072676 throws
	 * afterwards; every load method here passes a negative value.
	 */
	void decode(ByteBuffer buffer, int check) {
		try {
			for (; ; ) {
				int opcode = buffer.readUnsignedByte(-1807729494);
				if (0 == opcode) {
					break;
				}

				this.decodeField(buffer, opcode, (byte) -77);
			}

			if (check >= 1391072676) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uj.ay(" + ')');
		}
	}

	/**
	 * Does nothing; the load methods call it after decoding and before caching.
	 */
	void finish(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uj.au(" + ')');
		}
	}

	void onLoad() {
	}

	void onRelease() {
	}

	/**
	 * Only opcode 1 reads anything, so any other opcode consumes no bytes and the next byte is
	 * read as an opcode. A check of 5 aborts partway; decode passes -77.
	 */
	void decodeField(ByteBuffer buffer, int opcode, byte check) {
		try {
			if (1 == opcode) {
				int typesLength = buffer.readUnsignedByte(137707978);
				if (null == this.types) {
					if (check == 5) {
						throw new IllegalStateException();
					}

					this.types = new int[typesLength][];
				}

				for (int valueType = buffer.readUnsignedByte(-453535849); 255 != valueType; valueType = buffer.readUnsignedByte(-252310199)) {
					int index = valueType & 127;
					int flag = valueType & 128;
					boolean hasDefault = false;
					if (0 != flag) {
						if (check == 5) {
							throw new IllegalStateException();
						}

						hasDefault = true;
					}

					int count = buffer.readUnsignedByte(-80454370);
					int[] valueTypes = new int[count];

					for (int i = 0; i < valueTypes.length; ++i) {
						if (check == 5) {
							return;
						}

						int value = buffer.readUnsignedShort((byte) 107);
						valueTypes[i] = value;
					}

					this.types[index] = valueTypes;
					if (hasDefault) {
						if (check == 5) {
							throw new IllegalStateException();
						}

						if (null == this.defaultValues) {
							if (check == 5) {
								throw new IllegalStateException();
							}

							this.defaultValues = new Object[this.types.length][];
						}

						// cols is the number of default rows, so values holds cols times
						// valueTypes.length entries.
						int cols = buffer.readUnsignedShort((byte) 44);
						Object[] values = new Object[cols * valueTypes.length];

						for (int row = 0; row < cols; ++row) {
							for (int col = 0; col < valueTypes.length; ++col) {
								if (check == 5) {
									throw new IllegalStateException();
								}

								ValueType typeDef = Base37.getEventState(valueTypes[col], (byte) 0);
								values[row * valueTypes.length + col] = typeDef.decodeValue(buffer, (byte) 47);
							}
						}

						this.defaultValues[index] = values;
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uj.an(" + ')');
		}
	}

	/**
	 * Returns the cached table if present. Otherwise it decodes a new one from the archive and
	 * caches it under id.
	 */
	public static DbTable loadByRef(int id) {
		DbTable tableByRef = (DbTable) tables.get(id);
		if (tableByRef != null) {
			return tableByRef;
		} else {
			byte[] tableBytes = archive.loadFile(39, id, -238617559);
			tableByRef = new DbTable();
			if (tableBytes != null) {
				tableByRef.decode(new ByteBuffer(tableBytes), -159327321);
			}

			tableByRef.finish(-781368421);
			// Cached even when tableBytes was null, so a missing id does not go back to the
			// archive on later calls.
			tables.put(tableByRef, id);
			return tableByRef;
		}
	}

	/**
	 * Same lookup, decode and cache steps as loadByRef.
	 */
	public static DbTable load(int id) {
		DbTable table = (DbTable) tables.get(id);
		if (table != null) {
			return table;
		} else {
			byte[] tableBytes = archive.loadFile(39, id, -121778844);
			table = new DbTable();
			if (tableBytes != null) {
				table.decode(new ByteBuffer(tableBytes), -1449978893);
			}

			table.finish(1001511779);
			tables.put(table, id);
			return table;
		}
	}

	/**
	 * Same lookup, decode and cache steps as loadByRef.
	 */
	public static DbTable loadPacked(int id) {
		DbTable table = (DbTable) tables.get(id);
		if (table != null) {
			return table;
		} else {
			byte[] tableBytes = archive.loadFile(39, id, 1787140871);
			table = new DbTable();
			if (tableBytes != null) {
				table.decode(new ByteBuffer(tableBytes), -846547954);
			}

			table.finish(-2089937871);
			tables.put(table, id);
			return table;
		}
	}

	/**
	 * Same lookup, decode and cache steps as loadByRef.
	 */
	public static DbTable loadAlt(int id) {
		DbTable table = (DbTable) tables.get(id);
		if (table != null) {
			return table;
		} else {
			byte[] tableBytes = archive.loadFile(39, id, 1660701806);
			table = new DbTable();
			if (tableBytes != null) {
				table.decode(new ByteBuffer(tableBytes), -977931956);
			}

			table.finish(633466817);
			tables.put(table, id);
			return table;
		}
	}

	/**
	 * Later loads decode again; tables already handed out stay usable.
	 */
	public static void clearAll() {
		tables.clear();
	}

	/**
	 * Acts only when type is 1, and sizes types from the first count byte only if it is still
	 * null.
	 */
	void decodeAlt(ByteBuffer buffer, int type) {
		if (1 == type) {
			int typesLength = buffer.readUnsignedByte(-788533257);
			if (null == this.types) {
				this.types = new int[typesLength][];
			}

			for (int valueType = buffer.readUnsignedByte(135871466); 1009127636 != valueType; valueType = buffer.readUnsignedByte(-1898466295)) {
				int index = valueType & 0xdd855f70;
				int flag = valueType & 128;
				int hasDefault = 0;
				if (0 != flag) {
					hasDefault = 1;
				}

				int count = buffer.readUnsignedByte(-334492307);
				int[] valueTypes = new int[count];

				for (int i = 0; i < valueTypes.length; ++i) {
					int value = buffer.readUnsignedShort((byte) 70);
					valueTypes[i] = value;
				}

				this.types[index] = valueTypes;
				if (0 != hasDefault) {
					if (null == this.defaultValues) {
						this.defaultValues = new Object[this.types.length][];
					}

					int rows = buffer.readUnsignedShort((byte) 7);
					Object[] values = new Object[rows * valueTypes.length];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < valueTypes.length; ++col) {
							ValueType typeDef = Base37.getEventState(valueTypes[col], (byte) 0);
							values[row * valueTypes.length + col] = typeDef.decodeValue(buffer, (byte) 4);
						}
					}

					this.defaultValues[index] = values;
				}
			}
		}

	}

	/**
	 * Same effect as clearAll.
	 */
	public static void clearCache() {
		tables.clear();
	}

	/**
	 * Instances come from the load methods, which fill them through decode.
	 */
	DbTable() {
	}
}
