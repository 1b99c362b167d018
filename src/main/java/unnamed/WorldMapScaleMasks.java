/*
 * Builds and caches byte coverage masks for a square tile s pixels wide, where s is the decoded
 * scale, and hands one of them to CameraOffsets.drawMaskedTile. A load method allocates the masks
 * table once, as 8 shape slots by 4 rotations, and calls one builder per slot. Each builder walks
 * every pixel row by row and writes -1 wherever a straight-edge test holds; the direction of each
 * loop decides how a rotation is mirrored. At draw time rotateOrientation folds the orientation
 * and mapShapeType folds the shape number, which picks the mask, so loading must come before
 * drawing. A static helper also builds an Archive, backed by a DiskArchive only when Urls.dataFile
 * is set.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * One instance holds one scale and the mask table built for it; the table is never rebuilt, so a
 * scale change after loading has no effect on the masks.
 */
public class WorldMapScaleMasks implements RSWorldMapScaleHandler {
	// Stored encoded; multiply by 2109932785 to get the real value.
	int scale;
	static final int DEFAULT_SCALE = 22;
	// Indexed as masks[shape - 1][rotation]; each mask holds scale * scale bytes, -1 marks a covered pixel.
	byte[][][] masks;
	public static final int DEFAULT_LEVEL = 5;

