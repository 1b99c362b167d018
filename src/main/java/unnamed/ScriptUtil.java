package unnamed;

/**
 * Static holder: cache is the cache of loaded frame sets (SectionEntry.cacheB), emptied by the
 * session reset through FrameSet3.flushCache.
 */
public class ScriptUtil {
	static LruCache cache = SectionEntry.cacheB;

	/**
	 * value with bits start..end (inclusive) set: the counterpart of HealthBar2.clearBits, for the
	 * script op between bit toggle and bit-range clear.
	 */
	static int computeRange(int value, int start, int end, byte guard) {
		// With lowBitMask(3) as 7, value 0, start 2 and end 4 give 7 << 2 = 28.
		return value | BitUtils.lowBitMask(end - start + 1, 925086899) << start;
	}

	ScriptUtil() throws Throwable {
		throw new Error();
	}
}
