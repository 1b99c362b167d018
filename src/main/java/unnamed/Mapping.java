package unnamed;

/**
 * One mapping of a VorbisSample setup (Vorbis I mapping type 0, one channel), read from
 * VorbisSample.bitBuffer: the floor and residue of each submap, and the submap the channel uses.
 */
public class Mapping {
	int submapCount;
	int submap;
	int[] floorIndices;
	int[] residueIndices;

	Mapping() {
		BitBuffer bits = VorbisSample.bitBuffer;
		// These 16 bits are the mapping type. They are read but not checked.
		bits.readBitsWithSize(16, (short) 0);
		this.submapCount = bits.readBitChecked(0) != 0 ? bits.readBitsWithSize(4, (short) 0) + 1 : 1;
		if (bits.readBitChecked(0) != 0) {
			// With one channel, each coupling magnitude and angle takes 0 bits, so only the 8-bit
			// step count is read.
			bits.readBitsWithSize(8, (short) 0);
		}

		// The 2 reserved bits are skipped.
		bits.readBitsWithSize(2, (short) 0);
		if (this.submapCount > 1) {
			// The one channel's 4-bit mux picks its submap. With one submap it stays 0.
			this.submap = bits.readBitsWithSize(4, (short) 0);
		}

		this.floorIndices = new int[this.submapCount];
		this.residueIndices = new int[this.submapCount];

		for (int i = 0; i < this.submapCount; ++i) {
			// The 8-bit time-config placeholder is skipped.
			bits.readBitsWithSize(8, (short) 0);
			this.floorIndices[i] = bits.readBitsWithSize(8, (short) 0);
			this.residueIndices[i] = bits.readBitsWithSize(8, (short) 0);
		}
	}
}
