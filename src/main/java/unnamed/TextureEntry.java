package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * One texture: the sprites it is drawn from, its average colour (HSL) and, once loaded, its
 * size * size texels; an animated texture scrolls a little each tick it was drawn.
 */
public class TextureEntry extends Node2 implements RSTexture {
	int averageRgb;
	boolean opaque;
	int[] fileIds;
	int animationDirection;
	int animationSpeed;
	int[] pixels;
	boolean used;
	int size;

	/**
	 * The texture file, a plain design of this tree: u16 average colour (HSL), u8 opaque flag,
	 * u8 sprite count, u16 sprite group per sprite, u8 animation direction (0 none, 1 down,
	 * 2 left, 3 up, 4 right), u8 animation speed in texels a tick.
	 */
	TextureEntry(ByteBuffer buffer) {
		this.averageRgb = buffer.readUnsignedShort(-1);
		this.opaque = buffer.readUnsignedByte(-1) == 1;
		int count = buffer.readUnsignedByte(-1);
		this.fileIds = new int[count];
		for (int index = 0; index < count; ++index) {
			this.fileIds[index] = buffer.readUnsignedShort(-1);
		}
		this.animationDirection = buffer.readUnsignedByte(-1);
		this.animationSpeed = buffer.readUnsignedByte(-1);
	}

	/**
	 * Builds the texels from the sprites (each stretched over size * size, later ones drawn over
	 * earlier ones where they are not transparent), each channel raised to the power brightness.
	 * False while a sprite is not there yet.
	 */
	boolean load(double brightness, int size, Archive spriteArchive) {
		for (int fileId : this.fileIds) {
			if (!spriteArchive.tryLoadGroup(fileId, 0)) {
				return false;
			}
		}
		int[] texels = new int[size * size];
		for (int fileId : this.fileIds) {
			ChunkPoint[] frames = SpriteArchive.loadSpriteFrames(spriteArchive, fileId, 0);
			if (frames == null || frames.length == 0 || frames[0].width == 0 || frames[0].height == 0) {
				continue;
			}
			ChunkPoint sprite = frames[0];
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					int color = sprite.pixels[x * sprite.width / size + y * sprite.height / size * sprite.width];
					if (color != 0) {
						texels[x + y * size] = adjust(color, brightness);
					}
				}
			}
		}
		this.size = size;
		this.pixels = texels;
		return true;
	}

	static int adjust(int color, double brightness) {
		int red = (int) (Math.pow((double) (color >> 16 & 255) / 256.0D, brightness) * 256.0D);
		int green = (int) (Math.pow((double) (color >> 8 & 255) / 256.0D, brightness) * 256.0D);
		int blue = (int) (Math.pow((double) (color & 255) / 256.0D, brightness) * 256.0D);
		int result = Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
		return result == 0 ? 1 : result;
	}

	void unload() {
		this.pixels = null;
	}

	/** Scrolls the texels by speed * elapsed in the animation's direction. */
	void animate(int elapsed) {
		if (this.pixels == null) {
			return;
		}
		int step = this.animationSpeed * elapsed;
		int size = this.size;
		int[] moved = new int[this.pixels.length];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int fromX = x;
				int fromY = y;
				if (this.animationDirection == 1) {
					fromY = Math.floorMod(y - step, size);
				} else if (this.animationDirection == 2) {
					fromX = Math.floorMod(x + step, size);
				} else if (this.animationDirection == 3) {
					fromY = Math.floorMod(y + step, size);
				} else if (this.animationDirection == 4) {
					fromX = Math.floorMod(x - step, size);
				}
				moved[x + y * size] = this.pixels[fromX + fromY * size];
			}
		}
		this.pixels = moved;
	}
}
