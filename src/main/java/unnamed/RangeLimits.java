/*
 * Fixed shape codes, each wrapped in a shared instance. value holds the code multiplied by a
 * constant, not the plain code, so it can't be compared directly with numbers such as 2 or 12.
 */
package unnamed;

public class RangeLimits {
	static final RangeLimits PRIMARY_WALL = new RangeLimits(2);
	static final RangeLimits DIAGONAL_WALL = new RangeLimits(4);
	static final RangeLimits CORNER_A = new RangeLimits(5);
	static final RangeLimits CORNER_B = new RangeLimits(6);
	static final RangeLimits CORNER_C = new RangeLimits(7);
	static final RangeLimits CORNER_D = new RangeLimits(8);
	static final RangeLimits DEFAULT_SLOT = new RangeLimits(10);
	static final RangeLimits NONE_SLOT = new RangeLimits(11);
	/** The other shapes placed as one-tile scene objects: roofs lower..upper and the diagonal wall exact. */
	static final RangeLimits lower = new RangeLimits(12);
	static final RangeLimits upper = new RangeLimits(21);
	static final RangeLimits exact = new RangeLimits(9);
	final int value;

	RangeLimits(int value) {
		// Each instance is built only once, here, so identity comparison between these constants
		// is enough.
		this.value = value * -754797449;
	}
}
