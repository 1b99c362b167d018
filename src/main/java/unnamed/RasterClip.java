/*
 * Holds clipping state for a raster: size, a midpoint with signed extents on each side, a clipped
 * flag, alpha, zoom and a pixel array. Midpoints come either from halving the size or from an
 * explicit position minus an offset. Both paths then rederive the extents from clipWidth and
 * clipHeight, so those must be set first. The updateClipFlags methods set clipped when any of
 * three x values leaves 0..clipWidth.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerFields;

public class RasterClip implements RSRasterizerFields {
  /**
   * SCALE_K and FACTOR_D equal the constants in FixedMath.inverseScale.
   */
  static final float SCALE_K = 1.0075567F;

  public boolean enabled;

  int clipNegMidY;

  static final int SIZE_DEFAULT = 128;

  boolean clipped = false;

  public int zoom;

  public RasterTarget rasterTarget;

  static final float FACTOR_A = 75.0F;

  static final float FACTOR_B = 10000.0F;

  static final float FACTOR_C = 9925.0F;

  int clipMidX2;

  static final float FACTOR_D = 75.56675F;

  int clipMidX;

  int clipMidY;

  int clipWidth;

  static final int DEFAULT_ZOOM = 512;

  int clipNegativeMidX;

  int clipMidY2;

  int alpha;

  int clipHeight;

  int[] pixels;

  void updateClipFlagsA(int x1, int x2, int x3) {
    // Both ends are inclusive: with clipWidth 100, x values 0 and 100 leave clipped false, while
    // -1 or 101 sets it.
    this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0
        || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
  }

  void computeClipBounds() {
    // Example: width 765 gives midX 382, a negative extent of -382 and a positive extent of 383,
    // so the two sides still cover an odd width.
    this.clipMidX = this.clipWidth / 2;
    this.clipMidY = this.clipHeight / 2;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  void recomputeClipBounds() {
    this.clipMidX = this.clipWidth / 2;
    this.clipMidY = this.clipHeight / 2;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  void updateClipFlagsB(int x1, int x2, int x3) {
    this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0
        || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
  }

  void refreshClipBounds() {
    this.clipMidX = this.clipWidth / 2;
    this.clipMidY = this.clipHeight / 2;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  void updateClipFlagsC(int x1, int x2, int x3) {
    this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0
        || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
  }

  void setClipRegion(int x, int offsetX, int y, int offsetY) {
    // Example: x 300 with offsetX 10 puts the midpoint at 290, and with clipWidth 512 the extents
    // become -290 and 222.
    this.clipMidX = x - offsetX;
    this.clipMidY = y - offsetY;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  void setClipRegionB(int x, int offsetX, int y, int offsetY) {
    this.clipMidX = x - offsetX;
    this.clipMidY = y - offsetY;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  void setClipRegionC(int x, int offsetX, int y, int offsetY) {
    this.clipMidX = x - offsetX;
    this.clipMidY = y - offsetY;
    this.clipNegativeMidX = -this.clipMidX;
    this.clipMidX2 = this.clipWidth - this.clipMidX;
    this.clipNegMidY = -this.clipMidY;
    this.clipMidY2 = this.clipHeight - this.clipMidY;
  }

  /**
   * Starts enabled, with alpha 0, zoom 512 and a 1024-entry pixel array. Clip sizes and extents
   * stay 0 until they are set and computed.
   */
  RasterClip() {
    this.enabled = true;
    this.alpha = 0;
    this.zoom = 512;
    this.pixels = new int[1024];
  }

  public boolean isClipped() {
    return this.clipped;
  }

  public void setClipped(boolean clipped) {
    this.clipped = clipped;
  }

  public int getAlpha() {
    return this.alpha;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public int getZoom() {
    return this.zoom;
  }

  public void setZoom(int zoom) {
    this.zoom = zoom;
  }

  public int getClipMidX() {
    return this.clipMidX;
  }

  public int getClipMidY() {
    return this.clipMidY;
  }

  public int getClipNegativeMidX() {
    return this.clipNegativeMidX;
  }

  public void setClipNegativeMidX(int clipNegativeMidX) {
    // Setting one extent directly leaves clipMidX unchanged, so the two can disagree until the
    // bounds are recomputed.
    this.clipNegativeMidX = clipNegativeMidX;
  }

  public int getClipMidX2() {
    return this.clipMidX2;
  }

  public void setClipMidX2(int clipMidX2) {
    this.clipMidX2 = clipMidX2;
  }

  public int getClipNegativeMidY() {
    return this.clipNegMidY;
  }

  public int getClipMidY2() {
    return this.clipMidY2;
  }

  public void setClipMidY2(int clipMidY2) {
    this.clipMidY2 = clipMidY2;
  }
}
