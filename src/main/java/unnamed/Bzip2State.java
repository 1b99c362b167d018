package unnamed;

import net.runelite.rs.api.RSBZip2State;

/**
 * Holds the buffers for bzip2 decoding. Every array is allocated in the constructor at its fixed
 * maximum size.
 */
public final class Bzip2State implements RSBZip2State {

	int inputOffset;
	final int GROUP_FLAG_COUNT = 16;
	/**
	 * The per-table arrays below are sized to this bound of 258 symbols.
	 */
	final int MAX_ALPHA_SIZE = 258;
	final int GROUP_COUNT = 6;
	final int GROUP_SIZE = 50;
	/**
	 * Each selector picks one of GROUP_COUNT tables for a run of GROUP_SIZE symbols, so both
	 * selector arrays use this bound.
	 */
	final int MAX_SELECTORS = 18002;
	byte[] input;
	int[][] limits;
	int outputOffset;
	byte previousByte;
	int bitCount;
	int outputLength;
	int bitBuffer;
	byte[] mtfBuffer;
	int blockSize;
	int originalPointer;
	int[][] perms;
	int runLength;
	int runValue;
	int totalOut;
	boolean[] groupInUse;
	int[] byteCounts;
	int inputLength;
	int[] cumulativeCounts;
	int symbolsInUse;
	boolean[] byteInUse;
	int currentByte;
	byte[] seqToUnseq;
	int blockCount;
	int[] mtfBase;
	byte[] selectors;
	byte[] selectorsMtf;
	byte[][] codeLengths;
	byte[] output;
	int[][] bases;
	final int BUFFER_SIZE = 4096;
	int[] minLengths;
	int decodedCount;

	Bzip2State() {
		this.bitBuffer = 0;
		this.bitCount = 0;
		this.byteCounts = new int[256];
		// One extra entry lets the counts hold a running total past the last byte value.
		this.cumulativeCounts = new int[257];
		this.byteInUse = new boolean[256];
		this.groupInUse = new boolean[this.GROUP_FLAG_COUNT];
		this.seqToUnseq = new byte[256];
		this.mtfBuffer = new byte[this.BUFFER_SIZE];
		this.mtfBase = new int[16];
		this.selectors = new byte[this.MAX_SELECTORS];
		this.selectorsMtf = new byte[this.MAX_SELECTORS];
		this.codeLengths = new byte[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.limits = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.bases = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.perms = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.minLengths = new int[this.GROUP_COUNT];
	}
}
