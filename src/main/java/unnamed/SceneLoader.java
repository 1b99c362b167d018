package unnamed;

/**
 * State of the landscape build: the underlay and overlay ids read from the map files, the light
 * map and blend sums of the current plane, the random hue and lightness shift, and the tables
 * that turn a wall's rotation (0 west, 1 north, 2 east, 3 south; corners 0 north-west, 1
 * north-east, 2 south-east, 3 south-west) into orientation bits and offsets.
 */
public class SceneLoader {
	static short[][][] underlayIds;
	static short[][][] overlayIds;
	static int[][] lightMap;
	static int[] tileCounts;
	static int[] columnSumD;
	/** Stored multiplied: read * 1476113117. */
	static int minPlaneLoaded;
	/** Stored multiplied: read * 1144356223. */
	static int lightDirX;
	/** Stored multiplied: read * 2139316347. */
	static int lightDirY;
	/**
	 * Indexed by rotation: wallBits are the low four bits, wallBitsHigh the same bits shifted up
	 * by 4.
	 */
	static final int[] wallBits = {1, 2, 4, 8};
	static final int[] wallBitsHigh = {16, 32, 64, 128};
	/**
	 * Step to the neighbour on the rotation's side. Rotation 1 (north) is (0, +1).
	 */
	static final int[] dirDeltaX = {-1, 0, 1, 0};
	static final int[] dirDeltaY = {0, 1, 0, -1};
	/**
	 * Step toward a corner. Corner 2 (south-east) is (+1, -1).
	 */
	static final int[] diagDeltaX = {-1, 1, 1, -1};
	static final int[] diagDeltaY = {1, 1, -1, -1};
}
