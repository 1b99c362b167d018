package unnamed;

/**
 * One floor of a VorbisSample setup (Vorbis I floor type 1), read from VorbisSample.bitBuffer: the
 * partition classes, the x positions of the floor points and the value step (stepSize, 1-4). decode
 * reads one packet's point values; SampleResampler renders them.
 */
public class SampleTable {
	static final int[] shiftTable = new int[]{256, 128, 86, 64};
	static final float[] gainTable = new float[256];
	int[] positions;
	int stepSize;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	static {
		for (int i = 0; i < 256; ++i) {
			// Entry 255 is 1.0 (0 dB), and each step below drops 0.546875 dB, so entry 0 is about
			// -139 dB. renderSegment needs y within 0..255.
			gainTable[i] = (float) Math.pow(10.0D, (double) (i - 255) * 0.546875D / 20.0D);
		}
	}

	SampleTable() {
		BitBuffer bits = VorbisSample.bitBuffer;
		// These first 16 bits are read and not kept.
		bits.readBitsWithSize(16, (short) 0);
		int partitions = bits.readBitsWithSize(5, (short) 0);
		this.partitionClasses = new int[partitions];
		int maxClass = -1;

		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = bits.readBitsWithSize(4, (short) 0);
			if (this.partitionClasses[i] > maxClass) {
				maxClass = this.partitionClasses[i];
			}
		}

		// Sized by the highest class used. With no partitions, maxClass stays -1 and the arrays
		// are empty.
		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		// The two end points, positions[0] and positions[1], come before any partition's points.
		int count = 2;

		for (int i = 0; i <= maxClass; ++i) {
			this.classDimensions[i] = bits.readBitsWithSize(3, (short) 0) + 1;
			this.classSubclasses[i] = bits.readBitsWithSize(2, (short) 0);
			if (this.classSubclasses[i] != 0) {
				this.classMasterbooks[i] = bits.readBitsWithSize(8, (short) 0);
			}

			this.subclassBooks[i] = new int[1 << this.classSubclasses[i]];

			for (int j = 0; j < this.subclassBooks[i].length; ++j) {
				// Stored minus one, so -1 means no book, and decode gives 0 for those values.
				this.subclassBooks[i][j] = bits.readBitsWithSize(8, (short) 0) - 1;
			}
		}

		this.stepSize = bits.readBitsWithSize(2, (short) 0) + 1;
		int rangeBits = bits.readBitsWithSize(4, (short) 0);

		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.positions = new int[count];
		this.positions[0] = 0;
		// The right end point. For example, rangeBits 7 puts it at 128.
		this.positions[1] = 1 << rangeBits;
		count = 2;

		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];

			for (int j = 0; j < dimensions; ++j) {
				this.positions[count++] = bits.readBitsWithSize(rangeBits, (short) 0);
			}
		}
	}

	/**
	 * Reads one packet's floor: a used flag, then the two end values and each partition's values
	 * through the class books. An unused floor gives a state that is not enabled.
	 */
	SampleResampler decode(BitBuffer bits) {
		int length = this.positions.length;
		int[] keys = new int[length];
		int[] values = new int[length];
		boolean[] flags = new boolean[length];
		// A copy, so the resampler's keys can change without touching positions.
		System.arraycopy(this.positions, 0, keys, 0, length);
		// When the floor is unused, values stay all zero.
		if (bits.readBitChecked(0) == 0) {
			return new SampleResampler(this, false, keys, values, flags);
		}

		int valueBits = LongStringAction.highestBit(shiftTable[this.stepSize - 1] - 1, (byte) 0);
		values[0] = bits.readBitsWithSize(valueBits, (short) 0);
		values[1] = bits.readBitsWithSize(valueBits, (short) 0);
		int offset = 2;

		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int cls = this.partitionClasses[i];
			int dimensions = this.classDimensions[cls];
			int subclassBits = this.classSubclasses[cls];
			// Each value takes the low subclassBits of selector, which then shifts. With 2 bits
			// and selector 6, the first value uses subclass 2 and the second subclass 1.
			int mask = (1 << subclassBits) - 1;
			int selector = 0;
			if (subclassBits > 0) {
				selector = VorbisSample.codebooks[this.classMasterbooks[cls]].decodeEntry(bits);
			}

			for (int j = 0; j < dimensions; ++j) {
				int book = this.subclassBooks[cls][selector & mask];
				selector >>>= subclassBits;
				values[offset + j] = book >= 0 ? VorbisSample.codebooks[book].decodeEntry(bits) : 0;
			}

			offset += dimensions;
		}

		return new SampleResampler(this, true, keys, values, flags);
	}

	/**
	 * Index among the first k positions of the largest one below positions[k].
	 */
	int leftNeighbor(int[] keys, int k) {
		int best = 0;
		int bestKey = -1;

		for (int i = 0; i < k; ++i) {
			// The compare is strict, so on equal keys the first index wins. When no key is below,
			// the result is 0.
			if (keys[i] < keys[k] && keys[i] > bestKey) {
				best = i;
				bestKey = keys[i];
			}
		}

		return best;
	}

	/**
	 * Index among the first k positions of the smallest one above positions[k].
	 */
	int rightNeighbor(int[] keys, int k) {
		int best = 0;
		int bestKey = Integer.MAX_VALUE;

		for (int i = 0; i < k; ++i) {
			if (keys[i] > keys[k] && keys[i] < bestKey) {
				best = i;
				bestKey = keys[i];
			}
		}

		return best;
	}

	/**
	 * The value at x on the line from (x0, y0) to (x1, y1), rounded toward y0.
	 */
	int interpolate(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Integer division truncates, which rounds toward y0. From (0,10) to (4,0) at x 1, offset
		// is 10*1/4 = 2, giving 8.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales out from x0 up to x1 (not past end) by the gain of the integer line from y0 to y1.
	 */
	void renderSegment(int x0, int y0, int x1, int y1, float[] out, int end) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// base is the whole change per x, and remainder builds up in error; when error reaches dx,
		// y moves by one extra. For y 0 to 5 over dx 2: base 2, remainder 1, step 3.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int error = 0;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		int y = y0;
		// An x0 at or past end leaves out untouched. x1 itself is never written.
		if (x0 < end) {
			out[x0] *= gainTable[y];
		}

		int last = Math.min(x1, end);

		for (int x = x0 + 1; x < last; ++x) {
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}

			out[x] *= gainTable[y];
		}
	}
}
