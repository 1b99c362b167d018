/*
 * Collects up to 2048 points and renders them as a density image. Each point adds a cached square
 * kernel of integer weights into a ChunkPoint pixel buffer, and each summed weight is then turned
 * into an opaque colour from the MouseRecorder.scratch palette. Points enter through addPoint or
 * its queue twins, and the reset-style methods only zero the count. Kernels are built on first
 * request for each radius and kept in kernelCache. renderPoints moves the one clip rectangle for
 * every point, so concurrent renders on one instance would share it.
 */
package unnamed;

import java.util.HashMap;

public class PointRenderer {
	/**
	 * Stored point count. Every read turns it into an array index by multiplying by -720284285,
	 * and every append advances it by adding 1502634283, so it should change only through those
	 * expressions or by being set to 0.
	 */
	int pointCount;

	/**
	 * Maps a kernel radius, boxed as an Integer, to its ChunkPoint of weights; entries are added
	 * by buildKernel and its copies.
	 */
	final HashMap kernelCache = new HashMap();
	static final int PIXEL_SHIFT = 6;
	/**
	 * Parallel arrays: entry i of pointX and pointY form one point, and their length of 2048 caps
	 * how many points can be queued.
	 */
	int[] pointX = new int[2048];
	int[] pointY = new int[2048];

