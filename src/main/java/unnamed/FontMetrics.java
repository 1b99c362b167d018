/*
 * Measuring, wrapping and drawing all follow the same tag rules. stringWidth gives tags no width
 * except lt and gt, breakLines wraps with stringWidth, and drawText walks the same characters: it
 * hands each tag to tagChar or applyTag and each glyph to drawChar. drawChar chooses the solid or
 * the blended abstract drawer according to alpha. textColor and textShadow are state shared within
 * one drawText call.
 */
package unnamed;

/**
 * A bitmap font: one glyph per character code 0..255, with its advance, offsets and size, drawn
 * into the shared 2D raster. Text may hold tags: <col=rrggbb>, </col>, <lt>, <gt>, <br>.
 */
public abstract class FontMetrics extends CameraOffsets {
	/**
	 * The number of pixels x moves after each character; a tag that stands for a character uses
	 * that character's advance.
	 */
	public int[] advances = new int[256];
	public int ascent = 0;
	public int descent = 0;
	public int lineHeight = 0;
	/**
	 * A null entry draws nothing, but its advance still moves x.
	 */
	byte[][] glyphs = new byte[256][];
	int[] glyphWidths;
	int[] glyphHeights;
	int[] glyphOffsetsX;
	int[] glyphOffsetsY;
	/**
	 * The colour and shadow currently in force while drawText runs; tags change them and each call
	 * resets them.
	 */
	int textColor;
	int textShadow;

