/*
 * Base class for a drawing surface that owns a pixel array, width, height and an optional float
 * depth buffer. Width and height are kept scaled and read back through getWidth and getHeight. The
 * flush methods pass these to CameraOffsets.replaceRaster, and subclasses implement the drawing
 * operations.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class RasterProvider implements RSAbstractRasterProvider {

	public int[] pixels;
	/**
	 * Kept scaled; getWidth multiplies it by -1858563901.
	 */
	public int width;
	protected float[] depth;
	/**
	 * Kept scaled; getHeight multiplies it by 1133482929.
	 */
	public int height;
	static final int LOW_BITS_MASK = 31;
	public static short[] shortBuffer;

	/**
	 * Makes the same replaceRaster call as flushRaster, without the exception wrapping.
	 */
	public final void clearPixels() {
		CameraOffsets.replaceRaster(this.pixels, this.width * -1858563901, this.height * 1133482929, this.depth);
	}

	/**
	 * True allocates width times height plus one floats, so 100 x 50 gives 5001; false sets depth
	 * to null. With true, a dummy other than 1 throws before depth changes.
	 */
	public final void allocateDepth(boolean enableDepth, byte dummy) {
		try {
			float[] buffer;
			if (enableDepth) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}

				buffer = new float[this.height * 1133482929 * (-1858563901 * this.width) + 1];
			} else {
				buffer = null;
			}

			this.depth = buffer;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vo.ai(" + ')');
		}
	}

	public abstract void setPixel(int x, int y, byte dummy);

	public abstract void drawSprite(int x, int y, int width, int height, int value);

	public final void flushRaster(int dummy) {
		try {
			CameraOffsets.replaceRaster(this.pixels, this.width * -1858563901, this.height * 1133482929, this.depth);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vo.ak(" + ')');
		}
	}

	public abstract void drawHLine(int x, int y);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void drawVLine(int x, int y);

	public abstract void drawLine(int x, int y, int width, int height);

	public abstract void drawCircle(int x, int y, int width, int height);

	public abstract void drawTriangle(int x, int y, int width, int height);

	public final void resetRasterA() {
		CameraOffsets.replaceRaster(this.pixels, this.width * -1508352906, this.height * -701544355, this.depth);
	}

	public abstract void setPixelAlpha(int x, int y);

	public final void resetRasterB() {
		CameraOffsets.replaceRaster(this.pixels, this.width * -704887029, this.height * 1133482929, this.depth);
	}

	/**
	 * Same sizing as allocateDepth, without the dummy check.
	 */
	public final void setDepth(boolean enableDepth) {
		this.depth = enableDepth ? new float[this.height * 1133482929 * (-1858563901 * this.width) + 1] : null;
	}

	public int[] getPixels() {
		return this.pixels;
	}

	public int getWidth() {
		return this.width * -1858563901;
	}

	public int getHeight() {
		return 1133482929 * this.height;
	}

	/**
	 * Delegates to flushRaster, handing the current pixels and depth to
	 * CameraOffsets.replaceRaster.
	 */
	public void setRaster() {
		this.flushRaster(-1925664580);
	}
}