	public final void addPoint(int px, int py, int guard) {
		try {
			// A full buffer drops the new point without growing or throwing.
			if (-720284285 * pointCount < pointX.length) {
				pointX[pointCount * -720284285] = px;
				pointY[-720284285 * pointCount] = py;
				pointCount += 1502634283;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.au(" + ')');
		}
	}

	public final void clear() {
		pointCount = 0;
	}

	/**
	 * clip is resized and moved for each point in renderPoints. reset and the no-argument methods
	 * around it only zero the count, so old coordinates stay in the arrays until they are
	 * overwritten.
	 */
	Rect clip;	public final void reset(int guard) {
		try {
			pointCount = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.ax(" + ')');
		}
	}

	public final void rewind() {
		pointCount = 0;
	}

	public final void empty() {
		pointCount = 0;
	}

	public final void restart() {
		pointCount = 0;
	}

	/**
	 * Accepts printable ASCII from space to '~', Latin-1 from U+00A0 to U+00FF, and five extra
	 * code points: U+20AC, U+0152, U+0153, U+0178 and U+2014. Control characters and U+007F to
	 * U+009F return false. For example U+00E9 passes the Latin-1 test, while U+0080 falls through
	 * every test to false. A guard at or below -651849497 makes most branches throw instead.
	 */
	public static boolean isPrintableChar(char c, int guard) {
		try {
			if (c >= ' ') {
				if (guard <= -651849497) {
					throw new IllegalStateException();
				}

				if (c <= '~') {
					if (guard <= -651849497) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (c >= '\u00a0') {
				if (guard <= -651849497) {
					throw new IllegalStateException();
				}

				if (c <= '\u00ff') {
					if (guard <= -651849497) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			// The nested inequalities reach the final return true only when c equals one of the
			// five extras; any other character returns false at the innermost test.
			if ('\u20ac' != c) {
				if (guard <= -651849497) {
					throw new IllegalStateException();
				}

				if (c != '\u0152') {
					if (guard <= -651849497) {
						throw new IllegalStateException();
					}

					if (c != '\u2014' && c != '\u0153') {
						if (c != '\u0178') {
							return false;
						}

						if (guard <= -651849497) {
							throw new IllegalStateException();
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.aw(" + ')');
		}
	}

	/**
	 * Same bounded append as addPoint, but without wrapping exceptions; queueSample and
	 * queueOffset are exact copies.
	 */
	public final void queuePoint(int px, int py) {
		if (-720284285 * pointCount < pointX.length) {
			pointX[pointCount * -720284285] = px;
			pointY[-720284285 * pointCount] = py;
			pointCount += 1502634283;
		}
	}

	public final void queueSample(int px, int py) {
		if (-720284285 * pointCount < pointX.length) {
			pointX[pointCount * -720284285] = px;
			pointY[-720284285 * pointCount] = py;
			pointCount += 1502634283;
		}
	}

	public final void queueOffset(int px, int py) {
		if (-720284285 * pointCount < pointX.length) {
			pointX[pointCount * -720284285] = px;
			pointY[-720284285 * pointCount] = py;
			pointCount += 1502634283;
		}
	}

	// Adds the kernel values onto the target inside the clipped rectangle
	void blendRegion(ChunkPoint src, ChunkPoint dst, Rect rect, int guard) {
		try {
			// A zero width or height leaves the target untouched.
			if (0 != 505902183 * rect.width) {
				if (0 != 1815063733 * rect.height) {
					int srcX = 0;
					int srcY = 0;
					// When the clipped area starts at column 0, reading starts src.width minus the
					// clipped width into the kernel. For example, a 37-wide kernel clipped to
					// width 30 starts at source column 7. A rectangle that does not start at
					// column 0 keeps srcX at 0 and reads from the kernel's left edge.
					if (0 == -1726680023 * rect.minX) {
						if (guard != 1421977397) {
							throw new IllegalStateException();
						}

						srcX = src.width - 505902183 * rect.width;
					}

					if (0 == 2128003761 * rect.minY) {
						if (guard != 1421977397) {
							throw new IllegalStateException();
						}

						srcY = src.height - 1815063733 * rect.height;
					}

					// off and dc are row-major start indices into the kernel and target pixel
					// arrays.
					int off = srcX + src.width * srcY;
					int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

					for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
						if (guard != 1421977397) {
							throw new IllegalStateException();
						}

						for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
							if (guard != 1421977397) {
								throw new IllegalStateException();
							}

							// Adds rather than copies, so overlapping points sum their weights in
							// the target.
							dst.pixels[dc++] += src.pixels[off++];
						}

						// Steps over the columns outside the rectangle, so each index lands on the
						// start of its next row.
						off += src.width - 505902183 * rect.width;
						dc += dst.width - 505902183 * rect.width;
					}

					return;
				}

				if (guard != 1421977397) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.am(" + ')');
		}
	}

	/**
	 * Fills the same 2000-entry palette as initPalette and initPaletteAlt, replacing
	 * MouseRecorder.scratch with a new array.
	 */
	static void initPaletteFallback() {
		MouseRecorder.scratch = new int[2000];
		int index = 0;
		int hue = 240;

		int step;
		for (step = 12; index < 16; hue -= step) {
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * (float) index / 16.0F);
			MouseRecorder.scratch[index++] = i;
		}

		hue = 48;
		step = hue / 6;

		while (index < MouseRecorder.scratch.length) {
			int end = index * 2;
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.5D);

			while (index < end && index < MouseRecorder.scratch.length) {
				MouseRecorder.scratch[index++] = i;
			}

			hue -= step;
		}

	}

	/**
	 * Returns the kernel for this radius and builds it first if it is not cached; lookupKernel and
	 * kernelAt do the same.
	 */
	ChunkPoint fetchKernel(int size) {
		if (!kernelCache.containsKey(size)) {
			buildKernel(size, 1343565913);
		}

		return (ChunkPoint) kernelCache.get(size);
	}

	/**
	 * Rebuilds MouseRecorder.scratch as a 2000-entry table of RGB values, which renderPoints
	 * indexes by intensity minus one.
	 */
	static void initPalette() {
		MouseRecorder.scratch = new int[2000];
		int index = 0;
		int hue = 240;

		int step;
		// The first 16 entries sweep hue from 240 down by 12 per entry to 60. Hue is passed as a
		// fraction of 360, and the third argument rises from 0.075 at index 0 to about 0.473 at
		// index 15.
		for (step = 12; index < 16; hue -= step) {
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * (float) index / 16.0F);
			MouseRecorder.scratch[index++] = i;
		}

		// Hue then restarts at 48 and drops by 8 per run, and each run fills until the index
		// doubles. That gives 16 to 31 at hue 48, 32 to 63 at 40, and then 32, 24, 16 and 8, with
		// hue 0 from 1024 to 1999. Higher intensities therefore get wider bands of one colour.
		hue = 48;
		step = hue / 6;

		while (index < MouseRecorder.scratch.length) {
			int end = index * 2;
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.5D);

			// The length test stops the last run, which would otherwise reach 2048, at the array
			// end.
			while (index < end && index < MouseRecorder.scratch.length) {
				MouseRecorder.scratch[index++] = i;
			}

			hue -= step;
		}

	}

	static void initPaletteAlt() {
		MouseRecorder.scratch = new int[2000];
		int index = 0;
		int hue = 240;

		int step;
		for (step = 12; index < 16; hue -= step) {
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * (float) index / 16.0F);
			MouseRecorder.scratch[index++] = i;
		}

		hue = 48;
		step = hue / 6;

		while (index < MouseRecorder.scratch.length) {
			int end = index * 2;
			int i = ColorConverter.toRgb((float) hue / 360.0F, 0.9998999834060669D, 0.5D);

			while (index < end && index < MouseRecorder.scratch.length) {
				MouseRecorder.scratch[index++] = i;
			}

			hue -= step;
		}

	}

	/**
	 * Starts with an empty queue and a clip rectangle made with Rect(0, 0), then calls
	 * PaletteBuilder.buildPalette before any rendering.
	 */
	public PointRenderer() {
		clip = new Rect(0, 0);
		pointCount = 0;
		PaletteBuilder.buildPalette(1575005448);
	}

	public static final int BUFFER_SIZE = 512;
	public static final int DEFAULT_RADIUS = 9;

	/**
	 * Same additive stamp as blendRegion, without guard checks or exception wrapping;
	 * blendRegionB, stampRegion, mergeRegion and overlayRegion are copies of it.
	 */
	void addRegion(ChunkPoint src, ChunkPoint dst, Rect rect) {
		if (0 != 505902183 * rect.width && 0 != 1815063733 * rect.height) {
			int srcX = 0;
			int srcY = 0;
			if (0 == -1726680023 * rect.minX) {
				srcX = src.width - 505902183 * rect.width;
			}

			if (0 == 2128003761 * rect.minY) {
				srcY = src.height - 1815063733 * rect.height;
			}

			int off = srcX + src.width * srcY;
			int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

			for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
				for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
					dst.pixels[dc++] += src.pixels[off++];
				}

				off += src.width - 505902183 * rect.width;
				dc += dst.width - 505902183 * rect.width;
			}

		}
	}

	void blendRegionB(ChunkPoint src, ChunkPoint dst, Rect rect) {
		if (0 != 505902183 * rect.width && 0 != 1815063733 * rect.height) {
			int srcX = 0;
			int srcY = 0;
			if (0 == -1726680023 * rect.minX) {
				srcX = src.width - 505902183 * rect.width;
			}

			if (0 == 2128003761 * rect.minY) {
				srcY = src.height - 1815063733 * rect.height;
			}

			int off = srcX + src.width * srcY;
			int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

			for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
				for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
					dst.pixels[dc++] += src.pixels[off++];
				}

				off += src.width - 505902183 * rect.width;
				dc += dst.width - 505902183 * rect.width;
			}

		}
	}

	/**
	 * Same kernel build as buildKernel without guard checks or wrapping; createKernelB and
	 * createKernelC differ only in the short passed to buildSincTable.
	 */
	void createKernelA(int size) {
		int eSize = size * 2 + 1;
		double center = 0.0D;
		float sigma = size / 3.0F;
		double[] weights = SoundResampler.buildSincTable(center, sigma, size, (short) -17534);
		double norm = weights[size] * weights[size];
		int[] values = new int[eSize * eSize];
		boolean nonZero = false;

		for (int y = 0; y < eSize; ++y) {
			for (int x = 0; x < eSize; ++x) {
				int v = (int) (weights[x] * weights[y] / norm * 256.0D);
				values[x + y * eSize] = v;
				if (!nonZero && v > 0) {
					nonZero = true;
				}
			}
		}

		ChunkPoint chunk = new ChunkPoint(values, eSize, eSize);
		kernelCache.put(size, chunk);
	}

	void createKernelB(int size) {
		int eSize = size * 2 + 1;
		double center = 0.0D;
		float sigma = size / 3.0F;
		double[] weights = SoundResampler.buildSincTable(center, sigma, size, (short) -18585);
		double norm = weights[size] * weights[size];
		int[] values = new int[eSize * eSize];
		boolean nonZero = false;

		for (int y = 0; y < eSize; ++y) {
			for (int x = 0; x < eSize; ++x) {
				int v = (int) (weights[x] * weights[y] / norm * 256.0D);
				values[x + y * eSize] = v;
				if (!nonZero && v > 0) {
					nonZero = true;
				}
			}
		}

		ChunkPoint chunk = new ChunkPoint(values, eSize, eSize);
		kernelCache.put(size, chunk);
	}

	void createKernelC(int size) {
		int eSize = size * 2 + 1;
		double center = 0.0D;
		float sigma = size / 3.0F;
		double[] weights = SoundResampler.buildSincTable(center, sigma, size, (short) -22804);
		double norm = weights[size] * weights[size];
		int[] values = new int[eSize * eSize];
		boolean nonZero = false;

		for (int y = 0; y < eSize; ++y) {
			for (int x = 0; x < eSize; ++x) {
				int v = (int) (weights[x] * weights[y] / norm * 256.0D);
				values[x + y * eSize] = v;
				if (!nonZero && v > 0) {
					nonZero = true;
				}
			}
		}

		ChunkPoint chunk = new ChunkPoint(values, eSize, eSize);
		kernelCache.put(size, chunk);
	}

	ChunkPoint lookupKernel(int size) {
		if (!kernelCache.containsKey(size)) {
			buildKernel(size, 1343565913);
		}

		return (ChunkPoint) kernelCache.get(size);
	}

	final static int INTENSITY_SCALE = 256;

	/**
	 * Builds a square kernel with sides of 2 * size + 1 as the outer product of a one-dimensional
	 * table from SoundResampler.buildSincTable with sigma size / 3. The result is scaled so the
	 * centre cell is 256. For example, size 18 gives a 37 by 37 kernel with sigma 6.
	 */
	void buildKernel(int size, int guard) {
		try {
			int eSize = size * 2 + 1;
			double center = 0.0D;
			float sigma = size / 3.0F;
			double[] weights = SoundResampler.buildSincTable(center, sigma, size, (short) -4116);
			// Dividing each product by the squared centre weight puts the peak at exactly 1 before
			// scaling by 256.
			double norm = weights[size] * weights[size];
			int[] values = new int[eSize * eSize];
			boolean nonZero = false;

			for (int y = 0; y < eSize; ++y) {
				if (guard != 1343565913) {
					return;
				}

				for (int x = 0; x < eSize; ++x) {
					if (guard != 1343565913) {
						throw new IllegalStateException();
					}

					// The int cast truncates toward zero, so small tail weights become 0.
					int v = (int) (weights[x] * weights[y] / norm * 256.0D);
					values[x + y * eSize] = v;
					if (!nonZero) {
						if (guard != 1343565913) {
							throw new IllegalStateException();
						}

						if (v > 0) {
							if (guard != 1343565913) {
								throw new IllegalStateException();
							}

							nonZero = true;
						}
					}
				}
			}

			ChunkPoint chunk = new ChunkPoint(values, eSize, eSize);
			// Caches the result under the radius, so later requests for the same size reuse this
			// array.
			kernelCache.put(size, chunk);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.ay(" + ')');
		}
	}

	ChunkPoint kernelAt(int size) {
		if (!kernelCache.containsKey(size)) {
			buildKernel(size, 1343565913);
		}

		return (ChunkPoint) kernelCache.get(size);
	}

	/**
	 * Needs a positive guard, and renderPoints passes 69; a non-positive guard throws only when
	 * the kernel is not yet cached.
	 */
	ChunkPoint getKernel(int size, byte guard) {
		try {
			if (!kernelCache.containsKey(size)) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				buildKernel(size, 1343565913);
			}

			return (ChunkPoint) kernelCache.get(size);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.an(" + ')');
		}
	}

	void stampRegion(ChunkPoint src, ChunkPoint dst, Rect rect) {
		if (0 != 505902183 * rect.width && 0 != 1815063733 * rect.height) {
			int srcX = 0;
			int srcY = 0;
			if (0 == -1726680023 * rect.minX) {
				srcX = src.width - 505902183 * rect.width;
			}

			if (0 == 2128003761 * rect.minY) {
				srcY = src.height - 1815063733 * rect.height;
			}

			int off = srcX + src.width * srcY;
			int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

			for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
				for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
					dst.pixels[dc++] += src.pixels[off++];
				}

				off += src.width - 505902183 * rect.width;
				dc += dst.width - 505902183 * rect.width;
			}

		}
	}

	void mergeRegion(ChunkPoint src, ChunkPoint dst, Rect rect) {
		if (0 != 505902183 * rect.width && 0 != 1815063733 * rect.height) {
			int srcX = 0;
			int srcY = 0;
			if (0 == -1726680023 * rect.minX) {
				srcX = src.width - 505902183 * rect.width;
			}

			if (0 == 2128003761 * rect.minY) {
				srcY = src.height - 1815063733 * rect.height;
			}

			int off = srcX + src.width * srcY;
			int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

			for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
				for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
					dst.pixels[dc++] += src.pixels[off++];
				}

				off += src.width - 505902183 * rect.width;
				dc += dst.width - 505902183 * rect.width;
			}

		}
	}

