package unnamed;

/**
 * The keys of the entities under the mouse in the 3D view, gathered while the scene is drawn and
 * turned into menu entries afterwards. A key packs x (bits 0-6), y (7-13), kind (14-15), id
 * (17-48) and world view index (49-59), as LabelComponent.packFlags does.
 */
public class HintState {
	static boolean active;
	/** Stored multiplied: read * 2031101489, step 1325363921. */
	static int count;
	static long[] keys = new long[1000];

	static void reset(int guard) {
		active = false;
		count = 0;
	}

	/** Script opcodes 6700 to 6799: none is handled here, so 2 is returned. */
	static int runHintOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
