package unnamed;

/**
 * Script op handler for an opcode range this client leaves undefined.
 */
public class ActionHelper {
	/** No script opcode of this range is defined in this client, so 2 (not handled) is returned. */
	static int runActionOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
