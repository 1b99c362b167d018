/*
 * Defines fixed LocCategory instances for the numbers 0 to 22 except 16, plus 255, each created
 * once when the class loads. The constructor stores id as the given number multiplied by a
 * constant, not the number itself, so id is not the number passed in.
 */
package unnamed;

public class LocCategory {

	public static final LocCategory CATEGORY_1;

	public static final LocCategory CATEGORY_0;

	public static final LocCategory CATEGORY_9;

	public static final LocCategory CATEGORY_2;

	public static final LocCategory CATEGORY_3;

	public static final LocCategory CATEGORY_4;

	public static final LocCategory CATEGORY_5;

	public final int id;

	public static final LocCategory CATEGORY_7;

	public static final LocCategory CATEGORY_13;

	public static final LocCategory CATEGORY_21;

	public static final LocCategory CATEGORY_10;

	public static final LocCategory CATEGORY_11;

	public static final LocCategory CATEGORY_12;

	public static final LocCategory CATEGORY_6;

	public static final LocCategory CATEGORY_14;

	public static final LocCategory CATEGORY_8;

	public static final LocCategory CATEGORY_17;

	public static final LocCategory CATEGORY_18;

	public static final LocCategory CATEGORY_19;

	public static final LocCategory CATEGORY_20;

	public static final LocCategory CATEGORY_15;

	public static final LocCategory CATEGORY_22;

	/**
	 * Initialised inline, so it is created before the static block runs, because Java runs static
	 * initialisers in the order they appear in the source.
	 */
	static final LocCategory CATEGORY_255 = new LocCategory(255);

	LocCategory(int value) {
		// The product uses int arithmetic and wraps on overflow; for category 0 it is 0.
		this.id = 1871659763 * value;
	}

	static {
		CATEGORY_0 = new LocCategory(0);
		CATEGORY_1 = new LocCategory(1);
		CATEGORY_2 = new LocCategory(2);
		CATEGORY_3 = new LocCategory(3);
		CATEGORY_4 = new LocCategory(4);
		CATEGORY_5 = new LocCategory(5);
		CATEGORY_6 = new LocCategory(6);
		CATEGORY_7 = new LocCategory(7);
		CATEGORY_8 = new LocCategory(8);
		CATEGORY_9 = new LocCategory(9);
		CATEGORY_10 = new LocCategory(10);
		CATEGORY_11 = new LocCategory(11);
		CATEGORY_12 = new LocCategory(12);
		CATEGORY_13 = new LocCategory(13);
		CATEGORY_14 = new LocCategory(14);
		CATEGORY_15 = new LocCategory(15);
		CATEGORY_17 = new LocCategory(17);
		CATEGORY_18 = new LocCategory(18);
		CATEGORY_19 = new LocCategory(19);
		CATEGORY_20 = new LocCategory(20);
		CATEGORY_21 = new LocCategory(21);
		CATEGORY_22 = new LocCategory(22);
	}
}
