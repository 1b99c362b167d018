/*
 * Four fixed decoration kinds, ids 0 to 3.
 */
package unnamed;

public class DecorationType {
	static final DecorationType WALL = new DecorationType(0);
	static final DecorationType WALL_DECORATION = new DecorationType(1);
	static final DecorationType GROUND_DECORATION = new DecorationType(2);
	static final DecorationType FLOOR = new DecorationType(3);
	final int id;

	DecorationType(int id) {
		// The id is kept multiplied by 918953987, so reading it needs the matching multiplier.
		this.id = id * 918953987;
	}
}
