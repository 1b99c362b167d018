/*
 * Base for sound sources plus two static helpers. Instances keep a frame and a name. getSample and
 * getSize are left to subclasses, and every other accessor returns a fixed -1, null or the name.
 * playAmbientSound fills a new ClientConstants entry from an object definition's size, range and
 * delay fields, appends it to ClientConstants.active, then calls client.onAmbientSoundEffect.
 * decodeImage turns encoded image bytes into a row-major pixel array inside a ChunkPoint.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public abstract class AbstractSoundSource {
	public static final int NONE = 0;
	static final int SOUND_ID = 49;
	final Frame frame;
	String name;

	AbstractSoundSource(Frame frame, String name) {
		this.frame = frame;
		this.name = name;
	}

	public int getDelay() {
		return -1;
	}

	public String getLabel(int i) {
		return name;
	}

	public int getRadius() {
		return -1;
	}

	public String getSubtitle(int i) {
		return null;
	}

	public abstract int getSample(int index);

	public abstract int getSize();

	public String getDescription() {
		return null;
	}

	public int getLoopCount() {
		return -1;
	}

	static void playAmbientSound(int x, int y, int z, ObjectDefinition definition, int type, int guard) {
		try {
			ClientConstants effect = new ClientConstants();
			effect.group = 603351245 * x;
			effect.minX = 1629582720 * y;
			effect.minY = z * 1471432576;
			int offsetX = definition.sizeX * -1605216273;
			int offsetY = definition.sizeY * 1669790819;

			// Type 1 swaps the footprint, taking the x offset from sizeY and the y offset from
			// sizeX; type 3 swaps the same way further down, and other types keep sizeX then
			// sizeY.
			if (type == 1) {
				offsetX = definition.sizeY * 1669790819;
				offsetY = definition.sizeX * -1605216273;
			} else {
				// Callers always pass a guard below this threshold
				if (guard >= -1385639221) {
					throw new IllegalStateException();
				}
				if (type == 3) {
					if (guard >= -1385639221) {
						client.onAmbientSoundEffect(x, y, z, definition, type);
						return;
					}
					offsetX = definition.sizeY * 1669790819;
					offsetY = definition.sizeX * -1605216273;
				}
			}

			effect.maxX = (offsetX + y) * 527679872;
			effect.maxY = (z + offsetY) * 694517632;
			effect.soundId = definition.volume * -1866282923 * -1687747953;
			effect.radius = definition.range * 951762304 * 390806909;
			// The scaled maxRange less 128 is clamped at zero, so the value before the last
			// multiply is never negative.
			effect.fadeStart = Math.max(definition.maxRange * 1179584896 - 128, 0) * -1164511607;
			effect.minDelay = definition.minDelay * -1861769219 * -867869815;
			effect.maxDelay = definition.maxDelay * 1506103915 * -725846813;
			effect.soundIds = definition.soundData;
			if (null != definition.transformIds) {
				if (guard >= -1385639221) {
					throw new IllegalStateException();
				}
				effect.definition = definition;
				effect.prepare((byte) -37);
			}
			// The node is linked before its timer is set; the list holds this same object, so it
			// sees the timer written below.
			ClientConstants.active.appendNode(effect);
			if (effect.soundIds != null) {
				// Only effects with sound ids get a start timer: a random value in the span from
				// minDelay up to maxDelay, which the next statement rescales before storage.
				effect.timer = (int) (Math.random() * (effect.maxDelay * 1050964171 - -889091399 * effect.minDelay))
						+ effect.minDelay * -889091399;
				effect.timer *= -783115743;
			}

			client.onAmbientSoundEffect(x, y, z, definition, type);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ib.an()");
		}
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return null;
	}

	public int getChannel(byte channel) {
		return -1;
	}

	public String getCategory() {
		return null;
	}

	public String getAlias() {
		return null;
	}

	public String getGroup() {
		return null;
	}

	public String getKey() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	public String getPath() {
		return name;
	}

	public int getFlags() {
		return -1;
	}

	public static final ChunkPoint decodeImage(byte[] data, int index) {
		try {
			Object placeholder = null;
			try {
				BufferedImage image;
				// Locking on ImageIO.class makes calls of this method decode one image at a time.
				synchronized (ImageIO.class) {
					image = ImageIO.read(new ByteArrayInputStream(data));
				}
				int width = image.getWidth();
				int height = image.getHeight();
				int[] pixels = new int[width * height];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
				grabber.grabPixels();
				return new ChunkPoint(pixels, width, height);
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}

			// An IOException or InterruptedException yields an empty 0 by 0 ChunkPoint instead of
			// an error.
			return new ChunkPoint(0, 0);
		} catch (RuntimeException e) {
			// If ImageIO.read finds no reader it returns null, and the NullPointerException from
			// getWidth is wrapped here rather than giving an empty result.
			throw AnimatedGraphicsObject.wrapException(e, "ib.ab()");
		}
	}
}
