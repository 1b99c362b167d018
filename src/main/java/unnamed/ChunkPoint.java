package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A true-colour sprite: width * height pixels, colour 0 transparent, placed offsetX/offsetY into
 * a maxWidth * maxHeight frame. All drawing goes into the shared 2D raster and keeps to its clip.
 */
public final class ChunkPoint extends CameraOffsets implements RSSpritePixels {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int maxWidth;
	public int maxHeight;

	public ChunkPoint(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = this.maxWidth = width;
		this.height = this.maxHeight = height;
		this.offsetX = this.offsetY = 0;
	}

	public ChunkPoint(int width, int height) {
		this(new int[width * height], width, height);
	}

	ChunkPoint() {
	}

	/** Makes this sprite the 2D raster that later drawing goes into. */
	public void setAsTarget() {
		// Passes no depth buffer, so depthBuffer is null afterwards.
		CameraOffsets.replaceRaster(this.pixels, this.width, this.height, null);
	}

	/** Colours every transparent pixel that touches a drawn one (left, right, above or below). */
	public void setTint(int color) {
		// Writes into a new array, so a pixel coloured here does not count as a drawn neighbour
		// for later pixels and the ring stays one pixel wide.
		int[] result = new int[this.width * this.height];
		int index = 0;
		for (int y = 0; y < this.height; ++y) {
			for (int x = 0; x < this.width; ++x) {
				int pixel = this.pixels[index];
				if (pixel == 0) {
					if (x > 0 && this.pixels[index - 1] != 0) {
						pixel = color;
					} else if (y > 0 && this.pixels[index - this.width] != 0) {
						pixel = color;
					} else if (x < this.width - 1 && this.pixels[index + 1] != 0) {
						pixel = color;
					} else if (y < this.height - 1 && this.pixels[index + this.width] != 0) {
						pixel = color;
					}
				}
				result[index++] = pixel;
			}
		}
		this.pixels = result;
	}

	/** A drop shadow: colours every transparent pixel whose upper-left neighbour is drawn. */
	public void setOutline(int color) {
		// Walks bottom-up and right to left in place. The upper-left neighbour it reads is visited
		// later, so it still holds its original value. Row 0 and column 0 are never coloured.
		for (int y = this.height - 1; y > 0; --y) {
			int row = y * this.width;
			for (int x = this.width - 1; x > 0; --x) {
				if (this.pixels[x + row] == 0 && this.pixels[x + row - 1 - this.width] != 0) {
					this.pixels[x + row] = color;
				}
			}
		}
	}

	public void draw(int x, int y) {
		this.drawAlpha(x, y, 256);
	}

	public void drawAt(int x, int y) {
		this.drawAlpha(x, y, 256);
	}

	/** alpha is the weight of the sprite out of 256. */
	public void drawAlpha(int x, int y, int alpha) {
		// The offsets place the trimmed pixels inside the frame.
		x += this.offsetX;
		y += this.offsetY;
		for (int row = 0; row < this.height; ++row) {
			int screenY = y + row;
			if (screenY < clipMinY || screenY >= clipMaxY) {
				continue;
			}
			for (int column = 0; column < this.width; ++column) {
				int screenX = x + column;
				if (screenX < clipMinX || screenX >= clipMaxX) {
					continue;
				}
				int color = this.pixels[column + row * this.width];
				// Colour 0 is transparent, so pure black cannot be drawn.
				if (color != 0) {
					int index = screenX + screenY * stride;
					pixelMode[index] = alpha >= 256 ? color : blend(pixelMode[index], color, alpha);
				}
			}
		}
	}

	public void drawScaled(int x, int y, int width, int height) {
		this.drawScaledAlpha(x, y, width, height, 256);
	}

	/** Stretches the whole maxWidth * maxHeight frame over width * height pixels. */
	public void drawScaledAlpha(int x, int y, int width, int height, int alpha) {
		if (width <= 0 || height <= 0 || this.maxWidth <= 0 || this.maxHeight <= 0) {
			return;
		}
		for (int row = 0; row < height; ++row) {
			int screenY = y + row;
			if (screenY < clipMinY || screenY >= clipMaxY) {
				continue;
			}
			// Picks the nearest source pixel in frame coordinates, then shifts it by the offset. A
			// frame 32 wide drawn 64 wide repeats each column twice.
			int sourceY = row * this.maxHeight / height - this.offsetY;
			if (sourceY < 0 || sourceY >= this.height) {
				continue;
			}
			for (int column = 0; column < width; ++column) {
				int screenX = x + column;
				if (screenX < clipMinX || screenX >= clipMaxX) {
					continue;
				}
				int sourceX = column * this.maxWidth / width - this.offsetX;
				if (sourceX < 0 || sourceX >= this.width) {
					continue;
				}
				int color = this.pixels[sourceX + sourceY * this.width];
				if (color != 0) {
					int index = screenX + screenY * stride;
					pixelMode[index] = alpha >= 256 ? color : blend(pixelMode[index], color, alpha);
				}
			}
		}
	}

