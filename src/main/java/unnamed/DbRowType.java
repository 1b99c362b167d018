/*
 * Holds one database row decoded from archive: its owning table id plus, for each column, a list
 * of value type ids and a flat array of decoded values. A static lookup (getRow or one of its four
 * identical siblings) first asks rowCache. On a miss it reads the row's bytes with
 * archive.readFile(38, row, ...), decodes them into a new instance, calls finish and caches the
 * result, so a missing file still yields and caches an empty row. Decoding reads one opcode byte
 * at a time and hands each to decodeOp until a zero byte ends the stream.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRowType extends LinkedDualNode implements RSDbRowType
{


	/**
	 * Shared by every lookup method and filled after each miss, so later lookups for the same row
	 * return the same instance.
	 */
	public static LruCache rowCache;
	public static Archive archive;
	public int tableId;
	int [][] columnTypes;
	Object [][] columnValues;

	// Opcode 3 holds the column types and values, opcode 4 the owning table id.
	void decodeOp(ByteBuffer buffer, int opcode, int check)
	{
		// check must stay below 1850001601; the callers shown pass negative values. Opcodes other
		// than 3 and 4 read nothing from the buffer.
		try
		{
			if(opcode == 3)
			{
				int col = buffer.readUnsignedByte(-81756150);
				// Only the first opcode 3 sizes the arrays from its count byte; later ones reuse
				// them, so a column index at or beyond that first count throws and is wrapped.
				if(columnValues == null)
				{
					if(check >= 1850001601)
					{
						throw new IllegalStateException();
					}
					columnValues = new Object[col][];
					columnTypes = new int[col][];
				}

				int count;
				// Each column entry holds a column index, a type count, that many type ids, a
				// value count, then the values. A column index of 255 ends the list.
				for(int column = buffer.readUnsignedByte(-890500502); column != 255; column = buffer.readUnsignedByte(-1106104047))
				{
					if(check >= 1850001601)
					{
						throw new IllegalStateException();
					}

					count = buffer.readUnsignedByte(-694024316);
					int[] vec = new int[count];

					for(int data = 0; data < count; ++data)
					{
						vec[data] = buffer.readUnsignedByte((byte) 75);
					}

					Object[][] values = columnValues;
					int columnIndex = column;
					int valueCount = buffer.readUnsignedByte((byte) 54);
					// Values are stored row-major with one slot per type per value. With 2 types
					// and 3 values the array has 6 slots, and type 0 of value 1 lands at 0 + 2 * 1
					// = 2.
					Object[] columnData = new Object[valueCount * vec.length];

					for(int valueIndex = 0; valueIndex < valueCount; ++valueIndex)
					{
						if(check >= 1850001601)
						{
							throw new IllegalStateException();
						}

						for(int typeIndex = 0; typeIndex < vec.length; ++typeIndex)
						{
							// The object Base37.getEventState returns for the type id reads the
							// value from the buffer, so the per-type decoders decide how many
							// bytes each value takes.
							columnData[typeIndex + vec.length * valueIndex] = Base37.getEventState(vec[typeIndex], (byte) 0).decodeValue(buffer, (byte) -80);
						}
					}

					values[columnIndex] = columnData;
					columnTypes[column] = vec;
				}
			} else if(4 == opcode)
			{
				if(check >= 1850001601)
				{
					throw new IllegalStateException();
				}

				// Stored through a multiplier; getTableId applies the matching one when reading it
				// back.
				tableId = buffer.readInt((byte) -106) * -1978529589;
			}

		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uc.au(" + ')');
		}
	}

	void finish(byte check)
	{
		try
		{
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uc.ax(" + ')');
		}
	}

	/**
	 * tableId here is a guard value, not the row's table. The stream is decoded first, and only at
	 * the terminating zero does a value other than 1597355334 throw.
	 */
	void decode(ByteBuffer buf, int tableId)
	{
		try
		{
			do
			{
				int opcode = buf.readUnsignedByte(-390981464);

				if(0 == opcode)
				{
					if(tableId != 1597355334)
					{
						throw new IllegalStateException();
					}

					return;
				}

				decodeOp(buf, opcode, -1203329229);
			} while(true);
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uc.ay(" + ')');
		}
	}

	public static DbRowType getRow(int row)
	{
		DbRowType rowType = (DbRowType) rowCache.get(row);
		if(rowType != null)
		{
			return rowType;
		} else
		{
			// A null result leaves the row empty, with columnValues null and tableId at its
			// constructor value.
			byte[] data = archive.readFile(38, row, 955061547);
			rowType = new DbRowType();
			if(null != data)
			{
				rowType.decode(new ByteBuffer(data), 1597355334);
			}

			rowType.finish((byte) -46);
			// The cache key is the row id passed in, so all five lookup methods share entries.
			rowCache.put(rowType, row);
			return rowType;
		}
	}

	public static DbRowType loadRow(int row)
	{
		DbRowType rowType = (DbRowType) rowCache.get(row);
		if(rowType != null)
		{
			return rowType;
		} else
		{
			byte[] data = archive.readFile(38, row, 829759901);
			rowType = new DbRowType();
			if(null != data)
			{
				rowType.decode(new ByteBuffer(data), 1597355334);
			}

			rowType.finish((byte) -73);
			rowCache.put(rowType, row);
			return rowType;
		}
	}

	public static DbRowType findRow(int row)
	{
		DbRowType rowType = (DbRowType) rowCache.get(row);
		if(rowType != null)
		{
			return rowType;
		} else
		{
			byte[] data = archive.readFile(38, row, 1306734069);
			rowType = new DbRowType();
			if(null != data)
			{
				rowType.decode(new ByteBuffer(data), 1597355334);
			}

			rowType.finish((byte) -59);
			rowCache.put(rowType, row);
			return rowType;
		}
	}

	public static DbRowType loadRowById(int row)
	{
		DbRowType rowType = (DbRowType) rowCache.get(row);
		if(rowType != null)
		{
			return rowType;
		} else
		{
			byte[] data = archive.readFile(38, row, -1770710594);
			rowType = new DbRowType();
			if(null != data)
			{
				rowType.decode(new ByteBuffer(data), 1597355334);
			}

			rowType.finish((byte) -17);
			rowCache.put(rowType, row);
			return rowType;
		}
	}

	public static DbRowType fetchRow(int row)
	{
		DbRowType rowType = (DbRowType) rowCache.get(row);
		if(rowType != null)
		{
			return rowType;
		} else
		{
			byte[] data = archive.readFile(38, row, 2120977894);
			rowType = new DbRowType();
			if(null != data)
			{
				rowType.decode(new ByteBuffer(data), 1597355334);
			}

			rowType.finish((byte) -75);
			rowCache.put(rowType, row);
			return rowType;
		}
	}

	void onLoaded()
	{
	}

	/**
	 * Returns null when no opcode 3 was decoded, provided check is below 65. Otherwise it returns
	 * the value array for that column, which is null for a column the row never set.
	 */
	public Object[] getColumnValues(int index, byte check)
	{
		try
		{
			if(columnValues == null)
			{
				if(check >= 65)
				{
					throw new IllegalStateException();
				} else
				{
					return null;
				}
			} else
			{
				return columnValues[index];
			}
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uc.an(" + ')');
		}
	}

	/**
	 * The same loop as decode, without the guard check at the terminator.
	 */
	void decodeAll(ByteBuffer buffer)
	{
		int opcode;
		do
		{
			opcode = buffer.readUnsignedByte(-840632147);
			if(0 == opcode)
			{
				return;
			}

			decodeOp(buffer, opcode, -1667920907);
		} while(true);
	}

	void reset()
	{
	}

	DbRowType()
	{
		tableId = 1978529589;
	}

	@Override
	public int getTableId()
	{
		return tableId * 94641379;
	}

	/**
	 * Despite the name, returns the column's decoded values, not its type ids.
	 */
	@Override
	public Object[] getColumnType(int index)
	{
		return this.getColumnValues(index, (byte) 10);
	}

	public Object[] getRowValues(int index)
	{
		return this.columnValues == null ? null : this.columnValues[index];
	}

	static
	{
		// Created with a size argument of 64.
		rowCache = new LruCache(64);
	}
}
