/*
 * Parses a codebook from the shared VorbisSample.bitBuffer in its constructor: a dimension count,
 * an entry count, codeword lengths, a binary decode tree built from those lengths, and optional
 * value vectors. Decoding walks the tree one bit at a time to an entry number, and the
 * lookupVector methods use that number to index valueVectors. The constructor reads sequentially,
 * so the shared buffer must already sit at the codebook's first bit. The tree-building, decoding
 * and integer-root methods each exist as identical copies that give the same result.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook {

	/**
	 * Bit length of each entry's codeword, from 1 to 32. A length of 0 marks an absent entry,
	 * which gets no codeword and no tree leaf.
	 */
	int[] codewordLengths;

	/**
	 * A flat binary tree. For each node, its 0-branch is the next slot, its 1-branch is the index
	 * stored in the slot, and a negative value ~entry marks a leaf.
	 */
	int[] decodeTree;

	int entryCount;

	int[] valueMultiplicands;

	/**
	 * Holds one float vector of length dimensions per entry; it stays null when the lookup type is
	 * 0.
	 */
	float[][] valueVectors;

	int dimensions;

	/**
	 * Decodes one entry from buffer and returns its vector. With lookup type 0, valueVectors is
	 * null, so this throws NullPointerException.
	 */
	float[] lookupVector(BitBuffer buffer) {
		return this.valueVectors[this.decodeEntry(buffer)];
	}

	VorbisCodebook() {
		BitBuffer bits = VorbisSample.bitBuffer;
		// Skips the first 24-bit field without checking its value.
		bits.readBitsWithSize(24, (short) 4010);
		this.dimensions = bits.readBitsWithSize(16, (short) 2111);
		this.entryCount = bits.readBitsWithSize(24, (short) 1330);
		this.codewordLengths = new int[this.entryCount];
		// Ordered mode: lengths rise by one after each run. Each run count is read with a bit
		// width from LongStringAction.highestBit of the entries still left.
		if (bits.readBitChecked(-1376581652) != 0) {
			int entry = 0;
			int length = bits.readBitsWithSize(5, (short) 1781) + 1;
			while (entry < this.entryCount) {
				int runLength = bits.readBitsWithSize(LongStringAction.highestBit(this.entryCount - entry, (byte) -89), (short) -12419);
				for (int k = 0; k < runLength; k++) {
					this.codewordLengths[entry++] = length;
				}
				length++;
			}
		} else {
			// When the sparse flag is set, each entry first reads a presence bit and absent
			// entries get length 0. Otherwise every entry reads a 5-bit value plus 1, giving a
			// length from 1 to 32.
			boolean sparse = bits.readBitChecked(-632114035) != 0;
			for (int entry = 0; entry < this.entryCount; entry++) {
				if (sparse && bits.readBitChecked(-1400206469) == 0) {
					this.codewordLengths[entry] = 0;
				} else {
					this.codewordLengths[entry] = bits.readBitsWithSize(5, (short) -14407) + 1;
				}
			}
		}
		// Must run after every length is known and before any decode call.
		this.buildDecodeTree();
		// Type 0 leaves valueMultiplicands and valueVectors null. Type 1 reads a shared set of
		// values reused across dimensions. Any other positive type reads one multiplicand per
		// entry and dimension.
		int lookupType = bits.readBitsWithSize(4, (short) -3223);
		if (lookupType > 0) {
			// Both values are 32-bit packed floats unpacked by VorbisSample.unpackFloatAlt2. Each
			// component is computed as multiplicand * deltaValue + minimumValue.
			float minimumValue = VorbisSample.unpackFloatAlt2(bits.readBitsWithSize(32, (short) 1567));
			float deltaValue = VorbisSample.unpackFloatAlt2(bits.readBitsWithSize(32, (short) -8230));
			int valueBits = bits.readBitsWithSize(4, (short) 11951) + 1;
			// When set, each component also adds the previous component of the same vector, so the
			// values accumulate along the row.
			boolean sequenceP = bits.readBitChecked(1408760077) != 0;
			int valueCount;
			if (lookupType == 1) {
				// Finds the largest k with k^dimensions <= entryCount; for example, 100 entries in
				// 2 dimensions give 10 values.
				valueCount = integerRootAlt(this.entryCount, this.dimensions);
			} else {
				valueCount = this.entryCount * this.dimensions;
			}
			this.valueMultiplicands = new int[valueCount];
			for (int k = 0; k < valueCount; k++) {
				this.valueMultiplicands[k] = bits.readBitsWithSize(valueBits, (short) 7850);
			}
			this.valueVectors = new float[this.entryCount][this.dimensions];
			if (lookupType == 1) {
				for (int row = 0; row < this.entryCount; row++) {
					float last = 0.0F;
					int divisor = 1;
					for (int col = 0; col < this.dimensions; col++) {
						// Reads row as a number in base valueCount, where digit col picks the
						// multiplicand. With valueCount 10, row 37 uses index 7 for col 0 and
						// index 3 for col 1.
						int index = row / divisor % valueCount;
						float value = this.valueMultiplicands[index] * deltaValue + minimumValue + last;
						this.valueVectors[row][col] = value;
						if (sequenceP) {
							last = value;
						}
						divisor *= valueCount;
					}
				}
			} else {
				for (int row = 0; row < this.entryCount; row++) {
					float last = 0.0F;
					// Each row owns dimensions consecutive multiplicands, starting at row *
					// dimensions.
					int index = row * this.dimensions;
					for (int col = 0; col < this.dimensions; col++) {
						float value = this.valueMultiplicands[index] * deltaValue + minimumValue + last;
						this.valueVectors[row][col] = value;
						if (sequenceP) {
							last = value;
						}
						index++;
					}
				}
			}
		}
	}

	/**
	 * Assigns prefix codes left-aligned in 32-bit words, handing them out in entry order, then
	 * inserts each code into decodeTree. nextCodes[L] holds the next free code of length L.
	 */
	void buildDecodeTree() {
		// assign codewords from the codeword lengths
		int[] codewords = new int[this.entryCount];
		int[] nextCodes = new int[33];
		for (int entry = 0; entry < this.entryCount; entry++) {
			int length = this.codewordLengths[entry];
			if (length != 0) {
				// The lowest bit of a length-length code in a left-aligned word; for example,
				// length 3 gives 1 << 29.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int nextCode;
				// If that bit is 0, the next code of this length is the sibling with the bit set.
				// Shorter lengths whose next free code was this same prefix move past it: they set
				// their own last bit, or take the next code one level up if that bit is already
				// set.
				if ((code & bit) == 0) {
					nextCode = code | bit;
					for (int level = length - 1; level >= 1; level--) {
						int prev = nextCodes[level];
						if (prev != code) {
							break;
						}
						int mask = 1 << 32 - level;
						if ((prev & mask) != 0) {
							nextCodes[level] = nextCodes[level - 1];
							break;
						}
						nextCodes[level] = prev | mask;
					}
				} else {
					// If the last bit is already 1, this length takes the next free code of the
					// length one shorter.
					nextCode = nextCodes[length - 1];
				}
				nextCodes[length] = nextCode;
				// Longer lengths that pointed at this code must start from nextCode instead, or
				// two entries would share a prefix.
				for (int level = length + 1; level <= 32; level++) {
					if (nextCodes[level] == code) {
						nextCodes[level] = nextCode;
					}
				}
			}
		}
		// build the binary tree walked by the decoder; leaves hold ~entry
		this.decodeTree = new int[8];
		// One past the highest slot used so far; each new 1-branch subtree is placed there.
		int nextNode = 0;
		for (int entry = 0; entry < this.entryCount; entry++) {
			int length = this.codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;
				for (int bitIndex = 0; bitIndex < length; bitIndex++) {
					// Tests codeword bits from the most significant bit down; at bitIndex 0 the
					// mask is 0x80000000.
					int mask = -2147483648 >>> bitIndex;
					if ((code & mask) != 0) {
						// A 1 bit follows the stored 1-branch pointer, creating it on first use. A
						// 0 bit steps to the adjacent slot.
						if (this.decodeTree[node] == 0) {
							this.decodeTree[node] = nextNode;
						}
						node = this.decodeTree[node];
					} else {
						node++;
					}
					// Doubles the array once the walk reaches its end. New slots read 0, meaning
					// no 1-branch has been placed yet.
					if (node >= this.decodeTree.length) {
						int[] grown = new int[this.decodeTree.length * 2];
						for (int j = 0; j < this.decodeTree.length; j++) {
							grown[j] = this.decodeTree[j];
						}
						this.decodeTree = grown;
					}
					mask >>>= 1;
				}
				// ~entry is negative for any entry >= 0, which is how the decoder tells leaves
				// from inner nodes; entry 5 is stored as -6.
				this.decodeTree[node] = ~entry;
				if (node >= nextNode) {
					nextNode = node + 1;
				}
			}
		}
	}

	/**
	 * Reads one bit per inner node: a 1 jumps to the stored child and a 0 moves to the next slot.
	 * At a leaf, ~ turns the stored value back into the entry number.
	 */
	int decodeEntry(BitBuffer buffer) {
		int node;
		for (node = 0; this.decodeTree[node] >= 0; node = buffer
				.readBitChecked(-42560594) != 0 ? this.decodeTree[node] : node + 1) {
		}
		return ~this.decodeTree[node];
	}

	/**
	 * Gives the same result as lookupVector.
	 */
	float[] lookupVectorAlt(BitBuffer buffer) {
		return this.valueVectors[this.decodeEntry(buffer)];
	}

	/**
	 * Walks the tree the same way as decodeEntry.
	 */
	int decodeEntryFinal(BitBuffer buffer) {
		int node;
		for (node = 0; this.decodeTree[node] >= 0; node = buffer
				.readBitChecked(-1097097630) != 0 ? this.decodeTree[node] : node + 1) {
		}
		return ~this.decodeTree[node];
	}

	/**
	 * Starts one above the floating-point root, which covers pow rounding low, and counts down
	 * until guess^root, computed by square-and-multiply, is at most value. For value 100 and root
	 * 2, guess 11 gives 121 and guess 10 gives 100, so it returns 10.
	 */
	static int integerRoot(int value, int root) {
		int guess = (int) Math.pow(value, 1.0 / root) + 1;
		while (true) {
			int r = guess;
			int degree = root;
			int acc = 1;
			while (degree > 1) {
				if (0 != (degree & 0x1)) {
					acc *= r;
				}
				r *= r;
				degree >>= 1;
			}
			int result = 1 == degree ? acc * r : acc;
			if (result <= value) {
				return guess;
			}
			guess--;
		}
	}

	/**
	 * Same computation as integerRoot; the constructor calls this copy.
	 */
	static int integerRootAlt(int value, int root) {
		int guess = (int) Math.pow(value, 1.0 / root) + 1;
		while (true) {
			int r = guess;
			int degree = root;
			int acc = 1;
			while (degree > 1) {
				if (0 != (degree & 0x1)) {
					acc *= r;
				}
				r *= r;
				degree >>= 1;
			}
			int result = 1 == degree ? acc * r : acc;
			if (result <= value) {
				return guess;
			}
			guess--;
		}
	}

	/**
	 * Same steps as buildDecodeTree; it replaces any previous decodeTree with a tree rebuilt from
	 * codewordLengths.
	 */
	void rebuildDecodeTree() {
		int[] codewords = new int[entryCount];
		int[] nextCodes = new int[33];
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;
					for (int level = length - 1; level >= 1; level--) {
						int prev = nextCodes[level];
						if (prev != code) {
							break;
						}
						int mask = 1 << 32 - level;
						if ((prev & mask) != 0) {
							nextCodes[level] = nextCodes[level - 1];
							break;
						}
						nextCodes[level] = prev | mask;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}
				nextCodes[length] = nextCode;
				for (int level = length + 1; level <= 32; level++) {
					if (nextCodes[level] == code) {
						nextCodes[level] = nextCode;
					}
				}
			}
		}
		decodeTree = new int[8];
		int nextNode = 0;
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;
				for (int bitIndex = 0; bitIndex < length; bitIndex++) {
					int mask = -2147483648 >>> bitIndex;
					if ((code & mask) != 0) {
						if (decodeTree[node] == 0) {
							decodeTree[node] = nextNode;
						}
						node = decodeTree[node];
					} else {
						node++;
					}
					if (node >= decodeTree.length) {
						int[] grown = new int[decodeTree.length * 2];
						for (int j = 0; j < decodeTree.length; j++) {
							grown[j] = decodeTree[j];
						}
						decodeTree = grown;
					}
					mask >>>= 1;
				}
				decodeTree[node] = ~entry;
				if (node >= nextNode) {
					nextNode = node + 1;
				}
			}
		}
	}

	/**
	 * Same steps as buildDecodeTree.
	 */
	void rebuildDecodeTreeAlt() {
		int[] codewords = new int[entryCount];
		int[] nextCodes = new int[33];
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;
					for (int level = length - 1; level >= 1; level--) {
						int prev = nextCodes[level];
						if (prev != code) {
							break;
						}
						int mask = 1 << 32 - level;
						if ((prev & mask) != 0) {
							nextCodes[level] = nextCodes[level - 1];
							break;
						}
						nextCodes[level] = prev | mask;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}
				nextCodes[length] = nextCode;
				for (int level = length + 1; level <= 32; level++) {
					if (nextCodes[level] == code) {
						nextCodes[level] = nextCode;
					}
				}
			}
		}
		decodeTree = new int[8];
		int nextNode = 0;
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;
				for (int bitIndex = 0; bitIndex < length; bitIndex++) {
					int mask = -2147483648 >>> bitIndex;
					if ((code & mask) != 0) {
						if (decodeTree[node] == 0) {
							decodeTree[node] = nextNode;
						}
						node = decodeTree[node];
					} else {
						node++;
					}
					if (node >= decodeTree.length) {
						int[] grown = new int[decodeTree.length * 2];
						for (int j = 0; j < decodeTree.length; j++) {
							grown[j] = decodeTree[j];
						}
						decodeTree = grown;
					}
					mask >>>= 1;
				}
				decodeTree[node] = ~entry;
				if (node >= nextNode) {
					nextNode = node + 1;
				}
			}
		}
	}

	/**
	 * Walks the tree the same way as decodeEntry.
	 */
	int decodeEntryAlt(BitBuffer buffer) {
		int node;
		for (node = 0; decodeTree[node] >= 0; node = buffer
				.readBitChecked(398718165) != 0 ? decodeTree[node] : node + 1) {
		}
		return ~decodeTree[node];
	}

	/**
	 * Walks the tree the same way as decodeEntry.
	 */
	int decodeEntryOther(BitBuffer buffer) {
		int node;
		for (node = 0; decodeTree[node] >= 0; node = buffer
				.readBitChecked(1578986478) != 0 ? decodeTree[node] : node + 1) {
		}
		return ~decodeTree[node];
	}

	/**
	 * Same computation as integerRoot.
	 */
	static int integerRootOther(int value, int root) {
		int guess = (int) Math.pow(value, 1.0 / root) + 1;
		while (true) {
			int r = guess;
			int degree = root;
			int acc = 1;
			while (degree > 1) {
				if (0 != (degree & 0x1)) {
					acc *= r;
				}
				r *= r;
				degree >>= 1;
			}
			int result = 1 == degree ? acc * r : acc;
			if (result <= value) {
				return guess;
			}
			guess--;
		}
	}

	/**
	 * Gives the same result as lookupVector.
	 */
	float[] lookupVectorB(BitBuffer buffer) {
		return this.valueVectors[this.decodeEntry(buffer)];
	}

	/**
	 * Same steps as buildDecodeTree.
	 */
	void rebuildDecodeTreeOnce() {
		int[] codewords = new int[this.entryCount];
		int[] nextCodes = new int[33];
		for (int entry = 0; entry < this.entryCount; entry++) {
			int length = this.codewordLengths[entry];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;
					for (int level = length - 1; level >= 1; level--) {
						int prev = nextCodes[level];
						if (prev != code) {
							break;
						}
						int mask = 1 << 32 - level;
						if ((prev & mask) != 0) {
							nextCodes[level] = nextCodes[level - 1];
							break;
						}
						nextCodes[level] = prev | mask;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}
				nextCodes[length] = nextCode;
				for (int level = length + 1; level <= 32; level++) {
					if (nextCodes[level] == code) {
						nextCodes[level] = nextCode;
					}
				}
			}
		}
		this.decodeTree = new int[8];
		int nextNode = 0;
		for (int entry = 0; entry < this.entryCount; entry++) {
			int length = this.codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;
				for (int bitIndex = 0; bitIndex < length; bitIndex++) {
					int mask = -2147483648 >>> bitIndex;
					if ((code & mask) != 0) {
						if (this.decodeTree[node] == 0) {
							this.decodeTree[node] = nextNode;
						}
						node = this.decodeTree[node];
					} else {
						node++;
					}
					if (node >= this.decodeTree.length) {
						int[] grown = new int[this.decodeTree.length * 2];
						for (int j = 0; j < this.decodeTree.length; j++) {
							grown[j] = this.decodeTree[j];
						}
						this.decodeTree = grown;
					}
					mask >>>= 1;
				}
				this.decodeTree[node] = ~entry;
				if (node >= nextNode) {
					nextNode = node + 1;
				}
			}
		}
	}
}
