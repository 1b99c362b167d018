package unnamed;

/**
 * Maps the small codes sent after a player's chat text to word ids. No file in this tree fills
 * the table, so every code is out of range and such lists are dropped.
 */
public class CharCodes {
	/**
	 * Length 0, so any index, 0 included, is out of bounds.
	 */
	static int[] table = new int[0];
}
