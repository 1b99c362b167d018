package unnamed;

public class Session {
	Session() {
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runSessionOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		// The arguments are unused; 2 is returned whatever the opcode.
		return 2;
	}
}
