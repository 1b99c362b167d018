package unnamed;

/**
 * The game canvas height, as the settings packet sends it and script op 3132 pushes it (stored
 * multiplied: read * 1429065701).
 */
public class RouteStrategy {
	static int routeCounter;

	// Login screen start (state 0): the existing-user choice opens the login form.
	static void setLoginMode(byte guard) {
		ScreenController.setScreen(false, guard);
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int handleIntScriptOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		// All arguments are ignored and no stack is touched.
		return 2;
	}
}
