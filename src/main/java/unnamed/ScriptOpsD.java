package unnamed;

public class ScriptOpsD {
	/** Script opcodes 3300 to 3399: none is defined in this client, so 2 (not handled) is returned. */
	static int runGroupOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}

	/** Script opcodes 4100 to 4199: none is defined in this client, so 2 (not handled) is returned. */
	static int runGroupOpAlt(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
