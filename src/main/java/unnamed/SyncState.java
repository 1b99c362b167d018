/*
 * Record that keeps one int state for a component tree and moves it to and from buffers. Each read
 * override stores a buffer int times a constant. Each write override writes the stored value times
 * another constant, so all four write forms send the same int. Two static helpers sit beside it:
 * one samples interpolated ground height from a scene, and one clears the shared text cache.
 */
package unnamed;

public class SyncState extends SyncRecord {

	final ComponentTree tree;
	static final int NUM_SLOTS = 19;
	/**
	 * Starting value, kept until one of the read methods replaces it.
	 */
	int state = 1156603231;
	static int count;
	static final int MAX_ENTRIES = 10;

	SyncState(ComponentTree tree) {
		this.tree = tree;
	}

	@Override
	void readExtended(ByteBuffer buffer) {
		this.state = buffer.readInt(-1563604251) * -1156603231;
	}

	@Override
	void writeWithFlag(ActionTarget target, int check) {
		try {
			target.writeInt(this.state * -629620383, 1920672640);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "gz.ay(" + ')');
		}
	}

	@Override
	void writeAsSimple(ActionTarget target) {
		target.writeInt(this.state * -629620383, 1920672640);
	}

	@Override
	void writeAsBlock(ActionTarget target) {
		target.writeInt(this.state * -629620383, 1920672640);
	}

	@Override
	void writeCompact(ActionTarget target) {
		target.writeInt(this.state * -629620383, 1920672640);
	}

	@Override
	void readBasic(ByteBuffer buffer) {
		this.state = buffer.readInt(-2118183387) * -1156603231;
	}

	// Bilinearly interpolates the heights of the four tile corners around the local point.
	static final int sampleHeight(final Scene scene, int x, int y, int z, final int undunnedLastSamplePlane) {
		try {
			// Local coordinates use 128 units per tile, so shifting by 7 gives the tile index and
			// masking with 127 gives the offset within the tile.
			int tileX = x >> 7;
			int tileY = y >> 7;
			if (tileX >= 0 && tileY >= 0) {
				// Any guard value other than the expected constant throws, and the catch rethrows
				// it wrapped.
				if (undunnedLastSamplePlane != 1284755731) {
					throw new IllegalStateException();
				}
				if (tileX < scene.tileSettings[0].length) {
					if (undunnedLastSamplePlane != 1284755731) {
						throw new IllegalStateException();
					}
					if (tileY < scene.tileSettings[0][0].length) {
						int plane = z;
						if (plane < 3) {
							if (undunnedLastSamplePlane != 1284755731) {
								throw new IllegalStateException();
							}
							// Below plane 3, bit 2 in the plane-1 tile settings makes sampling use
							// the plane above.
							if (2 == (2 & scene.tileSettings[1][tileX][tileY])) {
								plane++;
							}
						}

						x &= 127;
						y &= 127;
						// Worked example: x = 200 gives tile 1 and offset 72, so lower = (72 *
						// height[2] + 56 * height[1]) >> 7.
						int lower = x * scene.tileHeights[plane][1 + tileX][tileY] + (128 - x) * scene.tileHeights[plane][tileX][tileY] >> 7;
						int upper = x * scene.tileHeights[plane][tileX + 1][tileY + 1] + (128 - x) * scene.tileHeights[plane][tileX][tileY + 1] >> 7;
						return y * upper + lower * (128 - y) >> 7;
					}
					if (undunnedLastSamplePlane != 1284755731) {
						throw new IllegalStateException();
					}
				}
			}
			// Negative or out-of-bounds tile coordinates yield height 0.
			return 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "gz.jt(" + ')');
		}
	}

	public static void clearCache(int check) {
		try {
			// Empties the static cache in TextUtils; the check argument is not read.
			TextUtils.cache.clear();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "gz.ab(" + ')');
		}
	}

	@Override
	void readWithFlag(ByteBuffer buffer, int check) {
		try {
			this.state = buffer.readInt(-2088514140) * -1156603231;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "gz.ab(" + ')');
		}
	}
}
