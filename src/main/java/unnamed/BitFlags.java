/*
 * Static helpers that test single bits or pull small fields out of a packed int: bits 22, 20 and 0
 * as booleans, a 6-bit field from bits 11–16 and a 3-bit field from bits 17–19. Methods that share
 * a base name and differ only by suffix compute identical results.
 */
package unnamed;

public class BitFlags {
	
	static int[] bitTable;

	public static final String incompleteMessage = "Please ensure all characters are populated.";
	
	public static boolean isBit22Set(int entry) {
		boolean state = 0 != (entry >> 22 & 1);
		return state;
	}

	public static boolean isBit22SetAlt(int entry) {
		boolean state = 0 != (entry >> 22 & 1);
		return state;
	}

	public static boolean isBit0Set(int entry) {
		boolean state = 0 != (entry & 1);
		return state;
	}

	public static int getSubIndex(int i) {
		// Example: 0x1F800 has bits 11–16 set, so the shift leaves 63 and the mask keeps it; any
		// higher bits are masked off.
		int subIndex = i >> 11 & 63;
		return subIndex;
	}
	
	public static int getTypeBits(int value) {
		// Example: 0xE0000 gives 7; the mask keeps the result in 0–7 even when the sign bit is
		// set.
		int bits = value >> 17 & 7;
		return bits;
	}

	public static boolean isBit22SetB(int entry) {
		boolean state = 0 != (entry >> 22 & 1);
		return state;
	}

	public static int getTypeBitsAlt(int value) {
		int bits = value >> 17 & 7;
		return bits;
	}

	public static boolean isBit0SetAlt(int entry) {
		boolean state = 0 != (entry & 1);
		return state;
	}

	public static boolean isBit20Set(int entry) {
		boolean state = (entry >> 20 & 1) != 0;
		return state;
	}

	public static boolean isBit20SetAlt(int entry) {
		boolean state = (entry >> 20 & 1) != 0;
		return state;
	}

	public static int getTypeBitsB(int value) {
		int bits = value >> 17 & 7;
		return bits;
	}

	public static int getTypeBitsC(int value) {
		int bits = value >> 17 & 7;
		return bits;
	}

	public static boolean isBit22SetC(int entry) {
		boolean state = 0 != (entry >> 22 & 1);
		return state;
	}
	
	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	BitFlags() throws Throwable {
		throw new Error();
	}
}
