/*
 * Decodes encoded image bytes into a row-major int pixel array wrapped in a ChunkPoint, and runs a
 * few interface script opcodes that push widget values onto the shared ScriptStack. Both decoders
 * read through ImageIO while holding a lock on the ImageIO class, then copy pixels out with
 * PixelGrabber. Any decode failure gives an empty 0-by-0 ChunkPoint rather than an exception. The
 * static initializer turns off ImageIO's file cache when the class loads, before any decode can
 * run.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageLoader {
	static final int NONE = 0;
	public static final String RETRY_MESSAGE = "Please try again later. If the problem ";

	static final int UNUSED_CODE = 1076101438;

	static int decodeCount;

	static final void storeCycleCount(byte b) {
		try {
			client.storedCycle = client.cycleCount * 1398745005;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bo.ow(" + ')');
		}
	}

	/**
	 * Returns ChunkPoint(pixels, width, height) on success. It returns ChunkPoint(0, 0) when no
	 * ImageIO reader accepts the bytes, on an IOException, or when the grab is interrupted. For a
	 * 2-by-3 image the array holds 6 ints, and pixel (1, 2) sits at index 2*2+1 = 5.
	 */
	public static final ChunkPoint decodeImage(byte[] data) {
		Object placeholder = null;

		try {
			BufferedImage image;
			// Both decode methods take this same lock, so only one ImageIO.read runs at a time
			// across threads.
			synchronized (ImageIO.class) {
				image = ImageIO.read(new ByteArrayInputStream(data));
			}
			// ImageIO.read returns null, not an exception, when no registered reader recognises
			// the format.
			if (image == null) {
				return new ChunkPoint(0, 0);
			}

			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = new int[width * height];
			// grabPixels blocks until the copy is done; with offset 0 and scansize width, pixel
			// (x, y) lands at y*width+x in the default ARGB model.
			new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
			return new ChunkPoint(pixels, width, height);
		} catch (IOException e) {
			return new ChunkPoint(0, 0);
		} catch (InterruptedException e) {
			return new ChunkPoint(0, 0);
		}
	}

	/**
	 * Runs the same steps as decodeImage and gives the same empty result on failure.
	 */
	public static final ChunkPoint decodeImageFallback(byte[] data) {
		Object placeholder = null;

		try {
			BufferedImage image;
			synchronized (ImageIO.class) {
				image = ImageIO.read(new ByteArrayInputStream(data));
			}
			if (image == null) {
				return new ChunkPoint(0, 0);
			}

			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = new int[width * height];
			new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
			return new ChunkPoint(pixels, width, height);
		} catch (IOException e) {
			return new ChunkPoint(0, 0);
		} catch (InterruptedException e) {
			return new ChunkPoint(0, 0);
		}
	}

	/**
	 * Creating an instance always throws, so the class is used only through its static members.
	 */
	ImageLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * isMain selects MapDecoder.cachedState as the widget, otherwise
	 * FormattedException.fallbackTarget. Opcodes 1700, 1701, 1702 and 1707 each update
	 * ScriptStack.intStackSize and store one int in the slot computed from the new size, then
	 * return 1. Opcodes 1708 and 1709 pass on their helper's return value. Any other opcode
	 * returns 2 and leaves the stack as it was.
	 */
	static int executeInterfaceOp(int opcode, ScriptContext context, boolean isMain, int check) {
		try {
			Widget2 widget;
			if (isMain) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				widget = MapDecoder.cachedState;
			} else {
				widget = FormattedException.fallbackTarget;
			}

			if (1700 == opcode) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1850258375 * widget.itemId;
				return 1;
			} else if (1701 == opcode) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				// When the widget's item id reads as -1, the stored quantity is replaced by 0.
				if (widget.itemId * 1850258375 != -1) {
					if (check == 212153143) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = widget.itemQuantity * 1975178649;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				}

				return 1;
			} else if (opcode == 1702) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 203814725 * widget.childIndex;
				return 1;
			} else if (opcode == 1707) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				int[] intStack = ScriptStack.intStack;
				int stackIndex = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int flag;
				// Stores 1 when isActive is true and 0 otherwise.
				if (widget.isActive((byte) 54)) {
					if (check == 212153143) {
						throw new IllegalStateException();
					}

					flag = 1;
				} else {
					flag = 0;
				}

				intStack[stackIndex] = flag;
				return 1;
			} else if (opcode == 1708) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				return AbstractSocket.executeStringOp(widget, -1370370730);
			} else if (1709 == opcode) {
				if (check == 212153143) {
					throw new IllegalStateException();
				}

				return WidgetQueries.readWidgetValue(widget, -361055132);
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bo.af(" + ')');
		}
	}

	static {
		// With the cache off, ImageIO keeps stream data in memory instead of creating temporary
		// files.
		ImageIO.setUseCache(false);
	}
}
