/*
 * Describes a map section as a range of first-coordinate values (baseX plus width), a source chunk
 * (baseY, height) and a target chunk (chunkX, chunkY), all read from a buffer in a fixed order.
 * Containment tests compare coordinates shifted right by six, so any tile inside the matching
 * chunk passes. The offset methods move a tile by the gap between the source and target chunk
 * origins, and getTileInSection and getTileForChunk reverse that move. The clamp methods widen a
 * WorldMapAreaData until it covers the target chunk.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapSectionData implements WorldMapSectionApi, RSWorldMapSection1 {

	/**
	 * Lowest first coordinate accepted by containsTile, and the first coordinate of each
	 * PackedCoord built by the reverse lookups.
	 */
	int	baseX;
	/**
	 * Count of first-coordinate values covered, so the accepted range runs from baseX up to, but
	 * not including, baseX + width.
	 */
	int	width;
	/**
	 * Source chunk column: containsTile requires y >> 6 to equal it.
	 */
	int baseY;
	/**
	 * chunkX and chunkY name the target chunk, which inChunk matches and the clamp methods push
	 * into an area's bounds.
	 */
	int	chunkX;
	final static int FORMAT_VERSION = 1;
	int	chunkY;
	/**
	 * Source chunk row: containsTile requires z >> 6 to equal it.
	 */
	int	height;

	/**
	 * Returns null outside the section. Otherwise it adds, to the second and third arguments, the
	 * gap from the source origin (baseY, height) to the target origin (chunkX, chunkY). The first
	 * argument is used only in the range check.
	 */
	@Override
	public int[] getTileOffset(int z, int i, int x) {
		return !this.containsTile(z, i, x, 1103526008) ? null : new int[]{i + (this.chunkX * -1856943936 - this.baseY * 1204653504), x + (this.chunkY * 498419904 - this.height * -1340330304)};
	}

	// Queues the id when no resource could be found for it
	static void addSectionIfPresent(int groupId, int guard) {
		try {
			SectionEntry seq = FrameSet2.loadSequenceDefinition(groupId, (byte) -23);
			if (seq.isActive(553559781)) {
				FrameSet fps = WidgetLoader.loadFont(2132123781 * seq.skeletalId, 847485351);
				// ready is 2 when no frame set exists for the skeletal id, 0 when pollLoading
				// returns true, and 1 otherwise. Only 2 adds to missingResourceIds, and the value
				// queued is the skeletal id, not groupId.
				byte ready;
				if (null == fps) {
					if (guard <= 339686533) {
						throw new IllegalStateException();
					}

					ready = 2;
				} else if (fps.pollLoading(2113868765)) {
					if (guard <= 339686533) {
						throw new IllegalStateException();
					}

					ready = 0;
				} else {
					ready = 1;
				}

				if (ready == 2) {
					if (guard <= 339686533) {
						throw new IllegalStateException();
					}

					client.missingResourceIds.add(seq.skeletalId * 2132123781);
				}

			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.ps(" + ')');
		}
	}

	/**
	 * True only when x is in the baseX range and both y >> 6 and z >> 6 match the source chunk.
	 * For example, with baseY 50 any y from 3200 to 3263 passes the y test.
	 */
	@Override
	public boolean containsTile(int x, int y, int z, int guard) {
		try {
			if (x >= this.baseX * -2051699771) {
				if (guard <= 514691137) {
					throw new IllegalStateException();
				}

				if (x < this.baseX * -2051699771 + this.width * -802576077) {
					if (y >> 6 == this.baseY * 1092564535) {
						if (guard <= 514691137) {
							throw new IllegalStateException();
						}

						return this.height * -624922437 == z >> 6;
					}

					return false;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.ay(" + ')');
		}
	}

	/**
	 * Matches only the target chunk; when x matches, a guard of 3 or less throws instead of
	 * testing y.
	 */
	@Override
	public boolean inChunk(int x, int y, byte guard) {
		try {
			if (-1035647709 * this.chunkX == x >> 6) {
				if (guard <= 3) {
					throw new IllegalStateException();
				} else {
					return this.chunkY * -260647645 == y >> 6;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.an(" + ')');
		}
	}

	WorldMapSectionData() {
	}

	// Hook run after the section data has been read
	void onConfigLoaded(int guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.am(" + ')');
		}
	}
	void onReset() {
	}

	/**
	 * Reverse of getTileOffset: a point in the target chunk has the same origin gap subtracted and
	 * lands on baseX, the low end of the range. z serves only as a guard on a miss.
	 */
	@Override
	public PackedCoord getTileInSection(int x, int y, int z) {
		try {
			if (!this.inChunk(x, y, (byte) 31)) {
				if (z <= -1731714830) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int offsetX = x + (this.baseY * 1204653504 - this.chunkX * -1856943936);
				int offsetY = -1340330304 * this.height - this.chunkY * 498419904 + y;
				return new PackedCoord(-2051699771 * this.baseX, offsetX, offsetY);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.ax(" + ')');
		}
	}

	/**
	 * Reads two unsigned bytes, then four unsigned shorts, into baseX, width, baseY, height,
	 * chunkX and chunkY. The reads must follow the buffer's layout, and onConfigLoaded runs only
	 * after all six fields are set.
	 */
	@Override
	public void readConfig(ByteBuffer buffer, int guard) {
		try {
			this.baseX = buffer.readUnsignedByte(-1129558561) * -1780237555;
			this.width = buffer.readUnsignedByte(-785325287) * -585467397;
			this.baseY = buffer.readUnsignedShort(-1491204569) * 1374969735;
			this.height = buffer.readUnsignedShort(-1674756754) * -491760525;
			this.chunkX = buffer.readUnsignedShort(-1452300910) * 1582109323;
			this.chunkY = buffer.readUnsignedShort(-1620634047) * 468714123;
			this.onConfigLoaded(1668939625);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.ao(" + ')');
		}
	}

	/**
	 * Performs the same reads as readConfig, without the exception wrapping.
	 */
	@Override
	public void readConfigV1(ByteBuffer buffer) {
		this.baseX = buffer.readUnsignedByte(-845364348) * -1780237555;
		this.width = buffer.readUnsignedByte(-1634161822) * -585467397;
		this.baseY = buffer.readUnsignedShort(-2103982380) * 1374969735;
		this.height = buffer.readUnsignedShort(-1753241695) * -491760525;
		this.chunkX = buffer.readUnsignedShort(-1615404171) * 1582109323;
		this.chunkY = buffer.readUnsignedShort(-1862006628) * 468714123;
		this.onConfigLoaded(2055411283);
	}

	/**
	 * Replaces a lowX above chunkX, or a highX below it, with chunkX, and does the same for lowY
	 * and highY with chunkY. For example, lowX 50, highX 60 and chunkX 45 give lowX 45 and keep
	 * highX at 60.
	 */
	@Override
	public void clampToMin(WorldMapAreaData data) {
		if (data.lowX * 1887650801 > this.chunkX * -1035647709) {
			data.lowX = 29367891 * this.chunkX;
		}

		if (631093119 * data.highX < this.chunkX * -1035647709) {
			data.highX = 162817117 * this.chunkX;
		}

		if (391088223 * data.lowY > -260647645 * this.chunkY) {
			data.lowY = 501103037 * this.chunkY;
		}

		if (-1714400259 * data.highY < -260647645 * this.chunkY) {
			data.highY = this.chunkY * -641874017;
		}

	}

	/**
	 * Same test as containsTile, without a guard.
	 */
	@Override
	public boolean containsTileBounded(int x, int y, int z) {
		if (x >= this.baseX * -2051699771 && x < this.baseX * -2051699771 + this.width * -802576077 && y >> 6 == 1092564535 * this.baseY) {
			return this.height * -624922437 == z >> 6;
		} else {
			return false;
		}
	}

	/**
	 * Same widening as clampToMin, with a guard check on each step that changes a bound.
	 */
	@Override
	public void clampToBounds(WorldMapAreaData area, int guard) {
		try {
			if (area.lowX * 1887650801 > this.chunkX * -1035647709) {
				if (guard <= 65280) {
					throw new IllegalStateException();
				}

				area.lowX = 29367891 * this.chunkX;
			}

			if (631093119 * area.highX < this.chunkX * -1035647709) {
				if (guard <= 65280) {
					throw new IllegalStateException();
				}

				area.highX = 162817117 * this.chunkX;
			}

			if (391088223 * area.lowY > -260647645 * this.chunkY) {
				if (guard <= 65280) {
					return;
				}

				area.lowY = 501103037 * this.chunkY;
			}

			if (-1714400259 * area.highY < -260647645 * this.chunkY) {
				if (guard <= 65280) {
					throw new IllegalStateException();
				}

				area.highY = this.chunkY * -641874017;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.ab(" + ')');
		}

	}

	/**
	 * Same test as inChunk, without a guard; isNearChunk is identical.
	 */
	@Override
	public boolean isMainChunk(int x, int y) {
		return -1035647709 * this.chunkX == x >> 6 && this.chunkY * -260647645 == y >> 6;
	}

	/**
	 * Same translation as getTileOffset; the arguments work by position, whatever their names.
	 */
	@Override
	public int[] getTileOffsetMid(int y, int z, int x) {
		return !this.containsTile(y, z, x, 1925943825) ? null : new int[]{z + (-1856943936 * this.chunkX - this.baseY * 1204653504), x + (this.chunkY * 498419904 - this.height * -1340330304)};
	}

	@Override
	public int[] getTileOffsetFull(int x, int tileX, int y) {
		return !this.containsTile(x, tileX, y, 1280258197) ? null : new int[]{tileX + (this.chunkX * -1856943936 - this.baseY * 1204653504), y + (this.chunkY * 498419904 - this.height * -1340330304)};
	}

	@Override
	public boolean isNearChunk(int x, int z) {
		return x >> 6 == -1035647709 * this.chunkX && z >> 6 == this.chunkY * -260647645;
	}

	/**
	 * Same as getTileInSection, without the guard.
	 */
	@Override
	public PackedCoord getTileForChunk(int x, int y) {
		if (!this.inChunk(x, y, (byte) 120)) {
			return null;
		} else {
			int offsetX = x + (this.baseY * 1204653504 - this.chunkX * -1856943936);
			int offsetY = this.height * -1340330304 - this.chunkY * 498419904 + y;
			return new PackedCoord(-2051699771 * this.baseX, offsetX, offsetY);
		}
	}

	/**
	 * Identical to clampToMin, so bounds can only widen.
	 */
	@Override
	public void clampToMax(WorldMapAreaData area) {
		if (area.lowX * 1887650801 > this.chunkX * -1035647709) {
			area.lowX = 29367891 * this.chunkX;
		}

		if (631093119 * area.highX < this.chunkX * -1035647709) {
			area.highX = 162817117 * this.chunkX;
		}

		if (391088223 * area.lowY > -260647645 * this.chunkY) {
			area.lowY = 501103037 * this.chunkY;
		}

		if (-1714400259 * area.highY < -260647645 * this.chunkY) {
			area.highY = this.chunkY * -641874017;
		}

	}

	/**
	 * Performs the same reads as readConfig.
	 */
	@Override
	public void readConfigV2(ByteBuffer buffer) {
		this.baseX = buffer.readUnsignedByte(-2039668609) * -1780237555;
		this.width = buffer.readUnsignedByte(-1781247346) * -585467397;
		this.baseY = buffer.readUnsignedShort(-2143088478) * 1374969735;
		this.height = buffer.readUnsignedShort(-1741846701) * -491760525;
		this.chunkX = buffer.readUnsignedShort(-1920093508) * 1582109323;
		this.chunkY = buffer.readUnsignedShort(-1800985438) * 468714123;
		this.onConfigLoaded(1830927551);
	}

	/**
	 * A guard of 12 makes a miss throw instead of returning null; a hit gives the same result as
	 * getTileOffset.
	 */
	@Override
	public int[] getTileOffsetChecked(final int x, final int y, final int z, byte guard) {
		try {
			if (!this.containsTile(x, y, z, 1246418626)) {
				if (guard == 12) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				final int offsetX = y + (this.chunkX * -1856943936 - this.baseY * 1204653504);
				final int offsetY = z + (this.chunkY * 498419904 - this.height * -1340330304);
				return new int[]{offsetX, offsetY};
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lq.au(" + ')');
		}
	}

	/** The setting script op 3189 sets; nothing in this client reads it yet. */
	static int option;

	/**
	 * Writes the static field that every caller shares; guard has no effect.
	 */
	static void setOption(int value, int guard) {
		option = value;
	}
}
