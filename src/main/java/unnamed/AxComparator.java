package unnamed;

public class AxComparator {
	/**
	 * The target mask of the selected spell or item (bit 0 ground items, bit 2 players, bit 5
	 * widgets). Stored multiplied: written * 1599165495, read * 336241031.
	 */
	static int sortCounter;

	/** Moves the client to game state state (stored in client.gameState, read * -979874671). */
	static void setGameState(int state, byte guard) {
		// Writes only on a change, in the multiplied form that reads back as state.
		if (state != client.gameState * -979874671) {
			client.gameState = state * -2012416911;
		}
	}
}
