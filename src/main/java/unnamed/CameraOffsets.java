/*
 * Every 2D primitive here clips itself against the shared clip rectangle, then writes 0xRRGGBB
 * values straight into pixelMode at index x + y * stride. replaceRaster has to run before any
 * drawing, since it installs the pixel array and size and resets the clip to the whole raster.
 * setClip and restrictClip then narrow the clip, and saveClip with setClip(int[]) lets a caller
 * put an earlier clip back. Translucent primitives mix through blend, with alpha as a weight out
 * of 256.
 */
package unnamed;

/**
 * The shared 2D raster: the pixel array every 2D drawing call writes into, its size, depth buffer
 * and clip rectangle (clipMaxX and clipMaxY exclusive). Colours are 0xRRGGBB.
 */
public abstract class CameraOffsets extends LinkedDualNode {
	public static int[] pixelMode;
	public static int stride;
	public static int height;
	public static float[] depthBuffer;
	public static int clipMinX = 0;
	public static int clipMinY = 0;
	public static int clipMaxX = 0;
	public static int clipMaxY = 0;
	public static int centerX;
	public static int centerY;
	public static int viewScale;

	protected CameraOffsets() {
	}

	public static void replaceRaster(int[] pixels, int width, int height, float[] depth) {
		pixelMode = pixels;
		stride = width;
		CameraOffsets.height = height;
		depthBuffer = depth;
		// The clip is reset to the full new raster, so a clip left over from an earlier, larger
		// raster cannot index past this one.
		setClip(0, 0, width, height);
	}

	public static void resetClip() {
		clipMinX = 0;
		clipMinY = 0;
		clipMaxX = stride;
		clipMaxY = height;
	}

	/**
	 * Clamps only to the raster's edges; otherwise the caller's rectangle is taken as given.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > stride) {
			right = stride;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipMinX = left;
		clipMinY = top;
		clipMaxX = right;
		clipMaxY = bottom;
	}

	public static void setBounds(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public static void setClipBounds(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public static void restoreClipBounds(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/**
	 * Intersects the clip with the given rectangle: each edge only moves inward, so the result
	 * stays inside both the old clip and the raster.
	 */
	public static void restrictClip(int left, int top, int right, int bottom) {
		if (clipMinX < left) {
			clipMinX = left;
		}
		if (clipMinY < top) {
			clipMinY = top;
		}
		if (clipMaxX > right) {
			clipMaxX = right;
		}
		if (clipMaxY > bottom) {
			clipMaxY = bottom;
		}
	}

	/**
	 * The array order is minX, minY, maxX, maxY, the same order setClip(int[]) reads back.
	 */
	public static void saveClip(int[] clip) {
		clip[0] = clipMinX;
		clip[1] = clipMinY;
		clip[2] = clipMaxX;
		clip[3] = clipMaxY;
	}

	/**
	 * Restores without clamping, so the array should come from saveClip on the same raster.
	 */
	public static void setClip(int[] clip) {
		clipMinX = clip[0];
		clipMinY = clip[1];
		clipMaxX = clip[2];
		clipMaxY = clip[3];
	}

	public static void saveViewport(int[] clip) {
		saveClip(clip);
	}

	public static void restoreViewport(int[] clip) {
		setClip(clip);
	}

	/** The 3D view draws relative to the clip's top-left corner. */
	public static void resetOrigin() {
		centerX = clipMinX;
		centerY = clipMinY;
	}

	public static void clearPixels() {
		int size = stride * height;
		for (int index = 0; index < size; ++index) {
			pixelMode[index] = 0;
		}
	}

