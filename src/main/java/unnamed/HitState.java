package unnamed;

/**
 * Where the pointer is over the 3D viewport, in viewport pixels, for picking what lies under it:
 * active while the pointer is inside, with the ticks since it was placed there.
 */
public class HitState {
	static int x;
	static int y;
	static boolean active;
	static int ticks;
	static boolean finished;
}
