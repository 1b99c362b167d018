/*
 * Presents a software pixel array on an AWT component. The constructor wraps the int pixel array
 * in a BufferedImage, and every draw method copies that image onto the component's Graphics.
 * Region methods narrow the clip to a rectangle, draw the whole image at the origin and restore
 * the old clip, so only that rectangle updates. Offset methods draw the whole image with its
 * corner at a given point. A failed draw becomes a repaint request; in GPU mode init swaps in an
 * alpha-premultiplied image over the same array, and setPixel hands drawing to the client
 * callbacks.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.IntBuffer;
import java.util.Hashtable;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRasterProvider;

public final class CanvasRaster extends RasterProvider implements RSRasterProvider {

	Image image;

	Component canvas;

	public IntBuffer buffer;

	/**
	 * Graphics taken from the canvas on the first setPixel call and reused by every later call.
	 */
	public Graphics rl$Graphics;

	final void setCanvas(Component component) {
		this.canvas = component;
	}
 
	final void setCanvasChecked(Component component, byte guard) {
		try {
			this.canvas = component;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bd.ab(" + ')');
		}
	}

	/**
	 * Saves the current clip, narrows it to the rectangle and draws the full image at the origin,
	 * so only that rectangle changes. It then puts the old clip back, so later drawing on the same
	 * Graphics is not confined.
	 */
	final void drawClipped(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception e) {
			// A failed draw is not rethrown; the component is asked to repaint instead.
			this.canvas.repaint();
		}
	}

	@Override
	public final void drawSprite(int x, int y, int width, int height, int colour) {
		try { 
			this.drawRegion(this.canvas.getGraphics(), x, y, width, height, -1371140824);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bd.an(" + ')');
		}
	}

	final void drawImageAt(Graphics graphics, int x, int y, byte guard) {
		try {
			try {
				graphics.drawImage(this.image, x, y, this.canvas);
			} catch (Exception e) {
				this.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bd.au(" + ')');
		}
	}

	@Override
	public final void drawHLine(int x, int y) {
		// Draws the entire image with its top-left corner at (x, y).
		this.drawImageAt(this.canvas.getGraphics(), x, y, (byte) -44);
	}

	final void setCanvasLate(Component component) {
		this.canvas = component;
	}

	@Override
	public final void drawLine(int x1, int y1, int x2, int y2) {
		this.drawRegion(this.canvas.getGraphics(), x1, y1, x2, y2, -1371140824);
	}

	final void setCanvasLazy(Component component) {
		this.canvas = component;
	}

	@Override
	public final void drawRect(int x, int y, int width, int height) {
		this.drawRegion(this.canvas.getGraphics(), x, y, width, height, -1371140824);
	}

	@Override
	public final void setPixelAlpha(int x, int y) {
		this.drawImageAt(this.canvas.getGraphics(), x, y, (byte) -101);
	}

	@Override
	public final void drawVLine(int x, int y) {
		this.drawImageAt(this.canvas.getGraphics(), x, y, (byte) -111);
	}

	@Override
	public final void setPixel(int x, int y, byte alpha) {
		// The canvas Graphics is fetched only on the first call. The offset, this raster and that
		// Graphics then go to the client's draw callback.
		if (rl$Graphics == null)
			rl$Graphics = getCanvas().getGraphics();

		((RSClient) client.clientInstance).getCallbacks().draw(this, rl$Graphics, x, y);
	}

	@Override
	public final void drawCircle(int x, int y, int r, int rgb) {
		// The radius and colour arguments are passed on as the clip width and height.
		this.drawRegion(this.canvas.getGraphics(), x, y, r, rgb, -1371140824);
	}

	/**
	 * The inner catch turns a failed draw into a repaint request. The outer catch only sees
	 * exceptions thrown by that repaint call and wraps them through
	 * AnimatedGraphicsObject.wrapException.
	 */
	final void drawRegion(Graphics graphics, int x, int y, int width, int height, int guard) {
		try {
			try {
				Shape clip = graphics.getClip();
				graphics.clipRect(x, y, width, height);
				graphics.drawImage(this.image, 0, 0, this.canvas);
				graphics.setClip(clip);
			} catch (Exception e) {
				this.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bd.ax(" + ')');
		}
	}

	@Override
	public final void drawTriangle(int x1, int y1, int x2, int y2) {
		this.drawRegion(this.canvas.getGraphics(), x1, y1, x2, y2, -1371140824);
	}

	final void blitSimple(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void blitPlain(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void clipBlitA(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void clipBlitB(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void clipBlitC(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void clipBlitD(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	/**
	 * Width and height are stored multiplied by constants, and the sample model below reads them
	 * back through its own multipliers.
	 */
	CanvasRaster(int width, int height, Component component, boolean useDepth) {
		this.width = -2121359381 * width;
		this.height = -1599023791 * height;
		
		// Holds one int per pixel plus one extra element; the depth buffer, made only when
		// useDepth is set, has the same length.
		this.pixels = new int[height * width + 1];
		
		if (useDepth)
			this.depth = new float[width * height + 1];
		
		DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length); 
		// The masks put red, green and blue in bits 16-23, 8-15 and 0-7 of each int, with no
		// alpha, matching the pixel array layout.
		ColorModel colorModel = new DirectColorModel(32, 16711680, '\uff00', 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(-1858563901 * this.width, this.height * 1133482929), dataBuffer, null);
		// The image shares the pixel array through the DataBufferInt, so writes to pixels show up
		// the next time the image is drawn.
		this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
		this.setCanvasChecked(component, (byte) 4);
		this.flushRaster(-1925664580);
		// Runs last, so a GPU-mode image replaces the opaque one just built.
		this.init(width, height, component, useDepth);
	}

	public void init(int width, int height, Component component, boolean useDepth) {
		// Outside GPU mode the opaque image from the constructor is kept.
		if (!((RSClient) client.clientInstance).isGpu())
			return;
		int[] pixels = this.getPixels();
		DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
		// Builds an sRGB model with the same RGB masks, an alpha mask in the top byte,
		// premultiplied alpha and the int transfer type.
		DirectColorModel colorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, '\uff00', 255, -16777216, true, 3);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), dataBuffer, null);
		this.setImage(new BufferedImage(colorModel, raster, true, new Hashtable()));
	}

	public Component getCanvas() {
		return this.canvas;
	}

	public Image getImage() {
		return this.image;
	}

	public void setImage(Image image) {
		this.image = image;
	}
}
