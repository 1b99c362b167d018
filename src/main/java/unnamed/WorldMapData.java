/*
 * Decodes a 64 by 64 tile map square from ByteBuffer data and identifies it by width and height
 * alone. A header is read first by readHeader or readSettings: a type byte checked against
 * WorldMapType.ZERO, then originX, plane count, level, originY, width, height and two ints. Each
 * decode method then caps the plane count at 4, allocates per-plane tile arrays, checks a type
 * byte and then width and height bytes against the header, and hands every tile to
 * readTileChecked. equals, isEqualTo and hashCode all use width and height only.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_0;

public class WorldMapData extends WorldMapData2 implements RSWorldMapData_0 {

	final static int MAX_PLANES = 2;

	final static int VERSION = 1076101384;

	static TypeKind dataSource;

	public int getPackedCoords() {
		// Multiplication comes first, then the shift, then the OR. A decoded width of 50 and
		// height of 51 give 50 | 13056 = 13106.
		return this.width * 1390819561 | -1450012245 * this.height << 8;
	}

	/**
	 * Throws IllegalStateException unless the first byte matches WorldMapType.ZERO's index. It
	 * then reads two unsigned bytes, four unsigned shorts and two ints in this fixed order,
	 * storing each one scaled by its field's constant. The int guard is not read.
	 */
	void readHeader(ByteBuffer buffer, int guard) {
		try {
			int type = buffer.readUnsignedByte(26901992);
			if (WorldMapType.ZERO.index * 1057214995 != type) {
				throw new IllegalStateException("");
			}

			this.originX = buffer.readUnsignedByte(-869783453) * -828533949;
			this.flags = buffer.readUnsignedByte(-1240283229) * 1049594827;
			this.level = buffer.readUnsignedShort(-1720999022) * 552000457;
			this.originY = buffer.readUnsignedShort(-1538711284) * -1255186389;
			this.width = buffer.readUnsignedShort(-2127640592) * -113107111;
			this.height = buffer.readUnsignedShort(-1489665358) * -1262231293;
			this.fileKey = buffer.readInt(780125860) * 244254371;
			this.archiveId = buffer.readInt(1387708161) * -1738622705;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ks.ab(").append(')').toString());
		}
	}

	@Override
	void decodeHeader(ByteBuffer buffer, int guard) {
		try {
			// Caps the plane count at 4, so a header value of 6 allocates 4 planes. heights always
			// gets a single plane.
			this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
			this.heights = new short[1][64][64];
			this.overlays = new short[this.flags * 110739939][64][64];
			this.overlayShapes = new byte[110739939 * this.flags][64][64];
			this.overlayRotations = new byte[110739939 * this.flags][64][64];
			// Leaves the innermost decoration arrays null, one slot for each plane and tile.
			this.locations = new WorldMapDecoration[110739939 * this.flags][64][64][];
			int type = buffer.readUnsignedByte(-666644002);
			// The type byte must match LoadState.NONE, and the next two bytes must equal this
			// object's width and height. That means readHeader or readSettings must run first.
			if (LoadState.NONE.stateValue * -1725404129 != type) {
				if (guard != -2033952891) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("");
			} else {
				int checkWidth = buffer.readUnsignedByte(-887966901);
				int checkHeight = buffer.readUnsignedByte(-1315533948);
				if (checkWidth == 1390819561 * this.width && checkHeight == -1450012245 * this.height) {
					// Reads all 64 by 64 tiles in x-major order. The byte each overload passes
					// goes to readTileChecked unchanged.
					for (int x = 0; x < 64; ++x) {
						if (guard != -2033952891) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < 64; ++y) {
							this.readTileChecked(x, y, buffer, (byte) -30);
						}
					}

				} else {
					// If width matches and guard is not -2033952891, returns without reading any
					// tiles, leaving the new arrays empty. Every other mismatch throws.
					if (checkWidth == 1390819561 * this.width && guard != -2033952891) {
						return;
					}

					throw new IllegalStateException("");
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ks.ay(").append(')').toString());
		}
	}

	@Override
	public int hashCode() {
		try {
			// Uses the same packing as getPackedCoords, which keeps hashCode consistent with
			// equals: both use only width and height.
			return 1390819561 * this.width | -1450012245 * this.height << 8;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ks.hashCode(").append(')').toString());
		}
	}

	@Override
	void decodeNames(ByteBuffer buffer) {
		// Same allocation and checks as decodeHeader, without a guard argument. It passes -1 to
		// readTileChecked.
		this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
		this.heights = new short[1][64][64];
		this.overlays = new short[110739939 * this.flags][64][64];
		this.overlayShapes = new byte[110739939 * this.flags][64][64];
		this.overlayRotations = new byte[110739939 * this.flags][64][64];
		this.locations = new WorldMapDecoration[this.flags * 110739939][64][64][];
		int type = buffer.readUnsignedByte(67358865);
		if (LoadState.NONE.stateValue * -1725404129 != type) {
			throw new IllegalStateException("");
		} else {
			int checkWidth = buffer.readUnsignedByte(-154274520);
			int checkHeight = buffer.readUnsignedByte(-1462270153);
			if (checkWidth == this.width * 1390819561 && checkHeight == -1450012245 * this.height) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						this.readTileChecked(x, y, buffer, (byte) -1);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	WorldMapData() {
	}

	/**
	 * Same type check and field order as readHeader, without a guard argument or exception
	 * wrapping.
	 */
	void readSettings(ByteBuffer buffer) {
		int type = buffer.readUnsignedByte(-1381267851);
		if (WorldMapType.ZERO.index * 1057214995 != type) {
			throw new IllegalStateException("");
		} else {
			this.originX = buffer.readUnsignedByte(-938365932) * -828533949;
			this.flags = buffer.readUnsignedByte(-936092251) * 1049594827;
			this.level = buffer.readUnsignedShort(-2090650325) * 552000457;
			this.originY = buffer.readUnsignedShort(-2000889210) * -1255186389;
			this.width = buffer.readUnsignedShort(-1682701945) * -113107111;
			this.height = buffer.readUnsignedShort(-1905874319) * -1262231293;
			this.fileKey = buffer.readInt(366753696) * 244254371;
			this.archiveId = buffer.readInt(591169059) * -1738622705;
		}
	}

	@Override
	void decodeLocations(ByteBuffer buffer) {
		// Same as decodeNames, but passes 30 to readTileChecked.
		this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
		this.heights = new short[1][64][64];
		this.overlays = new short[110739939 * this.flags][64][64];
		this.overlayShapes = new byte[110739939 * this.flags][64][64];
		this.overlayRotations = new byte[110739939 * this.flags][64][64];
		this.locations = new WorldMapDecoration[110739939 * this.flags][64][64][];
		int type = buffer.readUnsignedByte(-1681907997);
		if (LoadState.NONE.stateValue * -1725404129 != type) {
			throw new IllegalStateException("");
		} else {
			int checkWidth = buffer.readUnsignedByte(-1821511748);
			int checkHeight = buffer.readUnsignedByte(-1304446270);
			if (checkWidth == this.width * 1390819561 && checkHeight == -1450012245 * this.height) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						this.readTileChecked(x, y, buffer, (byte) 30);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	@Override
	void decodeLabels(ByteBuffer buffer) {
		// Same as decodeNames, but passes -30 to readTileChecked.
		this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
		this.heights = new short[1][64][64];
		this.overlays = new short[110739939 * this.flags][64][64];
		this.overlayShapes = new byte[110739939 * this.flags][64][64];
		this.overlayRotations = new byte[110739939 * this.flags][64][64];
		this.locations = new WorldMapDecoration[110739939 * this.flags][64][64][];
		int type = buffer.readUnsignedByte(-1941244456);
		if (LoadState.NONE.stateValue * -1725404129 != type) {
			throw new IllegalStateException("");
		} else {
			int checkWidth = buffer.readUnsignedByte(-810641800);
			int checkHeight = buffer.readUnsignedByte(-1431356713);
			if (checkWidth == this.width * 1390819561 && checkHeight == -1450012245 * this.height) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						this.readTileChecked(x, y, buffer, (byte) -30);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Same test as equals, without the wrapException handling.
	 */
	public boolean isEqualTo(Object other) {
		if (!(other instanceof WorldMapData)) {
			return false;
		} else {
			WorldMapData data = (WorldMapData) other;
			return 1390819561 * this.width == data.width * 1390819561 && -1450012245 * this.height == data.height * -1450012245;
		}
	}

	@Override
	void decodeLayers(ByteBuffer buffer) {
		// Same as decodeNames, but passes 15 to readTileChecked.
		this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
		this.heights = new short[1][64][64];
		this.overlays = new short[110739939 * this.flags][64][64];
		this.overlayShapes = new byte[110739939 * this.flags][64][64];
		this.overlayRotations = new byte[110739939 * this.flags][64][64];
		this.locations = new WorldMapDecoration[110739939 * this.flags][64][64][];
		int type = buffer.readUnsignedByte(-1560580884);
		if (LoadState.NONE.stateValue * -1725404129 != type) {
			throw new IllegalStateException("");
		} else {
			int checkWidth = buffer.readUnsignedByte(-119103141);
			int checkHeight = buffer.readUnsignedByte(-576078018);
			if (checkWidth == 1390819561 * this.width && checkHeight == -1450012245 * this.height) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						this.readTileChecked(x, y, buffer, (byte) 15);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	public int getPackedId() {
		return this.width * 1390819561 | -1450012245 * this.height << 8;
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof WorldMapData)) {
				return false;
			} else {
				WorldMapData data = (WorldMapData) other;
				// Compares width and height only, so two maps of equal size but with a different
				// origin or level are equal.
				return 1390819561 * this.width == data.width * 1390819561 && -1450012245 * this.height == data.height * -1450012245;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ks.equals(").append(')').toString());
		}
	}
}
