/*
 * Fixed-point sine and cosine lookups over a full turn split into 16384 steps, with 16384 standing
 * for 1.0. Every lookup masks the angle with 0x3FFF, so any int, negative ones included, wraps
 * into the table.
 */
package unnamed;

public class TrigMath {

	public static int sin(int angle) {
		return SIN_TABLE[angle & MASK];
	}

	public static int cos(int angle) {
		return COS_TABLE[angle & MASK];
	}

	public static float toRadians(int angle) {
		return (float) ((angle & MASK) / (float) TABLE_SIZE * (2 * Math.PI));
	}

	public static int sinUnmasked(int angle) {
		return SIN_TABLE[angle & MASK];
	}

	public static int atan2Angle(int y, int x) {
		// The atan2 result is converted to table steps with ANGLE_SCALE and then masked, so a
		// negative result wraps into 0..16383.
		return (int) Math.round(Math.atan2(y, x) * ANGLE_SCALE) & MASK;
	}

	public static int sinAlt(int angle) {
		return SIN_TABLE[angle & 0x3FFF];
	}

	public static float toRadiansF(int angle) {
		return (float) ((angle & 0x3FFF) / (float) 16384 * (2 * Math.PI));
	}

	public static int sinLookup(int angle) {
		return SIN_TABLE[angle & 0x3FFF];
	}

	public static int sinRaw(int angle) {
		return SIN_TABLE[angle & 0x3FFF];
	}

	public static int cosAlt(int angle) {
		return COS_TABLE[angle & 0x3FFF];
	}

	public static int cosLookup(int angle) {
		return COS_TABLE[angle & 0x3FFF];
	}

	public static float toRadiansRaw(int angle) {
		return (float) ((angle & 0x3FFF) / (float) 16384 * (2 * Math.PI));
	}

	final static double ANGLE_SCALE = 2607.5945876176133;

	/**
	 * Throws so the class is used only through its static members.
	 */
	TrigMath() throws Throwable {
		throw new Error();
	}

	final static int TABLE_SIZE = 16384;
	final static int MASK = 0x3FFF;
	final static int[] SIN_TABLE = new int[TABLE_SIZE];
	final static int[] COS_TABLE = new int[TABLE_SIZE];

	static {

		double step = (2 * Math.PI) / TABLE_SIZE;
		for (int i = 0; i < TABLE_SIZE; i++) {
			// Example: i = 4096 is a quarter turn, so SIN_TABLE[4096] = 16384, and COS_TABLE[4096]
			// truncates to 0 because the int cast rounds toward zero.
			SIN_TABLE[i] = (int) (TABLE_SIZE * Math.sin(i * step));
			COS_TABLE[i] = (int) (TABLE_SIZE * Math.cos(i * step));
		}
	}

	final static int CONST_70 = 70;

	final static int CONST_28 = 0x1C;

}
