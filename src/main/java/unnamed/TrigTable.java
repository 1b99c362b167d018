/*
 * Builds sine and cosine tables with 2048 entries per full turn when the class loads, in fixed
 * point where 65536 stands for 1.0. Entry 512 is a quarter turn, so SIN_TABLE[512] is 65536.
 */
package unnamed;

public class TrigTable {

	public static final int SCALE_65536 = 65536;
	public static final int CONST_512 = 512;
	public static final int CONST_256 = 256;
	public static final int CONST_1024 = 1024;
	public static final int MASK_1280 = 1280;
	public static final double ANGLE_SCALE = 325.94932345220167D;
	public static final int MASK_2047 = 2047;
	public static final int CONST_1792 = 1792;
	public static final int TABLE_SIZE = 2048;
	public static final int CONST_128 = 128;
	static final int[] SIN_TABLE = new int[2048];
	static final int CONST_89 = 89;
	static final int[] COS_TABLE = new int[2048];
	static {
		double step = 6.283185307179586D / (double) TABLE_SIZE;

		for (int i = 0; i < TABLE_SIZE; ++i) {
			SIN_TABLE[i] = (int) (65536.0D * Math.sin((double) i * step));
			COS_TABLE[i] = (int) (65536.0D * Math.cos((double) i * step));
		}

	}

	/**
	 * Throws so no instance is ever made.
	 */
	TrigTable() throws Throwable {
		throw new Error();
	}

	static String lastText;
}
