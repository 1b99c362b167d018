/*
 * Draws one glyph bitmap into the shared pixel buffer after cropping it to the clip rectangle
 * inherited from FontMetrics. Every draw method here clips the same way: rows above or below and
 * columns left or right of the clip bounds are trimmed. The start offsets and per-row skips are
 * then adjusted, and the cropped block goes to a row writer. The Tinted, TintedFlipped and
 * TintedScaled variants pass an extra alpha to drawGlyphPixelsBlended. The Clipped, Masked and
 * Simple variants call drawGlyphPixels with the colour only.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class ClippedFont extends FontMetrics implements RSFont {

   /**
    * Clips the glyph and draws it blended with the given alpha; the glyph array holds width bytes
    * per row, packed with no padding.
    */
   @Override
   final void drawGlyphTinted(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
      // pixelIndex is the target offset of the glyph's top-left corner in a row-major buffer of
      // stride pixels per row. pixelStep is what remains of a row after width pixels are written,
      // e.g. stride 512 and width 8 give 504.
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      // glyphStep is how many source bytes to skip at the end of each row; it stays 0 unless a
      // side is clipped, because glyph rows are packed.
      int glyphStep = 0;
      int glyphIndex = 0;

      // Vertical clipping runs before horizontal clipping, so clipped * width still uses the full
      // glyph row length. For example, y = -2, clipMinY 0 and width 6 skip 12 glyph bytes and 2 *
      // stride pixels, and height shrinks by 2.
      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      // clipMaxY is exclusive: y 90, height 20 and clipMaxY 100 leave 10 rows.
      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      // For example, x = -3, width 8 and clipMinX 0 drop 3 columns. Each row then starts at glyph
      // byte 3, glyphStep becomes 3, and pixelStep becomes stride - 8 + 3, which matches the 5
      // pixels now written per row.
      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         // x moves to the clip edge so the right-side test below measures only the span that is
         // left.
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      // For example, x 95, width 10 and clipMaxX 100 trim 5 columns. Both steps grow by 5, so the
      // next row still starts aligned in source and target.
      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      // A glyph wholly outside the clip ends with zero or negative width or height and draws
      // nothing.
      if (width > 0 && height > 0) {
         drawGlyphPixelsBlended(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep, alpha);
      }
   }

   /**
    * Passes the raw font data straight to the FontMetrics constructor.
    */
   public ClippedFont(byte[] data) {
      super(data);
   }

   /**
    * Uses the same cropping as drawGlyphTinted and writes the cropped rows with drawGlyphPixels,
    * which receives only the colour.
    */
   @Override
   final void drawGlyphClipped(byte[] glyph, int x, int y, int width, int height, int color) {
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      int glyphStep = 0;
      int glyphIndex = 0;

      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphPixels(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep);
      }
   }

   /**
    * Hands the data, the five int tables and the glyph arrays to FontMetrics unchanged.
    */
   public ClippedFont(byte[] data, int[] table1, int[] table2, int[] table3, int[] table4, int[] table5, byte[][] glyphs) {
      super(data, table1, table2, table3, table4, table5, glyphs);
   }

   /**
    * Crops exactly like drawGlyphClipped and hands the result to the same unblended writer.
    */
   @Override
   final void drawGlyphMasked(byte[] glyph, int x, int y, int width, int height, int color) {
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      int glyphStep = 0;
      int glyphIndex = 0;

      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphPixels(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep);
      }
   }

   /**
    * Crops the glyph to the clip bounds and writes it unblended with drawGlyphPixels.
    */
   @Override
   final void drawGlyphSimple(byte[] glyph, int x, int y, int width, int height, int color) {
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      int glyphStep = 0;
      int glyphIndex = 0;

      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphPixels(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep);
      }
   }

   /**
    * Uses the same cropping and the same blended writer with alpha as drawGlyphTinted.
    */
   @Override
   final void drawGlyphTintedFlipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      int glyphStep = 0;
      int glyphIndex = 0;

      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphPixelsBlended(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep, alpha);
      }
   }

   /**
    * Crops to the clip rectangle and draws through drawGlyphPixelsBlended with the given alpha,
    * just as drawGlyphTinted does.
    */
   @Override
   final void drawGlyphTintedScaled(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
      int pixelIndex = x + y * this.stride;
      int pixelStep = this.stride - width;
      int glyphStep = 0;
      int glyphIndex = 0;

      if (y < this.clipMinY) {
         int clipped = this.clipMinY - y;
         height -= clipped;
         y = this.clipMinY;
         glyphIndex += clipped * width;
         pixelIndex += clipped * this.stride;
      }

      if (y + height > this.clipMaxY) {
         height -= y + height - this.clipMaxY;
      }

      if (x < this.clipMinX) {
         int clipped = this.clipMinX - x;
         width -= clipped;
         x = this.clipMinX;
         glyphIndex += clipped;
         pixelIndex += clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (x + width > this.clipMaxX) {
         int clipped = x + width - this.clipMaxX;
         width -= clipped;
         glyphStep += clipped;
         pixelStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphPixelsBlended(this.pixelMode, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep, alpha);
      }
   }
}
