package unnamed;

/**
 * Bit masks for ranges of bits: lowBitMask(n) and bitMask(n) have the low n bits set (all 32 for
 * n of 32 or more).
 */
public class BitUtils {
	static int lowBitMask(int count, int guard) {
		// Java shifts by count mod 32, so 1 << 32 would give 1; hence the cutoff. E.g. 5 gives 31.
		return count >= 32 ? -1 : (1 << count) - 1;
	}

	static int bitMask(int count, int guard) {
		return lowBitMask(count, guard);
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runBitOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