	/**
	 * Fills masks[2] with four narrow wedges, each hugging one edge with a slope of one pixel
	 * across per two rows or two pixels across per row. Its four loops pair the same two tests as
	 * buildEdgeMasks1d but with mirrored loop directions, so each rotation here is a mirror image
	 * of the matching masks[1] rotation. It needs masks allocated first.
	 */
	void buildCornerMasks2(int token) {
		try {
			// Java zero-fills new byte arrays, so every pixel the test skips stays 0, meaning
			// uncovered; a negative s still allocates s*s bytes but no loop runs, so the mask
			// stays all zero.
			byte[] mask = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos = 0;
			// pos advances once per inner step, so the bytes are stored row-major and the first
			// stored row is y = s-1; running y downward flips the mask vertically.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				// None of the loaders shown passes 860922642, so on those paths this guard and the
				// ones below it neither return nor throw.
				if (token == 860922642) {
					return;
				}
				// x also runs downward here, so the first byte of each stored row is x = s-1,
				// flipping the mask horizontally as well.
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token == 860922642) {
						throw new IllegalStateException();
					}
					// y >> 1 halves y, rounding down. With s = 4 the stored rows are y = 3, 2, 1,
					// 0, giving covered x at most 1, 1, 0, 0; because x runs downward these land
					// at the right end of each row, 2, 2, 1, 1 pixels wide.
					if (x <= y >> 1) {
						if (token == 860922642) {
							throw new IllegalStateException();
						}
						mask[pos] = -1;
					}
					++pos;
				}
			}
			this.masks[2][0] = mask;
			byte[] mask1 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos1 = 0;
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				if (token == 860922642) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == 860922642) {
						throw new IllegalStateException();
					}
					// y << 1 doubles y. With s = 4 and y running downward, rows y = 3 and 2 need x
					// at least 6 or 4 and stay empty, y = 1 covers x 2 and 3, and y = 0 covers the
					// whole row.
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[2][1] = mask1;
			byte[] mask2 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos2 = 0;
			// Both loops run upward here, so the stored row index equals y and the column index
			// equals x.
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token == 860922642) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token == 860922642) {
						return;
					}
					// With s = 4, rows 0 to 3 cover x at most 0, 0, 1, 1, so the wedge sits on the
					// left edge and widens toward the bottom.
					if (x <= y >> 1) {
						if (token == 860922642) {
							return;
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[2][2] = mask2;
			byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos3 = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				if (token == 860922642) {
					throw new IllegalStateException();
				}
				// x runs downward while y runs upward, so the doubling test below puts its full
				// row at the top and shrinks it toward the right end.
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token == 860922642) {
						return;
					}
					// With s = 4, row 0 covers every x, row 1 covers x 2 and 3, which are stored
					// first because x runs downward, and rows 2 and 3 stay empty.
					if (x >= y << 1) {
						if (token == 860922642) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[2][3] = mask3;
		} catch (RuntimeException e) {
			// Any RuntimeException from the loops is handed to
			// AnimatedGraphicsObject.wrapException with a label string, and whatever that returns
			// is thrown instead.
			throw AnimatedGraphicsObject.wrapException(e, "lm.am(" + ')');
		}
	}

	/**
	 * Builds the whole table on first use. Later calls return at once, so the masks keep the scale
	 * they were built with.
	 */
	void loadMasks() {
		if (this.masks != null) {
			return;
		}
		// This allocation must come before the builders, since every builder writes straight into
		// this.masks[k][r] and would throw on a null table.
		this.masks = new byte[8][4][];
		// Each builder fills one outer slot, 0 through 7 in turn. The token arguments only feed
		// each builder's internal guards, and every value passed here clears them.
		this.buildSlopeMasks0(1648813530);
		this.buildEdgeMasks1d(1526129851);
		this.buildCornerMasks2(1787189971);
		this.buildWallMasks3f((short) -10401);
		this.buildCornerMasks4b(-1201609771);
		this.buildDiagonalMasks5a((byte) 60);
		this.buildOuterMasks6c((byte) -8);
		this.buildInnerMasks7b(-1887737964);
	}

	/**
	 * Same steps as loadMasks; only the token arguments differ, and each still clears the
	 * builders' guards.
	 */
	void loadMasksB() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildSlopeMasks0(-1532051307);
		this.buildEdgeMasks1d(1526129851);
		this.buildCornerMasks2(1607933197);
		this.buildWallMasks3f((short) -8339);
		this.buildCornerMasks4b(-1201609771);
		this.buildDiagonalMasks5a((byte) 35);
		this.buildOuterMasks6c((byte) -56);
		this.buildInnerMasks7b(-213105711);
	}

	/**
	 * Same steps as loadMasks with different token arguments that also clear every builder's
	 * guard.
	 */
	void loadMasksC() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildSlopeMasks0(1413807372);
		this.buildEdgeMasks1d(1526129851);
		this.buildCornerMasks2(-796693306);
		this.buildWallMasks3f((short) -8188);
		this.buildCornerMasks4b(-1201609771);
		this.buildDiagonalMasks5a((byte) -80);
		this.buildOuterMasks6c((byte) -65);
		this.buildInnerMasks7b(1431043955);
	}

	/**
	 * Same steps as loadMasks with different token arguments that also clear every builder's
	 * guard.
	 */
	void loadMasksD() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildSlopeMasks0(-801960753);
		this.buildEdgeMasks1d(1526129851);
		this.buildCornerMasks2(-1919035507);
		this.buildWallMasks3f((short) -25259);
		this.buildCornerMasks4b(-1201609771);
		this.buildDiagonalMasks5a((byte) -74);
		this.buildOuterMasks6c((byte) 13);
		this.buildInnerMasks7b(1147785734);
	}

	/**
	 * Same steps as loadMasks with different token arguments that also clear every builder's
	 * guard.
	 */
	void loadMasksAlt() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildSlopeMasks0(-2143352996);
		this.buildEdgeMasks1d(1526129851);
		this.buildCornerMasks2(560175163);
		this.buildWallMasks3f((short) -399);
		this.buildCornerMasks4b(-1201609771);
		this.buildDiagonalMasks5a((byte) -12);
		this.buildOuterMasks6c((byte) 10);
		this.buildInnerMasks7b(1004294214);
	}

	/**
	 * Does what loadMasks does, except that a repeat call with the masks already built returns
	 * only when token is 1547603436. Any other token throws IllegalStateException, which the catch
	 * below passes through wrapException.
	 */
	void loadMasksChecked(int token) {
		try {
			if (this.masks != null) {
				if (token != 1547603436) {
					throw new IllegalStateException();
				}
				return;
			}
			// The first call builds the table whatever the token is; the token is checked only
			// once masks is non-null.
			this.masks = new byte[8][4][];
			this.buildSlopeMasks0(246794522);
			this.buildEdgeMasks1d(1526129851);
			this.buildCornerMasks2(-874624347);
			this.buildWallMasks3f((short) -23180);
			this.buildCornerMasks4b(-1201609771);
			this.buildDiagonalMasks5a((byte) -5);
			this.buildOuterMasks6c((byte) 18);
			this.buildInnerMasks7b(442778436);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.au(" + ')');
		}
	}

	/**
	 * Writes the same four triangles into masks[0] as buildSlopeMasks0, with the same loop
	 * directions but without its token guards or exception wrapping.
	 */
	void buildSlopeMasks0b() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				// x <= y covers the lower-left triangle, diagonal included. With s = 4, rows 0 to
				// 3 hold 1, 2, 3 and 4 covered pixels, 10 in all, which is s(s+1)/2.
				if (x <= y) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[0][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[0][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				// x >= y keeps the diagonal too, so this mask and the x <= y mask above overlap on
				// the s diagonal pixels rather than splitting the square exactly.
				if (x >= y) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[0][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[0][3] = mask3;
	}

	/**
	 * Same body as buildSlopeMasks0b: the four masks[0] triangles with no token guards.
	 */
	void buildSlopeMasks0c() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[0][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[0][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[0][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[0][3] = mask3;
	}

	/**
	 * Fills masks[0] with the four half-square triangles, one per rotation, each including the
	 * diagonal. Rotation 0 is lower-left, 1 upper-left, 2 upper-right and 3 lower-right, chosen
	 * only by which test is used and whether y runs downward.
	 */
	void buildSlopeMasks0(int token) {
		try {
			byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				// None of the loaders shown passes -1315154097, so on those paths none of the
				// returns or throws guarded by this value ever runs.
				if (token == -1315154097) {
					return;
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == -1315154097) {
						throw new IllegalStateException();
					}
					// Row index equals y here, so row r covers columns 0 to r; with s = 4 that is
					// 1, 2, 3, 4 pixels.
					if (x <= y) {
						mask[pos] = -1;
					}
					++pos;
				}
			}
			this.masks[0][0] = mask;
			byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos1 = 0;
			// Running y downward stores row y = s-1 first, so the x <= y test now covers the
			// upper-left triangle: with s = 4 the stored rows hold 4, 3, 2, 1 pixels.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token == -1315154097) {
						throw new IllegalStateException();
					}
					if (x <= y) {
						if (token == -1315154097) {
							return;
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[0][1] = mask1;
			byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos2 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token == -1315154097) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token == -1315154097) {
						throw new IllegalStateException();
					}
					// x >= y on upward loops covers the upper-right triangle: with s = 4 the rows
					// hold 4, 3, 2, 1 pixels starting at the diagonal.
					if (x >= y) {
						if (token == -1315154097) {
							return;
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[0][2] = mask2;
			byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos3 = 0;
			// With y running downward the x >= y test covers the lower-right triangle: row 0 is y
			// = 3 and covers only x = 3, while the last row covers all four pixels.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				if (token == -1315154097) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token == -1315154097) {
						return;
					}
					if (x >= y) {
						if (token == -1315154097) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[0][3] = mask3;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ax(" + ')');
		}
	}

	/**
	 * Writes masks[1][0] to masks[1][3] with the same x <= y >> 1 and x >= y << 1 tests and loop
	 * directions as buildEdgeMasks1d, but its array sizes and loop bounds multiply scale by
	 * factors other than 2109932785.
	 */
	void buildEdgeMasks1a() {
		byte[] mask = new byte[this.scale * -1716406083 * (this.scale * 1478544793)];
		int pos = 0;
		for (int y = -617288272 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -1389530835; ++x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[1][0] = mask;
		byte[] mask1 = new byte[this.scale * 903495119 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * -919256722; ++x) {
				// The write happens only while pos1 lies inside mask1; pos1 still advances on
				// every step.
				if (pos1 >= 0 && pos1 < mask1.length) {
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
				}
				++pos1;
			}
		}
		this.masks[1][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 1802677132)];
		int pos2 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = this.scale * 552958884 - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[1][2] = mask2;
		byte[] mask3 = new byte[this.scale * -1851029738 * (this.scale * -1580508167)];
		int pos3 = 0;
		for (int y = -861005795 * this.scale - 1; y >= 0; --y) {
			for (int x = 381807890 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[1][3] = mask3;
	}

	/**
	 * Another masks[1] builder using buildEdgeMasks1d's tests and loop directions, with array
	 * sizes and bounds computed from scale through several different multipliers.
	 */
	void buildEdgeMasks1b() {
		byte[] mask = new byte[this.scale * 2109932785 * (this.scale * 1443671195)];
		int pos = 0;
		for (int y = 1271065243 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -840817422; ++x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[1][0] = mask;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * -1124142634)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (pos1 >= 0 && pos1 < mask1.length) {
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
				}
				++pos1;
			}
		}
		this.masks[1][1] = mask1;
		byte[] mask2 = new byte[-652652895 * this.scale * (this.scale * 2074714852)];
		int pos2 = 0;
		for (int y = 0; y < 1234761811 * this.scale; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[1][2] = mask2;
		byte[] mask3 = new byte[this.scale * 45128351 * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = -1568457439 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[1][3] = mask3;
	}

	/**
	 * Another masks[1] builder using buildEdgeMasks1d's tests and loop directions, with array
	 * sizes and bounds computed from scale through several different multipliers.
	 */
	void buildEdgeMasks1c() {
		byte[] mask = new byte[this.scale * 1096649113 * (this.scale * -1475636228)];
		int pos = 0;
		for (int y = 893958211 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[1][0] = mask;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2046547419)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 505726369; ++y) {
			for (int x = 0; x < this.scale * -1404521782; ++x) {
				if (pos1 >= 0 && pos1 < mask1.length) {
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
				}
				++pos1;
			}
		}
		this.masks[1][1] = mask1;
		byte[] mask2 = new byte[383066966 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < -413311257 * this.scale; ++y) {
			for (int x = this.scale * -555364564 - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[1][2] = mask2;
		byte[] mask3 = new byte[this.scale * 50586396 * (this.scale * -1855634994)];
		int pos3 = 0;
		for (int y = 1965471096 * this.scale - 1; y >= 0; --y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[1][3] = mask3;
	}

	/**
	 * Fills masks[1] with four edge wedges: two from x <= y >> 1, one pixel wider every two rows,
	 * and two from x >= y << 1, two pixels narrower every row. Loop directions place each one
	 * against a different edge. Every loader shown passes 1526129851, which is the only value
	 * these guards accept.
	 */
	void buildEdgeMasks1d(int token) {
		try {
			byte[] mask = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos = 0;
			// y runs downward, so the first stored row is y = s-1.
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token != 1526129851) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token != 1526129851) {
						throw new IllegalStateException();
					}
					// With s = 4 the stored rows y = 3, 2, 1, 0 cover x up to 1, 1, 0, 0, so the
					// left edge carries 2, 2, 1, 1 pixels, widest at the top.
					if (x <= y >> 1) {
						if (token != 1526129851) {
							throw new IllegalStateException();
						}
						mask[pos] = -1;
					}
					++pos;
				}
			}
			this.masks[1][0] = mask;
			byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos1 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token != 1526129851) {
						throw new IllegalStateException();
					}
					// Whichever branch runs, pos1 goes up by exactly one per step, through the
					// continue path or the increment at the bottom, so it stays equal to y * s + x
					// and the row-major layout matches the other masks.
					if (pos1 >= 0) {
						if (token != 1526129851) {
							throw new IllegalStateException();
						}
						if (pos1 < mask1.length) {
							// With s = 4 on upward loops, row 0 covers all four pixels, row 1
							// covers x 2 and 3, and rows 2 and 3 need x at least 4 or 6 and stay
							// empty: a wedge at the top right.
							if (x >= y << 1) {
								if (token != 1526129851) {
									return;
								}
								mask1[pos1] = -1;
							}
							++pos1;
							continue;
						} else {
							if (token != 1526129851) {
								throw new IllegalStateException();
							}
						}
					}
					++pos1;
				}
			}
			this.masks[1][1] = mask1;
			byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos2 = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				if (token != 1526129851) {
					throw new IllegalStateException();
				}
				// x runs downward, so the first byte of each row is x = s-1; the x <= y >> 1 test
				// then places the wedge against the right edge, widening toward the bottom.
				for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
					if (x <= y >> 1) {
						if (token != 1526129851) {
							throw new IllegalStateException();
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[1][2] = mask2;
			byte[] mask3 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos3 = 0;
			// Both loops run downward, mirroring the x >= y << 1 wedge into the bottom-left
			// corner: with s = 4 the last stored row, y = 0, is full and the one above it covers
			// only its first two bytes.
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token != 1526129851) {
					return;
				}
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token != 1526129851) {
						throw new IllegalStateException();
					}
					if (x >= y << 1) {
						if (token != 1526129851) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			// masks[1] is only reachable for shape 2, since mapShapeType returns 1 for shapes 9
			// and 10 and those index masks[0].
			this.masks[1][3] = mask3;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ao(" + ')');
		}
	}

	void buildEdgeMasks1e() {
		byte[] mask = new byte[this.scale * 948416284 * (this.scale * -1489471145)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -1361001170; ++x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[1][0] = mask;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * -1829784657; ++x) {
				if (pos1 >= 0 && pos1 < mask1.length) {
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
				}
				++pos1;
			}
		}
		this.masks[1][1] = mask1;
		byte[] mask2 = new byte[2141921462 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[1][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (this.scale * -625244240)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = -1116898093 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[1][3] = mask3;
	}

	void buildEdgeMasks1f() {
		byte[] mask = new byte[this.scale * 1180302581 * (this.scale * 879371718)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -2011852961; ++x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[1][0] = mask;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * -1903441854; ++y) {
			for (int x = 0; x < this.scale * 858317778; ++x) {
				if (pos1 >= 0 && pos1 < mask1.length) {
					if (x >= y << 1) {
						mask1[pos1] = -1;
					}
				}
				++pos1;
			}
		}
		this.masks[1][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = this.scale * 1400313014 - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[1][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (this.scale * -602357889)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[1][3] = mask3;
	}

	/**
	 * Writes masks[3][0] to masks[3][3] with the same tests and loop directions as
	 * buildWallMasks3f, but its array sizes and loop bounds multiply scale by several factors
	 * other than 2109932785.
	 */
	void buildWallMasks3a() {
		byte[] mask = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos = 0;
		for (int y = -870446592 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[3][0] = mask;
		byte[] mask1 = new byte[36183163 * this.scale * (-1524581606 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[3][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * -1234762424; ++y) {
			for (int x = 286522319 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[3][2] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 53578018)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[3][3] = mask3;
	}

	/**
	 * Another masks[3] builder using buildWallMasks3f's tests and loop directions, with array
	 * sizes and bounds computed through several different multipliers of scale.
	 */
	void buildWallMasks3b() {
		byte[] mask = new byte[2109932785 * this.scale * (-1461219404 * this.scale)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[3][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 1881057429 * this.scale; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[3][1] = mask1;
		byte[] mask2 = new byte[1914417846 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[3][2] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 1013850500 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[3][3] = mask3;
	}

	/**
	 * Another masks[3] builder using buildWallMasks3f's tests and loop directions, with array
	 * sizes and bounds computed through several different multipliers of scale.
	 */
	void buildWallMasks3c() {
		byte[] mask = new byte[1400833307 * this.scale * (-472054717 * this.scale)];
		int pos = 0;
		for (int y = 1857465748 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -2013525275; ++x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[3][0] = mask;
		byte[] mask1 = new byte[1489782491 * this.scale * (496865409 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 1130610725; ++y) {
			for (int x = 0; x < 1898815209 * this.scale; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[3][1] = mask1;
		byte[] mask2 = new byte[1419977451 * this.scale * (this.scale * -1964499245)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * -964696120; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[3][2] = mask2;
		byte[] mask3 = new byte[2025575178 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[3][3] = mask3;
	}

	/**
	 * Another masks[3] builder using buildWallMasks3f's tests and loop directions, with array
	 * sizes and bounds computed through several different multipliers of scale.
	 */
	void buildWallMasks3d() {
		byte[] mask = new byte[1044572465 * this.scale * (1416094615 * this.scale)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -1893047506; ++x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[3][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * -429678150; ++y) {
			for (int x = 0; x < -1114239058 * this.scale; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[3][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 1029929293)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * -1224575518; ++y) {
			for (int x = -214909594 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[3][2] = mask2;
		byte[] mask3 = new byte[-1386571400 * this.scale * (this.scale * -1934856951)];
		int pos3 = 0;
		for (int y = 2085286731 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * -2075537564 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[3][3] = mask3;
	}

	/**
	 * Writes the same four masks[3] shapes as buildWallMasks3f, with matching loop directions and
	 * no token guards.
	 */
	void buildWallMasks3e() {
		byte[] mask = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[3][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[3][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[3][2] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[3][3] = mask3;
	}

	/**
	 * Fills masks[3] with the near-complements of the masks[1] wedges: each test flips the
	 * comparison, so a pixel lying exactly on the edge line is covered by both tables. Every
	 * loader shown passes a negative short, which is always below 217, so these guards never fire
	 * on those paths.
	 */
	void buildWallMasks3f(short token) {
		try {
			byte[] mask = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos = 0;
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token >= 217) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token >= 217) {
						throw new IllegalStateException();
					}
					// With s = 4 and y running downward, rows y = 3, 2, 1, 0 need x at least 1, 1,
					// 0, 0, giving 3, 3, 4, 4 pixels, 14 in all; masks[1][0] covers 6, and the 4
					// pixels on the line x == y >> 1 belong to both.
					if (x >= y >> 1) {
						if (token >= 217) {
							throw new IllegalStateException();
						}
						mask[pos] = -1;
					}
					++pos;
				}
			}
			this.masks[3][0] = mask;
			byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos1 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					// x <= y << 1 on upward loops: with s = 4, row 0 covers x = 0, row 1 covers x
					// 0 to 2, and rows 2 and 3 are full.
					if (x <= y << 1) {
						if (token >= 217) {
							throw new IllegalStateException();
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[3][1] = mask1;
			byte[] mask2 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos2 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token >= 217) {
					throw new IllegalStateException();
				}
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token >= 217) {
						throw new IllegalStateException();
					}
					if (x >= y >> 1) {
						if (token >= 217) {
							throw new IllegalStateException();
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[3][2] = mask2;
			byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos3 = 0;
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token >= 217) {
					throw new IllegalStateException();
				}
				for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
					if (token >= 217) {
						throw new IllegalStateException();
					}
					// Both loops run downward, so the stored rows are y = 3, 2, 1, 0 and the
					// narrow end of this shape ends up in the bottom-right corner.
					if (x <= y << 1) {
						if (token >= 217) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[3][3] = mask3;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ac(" + ')');
		}
	}

	/**
	 * Fills masks[4] with the near-complements of the masks[2] wedges, using mirrored loop
	 * directions of buildWallMasks3f's tests. Every loader shown passes -1201609771, the one value
	 * these guards accept.
	 */
	void buildCornerMasks4b(int token) {
		try {
			byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos = 0;
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
					// Both loops run downward: with s = 4 the first stored row is y = 3, needing x
					// at least 1, so its first three bytes, x 3 down to 1, are covered.
					if (x >= y >> 1) {
						if (token != -1201609771) {
							throw new IllegalStateException();
						}
						mask[pos] = -1;
					}
					++pos;
				}
			}
			this.masks[4][0] = mask;
			byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos1 = 0;
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token != -1201609771) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token != -1201609771) {
						return;
					}
					// y runs downward and x upward, so with s = 4 the first stored row, y = 3, is
					// full, and the last, y = 0, covers only x = 0.
					if (x <= y << 1) {
						if (token != -1201609771) {
							throw new IllegalStateException();
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[4][1] = mask1;
			byte[] mask2 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos2 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token != -1201609771) {
					return;
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token != -1201609771) {
						throw new IllegalStateException();
					}
					// Upward loops: with s = 4 rows 0 and 1 are full and rows 2 and 3 start at x =
					// 1.
					if (x >= y >> 1) {
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[4][2] = mask2;
			byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos3 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token != -1201609771) {
					throw new IllegalStateException();
				}
				for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
					if (token != -1201609771) {
						throw new IllegalStateException();
					}
					// x runs downward, so with s = 4 row 0 covers only x = 0, stored as the last
					// byte of the row.
					if (x <= y << 1) {
						if (token != -1201609771) {
							return;
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[4][3] = mask3;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ae(" + ')');
		}
	}

	/**
	 * Writes the same four masks[2] wedges as buildCornerMasks2, with matching loop directions and
	 * no token guards.
	 */
	void buildCornerMasks2b() {
		byte[] mask = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[2][0] = mask;
		byte[] mask1 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x >= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[2][1] = mask1;
		byte[] mask2 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[2][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[2][3] = mask3;
	}

	/**
	 * Writes the same four masks[4] shapes as buildCornerMasks4b, with matching loop directions
	 * and no token guards.
	 */
	void buildCornerMasks4c() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[4][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[4][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[4][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[4][3] = mask3;
	}

	/**
	 * Another masks[4] builder with buildCornerMasks4b's tests and loop directions, but its array
	 * sizes and loop bounds multiply scale by several factors other than 2109932785.
	 */
	void buildCornerMasks4d() {
		byte[] mask = new byte[1455844994 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		for (int y = -1758402733 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 693489165 - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[4][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (-1151335031 * this.scale)];
		int pos1 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 635746219; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[4][1] = mask1;
		byte[] mask2 = new byte[1744516200 * this.scale * (1976394271 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * -998917367; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[4][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (-551925935 * this.scale)];
		int pos3 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[4][3] = mask3;
	}

	/**
	 * Same body as buildCornerMasks4c: the four masks[4] shapes without token guards.
	 */
	void buildCornerMasks4a() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask[pos] = -1;
				}
				++pos;
			}
		}
		this.masks[4][0] = mask;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x <= y << 1) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[4][1] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x >= y >> 1) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[4][2] = mask2;
		byte[] mask3 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[4][3] = mask3;
	}

	/**
	 * Fills masks[5] with four half-tile masks: left half, top half, right half and bottom half.
	 * The split point is s / 2 with integer division, and each test keeps its boundary line, so
	 * opposite halves share one column or row. Every loader shown passes a byte other than -1, so
	 * these guards never fire on those paths.
	 */
	void buildDiagonalMasks5a(byte token) {
		try {
			byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos = 0;
			byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos1 = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				if (token == -1) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == -1) {
						throw new IllegalStateException();
					}
					// With s = 4, s / 2 is 2 and columns 0 to 2 are covered, three of the four;
					// with s = 5 it is columns 0 to 2, three of five.
					if (x <= this.scale * 2109932785 / 2) {
						if (token == -1) {
							throw new IllegalStateException();
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[5][0] = mask1;
			byte[] mask2 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos2 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token == -1) {
					return;
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == -1) {
						throw new IllegalStateException();
					}
					// Same split applied to rows: with s = 4 rows 0 to 2 are full and row 3 is
					// empty.
					if (y <= 2109932785 * this.scale / 2) {
						if (token == -1) {
							throw new IllegalStateException();
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[5][1] = mask2;
			byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos3 = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				if (token == -1) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (token == -1) {
						throw new IllegalStateException();
					}
					// x >= s / 2 covers columns 2 and 3 when s = 4, sharing column 2 with
					// masks[5][0].
					if (x >= this.scale * 2109932785 / 2) {
						if (token == -1) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[5][2] = mask3;
			byte[] mask4 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos4 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == -1) {
						return;
					}
					// Bottom half, rows s / 2 onward; with s = 4 rows 2 and 3, sharing row 2 with
					// masks[5][1].
					if (y >= 2109932785 * this.scale / 2) {
						mask4[pos4] = -1;
					}
					++pos4;
				}
			}
			this.masks[5][3] = mask4;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ad(" + ')');
		}
	}

	/**
	 * Writes the same four half-tile masks into masks[5] as buildDiagonalMasks5a, without token
	 * guards.
	 */
	void buildDiagonalMasks5b() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= this.scale * 2109932785 / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[5][0] = mask1;
		byte[] mask2 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y <= 2109932785 * this.scale / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[5][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= this.scale * 2109932785 / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[5][2] = mask3;
		byte[] mask4 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y >= 2109932785 * this.scale / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[5][3] = mask4;
	}

	/**
	 * Same body as buildDiagonalMasks5b: the four masks[5] halves with no token guards.
	 */
	void buildDiagonalMasks5c() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= this.scale * 2109932785 / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[5][0] = mask1;
		byte[] mask2 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y <= 2109932785 * this.scale / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[5][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= this.scale * 2109932785 / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[5][2] = mask3;
		byte[] mask4 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y >= 2109932785 * this.scale / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[5][3] = mask4;
	}

	/**
	 * Another masks[5] builder with the same half-tile tests, but its sizes, bounds and split
	 * points multiply scale by several factors other than 2109932785.
	 */
	void buildDiagonalMasks5d() {
		byte[] mask = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos = 0;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * -803721383)];
		int pos1 = 0;
		for (int y = 0; y < -908453487 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= this.scale * -943854784 / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[5][0] = mask1;
		byte[] mask2 = new byte[this.scale * -2043955425 * (145300324 * this.scale)];
		int pos2 = 0;
		for (int y = 0; y < this.scale * 1115475012; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y <= 1117672314 * this.scale / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[5][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 1454620117)];
		int pos3 = 0;
		for (int y = 0; y < -2013906264 * this.scale; ++y) {
			for (int x = 0; x < this.scale * -1529521847; ++x) {
				if (x >= this.scale * 2109932785 / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[5][2] = mask3;
		byte[] mask4 = new byte[-1967381963 * this.scale * (2109932785 * this.scale)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * -1384668175; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (y >= -1016945332 * this.scale / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[5][3] = mask4;
	}

	/**
	 * Fills masks[6] with four small corner triangles whose legs are about half the tile, cut by
	 * the line x = y - s / 2 and mirrored into each corner by the loop directions. Every loader
	 * shown passes a byte other than 1, so these guards never fire on those paths.
	 */
	void buildOuterMasks6c(byte token) {
		try {
			byte[] mask = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos = 0;
			byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos1 = 0;
			for (int y = 0; y < 2109932785 * this.scale; ++y) {
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token == 1) {
						return;
					}
					// With s = 4, rows 0 and 1 give a negative bound and stay empty, row 2 covers
					// x = 0 and row 3 covers x 0 and 1: a 3-pixel triangle in the lower-left
					// corner. With s = 5 the rows from 2 on hold 1, 2 and 3 pixels.
					if (x <= y - this.scale * 2109932785 / 2) {
						if (token == 1) {
							throw new IllegalStateException();
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[6][0] = mask1;
			byte[] mask2 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos2 = 0;
			// y runs downward, so the same triangle is flipped into the upper-left corner.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				if (token == 1) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (x <= y - this.scale * 2109932785 / 2) {
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[6][1] = mask2;
			byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
			int pos3 = 0;
			// Both loops run downward, putting the triangle in the upper-right corner.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token == 1) {
						throw new IllegalStateException();
					}
					if (x <= y - this.scale * 2109932785 / 2) {
						if (token == 1) {
							throw new IllegalStateException();
						}
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[6][2] = mask3;
			byte[] mask4 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos4 = 0;
			// y upward and x downward place the triangle in the lower-right corner.
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token == 1) {
					return;
				}
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token == 1) {
						throw new IllegalStateException();
					}
					if (x <= y - 2109932785 * this.scale / 2) {
						if (token == 1) {
							throw new IllegalStateException();
						}
						mask4[pos4] = -1;
					}
					++pos4;
				}
			}
			this.masks[6][3] = mask4;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.aq(" + ')');
		}
	}

	/**
	 * Another masks[6] builder with the same corner tests and loop directions, but its sizes,
	 * bounds and offsets multiply scale by several factors other than 2109932785.
	 */
	void buildOuterMasks6a() {
		byte[] mask = new byte[this.scale * -940065076 * (2109932785 * this.scale)];
		int pos = 0;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < -1436977522 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y - this.scale * 2015143892 / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[6][0] = mask1;
		byte[] mask2 = new byte[this.scale * 1354326194 * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * -2086078458; ++x) {
				if (x <= y - this.scale * 2109932785 / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[6][1] = mask2;
		byte[] mask3 = new byte[1663636684 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = this.scale * 1489470191 - 1; y >= 0; --y) {
			for (int x = -511020379 * this.scale - 1; x >= 0; --x) {
				if (x <= y - this.scale * 613406952 / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[6][2] = mask3;
		byte[] mask4 = new byte[this.scale * -177327556 * (this.scale * 2109932785)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x <= y - 223544768 * this.scale / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[6][3] = mask4;
	}

	/**
	 * Writes the same four masks[6] corner triangles as buildOuterMasks6c, without token guards.
	 */
	void buildOuterMasks6b() {
		byte[] mask = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos = 0;
		byte[] mask1 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos1 = 0;
		for (int y = 0; y < 2109932785 * this.scale; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y - this.scale * 2109932785 / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[6][0] = mask1;
		byte[] mask2 = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos2 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x <= y - this.scale * 2109932785 / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[6][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (this.scale * 2109932785)];
		int pos3 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x <= y - this.scale * 2109932785 / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[6][2] = mask3;
		byte[] mask4 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x <= y - 2109932785 * this.scale / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[6][3] = mask4;
	}

	/**
	 * Fills masks[7] with the near-complements of the masks[6] corners: each mask covers the whole
	 * tile except a small corner triangle, and pixels on the cut line are covered by both tables.
	 * Every loader shown passes a token below 1782752541, so none of these guards fires on those
	 * paths.
	 */
	void buildInnerMasks7b(int token) {
		try {
			byte[] mask = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
			int pos = 0;
			byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos1 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token >= 1782752541) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < 2109932785 * this.scale; ++x) {
					if (token >= 1782752541) {
						throw new IllegalStateException();
					}
					// With s = 4 every pixel passes except row 3, x = 0, where the bound is 1;
					// that leaves 15 of 16 covered, and the 2 pixels on the line are shared with
					// masks[6][0].
					if (x >= y - 2109932785 * this.scale / 2) {
						if (token >= 1782752541) {
							throw new IllegalStateException();
						}
						mask1[pos1] = -1;
					}
					++pos1;
				}
			}
			this.masks[7][0] = mask1;
			byte[] mask2 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos2 = 0;
			// y runs downward, so the one missing corner pixel moves to the upper-left.
			for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
				for (int x = 0; x < this.scale * 2109932785; ++x) {
					if (x >= y - 2109932785 * this.scale / 2) {
						if (token >= 1782752541) {
							throw new IllegalStateException();
						}
						mask2[pos2] = -1;
					}
					++pos2;
				}
			}
			this.masks[7][1] = mask2;
			byte[] mask3 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
			int pos3 = 0;
			// Both loops run downward, so the uncovered corner is the upper-right.
			for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
				if (token >= 1782752541) {
					throw new IllegalStateException();
				}
				for (int x = this.scale * 2109932785 - 1; x >= 0; --x) {
					if (token >= 1782752541) {
						return;
					}
					if (x >= y - 2109932785 * this.scale / 2) {
						mask3[pos3] = -1;
					}
					++pos3;
				}
			}
			this.masks[7][2] = mask3;
			byte[] mask4 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
			int pos4 = 0;
			for (int y = 0; y < this.scale * 2109932785; ++y) {
				if (token >= 1782752541) {
					throw new IllegalStateException();
				}
				// x runs downward with y upward, so the uncovered corner is the lower-right.
				for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
					if (token >= 1782752541) {
						throw new IllegalStateException();
					}
					if (x >= y - this.scale * 2109932785 / 2) {
						if (token >= 1782752541) {
							throw new IllegalStateException();
						}
						mask4[pos4] = -1;
					}
					++pos4;
				}
			}
			this.masks[7][3] = mask4;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.al(" + ')');
		}
	}

	/**
	 * Another masks[7] builder using the same test and loop directions, but its sizes, bounds and
	 * offsets multiply scale by several factors other than 2109932785.
	 */
	void buildInnerMasks7c() {
		byte[] mask = new byte[this.scale * -1881845430 * (2109932785 * this.scale)];
		int pos = 0;
		byte[] mask1 = new byte[this.scale * 2109932785 * (this.scale * 2109932785)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 0; x < 2109932785 * this.scale; ++x) {
				if (x >= y - 228009418 * this.scale / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[7][0] = mask1;
		byte[] mask2 = new byte[2109932785 * this.scale * (357334797 * this.scale)];
		int pos2 = 0;
		for (int y = this.scale * 2109932785 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2026456655; ++x) {
				if (x >= y - -404554627 * this.scale / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[7][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = 1447769295 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 1175778889 - 1; x >= 0; --x) {
				if (x >= y - 2109932785 * this.scale / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[7][2] = mask3;
		byte[] mask4 = new byte[this.scale * 44504638 * (this.scale * 2109932785)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 2109932785; ++y) {
			for (int x = 2109932785 * this.scale - 1; x >= 0; --x) {
				if (x >= y - this.scale * 2109932785 / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[7][3] = mask4;
	}

	/**
	 * Another masks[7] builder using the same test and loop directions, but its sizes, bounds and
	 * offsets multiply scale by several factors other than 2109932785.
	 */
	void buildInnerMasks7a() {
		byte[] mask = new byte[this.scale * 2109932785 * (2109932785 * this.scale)];
		int pos = 0;
		byte[] mask1 = new byte[this.scale * 1038367739 * (this.scale * 720935464)];
		int pos1 = 0;
		for (int y = 0; y < this.scale * -369316904; ++y) {
			for (int x = 0; x < -2039831934 * this.scale; ++x) {
				if (x >= y - 2109932785 * this.scale / 2) {
					mask1[pos1] = -1;
				}
				++pos1;
			}
		}
		this.masks[7][0] = mask1;
		byte[] mask2 = new byte[-1479433644 * this.scale * (-1456694756 * this.scale)];
		int pos2 = 0;
		for (int y = this.scale * 1305084674 - 1; y >= 0; --y) {
			for (int x = 0; x < this.scale * 2109932785; ++x) {
				if (x >= y - 1056072395 * this.scale / 2) {
					mask2[pos2] = -1;
				}
				++pos2;
			}
		}
		this.masks[7][1] = mask2;
		byte[] mask3 = new byte[2109932785 * this.scale * (2109932785 * this.scale)];
		int pos3 = 0;
		for (int y = 2109932785 * this.scale - 1; y >= 0; --y) {
			for (int x = this.scale * 2112585940 - 1; x >= 0; --x) {
				if (x >= y - 2109932785 * this.scale / 2) {
					mask3[pos3] = -1;
				}
				++pos3;
			}
		}
		this.masks[7][2] = mask3;
		byte[] mask4 = new byte[this.scale * -1569945366 * (this.scale * 2109932785)];
		int pos4 = 0;
		for (int y = 0; y < this.scale * 530520447; ++y) {
			for (int x = -404713265 * this.scale - 1; x >= 0; --x) {
				if (x >= y - this.scale * 1132821085 / 2) {
					mask4[pos4] = -1;
				}
				++pos4;
			}
		}
		this.masks[7][3] = mask4;
	}

	/**
	 * Turns an orientation into the rotation index for the mask table: shape 9 turns it one step
	 * forward, shapes 10 and 11 one step back, and any other shape passes it through unchanged.
	 * The three draw methods pass tokens above -798592854, so the guards stay silent on those
	 * paths.
	 */
	int rotateOrientation(int orientation, int shape, int token) {
		try {
			if (9 == shape) {
				if (token <= -798592854) {
					throw new IllegalStateException();
				}
				// + binds tighter than &, so this is (orientation + 1) & 3: orientation 3 becomes
				// 0, and & 3 keeps the result in 0 to 3 even for negative input, since -1 & 3 is
				// 3.
				orientation = orientation + 1 & 3;
			}
			if (shape == 10) {
				if (token <= -798592854) {
					throw new IllegalStateException();
				}
				// Adding 3 and masking with 3 subtracts one step modulo 4: orientation 0 becomes 3
				// and orientation 2 becomes 1.
				orientation = 3 + orientation & 3;
			}
			if (11 == shape) {
				if (token <= -798592854) {
					throw new IllegalStateException();
				}
				orientation = 3 + orientation & 3;
			}
			// For shapes other than 9, 10 and 11 nothing masks the value, so an orientation
			// outside 0 to 3 reaches the mask lookup as given and throws there.
			return orientation;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ay(" + ')');
		}
	}

	/**
	 * Same mapping as rotateOrientation without the token guard: shape 9 adds one step modulo 4,
	 * shapes 10 and 11 subtract one.
	 */
	int rotateShape(int rotation, int shape) {
        if (9 == shape) {
            rotation = rotation + 1 & 3;
        }

        if (shape == 10) {
            rotation = 3 + rotation & 3;
        }

        if (11 == shape) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
	}

	/**
	 * Same mapping as rotateOrientation without the token guard: shape 9 adds one step modulo 4,
	 * shapes 10 and 11 subtract one.
	 */
	int rotateFacing(int rotation, int shape) {
        if (9 == shape) {
            rotation = rotation + 1 & 3;
        }
        if (shape == 10) {
            rotation = 3 + rotation & 3;
        }

        if (11 == shape) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
	}

	/**
	 * Same mapping as mapShapeType without the token guard: 9 and 10 become 1, 11 becomes 8,
	 * others pass through.
	 */
	int remapShapeType(int shape) {
        if (9 == shape || shape == 10) {
            return 1;
        }

        if (11 == shape) {
            return 8;
        }

        return shape;
	}

	/**
	 * Folds shape numbers onto mask slots: shapes 9 and 10 become 1, shape 11 becomes 8, and every
	 * other value is returned unchanged. Callers subtract 1 to index masks, so only results 1 to 8
	 * are valid; 0 gives index -1 and 12 gives index 11, both outside the table.
	 */
	int mapShapeType(int shape, int token) {
		try {
			// Shape 9 skips this block entirely and reaches the return of 1 at the end; shape 10
			// enters it, fails the shape != 10 test and falls out to the same return.
			if (9 != shape) {
				if (token == 404502515) {
					throw new IllegalStateException();
				}
				if (shape != 10) {
					if (11 == shape) {
						if (token == 404502515) {
							throw new IllegalStateException();
						}
						return 8;
					}

					return shape;
				}
				if (token == 404502515) {
					throw new IllegalStateException();
				}
			}

			return 1;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.an(" + ')');
		}
	}

	/**
	 * Same mapping as mapShapeType without the token guard: 9 and 10 become 1, 11 becomes 8,
	 * others pass through.
	 */
	int normalizeShapeType(int shape) {
        if (9 == shape || shape == 10) {
            return 1;
        }

        if (11 == shape) {
            return 8;
        }

        return shape;
	}

	/**
	 * Same mapping as rotateOrientation without the token guard: shape 9 adds one step modulo 4,
	 * shapes 10 and 11 subtract one.
	 */
	int adjustRotation(int rotation, int shape) {
        if (9 == shape) {
            rotation = rotation + 1 & 3;
        }
        if (shape == 10) {
            rotation = 3 + rotation & 3;
        }

        if (11 == shape) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
	}

	/**
	 * Draws one tile through its mask when shape is non-zero, the decoded scale is non-zero and
	 * the masks are loaded; otherwise it does nothing. The token must be -1369974193 to reach the
	 * drawing step, otherwise IllegalStateException is thrown and wrapped by the catch.
	 */
	void drawTile(int xa, int ya, int xb, int yb, int xc, int yc, int shape, int orientation, int token) {
		try {
			// Shape 0 draws nothing and never touches masks, so it is allowed even before loading.
			if (0 != shape) {
				if (token != -1369974193) {
					throw new IllegalStateException();
				}
				if (0 != 2109932785 * this.scale) {
					if (token != -1369974193) {
						throw new IllegalStateException();
					}
					if (null != this.masks) {
                        // Both helpers are called with tokens that clear their guards, so the only
                        // failures left are an orientation outside 0 to 3 or a shape that maps
                        // outside 1 to 8, each ending in an array index error that the catch
                        // wraps.
                        int rotation = this.rotateOrientation(orientation, shape, -413557511);
                        int mapped = this.mapShapeType(shape, -1159350631);
                        // Shape 10 with orientation 0, for example, maps to masks[0][3]. The third
                        // and fourth arguments are xc and yc, passed ahead of xb and yb, and the
                        // mask width goes along as the decoded scale.
                        CameraOffsets.drawMaskedTile(xa, ya, xc, yc, xb, yb, this.masks[mapped - 1][rotation], this.scale * 2109932785, true);
                    } else {
						if (token != -1369974193) {
							throw new IllegalStateException();
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.ab(" + ')');
		}
	}

	/**
	 * Does the same as drawTile without its token check: returns for shape 0, a zero decoded scale
	 * or unloaded masks, and otherwise draws the mask chosen by rotateOrientation and
	 * mapShapeType.
	 */
	void drawTileFast(int xa, int ya, int xb, int yb, int xc, int yc, int shape, int orientation) {
        if (0 == shape || 0 == 2109932785 * scale || null == masks) return;
        int rotation = rotateOrientation(orientation, shape, 671225375);
        int mapped = mapShapeType(shape, 69109857);
        CameraOffsets.drawMaskedTile(xa, ya, xc, yc, xb, yb, masks[mapped - 1][rotation], scale * 2109932785, true);
	}

	/**
	 * Identical to drawTileFast apart from the tokens passed to the two helpers, both of which
	 * clear their guards.
	 */
	void drawTileAlt(int xa, int ya, int xb, int yb, int xc, int yc, int shape, int orientation) {
        if (0 == shape || 0 == 2109932785 * scale || null == masks) return;
        int rotation = rotateOrientation(orientation, shape, 1538178770);
        int mapped = mapShapeType(shape, 1988415580);
        CameraOffsets.drawMaskedTile(xa, ya, xc, yc, xb, yb, masks[mapped - 1][rotation], scale * 2109932785, true);
	}

	/**
	 * Creates an Archive for the given index. When Urls.dataFile is set, the Archive is backed by
	 * a DiskArchive over that file and Urls.indexFiles[index]; when it is null, the Archive gets
	 * null in that position. The four flags are forwarded in order.
	 */
	static Archive createMapIcon(int index, boolean flagA, boolean flagB, boolean flagC, boolean flagD, byte mode) {
		try {
			DiskArchive renderContext = null;
			if (null != Urls.dataFile) {
				// The mode check only applies on the data-file path: mode 0 or below throws, and
				// the catch wraps it; with no data file, mode is ignored.
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				// The same index both names the DiskArchive and selects the entry in
				// Urls.indexFiles, so an index outside that array throws here.
				renderContext = new DiskArchive(index, Urls.dataFile, Urls.indexFiles[index], 1000000);
			}

			// The last Archive argument is always false here.
			return new Archive(renderContext, StepType.context, SecureRandomFuture.defaultSink, index, flagA, flagB, flagC, flagD, false);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lm.hm(" + ')');
		}
	}

	/**
	 * Stores size multiplied by -1821938671. Because 2109932785 times -1821938671 wraps to 1 in
	 * 32-bit int arithmetic, every later read of scale * 2109932785 gives back size exactly, so
	 * WorldMapScaleMasks(4) builds 4-by-4 masks.
	 */
	WorldMapScaleMasks(int size) {
        scale = size * -1821938671;
	}
}
