/*
 * Static lookups that scan an IntProvider array in order and return the first entry whose
 * getSecondValue result equals the id, or null when none matches, plus a bit test on a long flag
 * word. The constructor throws, so the class is never instantiated.
 */
package unnamed;

import java.util.HashMap;

public class IdLookup {

	static final int FLAG_B = 2;
	public static final int FLAG_A = 2;
	static final int MIN_INDEX = -2;
	public static final int MAX_INDEX = 87;
	static final int SHIFT = 9;
	
	public static IntProvider findFirstById(IntProvider[] entries, int id) {
        for (IntProvider entry : entries) {
            if (id == entry.getSecondValue((byte)-34)) {
                return entry;
            }
        }
        return null;
    }
	
	public static IntProvider findById(IntProvider[] entries, int id) {
        for (IntProvider entry : entries) {
            if (id == entry.getSecondValue((byte) 85)) {
                return entry;
            }
        }
        return null;
    }

	IdLookup() throws Throwable {
		throw new Error();
	}

	// True when the value is non-zero and bit 16 is clear.
	public static boolean isUnmasked(final long flags) {
		try {
			boolean result = 0L != flags;
			if (result) {
				// Example: 0x10001 has bit 16 set and gives false, while 0x1 gives true.
				result = ((int) (flags >>> 16 & 1L) == 1) == false;
			}
			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pe.ab(" + ')');
		}
	}
	
	static {
		new HashMap<>();
	}
}