	/**
	 * Each edge past the clip shortens the rectangle: with clip 0..100, fillRect(-10, 0, 30, 5, c)
	 * becomes x 0, width 20. A rectangle wholly outside ends with width or height at zero or
	 * below, so nothing is written.
	 */
	public static void fillRect(int x, int y, int width, int height, int color) {
		if (x < clipMinX) {
			width -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			height -= clipMinY - y;
			y = clipMinY;
		}
		if (x + width > clipMaxX) {
			width = clipMaxX - x;
		}
		if (y + height > clipMaxY) {
			height = clipMaxY - y;
		}
		// index starts at the clipped top-left pixel, and step jumps from the end of one row's
		// span to the start of the next.
		int step = stride - width;
		int index = x + y * stride;
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				pixelMode[index++] = color;
			}
			index += step;
		}
	}

	public static void fillRectangle(int x, int y, int width, int height, int color) {
		fillRect(x, y, width, height, color);
	}

	/** alpha is the weight of color out of 256. */
	public static void fillRectAlpha(int x, int y, int width, int height, int color, int alpha) {
		if (x < clipMinX) {
			width -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			height -= clipMinY - y;
			y = clipMinY;
		}
		if (x + width > clipMaxX) {
			width = clipMaxX - x;
		}
		if (y + height > clipMaxY) {
			height = clipMaxY - y;
		}
		int step = stride - width;
		int index = x + y * stride;
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				pixelMode[index] = blend(pixelMode[index], color, alpha);
				++index;
			}
			index += step;
		}
	}

	static int blend(int background, int color, int alpha) {
		int inverse = 256 - alpha;
		// Red and blue are mixed in one multiply, because the 8 spare bits between them hold each
		// product. The red product can reach bit 31, hence the unsigned shift. For example,
		// blend(0x000000, 0xFF0000, 128) gives 0xFF0000 * 128 = 0x7F800000, masked to 0x7F000000,
		// shifted to 0x7F0000. Alpha 256 makes inverse 0 and returns color exactly.
		return ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00) + ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		// A row outside the clip draws nothing; otherwise only the length is trimmed to the clip.
		if (y >= clipMinY && y < clipMaxY) {
			if (x < clipMinX) {
				length -= clipMinX - x;
				x = clipMinX;
			}
			if (x + length > clipMaxX) {
				length = clipMaxX - x;
			}
			int index = x + y * stride;
			for (int column = 0; column < length; ++column) {
				pixelMode[index + column] = color;
			}
		}
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				length -= clipMinY - y;
				y = clipMinY;
			}
			if (y + length > clipMaxY) {
				length = clipMaxY - y;
			}
			int index = x + y * stride;
			for (int row = 0; row < length; ++row) {
				pixelMode[index + row * stride] = color;
			}
		}
	}

	static void drawHorizontalLineAlpha(int x, int y, int length, int color, int alpha) {
		if (y >= clipMinY && y < clipMaxY) {
			if (x < clipMinX) {
				length -= clipMinX - x;
				x = clipMinX;
			}
			if (x + length > clipMaxX) {
				length = clipMaxX - x;
			}
			int index = x + y * stride;
			for (int column = 0; column < length; ++column) {
				pixelMode[index + column] = blend(pixelMode[index + column], color, alpha);
			}
		}
	}

	static void drawVerticalLineAlpha(int x, int y, int length, int color, int alpha) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				length -= clipMinY - y;
				y = clipMinY;
			}
			if (y + length > clipMaxY) {
				length = clipMaxY - y;
			}
			int index = x + y * stride;
			for (int row = 0; row < length; ++row) {
				pixelMode[index + row * stride] = blend(pixelMode[index + row * stride], color, alpha);
			}
		}
	}

	public static void drawRect(int x, int y, int width, int height, int color) {
		// Corner pixels are written twice, which changes nothing for an opaque colour.
		drawHorizontalLine(x, y, width, color);
		drawHorizontalLine(x, y + height - 1, width, color);
		drawVerticalLine(x, y, height, color);
		drawVerticalLine(x + width - 1, y, height, color);
	}

	public static void drawRectangle(int x, int y, int width, int height, int color) {
		drawRect(x, y, width, height, color);
	}

	public static void drawRectAlpha(int x, int y, int width, int height, int color, int alpha) {
		drawHorizontalLineAlpha(x, y, width, color, alpha);
		drawHorizontalLineAlpha(x, y + height - 1, width, color, alpha);
		// The translucent sides skip the top and bottom rows so corner pixels are not blended
		// twice; below height 3 there is no row between them.
		if (height >= 3) {
			drawVerticalLineAlpha(x, y + 1, height - 2, color, alpha);
			drawVerticalLineAlpha(x + width - 1, y + 1, height - 2, color, alpha);
		}
	}

	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Steps one pixel at a time along the longer axis. The other coordinate is d * step /
		// steps, rounded to nearest by adding half of steps with d's sign before the truncating
		// division. From (0,0) to (3,1): steps is 3, and y comes out as (1+1)/3 = 0, then (2+1)/3
		// = 1, then (3+1)/3 = 1.
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		if (steps == 0) {
			setPixel(x1, y1, color);
			return;
		}
		for (int step = 0; step <= steps; ++step) {
			setPixel(x1 + (dx * step + (dx < 0 ? -steps : steps) / 2) / steps, y1 + (dy * step + (dy < 0 ? -steps : steps) / 2) / steps, color);
		}
	}

	static void setPixel(int x, int y, int color) {
		if (x >= clipMinX && y >= clipMinY && x < clipMaxX && y < clipMaxY) {
			pixelMode[x + y * stride] = color;
		}
	}

	/** Top row in topColor, bottom row in bottomColor, rows between blended. */
	public static void fillGradient(int x, int y, int width, int height, int topColor, int bottomColor) {
		fillGradientAlpha(x, y, width, height, topColor, bottomColor, 256, 256);
	}

	public static void fillGradientAlpha(int x, int y, int width, int height, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		for (int row = 0; row < height; ++row) {
			// weight runs from 0 on the top row to 256 on the bottom row. With height 3 the
			// weights are 0, 128, 256, and blend gives topColor, an even mix, then bottomColor. A
			// single row gets weight 0.
			int weight = height > 1 ? row * 256 / (height - 1) : 0;
			int color = blend(topColor, bottomColor, weight);
			int alpha = topAlpha + (bottomAlpha - topAlpha) * weight / 256;
			// At full alpha the row is drawn opaque; at zero or below it is skipped.
			if (alpha >= 256) {
				drawHorizontalLine(x, y + row, width, color);
			} else if (alpha > 0) {
				drawHorizontalLineAlpha(x, y + row, width, color, alpha);
			}
		}
	}

	/** Row r fills xWidths[r] pixels from x + xStarts[r]. */
	public static void fillMask(int x, int y, int color, int[] xStarts, int[] xWidths) {
		// The row count comes from xStarts, so xWidths must be at least as long.
		for (int row = 0; row < xStarts.length; ++row) {
			drawHorizontalLine(x + xStarts[row], y + row, xWidths[row], color);
		}
	}

	public static void fillCircle(int x, int y, int radius, int color, int alpha) {
		for (int dy = -radius; dy <= radius; ++dy) {
			// half is the integer half-width of the circle at row dy. With radius 2, rows dy = 0,
			// ±1, ±2 get spans of 5, 3 and 1 pixels.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			if (alpha >= 256) {
				drawHorizontalLine(x - half, y + dy, half * 2 + 1, color);
			} else {
				drawHorizontalLineAlpha(x - half, y + dy, half * 2 + 1, color, alpha);
			}
		}
	}

	/** Outlines the clip rectangle (the 3D view's bounds). */
	public static void drawOverlay() {
		drawRect(clipMinX, clipMinY, clipMaxX - clipMinX, clipMaxY - clipMinY, 16776960);
	}

	/**
	 * Fills a size by size square at (x, y): maskedColor where the mask byte is set, plainColor
	 * elsewhere. The two remaining ints are carried for the caller's point order and not used.
	 */
	public static void drawMaskedTile(int x, int y, int maskedColor, int plainColor, int unusedA, int unusedB, byte[] mask, int size, boolean clip) {
		int maskIndex = 0;
		for (int row = 0; row < size; ++row) {
			for (int column = 0; column < size; ++column) {
				// mask is read row by row and must hold at least size * size bytes.
				int color = mask[maskIndex++] != 0 ? maskedColor : plainColor;
				if (clip) {
					setPixel(x + column, y + row, color);
				} else {
					// Without clip, the tile must lie wholly inside the raster.
					pixelMode[x + column + (y + row) * stride] = color;
				}
			}
		}
	}

	/**
	 * Zeroes count pixels from offset, and the matching depths when a depth array is given.
	 */
	void renderSpanBase(int[] pixels, int offset, int count, float[] depths) {
		for (int index = offset; index < offset + count; ++index) {
			pixels[index] = 0;
			if (depths != null) {
				depths[index] = 0.0F;
			}
		}
	}
}