	/**
	 * The metrics file, a plain design of this tree: 256 advance bytes, one per character code,
	 * then, when present, the ascent byte.
	 */
	FontMetrics(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] glyphs) {
		this.glyphOffsetsX = offsetsX;
		this.glyphOffsetsY = offsetsY;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.glyphs = glyphs;
		this.readMetrics(data);
		// bottom is the lowest glyph extent over all 256 codes, so every offset and size array
		// needs 256 entries. A nonzero ascent from the file wins, and descent is whatever lies
		// below it. For example, ascent 10 with a glyph at offset 2 and height 12 gives bottom 14,
		// descent 4 and lineHeight 14.
		int bottom = 0;
		for (int code = 0; code < 256; ++code) {
			if (this.glyphOffsetsY[code] + this.glyphHeights[code] > bottom) {
				bottom = this.glyphOffsetsY[code] + this.glyphHeights[code];
			}
		}
		if (this.ascent == 0) {
			this.ascent = bottom;
		}
		this.descent = bottom > this.ascent ? bottom - this.ascent : 0;
		this.lineHeight = this.ascent + this.descent;
	}

	FontMetrics(byte[] data) {
		this.readMetrics(data);
		// Without glyph data, descent stays 0 and the line height is the ascent, which is 0 when
		// the file has no ascent byte.
		this.lineHeight = this.ascent;
	}

	void readMetrics(byte[] data) {
		// Bytes are read unsigned (0..255). When data is shorter than 256 bytes, the remaining
		// advances stay 0.
		for (int code = 0; code < 256 && code < data.length; ++code) {
			this.advances[code] = data[code] & 255;
		}
		if (data.length > 256) {
			this.ascent = data[256] & 255;
		}
	}

	abstract void drawGlyphClipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphMasked(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphSimple(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphTinted(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphTintedFlipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphTintedScaled(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/** Writes color wherever the glyph byte is set. */
	static void drawGlyphPixels(int[] pixels, byte[] glyph, int color, int glyphIndex, int pixelIndex, int width, int height, int pixelStep, int glyphStep) {
		// After each row, pixelIndex skips pixelStep to reach the next raster row, and glyphIndex
		// skips glyphStep glyph bytes that are not drawn.
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				if (glyph[glyphIndex++] != 0) {
					pixels[pixelIndex] = color;
				}
				++pixelIndex;
			}
			pixelIndex += pixelStep;
			glyphIndex += glyphStep;
		}
	}

	/** As drawGlyphPixels, blending color at alpha out of 256. */
	static void drawGlyphPixelsBlended(int[] pixels, byte[] glyph, int color, int glyphIndex, int pixelIndex, int width, int height, int pixelStep, int glyphStep, int alpha) {
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				if (glyph[glyphIndex++] != 0) {
					pixels[pixelIndex] = blend(pixels[pixelIndex], color, alpha);
				}
				++pixelIndex;
			}
			pixelIndex += pixelStep;
			glyphIndex += glyphStep;
		}
	}

	/** Escapes the tag brackets so text from outside draws as typed. */
	public static String sanitize(String text) {
		// For example, "a<b" becomes "a<lt>b", which drawText shows as "a<b" and stringWidth
		// measures with the advance of '<'.
		int length = text.length();
		StringBuilder builder = new StringBuilder(length);
		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c == '<') {
				builder.append("<lt>");
			} else if (c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/** The character a tag stands for, or -1 for a tag that draws nothing. */
	static int tagChar(String tag) {
		if (tag.equals("lt")) {
			return '<';
		}
		if (tag.equals("gt")) {
			return '>';
		}
		return -1;
	}

	static int charCode(char c) {
		// Codes above 255 fall back to '?', because every table here has exactly 256 entries.
		return c <= 255 ? c : '?';
	}

	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int index = 0; index < text.length(); ++index) {
			char c = text.charAt(index);
			// A '<' opens a tag, and the characters inside it add no width. For example,
			// "<col=ff0000>ab" measures advances[a] + advances[b]. An unclosed '<' hides the rest
			// of the text, and a '>' outside a tag is measured as a character.
			if (c == '<') {
				tagStart = index;
			} else if (c == '>' && tagStart != -1) {
				int code = tagChar(text.substring(tagStart + 1, index));
				if (code != -1) {
					width += this.advances[code];
				}
				tagStart = -1;
			} else if (tagStart == -1) {
				width += this.advances[charCode(c)];
			}
		}
		return width;
	}

	public int measureLabel(String text) {
		return this.stringWidth(text);
	}

	/** Splits text into lines at <br> and, when maxWidth is above 0, at spaces before it overflows. */
	public int breakLines(String text, int maxWidth, String[] out) {
		int count = 0;
		// The limit -1 keeps trailing empty parts, so "a<br>" yields two lines, the second one
		// empty.
		String[] parts = text.split("<br>", -1);
		for (String part : parts) {
			if (maxWidth <= 0) {
				count = addLine(out, count, part);
				continue;
			}
			String line = "";
			// A line breaks only when it is non-empty, so a single word wider than maxWidth still
			// gets a line of its own. For example, with maxWidth 50, words 30 wide and a 4-pixel
			// space, "aa bb" measures 64 and splits into two lines.
			for (String word : part.split(" ", -1)) {
				String joined = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && this.stringWidth(joined) > maxWidth) {
					count = addLine(out, count, line);
					line = word;
				} else {
					line = joined;
				}
			}
			count = addLine(out, count, line);
		}
		return count;
	}

	static int addLine(String[] out, int count, String line) {
		// Lines keep being counted when out is null or full, so a first pass with null gives the
		// size the second pass needs.
		if (out != null && count < out.length) {
			out[count] = line;
		}
		return count + 1;
	}

	public int calculateWidth(String text, int maxWidth) {
		// The first pass counts the lines, and the second fills an array of exactly that size.
		int count = this.breakLines(text, maxWidth, null);
		String[] lines = new String[count];
		this.breakLines(text, maxWidth, lines);
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, this.stringWidth(line));
		}
		return widest;
	}

	public int calculateLineCount(String text, int maxWidth) {
		return this.breakLines(text, maxWidth, null);
	}

	/** Draws text with its left edge at x and its baseline at y; shadow -1 draws no shadow. */
	public void draw(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			// Alpha 256 selects the solid drawing path in drawChar.
			this.drawText(text, x, y, color, shadow, 256, null, 0, 0, 0);
		}
	}

	public void drawString(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	public void drawRightAligned(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text), y, color, shadow, 256, null, 0, 0, 0);
		}
	}

	public void drawLabelPlain(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			// Centred by subtracting half the width, rounded down by integer division.
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, null, 0, 0, 0);
		}
	}

	/** Centred at x; charColors, when given, colours each character. */
	public void drawLabel(String text, int x, int y, int color, int shadow, int[] charColors) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, charColors, 0, 0, 0);
		}
	}

	public void drawLabelRight(String text, int x, int y, int color, int shadow, int[] charColors) {
		if (text != null) {
			// The left edge stays at x, as in drawString, with colours given per character.
			this.drawText(text, x, y, color, shadow, 256, charColors, 0, 0, 0);
		}
	}

	/** Each character bobs up and down as the cycle runs. */
	public void drawLabelShaking(String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, charColors, 1, cycle, 2);
		}
	}

	/** Each character moves on a small circle as the cycle runs. */
	public void drawLabelPulsing(String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, charColors, 2, cycle, 2);
		}
	}

	/** Shakes like drawLabelShaking with an amplitude that dies away as progress runs to 150. */
	public void drawLabelProgress(String text, int x, int y, int color, int shadow, int cycle, int progress, int[] charColors) {
		if (text != null) {
			// The amplitude falls from 7 to 0 as progress runs to 150. For example, progress 75
			// gives 7 - 525/150 = 4; anything beyond 150 clamps to 0.
			int amplitude = 7 - progress * 7 / 150;
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, charColors, 1, cycle, amplitude < 0 ? 0 : amplitude);
		}
	}

	/**
	 * Draws the lines of text in the box; xAlign and yAlign: 0 left/top, 1 centre, 2 right/bottom;
	 * lineHeight 0 uses the font's. Returns the number of lines.
	 */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		return this.drawLines(text, x, y, width, height, color, shadow, 255, xAlign, yAlign, lineHeight);
	}

	/** As drawLines, with opacity 0..255. */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int opacity, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.ascent;
		}
		// The box width doubles as the wrap width, so a width of 0 or less turns wrapping off.
		int count = this.breakLines(text, width, null);
		String[] lines = new String[count];
		this.breakLines(text, width, lines);
		int top;
		if (yAlign == 1) {
			// Centres the block of lines. For example, height 100, 3 lines, lineHeight 12 and
			// ascent 10 give top = y + (100 - 24 - 10)/2 + 10 = y + 43, so the baselines fall at
			// y+43, y+55 and y+67.
			top = y + (height - lineHeight * (count - 1) - this.ascent) / 2 + this.ascent;
		} else if (yAlign == 2) {
			// The last baseline sits descent above the bottom of the box.
			top = y + height - this.descent - lineHeight * (count - 1);
		} else {
			top = y + this.ascent;
		}
		// Opacity 255 maps to 256, so full opacity takes drawChar's solid path; values 0..254
		// blend.
		int alpha = opacity >= 255 ? 256 : opacity;
		for (int index = 0; index < count; ++index) {
			int lineX = x;
			if (xAlign == 1) {
				lineX = x + (width - this.stringWidth(lines[index])) / 2;
			} else if (xAlign == 2) {
				lineX = x + width - this.stringWidth(lines[index]);
			}
			this.drawText(lines[index], lineX, top + index * lineHeight, color, shadow, alpha, null, 0, 0, 0);
		}
		return count;
	}

	/**
	 * The screen rectangle of length characters from start of text, drawn centred at x with its
	 * baseline at y.
	 */
	public Rect rectFor(int start, int length, String text, int x, int y) {
		int left = x - this.stringWidth(text) / 2;
		// end is clamped to the text length, so a length that runs past the text stops at its end.
		int end = Math.min(text.length(), start + length);
		int rectX = left + this.stringWidth(text.substring(0, start));
		int rectWidth = this.stringWidth(text.substring(start, end));
		// The rectangle's top is the baseline minus ascent, and it spans the full line height.
		return new Rect(rectX, y - this.ascent, rectWidth, this.ascent + this.descent);
	}

	/**
	 * wave 0 draws straight; 1 moves each character up and down, 2 on a circle, amplitude pixels
	 * far, as the cycle runs.
	 */
	void drawText(String text, int x, int y, int color, int shadow, int alpha, int[] charColors, int wave, int cycle, int amplitude) {
		// Resetting here means a <col> left open in one call does not carry into the next.
		this.textColor = color;
		this.textShadow = shadow;
		int tagStart = -1;
		int charIndex = 0;
		for (int index = 0; index < text.length(); ++index) {
			char c = text.charAt(index);
			int code;
			if (c == '<') {
				tagStart = index;
				continue;
			}
			// Inside a tag, characters are skipped until '>'; an unclosed tag drops the rest of
			// the text.
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, index);
				tagStart = -1;
				code = tagChar(tag);
				// Tags that stand for no character go to applyTag, which ignores any tag it does
				// not know.
				if (code == -1) {
					this.applyTag(tag, color, shadow);
					continue;
				}
			} else {
				code = charCode(c);
			}
			// charColors is indexed by the characters drawn, not by string position, so tags use
			// up no entries.
			int glyphColor = charColors != null && charIndex < charColors.length ? charColors[charIndex] : this.textColor;
			int offsetX = 0;
			int offsetY = 0;
			if (wave != 0) {
				// Neighbouring characters are half a radian apart in the wave. For example, cycle
				// 0, charIndex 1 and amplitude 2 give sin(0.5)*2 ≈ 0.96, which the int cast turns
				// into 0.
				double angle = (double) cycle / 5.0D + (double) charIndex / 2.0D;
				offsetY = (int) (Math.sin(angle) * (double) amplitude);
				if (wave == 2) {
					offsetX = (int) (Math.cos(angle) * (double) amplitude);
				}
			}
			this.drawChar(code, x + offsetX, y + offsetY, glyphColor, this.textShadow, alpha);
			// x advances even when the glyph is missing, so the spacing matches stringWidth.
			x += this.advances[code];
			++charIndex;
		}
	}

	void applyTag(String tag, int color, int shadow) {
		if (tag.startsWith("col=")) {
			try {
				// Malformed hex leaves the current colour unchanged.
				this.textColor = Integer.parseInt(tag.substring(4), 16);
			} catch (NumberFormatException e) {
			}
		} else if (tag.equals("/col")) {
			this.textColor = color;
		} else if (tag.startsWith("shad=")) {
			try {
				this.textShadow = Integer.parseInt(tag.substring(5), 16);
			} catch (NumberFormatException e) {
			}
		} else if (tag.equals("/shad")) {
			this.textShadow = shadow;
		}
	}

	void drawChar(int code, int x, int y, int color, int shadow, int alpha) {
		if (this.glyphs == null || this.glyphs[code] == null) {
			return;
		}
		int glyphX = x + this.glyphOffsetsX[code];
		// y is the baseline: subtracting ascent gives the top row of the line, and the glyph's own
		// offset is then added.
		int glyphY = y - this.ascent + this.glyphOffsetsY[code];
		int width = this.glyphWidths[code];
		int height = this.glyphHeights[code];
		if (alpha >= 256) {
			// The shadow is drawn first, one pixel right and down, so the glyph is drawn over it.
			if (shadow != -1) {
				this.drawGlyphClipped(this.glyphs[code], glyphX + 1, glyphY + 1, width, height, shadow);
			}
			this.drawGlyphClipped(this.glyphs[code], glyphX, glyphY, width, height, color);
		} else {
			if (shadow != -1) {
				this.drawGlyphTinted(this.glyphs[code], glyphX + 1, glyphY + 1, width, height, shadow, alpha);
			}
			this.drawGlyphTinted(this.glyphs[code], glyphX, glyphY, width, height, color, alpha);
		}
	}
}
