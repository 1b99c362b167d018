/*
 * Defines sixteen shared Tier constants: NONE for 0 and TIER_1 to TIER_15 for 1 to 15. Each stores
 * its value multiplied by a fixed constant in level.
 */
package unnamed;

public class Tier {
	static final Tier TIER_7;
	static final Tier TIER_1;
	static final Tier TIER_11;
	static final Tier TIER_3;
	static final Tier TIER_4;
	static final Tier TIER_5;
	static final Tier TIER_6;
	static String label;
	static final Tier TIER_15;
	static final Tier TIER_13;
	static final Tier TIER_10;
	int level;
	/**
	 * NONE is built by its own initializer, which runs before the static block creates the other
	 * fifteen in ascending order.
	 */
	static final Tier NONE = new Tier(0);
	static final Tier TIER_2;
	static final Tier TIER_9;

	static final Tier TIER_12;
	static final Tier TIER_8;

	static final Tier TIER_14;

	static {
		TIER_1 = new Tier(1);
		TIER_2 = new Tier(2);
		TIER_3 = new Tier(3);
		TIER_4 = new Tier(4);
		TIER_5 = new Tier(5);
		TIER_6 = new Tier(6);
		TIER_7 = new Tier(7);
		TIER_8 = new Tier(8);
		TIER_9 = new Tier(9);
		TIER_10 = new Tier(10);
		TIER_11 = new Tier(11);
		TIER_12 = new Tier(12);
		TIER_13 = new Tier(13);
		TIER_14 = new Tier(14);
		TIER_15 = new Tier(15);
	}

	Tier(int value) {
		this.level = value * 1734895569;
	}
}
