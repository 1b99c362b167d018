package unnamed;

public class ScriptOpsB {
	/** No script opcode of this range is defined in this client, so 2 (not handled) is returned. */
	static int runOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		// The arguments are ignored and the stacks are never touched.
		return 2;
	}
}
