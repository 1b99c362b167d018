/*
 * Holds working storage for a block decoder: the constructor allocates the fixed-size tables from
 * the constant fields and zeroes the two block counters, and nothing in this class reads or writes
 * them afterwards.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2State implements RSBZip2State {

	int nInUse;
	final int GROUP_FLAG_COUNT = 16;
	final int MAX_ALPHA_SIZE = 258;
	final int GROUP_COUNT = 6;
	final int GROUP_SIZE = 50;
	final int MAX_SELECTORS = 18002;
	byte[] inputBuffer;
	int[][] codeLengths;
	int nSelectors;
	byte blockRandomised;
	int streamBlockSize;
	int blockCrc;
	int currentBlock;
	byte[] outputBuffer;
	int bsBuff;
	int originalPointer;
	int[][] selectorMtf;
	int runLength;
	int tt;
	int bsLive;
	boolean[] inUse;
	int[] unzftab;
	int nblock;
	int[] cftab;
	int tableCount;
	boolean[] seqToUnseq;
	int currentChar;
	byte[] mtfa;
	int inUse16Count;
	int[] mtfBase;
	byte[] selector;
	byte[] selectorFlags;
	byte[][] tableLengths;
	byte[] output;
	int[][] tableCodes;
	final int BUFFER_SIZE = 4096;
	int[] limit;
	int lastState;

	/**
	 * The four two-dimensional tables are GROUP_COUNT by MAX_ALPHA_SIZE, 6 x 258 = 1548 entries
	 * each; inputBuffer and output are left null here.
	 */
	Bzip2State() {
		this.currentBlock = 0;
		this.streamBlockSize = 0;
		this.unzftab = new int[256];
		// cftab has 257 entries, one more than unzftab.
		this.cftab = new int[257];
		this.seqToUnseq = new boolean[256];
		// inUse is sized by GROUP_FLAG_COUNT (16), not 256 like seqToUnseq.
		this.inUse = new boolean[this.GROUP_FLAG_COUNT];
		this.mtfa = new byte[256];
		this.outputBuffer = new byte[this.BUFFER_SIZE];
		this.mtfBase = new int[16];
		this.selector = new byte[this.MAX_SELECTORS];
		this.selectorFlags = new byte[this.MAX_SELECTORS];
		this.tableLengths = new byte[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.codeLengths = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.tableCodes = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.selectorMtf = new int[this.GROUP_COUNT][this.MAX_ALPHA_SIZE];
		this.limit = new int[this.GROUP_COUNT];
	}
}
