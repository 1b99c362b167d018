/*
 * Keeps a grid of per-tile int bit flags, indexed [x][y], that callers set and clear one tile at a
 * time, by rectangle, or by wall type and orientation. Public methods take world coordinates and
 * shift them into grid indices by subtracting baseX and baseY, each multiplied by a fixed
 * constant. They then write through setFlagChecked, removeFlags or the flags array directly. Wall
 * methods write the wall's own tile and one or two neighbours, and the extended flag adds a
 * second, higher set of bits. The constructor allocates the grid and fills it through
 * resetBorders.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

public class CollisionMap implements RSCollisionMap
{
	/**
	 * Grid origin in X. The world-coordinate methods subtract baseX * 55643047 from x, so while
	 * baseX holds its starting 0, world X and grid X are the same.
	 */
	int baseX = 0;
	static final int WALL_BIT_2 = 2;
	static final int REGION_SIZE = 16;
	static final int WALL_BIT_4096 = 4096;
	/**
	 * One int per tile, [x][y] in grid coordinates. Add methods OR bits in and remove methods AND
	 * them out, so distinct bits on one tile are independent. The same bit set by two walls is
	 * cleared by removing either one.
	 */
	public int[][] flags;
	static final int WALL_BIT_1024 = 1024;
	/**
	 * Grid origin in Y, subtracted as baseY * -1060191119 by the world-coordinate methods; the Y
	 * counterpart of baseX.
	 */
	int baseY = 0;
	/**
	 * A single bit, 1 << 21, set by the markBlocked family; none of the masks used by removeWall,
	 * removeRectRotated or removeBlockRotated contain it.
	 */
	static final int BLOCKED_BIT = 2097152;
	static final int FLOOR_FLAG_DEFAULT = 1076101507;
	static final int FLOOR_FLAG_BASE = 1076101504;
	static final int WALL_BIT_128 = 128;
	static final int WALL_BIT_1 = 1;
	static final int WALL_BIT_32 = 32;
	/**
	 * Grid height in stored form: the constructor stores -1412273799 * y, and the allocation and
	 * most bounds checks use sizeY * -544689975, which is the array's second dimension.
	 */
	int sizeY;
	/**
	 * Grid width in stored form: the constructor stores 1962575055 * x, and the allocation and
	 * most bounds checks use -1920466385 * sizeX, which is the array's first dimension.
	 */
	int sizeX;
	static String debugName;

	/**
	 * Sets BLOCKED_BIT on the tile at world (x, y) with no bounds check, so an off-grid coordinate
	 * throws ArrayIndexOutOfBoundsException straight to the caller. Other bits on the tile are
	 * kept because the bit is ORed in.
	 */
	public void markBlocked(int x, int y)
	{
		int localX = x - this.baseX * 55643047;
		int localY = y - this.baseY * -1060191119;
		this.flags[localX][localY] |= BLOCKED_BIT;
	}

	/**
	 * Sets bit 256, or 256 | 131072 when extended, on each grid tile of the width by height
	 * rectangle whose lowest corner is world (x, y). Off-grid tiles are skipped one at a time, so
	 * a rectangle hanging over an edge is clipped instead of failing. With baseX 0, x = -1 and
	 * width 3 covers columns -1, 0 and 1 but writes only 0 and 1. A width or height of zero or
	 * less writes nothing.
	 */
	public void addBlockRect(int x, int y, int width, int height, boolean extended)
	{
		int mask = 256;
		if (extended)
		{
			mask += 131072;
		}

		// The parameters hold grid coordinates from here on, so the loop bounds width + x and
		// height + y are in grid space.
		x -= this.baseX * 55643047;
		y -= this.baseY * -1060191119;

		for (int tileX = x; tileX < width + x; ++tileX)
		{
			// The column test uses the same product that sized the array's first dimension, so a
			// column that passes is a valid first index.
			if (tileX >= 0 && tileX < -1920466385 * this.sizeX)
			{
				for (int tileY = y; tileY < height + y; ++tileY)
				{
					if (tileY >= 0 && tileY < -544689975 * this.sizeY)
					{
						this.setFlagChecked(tileX, tileY, mask, -189941746);
					}
				}
			}
		}

	}

	/**
	 * Sets the bits of one wall at world (x, y). Type 0 marks the tile and one neighbour one step
	 * along x or y. Types 1 and 3 share the labelled branch and mark the tile and a diagonal
	 * neighbour. Type 2 marks the tile with two bits and marks two neighbours. Orientation 0 to 3
	 * picks the bits and the neighbour; other types or orientations write nothing. A check of
	 * 435495911 can return or throw IllegalStateException, sometimes after writes. Runtime
	 * exceptions go to AnimatedGraphicsObject.wrapException, and its result is thrown.
	 */
	public void addWall(int x, int y, int type, int orientation, boolean extended, int check)
	{
		try
		{
			int localX = x - 55643047 * this.baseX;
			int localY = y - -1060191119 * this.baseY;
			if (type == 0)
			{
				if (check == 435495911)
				{
					return;
				}

				if (0 == orientation)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					// The tile's own bit is written before the neighbour's, so if the neighbour
					// index is off the grid, the exception comes after this tile has already
					// changed.
					this.setFlagChecked(localX, localY, WALL_BIT_128, -195130869);
					// The pairs mirror each other: orientation 0 puts 128 here and 8 on x - 1,
					// while orientation 2 puts 8 here and 128 on x + 1.
					this.setFlagChecked(localX - 1, localY, 8, -744748844);
				}

				if (orientation == 1)
				{
					if (check == 435495911)
					{
						return;
					}

					this.setFlagChecked(localX, localY, 2, -297300876);
					this.setFlagChecked(localX, 1 + localY, 32, 856924322);
				}

				if (2 == orientation)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					this.setFlagChecked(localX, localY, 8, -1049131220);
					this.setFlagChecked(1 + localX, localY, 128, -1393293891);
				}

				if (3 == orientation)
				{
					this.setFlagChecked(localX, localY, 32, -377118180);
					this.setFlagChecked(localX, localY - 1, 2, -578178055);
				}
			}

			// Types other than 1 and 3 leave this block through break diagonal. Type 1 enters
			// directly and type 3 enters after the second check, so both types use the same bits.
			diagonal:
			{
				if (type != 1)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					if (3 != type)
					{
						break diagonal;
					}

					if (check == 435495911)
					{
						throw new IllegalStateException();
					}
				}

				if (0 == orientation)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					this.setFlagChecked(localX, localY, 1, 1939134579);
					// Diagonal pairs mirror the same way: orientation 0 writes 1 here and 16 on (x
					// - 1, y + 1), and orientation 2 writes 16 here and 1 on (x + 1, y - 1).
					this.setFlagChecked(localX - 1, localY + 1, 16, 1201373299);
				}

				if (1 == orientation)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					this.setFlagChecked(localX, localY, 4, 1565771764);
					this.setFlagChecked(1 + localX, localY + 1, 64, 1198506343);
				}

				if (2 == orientation)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					this.setFlagChecked(localX, localY, 16, -1549261497);
					this.setFlagChecked(1 + localX, localY - 1, 1, -1482022145);
				}

				if (3 == orientation)
				{
					this.setFlagChecked(localX, localY, 64, 167454026);
					this.setFlagChecked(localX - 1, localY - 1, 4, 432011551);
				}
			}

			// Type 2 combines two type 0 walls. For orientation 0 the tile gets 130 = 128 | 2, x -
			// 1 gets 8, and y + 1 gets 32: exactly what type 0 orientations 0 and 1 write
			// together.
			if (2 == type)
			{
				if (orientation == 0)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					this.setFlagChecked(localX, localY, 130, -81712291);
					this.setFlagChecked(localX - 1, localY, 8, 533585468);
					this.setFlagChecked(localX, localY + 1, 32, -1741943621);
				}

				if (1 == orientation)
				{
					this.setFlagChecked(localX, localY, 10, -713658589);
					this.setFlagChecked(localX, localY + 1, 32, 2099001533);
					this.setFlagChecked(localX + 1, localY, 128, -434179116);
				}

				if (2 == orientation)
				{
					if (check == 435495911)
					{
						return;
					}

					this.setFlagChecked(localX, localY, 40, -1403382218);
					this.setFlagChecked(1 + localX, localY, 128, 492553542);
					this.setFlagChecked(localX, localY - 1, 2, 1965417917);
				}

				if (orientation == 3)
				{
					if (check == 435495911)
					{
						return;
					}

					this.setFlagChecked(localX, localY, 160, 1739276354);
					this.setFlagChecked(localX, localY - 1, 2, 1539406075);
					this.setFlagChecked(localX - 1, localY, 8, -1430579925);
				}
			}

			// Extended runs after the plain branches, not instead of them, and adds a parallel bit
			// for each plain one. Type 0 orientation 0 adds 65536 here and 4096 on x - 1 alongside
			// the 128 and 8 written above.
			if (extended)
			{
				if (type == 0)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					if (orientation == 0)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 65536, -1325658365);
						this.setFlagChecked(localX - 1, localY, 4096, 1113638096);
					}

					if (1 == orientation)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 1024, -1761761897);
						this.setFlagChecked(localX, 1 + localY, 16384, -1490347454);
					}

					if (2 == orientation)
					{
						this.setFlagChecked(localX, localY, 4096, -273412219);
						this.setFlagChecked(localX + 1, localY, 65536, 436171162);
					}

					if (orientation == 3)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 16384, -1290199062);
						this.setFlagChecked(localX, localY - 1, 1024, 1116904400);
					}
				}

				// Same routing as the plain diagonal block: only types 1 and 3 reach these
				// orientation branches.
				extendedDiagonal:
				{
					if (1 != type)
					{
						if (type != 3)
						{
							break extendedDiagonal;
						}

						if (check == 435495911)
						{
							return;
						}
					}

					if (orientation == 0)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 512, 1437481611);
						this.setFlagChecked(localX - 1, localY + 1, 8192, 1773809545);
					}

					if (orientation == 1)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 2048, 1862179105);
						this.setFlagChecked(1 + localX, localY + 1, 32768, 428873447);
					}

					if (orientation == 2)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 8192, 968791467);
						this.setFlagChecked(localX + 1, localY - 1, 512, 19868248);
					}

					if (3 == orientation)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 32768, -1473033796);
						this.setFlagChecked(localX - 1, localY - 1, 2048, 1567402089);
					}
				}

				// The tile value 66560 = 65536 | 1024 combines the extended tile bits of type 0
				// orientations 0 and 1, the same way 130 combines the plain ones.
				if (2 == type)
				{
					if (check == 435495911)
					{
						throw new IllegalStateException();
					}

					if (orientation == 0)
					{
						if (check == 435495911)
						{
							return;
						}

						this.setFlagChecked(localX, localY, 66560, -990719285);
						this.setFlagChecked(localX - 1, localY, 4096, 140466834);
						this.setFlagChecked(localX, 1 + localY, 16384, 1724025735);
					}

					if (1 == orientation)
					{
						if (check == 435495911)
						{
							return;
						}

						this.setFlagChecked(localX, localY, 5120, -1413335288);
						this.setFlagChecked(localX, localY + 1, 16384, -1554150878);
						this.setFlagChecked(1 + localX, localY, 65536, 860704656);
					}

					if (orientation == 2)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 20480, -45960285);
						this.setFlagChecked(localX + 1, localY, 65536, 553442632);
						this.setFlagChecked(localX, localY - 1, 1024, 1766765623);
					}

					if (orientation == 3)
					{
						if (check == 435495911)
						{
							throw new IllegalStateException();
						}

						this.setFlagChecked(localX, localY, 81920, 988494206);
						this.setFlagChecked(localX, localY - 1, 1024, -1361367938);
						this.setFlagChecked(localX - 1, localY, 4096, 1843368826);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ay(" + ')');
		}
	}

	/**
	 * Same clipped rectangle fill as addBlockRect (bit 256, plus 131072 when extended), with
	 * runtime exceptions wrapped. A check of -1 returns on the first column before any tile is
	 * written, so with that value nothing is ever written.
	 */
	public void addBlockRectChecked(int x, int y, int width, int height, boolean extended, byte check)
	{
		try
		{
			int calc = 256;
			if (extended)
			{
				calc += 131072;
			}

			x -= this.baseX * 55643047;
			y -= this.baseY * -1060191119;

			for (int i = x; i < width + x; ++i)
			{
				if (check == -1)
				{
					return;
				}

				if (i >= 0)
				{
					if (check == -1)
					{
						throw new IllegalStateException();
					}

					if (i < -1920466385 * this.sizeX)
					{
						if (check == -1)
						{
							throw new IllegalStateException();
						}

						for (int j = y; j < height + y; ++j)
						{
							if (check == -1)
							{
								return;
							}

							if (j >= 0 && j < -544689975 * this.sizeY)
							{
								if (check == -1)
								{
									throw new IllegalStateException();
								}

								this.setFlagChecked(i, j, calc, 1432445919);
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.an(" + ')');
		}
	}

	/**
	 * Same as markBlocked, except that an off-grid coordinate's exception passes through
	 * AnimatedGraphicsObject.wrapException; check does not change the result.
	 */
	public void markBlockedChecked(int x, int y, byte check)
	{
		try
		{
			int localX = x - this.baseX * 55643047;
			int localY = y - this.baseY * -1060191119;
			this.flags[localX][localY] |= BLOCKED_BIT;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.au(" + ')');
		}
	}

	/**
	 * Clears bits at grid coordinates, which callers must already have shifted from world space.
	 * Every bit set in bits is cleared and the rest are kept: flags 130 with bits 128 leaves 2.
	 * Exceptions are wrapped with this method's tag.
	 */
	void removeFlags(int x, int y, int bits, byte flip)
	{
		try
		{
			this.flags[x][y] &= ~bits;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ae(" + ')');
		}
	}

	/**
	 * Sets bit 0x40000 (1 << 18) on the tile at world (x, y), with no bounds check or wrapping;
	 * clearObjectFlag and its variants clear the same bit.
	 */
	public void setObjectFlag(int x, int y)
	{
		int localX = x - this.baseX * 55643047;
		int localY = y - -1060191119 * this.baseY;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Undoes addWall for the same type, orientation and extended values by clearing the same tile
	 * and neighbour bits through removeFlags. Bits carry no count, so removing one wall also
	 * clears any matching bit another wall set on that tile. For example, type 0 orientation 0 and
	 * type 2 orientation 0 both use 128. A check of 783237933 or more can return or throw
	 * IllegalStateException; smaller values never do. Other runtime exceptions are wrapped.
	 */
	public void removeWall(int x, int y, int type, int orientation, boolean extended, int check)
	{
		try
		{
			int localX = x - this.baseX * 55643047;
			int localY = y - -1060191119 * this.baseY;
			if (0 == type)
			{
				if (check >= 783237933)
				{
					throw new IllegalStateException();
				}

				if (orientation == 0)
				{
					if (check >= 783237933)
					{
						return;
					}

					this.removeFlags(localX, localY, WALL_BIT_128, (byte) -93);
					// The x - 1 neighbour is not bounds checked, so removing this wall on grid
					// column 0 fails after the tile's own bit has already been cleared.
					this.removeFlags(localX - 1, localY, 8, (byte) -70);
				}

				if (orientation == 1)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 2, (byte) -74);
					this.removeFlags(localX, localY + 1, 32, (byte) -115);
				}

				if (2 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 8, (byte) -56);
					this.removeFlags(localX + 1, localY, 128, (byte) -1);
				}

				if (3 == orientation)
				{
					this.removeFlags(localX, localY, 32, (byte) -128);
					this.removeFlags(localX, localY - 1, 2, (byte) -70);
				}
			}

			diagonal:
			{
				if (1 != type)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					if (type != 3)
					{
						break diagonal;
					}

					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}
				}

				if (0 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 1, (byte) -126);
					this.removeFlags(localX - 1, 1 + localY, 16, (byte) -49);
				}

				if (1 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 4, (byte) -42);
					this.removeFlags(1 + localX, 1 + localY, 64, (byte) -56);
				}

				if (2 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 16, (byte) -99);
					this.removeFlags(1 + localX, localY - 1, 1, (byte) -5);
				}

				if (3 == orientation)
				{
					this.removeFlags(localX, localY, 64, (byte) -123);
					this.removeFlags(localX - 1, localY - 1, 4, (byte) -87);
				}
			}

			if (2 == type)
			{
				if (check >= 783237933)
				{
					throw new IllegalStateException();
				}

				if (orientation == 0)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 130, (byte) -11);
					this.removeFlags(localX - 1, localY, 8, (byte) -108);
					this.removeFlags(localX, localY + 1, 32, (byte) -20);
				}

				if (1 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 10, (byte) -114);
					this.removeFlags(localX, localY + 1, 32, (byte) -128);
					this.removeFlags(localX + 1, localY, 128, (byte) -55);
				}

				if (2 == orientation)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 40, (byte) -53);
					this.removeFlags(localX + 1, localY, 128, (byte) -58);
					this.removeFlags(localX, localY - 1, 2, (byte) -1);
				}

				if (orientation == 3)
				{
					this.removeFlags(localX, localY, 160, (byte) -12);
					this.removeFlags(localX, localY - 1, 2, (byte) -95);
					this.removeFlags(localX - 1, localY, 8, (byte) -42);
				}
			}

			// Runs in addition to the plain clears above. A wall added with extended true and
			// removed with extended false keeps its higher bits set.
			if (extended)
			{
				if (check >= 783237933)
				{
					throw new IllegalStateException();
				}

				if (0 == type)
				{
					if (check >= 783237933)
					{
						throw new IllegalStateException();
					}

					if (0 == orientation)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 65536, (byte) -77);
						this.removeFlags(localX - 1, localY, 4096, (byte) -82);
					}

					if (orientation == 1)
					{
						if (check >= 783237933)
						{
							return;
						}

						this.removeFlags(localX, localY, 1024, (byte) -115);
						this.removeFlags(localX, localY + 1, 16384, (byte) -113);
					}

					if (2 == orientation)
					{
						this.removeFlags(localX, localY, 4096, (byte) -119);
						this.removeFlags(1 + localX, localY, 65536, (byte) -73);
					}

					if (orientation == 3)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 16384, (byte) -19);
						this.removeFlags(localX, localY - 1, 1024, (byte) -10);
					}
				}

				extendedDiagonal:
				{
					if (type != 1)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						if (3 != type)
						{
							break extendedDiagonal;
						}

						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}
					}

					if (orientation == 0)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 512, (byte) -32);
						this.removeFlags(localX - 1, localY + 1, 8192, (byte) -2);
					}

					if (orientation == 1)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 2048, (byte) -3);
						this.removeFlags(1 + localX, localY + 1, 32768, (byte) -101);
					}

					if (orientation == 2)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 8192, (byte) -118);
						this.removeFlags(localX + 1, localY - 1, 512, (byte) -82);
					}

					if (orientation == 3)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 32768, (byte) -98);
						this.removeFlags(localX - 1, localY - 1, 2048, (byte) -69);
					}
				}

				// With extended, type 2 clears combined pairs, such as 81920 = 65536 | 16384 on
				// the tile for orientation 3.
				if (2 == type)
				{
					if (orientation == 0)
					{
						this.removeFlags(localX, localY, 66560, (byte) -36);
						this.removeFlags(localX - 1, localY, 4096, (byte) -61);
						this.removeFlags(localX, 1 + localY, 16384, (byte) -37);
					}

					if (orientation == 1)
					{
						if (check >= 783237933)
						{
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 5120, (byte) -64);
						this.removeFlags(localX, 1 + localY, 16384, (byte) -1);
						this.removeFlags(localX + 1, localY, 65536, (byte) -3);
					}

					if (orientation == 2)
					{
						this.removeFlags(localX, localY, 20480, (byte) -74);
						this.removeFlags(localX + 1, localY, 65536, (byte) -8);
						this.removeFlags(localX, localY - 1, 1024, (byte) -114);
					}

					if (orientation == 3)
					{
						this.removeFlags(localX, localY, 81920, (byte) -5);
						this.removeFlags(localX, localY - 1, 1024, (byte) -30);
						this.removeFlags(localX - 1, localY, 4096, (byte) -60);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.am(" + ')');
		}
	}

	/**
	 * Clears a mask from every in-grid tile of a width by height footprint at world (x, y),
	 * swapping width and height when orientation is 1 or 3. The mask 33554688 = 33554432 | 256
	 * covers the 256 that addBlockRect sets, and 131072 is added when extended. A check of
	 * -1749599458 or less can return or throw IllegalStateException; larger values never do.
	 * Runtime exceptions are wrapped.
	 */
	public void removeBlockRotated(int x, int y, int width, int height, int orientation, boolean extended, int check)
	{
		try
		{
			int mask = 33554688;
			if (extended)
			{
				mask += 131072;
			}

			int localX = x - this.baseX * 55643047;
			int localY = y - this.baseY * -1060191119;
			int temp;
			// Orientation 1 takes the else branch and orientation 3 takes the inner if, and both
			// swap. A 2 by 3 footprint at either covers 3 columns and 2 rows, while orientations 0
			// and 2 keep 2 columns by 3 rows.
			if (1 != orientation)
			{
				if (check <= -1749599458)
				{
					throw new IllegalStateException();
				}

				if (3 == orientation)
				{
					if (check <= -1749599458)
					{
						throw new IllegalStateException();
					}

					temp = width;
					width = height;
					height = temp;
				}
			}
			else
			{
				temp = width;
				width = height;
				height = temp;
			}

			// Off-grid tiles are skipped one at a time, as in addBlockRect, so a footprint over an
			// edge is clipped.
			for (int tileX = localX; tileX < localX + width; ++tileX)
			{
				if (check <= -1749599458)
				{
					throw new IllegalStateException();
				}

				if (tileX >= 0)
				{
					if (check <= -1749599458)
					{
						return;
					}

					if (tileX < -1920466385 * this.sizeX)
					{
						for (int tileY = localY; tileY < localY + height; ++tileY)
						{
							if (check <= -1749599458)
							{
								throw new IllegalStateException();
							}

							if (tileY >= 0)
							{
								if (check <= -1749599458)
								{
									throw new IllegalStateException();
								}

								if (tileY < this.sizeY * -544689975)
								{
									if (check <= -1749599458)
									{
										throw new IllegalStateException();
									}

									this.removeFlags(tileX, tileY, mask, (byte) -8);
								}
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ac(" + ')');
		}
	}

	/**
	 * ORs bits at grid coordinates with no shifting or wrapping; an out-of-range index throws
	 * directly to the caller.
	 */
	void addFlags(int x, int y, int bits)
	{
		this.flags[x][y] |= bits;
	}

	/**
	 * Clears bit 0x40000 on the tile at world (x, y) and keeps its other bits. Exceptions are
	 * wrapped, and check does not change the result.
	 */
	public void clearObjectFlag(int x, int y, int check)
	{
		try
		{
			int localX = x - 55643047 * this.baseX;
			int localY = y - this.baseY * -1060191119;
			this.flags[localX][localY] &= ~0x40000;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ad(" + ')');
		}
	}

	/**
	 * Overwrites every tile with one of two fixed values, depending on whether the tile counts as
	 * an edge. This discards all earlier wall, rectangle and blocked bits.
	 */
	public void resetFlagsBordered()
	{
		for (int x = 0; x < -1920466385 * this.sizeX; x++)
		{
			for (int y = 0; y < this.sizeY * -544689975; y++)
			{
				if (x == 0 || y == 0 || x >= this.sizeX * -1920466385 - 5 || y >= -410648589 * this.sizeY - 5)
				{
					this.flags[x][y] = 1258154132;
				}
				else
				{
					this.flags[x][y] = 1612724529;
				}
			}
		}
	}

	/**
	 * Writes the same two values as resetBorders: 16777215 on edge tiles and 1073741824 inside. A
	 * tile is an edge when x or y is 0 or falls in the last five of its axis. On a 10 by 10 grid,
	 * indexes 0 and 5 to 9 are edges and only 1 to 4 are inside, on each axis.
	 */
	public void resetFlagsWalled()
	{
		for (int x = 0; x < -1920466385 * this.sizeX; x++)
		{
			for (int y = 0; y < this.sizeY * -544689975; y++)
			{
				if (x == 0 || y == 0 || x >= this.sizeX * -1920466385 - 5 || y >= -544689975 * this.sizeY - 5)
				{
					this.flags[x][y] = 16777215;
				} else
				{
					this.flags[x][y] = 1073741824;
				}
			}
		}
	}

	/**
	 * Same edge rule as resetFlagsWalled, with its own pair of fill values. An axis shorter than 7
	 * has no interior index, so such a grid gets only the edge value.
	 */
	public void resetFlagsDefault()
	{
		for (int x = 0; x < -1920466385 * this.sizeX; x++)
		{
			for (int y = 0; y < this.sizeY * -544689975; y++)
			{
				if (x == 0 || y == 0 || x >= this.sizeX * -1920466385 - 5 || y >= -544689975 * this.sizeY - 5)
				{
					this.flags[x][y] = 1069435219;
				} else
				{
					this.flags[x][y] = -1482161634;
				}
			}
		}

	}

	/**
	 * Same bits and neighbours as addWall, but without the check exits or the outer wrapping;
	 * types 1 and 3 are joined by an or instead of a labelled block. Index exceptions still arrive
	 * wrapped from setFlagChecked. For a given call, only one type block and one orientation
	 * branch in it match.
	 */
	public void addWallFlags(int x, int y, int type, int orientation, boolean extended)
	{
		int localX = x - 55643047 * this.baseX;
		int localY = y - -1060191119 * this.baseY;
		if (type == 0)
		{
			if (0 == orientation)
			{
				this.setFlagChecked(localX, localY, 128, -1107283115);
				this.setFlagChecked(localX - 1, localY, 8, -1573662763);
			}

			if (orientation == 1)
			{
				this.setFlagChecked(localX, localY, 2, -1791747645);
				this.setFlagChecked(localX, 1 + localY, 32, -1127825343);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 8, 1504496866);
				this.setFlagChecked(1 + localX, localY, 128, -583696200);
			}

			if (3 == orientation)
			{
				this.setFlagChecked(localX, localY, 32, 1942888978);
				this.setFlagChecked(localX, localY - 1, 2, -1271513387);
			}
		}

		if (type == 1 || 3 == type)
		{
			if (0 == orientation)
			{
				this.setFlagChecked(localX, localY, 1, 372692157);
				this.setFlagChecked(localX - 1, localY + 1, 16, -1702623866);
			}

			if (1 == orientation)
			{
				this.setFlagChecked(localX, localY, 4, 1376369195);
				this.setFlagChecked(1 + localX, localY + 1, 64, 1827347807);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 16, 834953810);
				this.setFlagChecked(1 + localX, localY - 1, 1, 2123964907);
			}

			if (3 == orientation)
			{
				this.setFlagChecked(localX, localY, 64, 2062349730);
				this.setFlagChecked(localX - 1, localY - 1, 4, 1108810744);
			}
		}

		if (2 == type)
		{
			if (orientation == 0)
			{
				this.setFlagChecked(localX, localY, 130, -542236710);
				this.setFlagChecked(localX - 1, localY, 8, 124317928);
				this.setFlagChecked(localX, localY + 1, 32, 840226775);
			}

			if (1 == orientation)
			{
				this.setFlagChecked(localX, localY, 10, -1741523195);
				this.setFlagChecked(localX, localY + 1, 32, -1072638879);
				this.setFlagChecked(localX + 1, localY, 128, 108494538);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 40, 1586855422);
				this.setFlagChecked(1 + localX, localY, 128, 1955668284);
				this.setFlagChecked(localX, localY - 1, 2, -1606013503);
			}

			if (orientation == 3)
			{
				this.setFlagChecked(localX, localY, 160, 172466994);
				this.setFlagChecked(localX, localY - 1, 2, -571111142);
				this.setFlagChecked(localX - 1, localY, 8, 413482405);
			}
		}

		// Extended adds the higher pair after the plain pair for the same type and orientation.
		// Type 1 orientation 1 adds 2048 here and 32768 on (x + 1, y + 1), next to the plain 4 and
		// 64.
		if (extended)
		{
			if (type == 0)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 65536, -2115188059);
					this.setFlagChecked(localX - 1, localY, 4096, 1359682314);
				}

				if (1 == orientation)
				{
					this.setFlagChecked(localX, localY, 1024, -1351825413);
					this.setFlagChecked(localX, 1 + localY, 16384, -245966442);
				}

				if (2 == orientation)
				{
					this.setFlagChecked(localX, localY, 4096, -215513978);
					this.setFlagChecked(localX + 1, localY, 65536, 863756948);
				}

				if (orientation == 3)
				{
					this.setFlagChecked(localX, localY, 16384, 76423495);
					this.setFlagChecked(localX, localY - 1, 1024, -807868747);
				}
			}

			if (1 == type || type == 3)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 512, 1874590128);
					this.setFlagChecked(localX - 1, 1 + localY, 8192, -339292322);
				}

				if (orientation == 1)
				{
					this.setFlagChecked(localX, localY, 2048, -1048265362);
					this.setFlagChecked(1 + localX, localY + 1, 32768, -1503431431);
				}

				if (orientation == 2)
				{
					this.setFlagChecked(localX, localY, 8192, -810002627);
					this.setFlagChecked(localX + 1, localY - 1, 512, 829385286);
				}

				if (3 == orientation)
				{
					this.setFlagChecked(localX, localY, 32768, 336359603);
					this.setFlagChecked(localX - 1, localY - 1, 2048, -398775127);
				}
			}

			if (2 == type)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 66560, -1253547241);
					this.setFlagChecked(localX - 1, localY, 4096, 1477773690);
					this.setFlagChecked(localX, 1 + localY, 16384, -2058525399);
				}

				if (1 == orientation)
				{
					this.setFlagChecked(localX, localY, 5120, 829294682);
					this.setFlagChecked(localX, localY + 1, 16384, 2019673593);
					this.setFlagChecked(1 + localX, localY, 65536, 1946233466);
				}

				if (orientation == 2)
				{
					this.setFlagChecked(localX, localY, 20480, 1203963058);
					this.setFlagChecked(localX + 1, localY, 65536, -5419277);
					this.setFlagChecked(localX, localY - 1, 1024, 1005557101);
				}

				if (orientation == 3)
				{
					this.setFlagChecked(localX, localY, 81920, 2087128083);
					this.setFlagChecked(localX, localY - 1, 1024, 2136351489);
					this.setFlagChecked(localX - 1, localY, 4096, 179097003);
				}
			}
		}

	}

	/**
	 * Wrapped form of setObjectFlag: sets 0x40000 on the tile at world (x, y), and check does not
	 * change the result.
	 */
	public void setObjectFlagChecked(int x, int y, int check)
	{
		try
		{
			int localX = x - this.baseX * 55643047;
			int localY = y - -1060191119 * this.baseY;
			this.flags[localX][localY] |= 0x40000;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ax(" + ')');
		}
	}

	/**
	 * The write path for addWall, addWallFlags and the rectangle fills: ORs bits into the tile at
	 * grid coordinates. An out-of-range index, such as x - 1 on column 0, surfaces as the result
	 * of AnimatedGraphicsObject.wrapException with this method's tag.
	 */
	void setFlagChecked(int x, int y, int bits, int flip)
	{
		try
		{
			this.flags[x][y] |= bits;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ao(" + ')');
		}
	}

	/**
	 * Same effect as addBlockRect: a clipped fill of bit 256, plus 131072 when extended, taking no
	 * check argument.
	 */
	public void addBlockRectAlt(int x, int y, int width, int height, boolean extended)
	{
		int mask = 256;
		if (extended)
		{
			mask += 131072;
		}

		x -= this.baseX * 55643047;
		y -= this.baseY * -1060191119;

		for (int tileX = x; tileX < width + x; ++tileX)
		{
			if (tileX >= 0 && tileX < -1920466385 * this.sizeX)
			{
				for (int tileY = y; tileY < height + y; ++tileY)
				{
					if (tileY >= 0 && tileY < -544689975 * this.sizeY)
					{
						this.setFlagChecked(tileX, tileY, mask, 1343490252);
					}
				}
			}
		}

	}

	/**
	 * Counterpart of removeFlags at grid coordinates, without wrapping.
	 */
	void clearFlags(int x, int y, int bits)
	{
		this.flags[x][y] &= ~bits;
	}

	public void markBlockedOffset(int x, int y)
	{
		int localX = x - this.baseX *  292183404;
		int localY = y - this.baseY * 1412116566;
		this.flags[localX][localY] |= BLOCKED_BIT;
	}

	/**
	 * Same as markBlocked, but shifts the parameters in place; unbounded and unwrapped.
	 */
	public void markBlockedRaw(int x, int y)
	{
		x -= this.baseX * 55643047;
		y -= this.baseY * -1060191119;
		this.flags[x][y] |= BLOCKED_BIT;
	}

	/**
	 * The array is allocated with sizeX * -1920466385 by sizeY * -544689975, the same products the
	 * bounds checks compare against. resetBorders must run after the allocation because it writes
	 * every element. Its argument -1917506780 is below 714436876, so none of its early exits fire
	 * and the whole grid is filled.
	 */
	public CollisionMap(int x, int y)
	{
		this.sizeX = 1962575055 * x;
		this.sizeY = -1412273799 * y;
		this.flags = new int[this.sizeX * -1920466385][this.sizeY * -544689975];
		this.resetBorders(-1917506780);
	}

	/**
	 * Sets 0x40000 at world (x, y), the same as setObjectFlag.
	 */
	public void setObjectFlagAlt(int x, int y)
	{
		int localX = x - this.baseX * 55643047;
		int localY = y - -1060191119 * this.baseY;
		this.flags[localX][localY] |= 0x40000;
	}

	public void addWallFlagsAlt(int x, int y, int type, int orientation, boolean extended)
	{
		int localX = x - 55643047 * this.baseX;
		int localY = y - -1060191119 * this.baseY;
		if (type == 0)
		{
			if (0 == orientation)
			{
				this.setFlagChecked(localX, localY, -1513544665, -1524294193);
				this.setFlagChecked(localX - 1, localY, 8, 2017232996);
			}

			if (orientation == 1)
			{
				this.setFlagChecked(localX, localY, 2, -556636263);
				this.setFlagChecked(localX, 1 + localY, 32, 795824649);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 8, 446688329);
				this.setFlagChecked(1 + localX, localY, -718556574, 2006200027);
			}

			if (3 == orientation)
			{
				this.setFlagChecked(localX, localY, 804291307, 853473226);
				this.setFlagChecked(localX, localY - 1, 2, -420977693);
			}
		}

		if (type == 1 || 3 == type)
		{
			if (0 == orientation)
			{
				this.setFlagChecked(localX, localY, 1, 2114001108);
				this.setFlagChecked(localX - 1, localY + 1, 16, 1885380153);
			}

			if (1 == orientation)
			{
				this.setFlagChecked(localX, localY, 4, 1336041657);
				this.setFlagChecked(1 + localX, localY + 1, 1327288709, -447004834);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 16, -5910469);
				this.setFlagChecked(1 + localX, localY - 1, 1, 176758409);
			}

			if (3 == orientation)
			{
				this.setFlagChecked(localX, localY, 64, 1396293976);
				this.setFlagChecked(localX - 1, localY - 1, 4, -992014606);
			}
		}

		if (2 == type)
		{
			if (orientation == 0)
			{
				this.setFlagChecked(localX, localY, 1347286102, -114876902);
				this.setFlagChecked(localX - 1, localY, 8, -63472853);
				this.setFlagChecked(localX, localY + 1, 32, 1277899880);
			}

			if (1 == orientation)
			{
				this.setFlagChecked(localX, localY, 10, -2106563225);
				this.setFlagChecked(localX, localY + 1, 32, -1471613222);
				this.setFlagChecked(localX + 1, localY, 128, -867754801);
			}

			if (2 == orientation)
			{
				this.setFlagChecked(localX, localY, 1175555504, 268139134);
				this.setFlagChecked(1 + localX, localY, -729916550, 435681233);
				this.setFlagChecked(localX, localY - 1, 2, 822116789);
			}

			if (orientation == 3)
			{
				this.setFlagChecked(localX, localY, -793933817, -1514314895);
				this.setFlagChecked(localX, localY - 1, 2, 1796137979);
				this.setFlagChecked(localX - 1, localY, 8, -1297180777);
			}
		}

		if (extended)
		{
			if (type == 0)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 65536, 2050597560);
					this.setFlagChecked(localX - 1, localY, 4096, 1546862688);
				}

				if (1 == orientation)
				{
					this.setFlagChecked(localX, localY, 1161232268, -805471471);
					this.setFlagChecked(localX, 1 + localY, 16384, -1840878481);
				}

				if (2 == orientation)
				{
					this.setFlagChecked(localX, localY, 320935031, 1174652091);
					this.setFlagChecked(localX + 1, localY, -1317267036, -703066052);
				}

				if (orientation == 3)
				{
					this.setFlagChecked(localX, localY, 16384, 1233284548);
					this.setFlagChecked(localX, localY - 1, 1024, 1916890721);
				}
			}

			if (1 == type || type == 3)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 628740821, 1389224810);
					this.setFlagChecked(localX - 1, 1 + localY, 8192, -961170190);
				}

				if (orientation == 1)
				{
					this.setFlagChecked(localX, localY, 736972286, -1355892763);
					this.setFlagChecked(1 + localX, localY + 1, 524176662, -673374268);
				}

				if (orientation == 2)
				{
					this.setFlagChecked(localX, localY, 1422688699, 1616500031);
					this.setFlagChecked(localX + 1, localY - 1, -1700138648, -153227326);
				}

				if (3 == orientation)
				{
					this.setFlagChecked(localX, localY, -325838942, -100201192);
					this.setFlagChecked(localX - 1, localY - 1, 991578625, -1275361476);
				}
			}

			if (2 == type)
			{
				if (orientation == 0)
				{
					this.setFlagChecked(localX, localY, 66560, -1609640573);
					this.setFlagChecked(localX - 1, localY, 8950695, 1344863032);
					this.setFlagChecked(localX, 1 + localY, 16384, 322241230);
				}

				if (1 == orientation)
				{
					this.setFlagChecked(localX, localY, -204703576, -713987646);
					this.setFlagChecked(localX, localY + 1, 16384, 1699958355);
					this.setFlagChecked(1 + localX, localY, 65536, 1940743477);
				}

				if (orientation == 2)
				{
					this.setFlagChecked(localX, localY, 20480, -1812759990);
					this.setFlagChecked(localX + 1, localY, 1473436112, -1658731366);
					this.setFlagChecked(localX, localY - 1, 1024, -678042983);
				}

				if (orientation == 3)
				{
					this.setFlagChecked(localX, localY, 81920, -635885337);
					this.setFlagChecked(localX, localY - 1, -596374799, -1428272480);
					this.setFlagChecked(localX - 1, localY, 4096, -397506724);
				}
			}
		}

	}

	/**
	 * ORs bits at grid coordinates, the same as addFlags.
	 */
	void orFlagsAt(int x, int y, int bits)
	{
		this.flags[x][y] |= bits;
	}

	/**
	 * Unchecked form of removeBlockRotated: swaps width and height for orientation 1 or 3, then
	 * clears 33554688, plus 131072 when extended, from each in-grid tile. With baseX and baseY 0,
	 * x 3, y 4, width 1, height 2 and orientation 1 clear tiles (3, 4) and (4, 4).
	 */
	public void removeRectRotated(int x, int y, int width, int height, int orientation, boolean extended)
	{
		int mask = 33554688;
		if (extended)
		{
			mask += 131072;
		}

		int localX = x - 55643047 * this.baseX;
		int localY = y - -1060191119 * this.baseY;
		if (1 == orientation || 3 == orientation)
		{
			int temp = width;
			width = height;
			height = temp;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX)
		{
			if (tileX >= 0 && tileX < -1920466385 * this.sizeX)
			{
				for (int tileY = localY; tileY < localY + height; ++tileY)
				{
					if (tileY >= 0 && tileY < this.sizeY * -544689975)
					{
						this.removeFlags(tileX, tileY, mask, (byte) -83);
					}
				}
			}
		}

	}

	/**
	 * ORs bits at grid coordinates, the same as addFlags.
	 */
	void orFlagsRaw(int x, int y, int bits)
	{
		this.flags[x][y] |= bits;
	}

	public void removeWallFlags(int x, int y, int type, int orientation, boolean extended)
	{
		int localX = x - this.baseX * -691157489;
		int localY = y - 882672365 * this.baseY;
		if (0 == type)
		{
			if (orientation == 0)
			{
				this.removeFlags(localX, localY, 1683767564, (byte) -104);
				this.removeFlags(localX - 1, localY, 8, (byte) -17);
			}

			if (orientation == 1)
			{
				this.removeFlags(localX, localY, 2, (byte) -121);
				this.removeFlags(localX, localY + 1, -367417714, (byte) -48);
			}

			if (2 == orientation)
			{
				this.removeFlags(localX, localY, 8, (byte) -29);
				this.removeFlags(localX + 1, localY, 128, (byte) -27);
			}

			if (3 == orientation)
			{
				this.removeFlags(localX, localY, -1261665637, (byte) -51);
				this.removeFlags(localX, localY - 1, 2, (byte) -1);
			}
		}

		if (1 == type || type == 3)
		{
			if (0 == orientation)
			{
				this.removeFlags(localX, localY, 1, (byte) -89);
				this.removeFlags(localX - 1, 1 + localY, 16, (byte) -88);
			}

			if (1 == orientation)
			{
				this.removeFlags(localX, localY, 4, (byte) -113);
				this.removeFlags(1 + localX, 1 + localY, 915044909, (byte) -101);
			}

			if (2 == orientation)
			{
				this.removeFlags(localX, localY, 16, (byte) -81);
				this.removeFlags(1 + localX, localY - 1, 1, (byte) -19);
			}

			if (3 == orientation)
			{
				this.removeFlags(localX, localY, -682681580, (byte) -63);
				this.removeFlags(localX - 1, localY - 1, 4, (byte) -40);
			}
		}

		if (2 == type)
		{
			if (orientation == 0)
			{
				this.removeFlags(localX, localY, 130, (byte) -5);
				this.removeFlags(localX - 1, localY, 8, (byte) -23);
				this.removeFlags(localX, 1 + localY, 558502607, (byte) -66);
			}

			if (1 == orientation)
			{
				this.removeFlags(localX, localY, 10, (byte) -101);
				this.removeFlags(localX, 1 + localY, 1213487870, (byte) -18);
				this.removeFlags(localX + 1, localY, -1047053682, (byte) -111);
			}

			if (2 == orientation)
			{
				this.removeFlags(localX, localY, -2008478732, (byte) -3);
				this.removeFlags(localX + 1, localY, 128, (byte) -90);
				this.removeFlags(localX, localY - 1, 2, (byte) -102);
			}

			if (orientation == 3)
			{
				this.removeFlags(localX, localY, 160, (byte) -51);
				this.removeFlags(localX, localY - 1, 2, (byte) -9);
				this.removeFlags(localX - 1, localY, 8, (byte) -73);
			}
		}

		if (extended)
		{
			if (0 == type)
			{
				if (0 == orientation)
				{
					this.removeFlags(localX, localY, 65536, (byte) -108);
					this.removeFlags(localX - 1, localY, 4096, (byte) -124);
				}

				if (orientation == 1)
				{
					this.removeFlags(localX, localY, -282329777, (byte) -29);
					this.removeFlags(localX, localY + 1, 16384, (byte) -84);
				}

				if (2 == orientation)
				{
					this.removeFlags(localX, localY, 2068855663, (byte) -33);
					this.removeFlags(1 + localX, localY, 65536, (byte) -24);
				}

				if (3 == orientation)
				{
					this.removeFlags(localX, localY, 16384, (byte) -113);
					this.removeFlags(localX, localY - 1, 1024, (byte) -30);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (orientation == 0)
				{
					this.removeFlags(localX, localY, -76960706, (byte) -38);
					this.removeFlags(localX - 1, 1 + localY, 8192, (byte) -45);
				}

				if (orientation == 1)
				{
					this.removeFlags(localX, localY, 2048, (byte) -29);
					this.removeFlags(1 + localX, localY + 1, 1286958045, (byte) -123);
				}

				if (orientation == 2)
				{
					this.removeFlags(localX, localY, -2126552132, (byte) -49);
					this.removeFlags(localX + 1, localY - 1, -97790662, (byte) -76);
				}

				if (orientation == 3)
				{
					this.removeFlags(localX, localY, 32768, (byte) -82);
					this.removeFlags(localX - 1, localY - 1, 2075716851, (byte) -114);
				}
			}

			if (2 == type)
			{
				if (0 == orientation)
				{
					this.removeFlags(localX, localY, -1139407416, (byte) -125);
					this.removeFlags(localX - 1, localY, 4096, (byte) -119);
					this.removeFlags(localX, 1 + localY, 16384, (byte) -72);
				}

				if (orientation == 1)
				{
					this.removeFlags(localX, localY, -1826876902, (byte) -66);
					this.removeFlags(localX, 1 + localY, 1391294126, (byte) -2);
					this.removeFlags(1 + localX, localY, 65536, (byte) -57);
				}

				if (2 == orientation)
				{
					this.removeFlags(localX, localY, 20480, (byte) -67);
					this.removeFlags(1 + localX, localY, 831139013, (byte) -36);
					this.removeFlags(localX, localY - 1, 1024, (byte) -116);
				}

				if (orientation == 3)
				{
					this.removeFlags(localX, localY, -145650482, (byte) -108);
					this.removeFlags(localX, localY - 1, 1024, (byte) -67);
					this.removeFlags(localX - 1, localY, -747110583, (byte) -22);
				}
			}
		}

	}

	/**
	 * Sets 0x40000 at world (x, y), the same as setObjectFlag.
	 */
	public void setObjectFlagRaw(int x, int y)
	{
		int localX = x - this.baseX * 55643047;
		int localY = y - -1060191119 * this.baseY;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Fills every tile: 1073741824 when x and y are both nonzero and below their size minus 5,
	 * otherwise 16777215, the same result as resetFlagsWalled. A check of 714436876 or more
	 * returns on the first column before writing any tile, leaving the grid unfilled. Runtime
	 * exceptions are wrapped.
	 */
	public void resetBorders(int check)
	{
		try
		{
			for (int x = 0; x < -1920466385 * this.sizeX; ++x)
			{
				if (check >= 714436876)
				{
					return;
				}

				for (int y = 0; y < this.sizeY * -544689975; ++y)
				{
					// Each nested test that fails drops through to the edge assignment below; only
					// a tile that passes all four reaches the interior write.
					if (x != 0)
					{
						if (check >= 714436876)
						{
							throw new IllegalStateException();
						}

						if (y != 0)
						{
							if (check >= 714436876)
							{
								return;
							}

							if (x < this.sizeX * -1920466385 - 5)
							{
								if (check >= 714436876)
								{
									return;
								}

								if (y < -544689975 * this.sizeY - 5)
								{
									// The continue skips the edge assignment, which would
									// otherwise overwrite this interior value.
									this.flags[x][y] = 1073741824;
									continue;
								}

								if (check >= 714436876)
								{
									throw new IllegalStateException();
								}
							}
						}
					}

					// border tiles
					this.flags[x][y] = 16777215;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ab(" + ')');
		}
	}

	public void removeRectRotatedAlt(int x, int y, int width, int height, int orientation, boolean extended)
	{
		int mask = -714345914;
		if (extended)
		{
			mask += 214550703;
		}

		int localX = x - 55643047 * this.baseX;
		int localY = y - -1060191119 * this.baseY;
		if (1 == orientation || 3 == orientation)
		{
			int temp = width;
			width = height;
			height = temp;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX)
		{
			if (tileX >= 0 && tileX < -2069845572 * this.sizeX)
			{
				for (int tileY = localY; tileY < localY + height; ++tileY)
				{
					if (tileY >= 0 && tileY < this.sizeY * -287220792)
					{
						this.removeFlags(tileX, tileY, mask, (byte) -43);
					}
				}
			}
		}

	}

	/**
	 * Clears 0x40000 at world (x, y) without wrapping, the same bit setObjectFlag sets.
	 */
	public void clearObjectFlagChecked(int x, int y)
	{
		int localX = x - 55643047 * this.baseX;
		int localY = y - this.baseY * -1060191119;
		this.flags[localX][localY] &= ~0x40000;
	}

	/**
	 * Same clear as clearObjectFlagChecked, shifting the parameters in place.
	 */
	public void clearObjectFlagRaw(int x, int y)
	{
		x -= 55643047 * this.baseX;
		y -= this.baseY * -1060191119;
		this.flags[x][y] &= ~0x40000;
	}

	/**
	 * Same clear as clearObjectFlagRaw.
	 */
	public void clearObjectFlagAlt(int x, int y)
	{
		x -= 55643047 * this.baseX;
		y -= this.baseY * -1060191119;
		this.flags[x][y] &= ~0x40000;
	}

	/**
	 * Returns a new array with one byte per char of sequence. Values up to 127 are cast directly,
	 * so "Aé" gives 65 then 63. An empty sequence gives an empty array, and a null one fails at
	 * length() with the exception wrapped. A check of -1400962106 throws IllegalStateException at
	 * the first character.
	 */
	public static byte[] encodeAscii(CharSequence sequence, int check)
	{
		try
		{
			int length = sequence.length();
			byte[] bytes = new byte[length];

			for (int index = 0; index < length; ++index)
			{
				if (check == -1400962106)
				{
					throw new IllegalStateException();
				}

				char character = sequence.charAt(index);
				// characters outside ASCII become '?'
				if (character > 127)
				{
					if (check == -1400962106)
					{
						throw new IllegalStateException();
					}

					bytes[index] = 63;
				} else
				{
					bytes[index] = (byte) character;
				}
			}

			return bytes;
		} catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "kd.ab(" + ')');
		}
	}

	/**
	 * Returns the live array, not a copy, so writes through it change this map and are seen by
	 * every method above.
	 */
	@Override
	public int[][] getFlags()
	{
		return flags;
	}
}
