/*
 * Reads one residue's setup from the shared setup bit stream and then, for each audio packet,
 * rebuilds that channel's residue vector. The constructor fixes the coded range, the partition
 * size and, for each classification, which of the eight passes carry a book. decode then reads
 * class words on the first pass and, on every pass, adds vectors from the chosen books into the
 * output.
 */
package unnamed;

/**
 * One residue of a VorbisSample setup (Vorbis I residue types 0-2, one channel), read from
 * VorbisSample.bitBuffer: the coded range, the partition size, the classification book and the
 * books of each class for each of the eight passes.
 */
public class Residue {
	int type;
	int begin;
	int end;
	int partitionSize;
	int classifications;
	int classBook;
	int[][] books;

	Residue() {
		BitBuffer bits = VorbisSample.bitBuffer;
		this.type = bits.readBitsWithSize(16, (short) 0);
		this.begin = bits.readBitsWithSize(24, (short) 0);
		this.end = bits.readBitsWithSize(24, (short) 0);
		// The field holds the size minus one, so a read of 0 gives partitions of 1.
		this.partitionSize = bits.readBitsWithSize(24, (short) 0) + 1;
		this.classifications = bits.readBitsWithSize(6, (short) 0) + 1;
		this.classBook = bits.readBitsWithSize(8, (short) 0);
		int[] cascade = new int[this.classifications];

		// The cascade is three low bits plus, behind a flag bit, five high bits; low 5 with flag
		// set and high 1 gives 13 (binary 1101), so passes 0, 2 and 3 have books.
		for (int i = 0; i < this.classifications; ++i) {
			int low = bits.readBitsWithSize(3, (short) 0);
			int high = bits.readBitChecked(0) != 0 ? bits.readBitsWithSize(5, (short) 0) : 0;
			cascade[i] = high << 3 | low;
		}

		this.books = new int[this.classifications][8];

		for (int i = 0; i < this.classifications; ++i) {
			for (int pass = 0; pass < 8; ++pass) {
				// -1 marks a pass with no book for this class, which decode skips.
				this.books[i][pass] = (cascade[i] & 1 << pass) != 0 ? bits.readBitsWithSize(8, (short) 0) : -1;
			}
		}
	}

	/**
	 * Clears out[0..length) and, unless silent, adds the packet's residue vectors into it.
	 */
	void decode(float[] out, int length, boolean silent, BitBuffer bits) {
		// Clearing comes first so that a silent channel gives zeros and the passes below can add
		// with +=.
		for (int i = 0; i < length; ++i) {
			out[i] = 0.0F;
		}

		if (silent) {
			return;
		}

		int from = Math.min(this.begin, length);
		int to = Math.min(this.end, length);
		// The count is truncated. With begin 0, end 100, length 256 and partitionSize 32, it gives
		// 3 partitions, and entries 96-99 stay zero.
		int partitions = (to - from) / this.partitionSize;
		VorbisCodebook classBook = VorbisSample.codebooks[this.classBook];
		int perWord = classBook.dimensions;
		// It has perWord spare slots because the last class word can write classes past the final
		// partition.
		int[] classes = new int[partitions + perWord];

		for (int pass = 0; pass < 8; ++pass) {
			int partition = 0;

			while (partition < partitions) {
				// Class words are read only on pass 0, and later passes reuse the classes array.
				if (pass == 0) {
					int word = classBook.decodeEntry(bits);

					// Digits fill from the last slot: with classifications 3 and perWord 2, word 7
					// gives classes[p+1]=1 and classes[p]=2.
					for (int i = perWord - 1; i >= 0; --i) {
						classes[partition + i] = word % this.classifications;
						word /= this.classifications;
					}
				}

				for (int i = 0; i < perWord && partition < partitions; ++i) {
					int book = this.books[classes[partition]][pass];
					if (book >= 0) {
						int offset = from + partition * this.partitionSize;
						VorbisCodebook codebook = VorbisSample.codebooks[book];
						int dimensions = codebook.dimensions;
						if (this.type == 0) {
							// Type 0 interleaves: element k of the j-th vector lands at offset + j
							// + k*step.
							int step = this.partitionSize / dimensions;

							for (int j = 0; j < step; ++j) {
								float[] vector = codebook.lookupVector(bits);

								for (int k = 0; k < dimensions; ++k) {
									out[offset + j + k * step] += vector[k];
								}
							}
						} else {
							// Any type other than 0 writes each vector's elements one after
							// another.
							int j = 0;

							while (j < this.partitionSize) {
								float[] vector = codebook.lookupVector(bits);

								for (int k = 0; k < dimensions; ++k) {
									out[offset + j++] += vector[k];
								}
							}
						}
					}

					++partition;
				}
			}
		}
	}
}
