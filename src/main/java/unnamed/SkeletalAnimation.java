package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSSkeleton;

/**
 * Parses one animation frame: a count byte, one flag byte per transform, then the values packed
 * after all flag bytes.
 */
public class SkeletalAnimation implements RSAnimation {

	int transformCount = -1;

	int[] transformTypes;

	int[] translatorX;

	int[] translatorY;

	int[] translatorZ;

	boolean showing = false;

	BufferUtil skeleton = null;

	/**
	 * Scratch arrays are shared by every instance and hold at most 500 output transforms.
	 */
	static int[] tempTypes = new int[500];

	static int[] tempX = new int[500];

	static int[] tempY = new int[500];

	static int[] tempZ = new int[500];

	SkeletalAnimation(byte[] data, BufferUtil skeleton) {
		this.skeleton = skeleton;
		ByteBuffer header = new ByteBuffer(data);
		ByteBuffer values = new ByteBuffer(data);
		header.position = -1865888974;
		int count = header.readUnsignedByte(403250744);
		int lastIndex = -1;
		int outIndex = 0;
		// The value reader starts just past the last flag byte: the header offset after the count
		// byte, plus count.
		values.position = (header.position * -1594286423 + count) * 1214539161;
		for (int index = 0; index < count; index++) {
			int flags = header.readUnsignedByte(-1129481523);
			if (flags > 0) {
				// A non-zero-type transform is preceded by the nearest earlier type-0 transform
				// after the last emitted one. That inserted transform has all-zero values.
				if (this.skeleton.transformTypes[index] != 0) {
					// Insert the nearest preceding type-0 transform
					for (int back = index - 1; back > lastIndex; back--) {
						if (this.skeleton.transformTypes[back] == 0) {
							tempTypes[outIndex] = back;
							tempX[outIndex] = 0;
							tempY[outIndex] = 0;
							tempZ[outIndex] = 0;
							outIndex++;
							break;
						}
					}
				}
				tempTypes[outIndex] = index;
				int defaultValue = 0;
				// Missing components default to 128 for type 3 and 0 otherwise.
				if (this.skeleton.transformTypes[index] == 3) {
					defaultValue = 128;
				}

				if ((flags & 1) != 0) {
					tempX[outIndex] = values.readSignedSmart(-1541559829);
				} else {
					tempX[outIndex] = defaultValue;
				}

				if ((flags & 2) != 0) {
					tempY[outIndex] = values.readSignedSmart(-1541559829);
				} else {
					tempY[outIndex] = defaultValue;
				}

				if ((flags & 4) != 0) {
					tempZ[outIndex] = values.readSignedSmart(-1541559829);
				} else {
					tempZ[outIndex] = defaultValue;
				}

				lastIndex = index;
				outIndex++;
				if (this.skeleton.transformTypes[index] == 5) {
					showing = true;
				}
			}
		}

		// Every byte of data must be consumed. Leftover or overrun bytes make the frame invalid.
		if (values.position * -1594286423 != data.length) {
			throw new RuntimeException();
		} else {
			this.transformCount = outIndex;
			this.transformTypes = new int[outIndex];
			this.translatorX = new int[outIndex];
			this.translatorY = new int[outIndex];
			this.translatorZ = new int[outIndex];

			// The results are copied into arrays sized exactly to the number of emitted
			// transforms.
			for (int index = 0; index < outIndex; ++index) {
				this.transformTypes[index] = tempTypes[index];
				this.translatorX[index] = tempX[index];
				this.translatorY[index] = tempY[index];
				this.translatorZ[index] = tempZ[index];
			}

		}
	}

	@Override
	public RSSkeleton getSkeleton() {
		return this.skeleton;
	}

	@Override
	public int getTransformCount() {
		return this.transformCount;
	}

	@Override
	public int[] getTransformTypes() {
		return this.transformTypes;
	}

	@Override
	public int[] getTranslatorX() {
		return this.translatorX;
	}

	@Override
	public int[] getTranslatorY() {
		return this.translatorY;
	}

	@Override
	public int[] getTranslatorZ() {
		return this.translatorZ;
	}

	@Override
	public boolean isShowing() {
		return this.showing;
	}
}