	void overlayRegion(ChunkPoint src, ChunkPoint dst, Rect rect) {
		if (0 != 505902183 * rect.width && 0 != 1815063733 * rect.height) {
			int srcX = 0;
			int srcY = 0;
			if (0 == -1726680023 * rect.minX) {
				srcX = src.width - 505902183 * rect.width;
			}

			if (0 == 2128003761 * rect.minY) {
				srcY = src.height - 1815063733 * rect.height;
			}

			int off = srcX + src.width * srcY;
			int dc = -1726680023 * rect.minX + dst.width * (2128003761 * rect.minY);

			for (int srcRowPad = 0; srcRowPad < rect.height * 1815063733; ++srcRowPad) {
				for (int dstRowPad = 0; dstRowPad < rect.width * 505902183; ++dstRowPad) {
					dst.pixels[dc++] += src.pixels[off++];
				}

				off += src.width - 505902183 * rect.width;
				dc += dst.width - 505902183 * rect.width;
			}

		}
	}

	/**
	 * Stamps every queued point into target, then overwrites target.pixels with opaque ARGB colours.
	 * Target must therefore hold zeroed intensities on entry. guard must be below -489459196.
	 */
	public final void renderPoints(int originX, int originY, ChunkPoint target, float scale, int guard) {
		try {
			// The kernel radius scales with zoom: scale 1 gives r 18 and a 37-pixel kernel, and
			// scale 0.5 gives r 9.
			int r = (int) (18.0F * scale);
			ChunkPoint kernel = getKernel(r, (byte) 69);
			int dst = r * 2 + 1;
			// rect covers the whole target and is the bounds each stamp is clipped against.
			Rect rect = new Rect(0, 0, target.width, target.height);
			Rect clip2 = new Rect(0, 0);
			// clip gets the kernel size once; only its position changes per point.
			clip.setDimensions(dst, dst, -1413761052);

			int y;
			System.nanoTime();
			for (int pointIndex = 0; pointIndex < pointCount * -720284285; ++pointIndex) {
				if (guard >= -489459196) {
					throw new IllegalStateException();
				}

				int px = pointX[pointIndex];
				int py = pointY[pointIndex];
				// Maps point coordinates to pixels relative to the origin and subtracts r so the
				// kernel centre lands on the point. Y is flipped, so a larger py moves up the
				// image. For example, scale 1, r 18, py - originY of 10 and height 512 give adjY
				// 484.
				int adjX = (int) ((float) (px - originX) * scale) - r;
				int adjY = (int) ((float) target.height - (float) (py - originY) * scale) - r;
				clip.setPosition(adjX, adjY, (byte) 103);
				// computeClip fills clip2 from clip and rect, and blendRegion reads clip2 to find
				// the overlap to add.
				clip.computeClip(rect, clip2, -1584901122);
				blendRegion(kernel, target, clip2, 1421977397);
			}

			System.nanoTime();
			System.nanoTime();

			// Map the accumulated intensity of each pixel to a palette colour
			for (y = 0; y < target.pixels.length; ++y) {
				if (guard >= -489459196) {
					throw new IllegalStateException();
				}

				// Pixels no kernel reached become opaque black, with only the alpha byte set.
				if (0 == target.pixels[y]) {
					if (guard >= -489459196) {
						throw new IllegalStateException();
					}

					target.pixels[y] = -16777216;
				} else {
					// Divides the summed weight into palette steps of 256 with a bias of 63. A sum
					// of 192 gives 255 / 256 = 0 and stays black, 300 gives 1 and uses entry 0,
					// and 600 gives 2. Any non-positive result, including one from a negative sum,
					// stays black.
					int intensity = (target.pixels[y] + 64 - 1) / 256;
					if (intensity <= 0) {
						if (guard >= -489459196) {
							throw new IllegalStateException();
						}

						target.pixels[y] = -16777216;
					} else {
						// Very dense pixels clamp to the last palette entry instead of indexing
						// past the array.
						if (intensity > MouseRecorder.scratch.length) {
							intensity = MouseRecorder.scratch.length;
						}

						int idx = intensity - 1;
						int ci = MouseRecorder.scratch[idx];
						// OR-ing in the alpha byte makes the result opaque whatever the palette
						// entry holds.
						target.pixels[y] = -16777216 | ci;
					}
				}
			}

			System.nanoTime();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pi.ao(" + ')');
		}
	}
}
