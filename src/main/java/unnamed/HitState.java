package unnamed;

/**
 * Where the pointer is over the 3D viewport, in viewport pixels, for picking what lies under it:
 * active while the pointer is inside, with the tags of what lies under it (keys, ticks of them).
 */
public class HitState {
	static int x;
	static int y;
	static boolean active;
	/**
	 * ticks counts the tags gathered in keys. Only the first ticks entries are current.
	 */
	static int ticks;
	static boolean finished;
	/**
	 * The tags of the entities under the pointer gathered while the scene is drawn (NodeBase.recordSeed),
	 * ticks of them (stored multiplied: read * 2031101489, step 1325363921). A tag packs x (bits 0-6),
	 * y (7-13), kind (14-15), id (17-48) and world view index (49-59), as LabelComponent.packFlags does.
	 */
	static long[] keys = new long[1000];
}