	/**
	 * Draws the sprite turned about its centre, which lands on (centerX, centerY). angle is in
	 * 2048ths of a turn and scale in 4096ths.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int scale) {
		if (scale <= 0) {
			return;
		}
		double radians = (double) angle * Math.PI * 2.0D / 2048.0D;
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		double factor = (double) scale / 4096.0D;
		// reach is half the scaled frame diagonal plus 1, so the scanned square holds the whole
		// turned frame. Example: a frame 30 by 40 at scale 4096 gives 26.
		int reach = (int) (Math.sqrt((double) (this.maxWidth * this.maxWidth + this.maxHeight * this.maxHeight)) * factor / 2.0D) + 1;
		for (int dy = -reach; dy <= reach; ++dy) {
			int screenY = centerY + dy;
			if (screenY < clipMinY || screenY >= clipMaxY) {
				continue;
			}
			for (int dx = -reach; dx <= reach; ++dx) {
				int screenX = centerX + dx;
				if (screenX < clipMinX || screenX >= clipMaxX) {
					continue;
				}
				// Each screen pixel is mapped back into the sprite, which leaves no holes. Pixels
				// are drawn opaque, with no alpha.
				int sourceX = (int) Math.floor((dx * cos + dy * sin) / factor + this.maxWidth / 2.0D) - this.offsetX;
				int sourceY = (int) Math.floor((dy * cos - dx * sin) / factor + this.maxHeight / 2.0D) - this.offsetY;
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					int color = this.pixels[sourceX + sourceY * this.width];
					if (color != 0) {
						pixelMode[screenX + screenY * stride] = color;
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite at (maskX + x, maskY + y), only where the mask at (maskX, maskY) covers:
	 * row r of the mask spans xWidths[r] pixels from xStarts[r].
	 */
	public void drawMasked(int x, int y, int maskX, int maskY, int maskWidth, int maskHeight, int[] xStarts, int[] xWidths) {
		for (int row = 0; row < this.height; ++row) {
			// maskRow and maskColumn are positions in the mask; rows past maskHeight or xStarts
			// are skipped.
			int maskRow = y + row + this.offsetY;
			if (maskRow < 0 || maskRow >= maskHeight || maskRow >= xStarts.length) {
				continue;
			}
			int screenY = maskY + maskRow;
			if (screenY < clipMinY || screenY >= clipMaxY) {
				continue;
			}
			for (int column = 0; column < this.width; ++column) {
				int maskColumn = x + column + this.offsetX;
				if (maskColumn < xStarts[maskRow] || maskColumn >= xStarts[maskRow] + xWidths[maskRow] || maskColumn >= maskWidth) {
					continue;
				}
				int screenX = maskX + maskColumn;
				if (screenX < clipMinX || screenX >= clipMaxX) {
					continue;
				}
				int color = this.pixels[column + row * this.width];
				if (color != 0) {
					pixelMode[screenX + screenY * stride] = color;
				}
			}
		}
	}

	/**
	 * Fills width * height pixels at (x, y), inside the mask spans, from this sprite turned by
	 * angle (2048ths of a turn) about its point (sourceX, sourceY) and zoomed by zoom/256; a
	 * point outside the sprite draws black.
	 */
	public void drawRotatedMasked(int x, int y, int width, int height, int sourceX, int sourceY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		double radians = (double) angle * Math.PI * 2.0D / 2048.0D;
		// sin and cos are 16.16 fixed point divided by zoom/256. Zoom 256 steps one sprite pixel
		// per screen pixel, and 512 steps half a pixel, drawing twice the size. Zoom 0 throws
		// ArithmeticException.
		int sin = (int) (Math.sin(radians) * 65536.0D) * 256 / zoom;
		int cos = (int) (Math.cos(radians) * 65536.0D) * 256 / zoom;
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		for (int row = 0; row < height && row < xStarts.length; ++row) {
			int screenY = y + row;
			if (screenY < clipMinY || screenY >= clipMaxY) {
				continue;
			}
			int dy = row - halfHeight;
			for (int column = xStarts[row]; column < xStarts[row] + xWidths[row]; ++column) {
				int screenX = x + column;
				if (screenX < clipMinX || screenX >= clipMaxX) {
					continue;
				}
				int dx = column - halfWidth;
				int spriteX = sourceX + (dx * cos + dy * sin >> 16);
				int spriteY = sourceY + (dy * cos - dx * sin >> 16);
				// Unlike the other draws, colour 0 and points off the sprite are written, not
				// skipped.
				int color = 0;
				if (spriteX >= 0 && spriteY >= 0 && spriteX < this.width && spriteY < this.height) {
					color = this.pixels[spriteX + spriteY * this.width];
				}
				pixelMode[screenX + screenY * stride] = color;
			}
		}
	}
}
