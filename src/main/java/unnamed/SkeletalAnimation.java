/*
 * Decodes one animation frame from bytes, against a skeleton, into parallel arrays of transform
 * indices and x/y/z values, then applies them to the labelled vertices of a Model2. The
 * constructor fills shared static scratch arrays and copies them into arrays of exactly the right
 * size. applyTo walks the entries in order, and each type-0 entry sets the origin that later turns
 * and scales use. The getters expose the decoded arrays and the skeleton through RSAnimation.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSSkeleton;

public class SkeletalAnimation implements RSAnimation {

	/**
	 * Stays -1 until the constructor finishes parsing.
	 */
	int transformCount = -1;

	int[] transformTypes;

	int[] translatorX;

	int[] translatorY;

	int[] translatorZ;

	/**
	 * Set when any entry's skeleton transform is type 5.
	 */
	boolean showing = false;

	BufferUtil skeleton = null;

	/**
	 * Scratch arrays shared by every instance. A frame producing more than 500 entries throws
	 * ArrayIndexOutOfBoundsException, and constructions running on two threads at once write into
	 * the same arrays.
	 */
	static int[] tempTypes = new int[500];

	static int[] tempX = new int[500];

	static int[] tempY = new int[500];

	static int[] tempZ = new int[500];

	SkeletalAnimation(byte[] data, BufferUtil skeleton) {
		this.skeleton = skeleton;
		// Two readers work over the same bytes. header reads one flag byte per skeleton transform,
		// and values reads the numbers those flags call for, starting right after the last flag
		// byte.
		ByteBuffer header = new ByteBuffer(data);
		ByteBuffer values = new ByteBuffer(data);
		header.position = -1865888974;
		int count = header.readUnsignedByte(403250744);
		int lastIndex = -1;
		int outIndex = 0;
		values.position = (header.position * -1594286423 + count) * 1214539161;
		for (int index = 0; index < count; index++) {
			int flags = header.readUnsignedByte(-1129481523);
			// Flag bits 1, 2 and 4 mark x, y and z as present. A zero flag byte emits no entry at
			// all.
			if (flags > 0) {
				// For skeleton types [0,1,0,2] with only index 3 flagged, the search back finds
				// index 2, so the entries become 2 (with values 0,0,0) and then 3. A type-0
				// transform at or before lastIndex is not inserted again.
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
				// A scale defaults to 128, which applyTo treats as unchanged size. Other types
				// default to 0.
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

		// The values must end exactly at the end of data. Any leftover bytes or overrun throws.
		if (values.position * -1594286423 != data.length) {
			throw new RuntimeException();
		} else {
			this.transformCount = outIndex;
			this.transformTypes = new int[outIndex];
			this.translatorX = new int[outIndex];
			this.translatorY = new int[outIndex];
			this.translatorZ = new int[outIndex];

			for (int index = 0; index < outIndex; ++index) {
				this.transformTypes[index] = tempTypes[index];
				this.translatorX[index] = tempX[index];
				this.translatorY[index] = tempY[index];
				this.translatorZ[index] = tempZ[index];
			}

		}
	}

	/**
	 * Moves the vertices of model whose label a transform names. Type 0 sets the origin the later
	 * transforms turn and scale about (the mean of its vertices plus the values), 1 moves by the
	 * values, 2 turns by them (2048ths of a turn, about z, then x, then y) and 3 scales by value /
	 * 128. Type 5 changes face alpha, and this model has no face labels for it.
	 */
	void applyTo(Model2 model) {
		// The origin starts at 0,0,0, so a turn or scale before any type-0 entry works about the
		// model's zero point.
		int originX = 0;
		int originY = 0;
		int originZ = 0;
		for (int i = 0; i < this.transformCount; ++i) {
			int transform = this.transformTypes[i];
			int type = this.skeleton.transformTypes[transform];
			int[] labels = this.skeleton.labels[transform];
			int x = this.translatorX[i];
			int y = this.translatorY[i];
			int z = this.translatorZ[i];
			if (type == 0) {
				int count = 0;
				originX = 0;
				originY = 0;
				originZ = 0;
				for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
					if (hasLabel(labels, model.vertexLabels[vertex])) {
						originX += model.verticesX[vertex];
						originY += model.verticesY[vertex];
						originZ += model.verticesZ[vertex];
						++count;
					}
				}
				// With no labelled vertex, the origin is just the values. The mean uses integer
				// division, so x values 10 and 21 give 15, and a value of 5 then gives 20.
				if (count > 0) {
					originX = originX / count;
					originY = originY / count;
					originZ = originZ / count;
				}
				originX += x;
				originY += y;
				originZ += z;
				continue;
			}
			// Values are 2048ths of a turn, so 512 gives π/2, a quarter turn.
			double sinX = Math.sin(x * Math.PI / 1024.0);
			double cosX = Math.cos(x * Math.PI / 1024.0);
			double sinY = Math.sin(y * Math.PI / 1024.0);
			double cosY = Math.cos(y * Math.PI / 1024.0);
			double sinZ = Math.sin(z * Math.PI / 1024.0);
			double cosZ = Math.cos(z * Math.PI / 1024.0);
			for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
				if (!hasLabel(labels, model.vertexLabels[vertex])) {
					continue;
				}
				if (type == 1) {
					model.verticesX[vertex] += x;
					model.verticesY[vertex] += y;
					model.verticesZ[vertex] += z;
				} else if (type == 2) {
					double dx = model.verticesX[vertex] - originX;
					double dy = model.verticesY[vertex] - originY;
					double dz = model.verticesZ[vertex] - originZ;
					double turned = dx * cosZ - dy * sinZ;
					dy = dx * sinZ + dy * cosZ;
					dx = turned;
					turned = dy * cosX - dz * sinX;
					dz = dy * sinX + dz * cosX;
					dy = turned;
					turned = dx * cosY + dz * sinY;
					dz = dz * cosY - dx * sinY;
					dx = turned;
					// Each coordinate is rounded to the nearest integer and shifted back by the
					// origin.
					model.verticesX[vertex] = (int) Math.round(dx) + originX;
					model.verticesY[vertex] = (int) Math.round(dy) + originY;
					model.verticesZ[vertex] = (int) Math.round(dz) + originZ;
				} else if (type == 3) {
					// For x 256, vertex 30 and origin 10, the result is 20 * 256 / 128 + 10 = 50.
					// The product is taken before the division.
					model.verticesX[vertex] = (model.verticesX[vertex] - originX) * x / 128 + originX;
					model.verticesY[vertex] = (model.verticesY[vertex] - originY) * y / 128 + originY;
					model.verticesZ[vertex] = (model.verticesZ[vertex] - originZ) * z / 128 + originZ;
				}
			}
		}
		// Bounds are recomputed once, after all entries have moved the vertices.
		model.calculateBounds();
	}

	/**
	 * A linear search. An empty label array matches nothing.
	 */
	static boolean hasLabel(int[] labels, int label) {
		for (int i = 0; i < labels.length; ++i) {
			if (labels[i] == label) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The getters return the stored skeleton and arrays themselves, so changes a caller makes to
	 * the arrays show up in later applyTo calls.
	 */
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
