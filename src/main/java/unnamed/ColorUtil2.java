package unnamed;

/**
 * Menu and depth helpers: insertMenuItem appends a plain option to the client's menu; toScale and
 * fogFactor give the depth a vertex at view depth z writes (1 / z, so the cleared depth buffer's 0
 * is farthest); currentValue is the value script op 3132 pushes.
 */
public class ColorUtil2 {
	static int currentValue;

	// Appends an option that is not forced to the left click and has no extra id; returns its row.
	static int insertMenuItem(String action, String target, int opcode, int identifier, int firstArgument, int secondArgument, int itemId, byte guard) {
		// Returns the row that the menu reports for the new entry.
		return client.menu.addEntry(action, target, opcode, identifier, firstArgument, secondArgument, itemId, false, -1, 0);
	}

	static float toScale(int z, byte guard) {
		// Nearer vertices get larger values. A z of 0 gives infinity, because float division does
		// not throw.
		return 1.0F / (float) z;
	}

	static float fogFactor(int z, byte guard) {
		return toScale(z, guard);
	}
}
