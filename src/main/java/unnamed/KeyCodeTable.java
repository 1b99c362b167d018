package unnamed;

/**
 * This is the same array object as KeyInput.keyIndices, so a change through either name shows in
 * both.
 */
public class KeyCodeTable {
	/** The key index of each AWT key code: KeyInput's table. */
	static final int[] keyCodes = KeyInput.keyIndices;
	/** Base y of the NPC update (stored multiplied: read * 911286223, written * 1939572527). */
	static int baseY;

	/** Writes the 24-byte block of the random file (KeyComparator.loadKeyBlock) into buffer. */
	static void writeKeyCodes(ByteBuffer buffer, int guard) {
		buffer.writeBytes(KeyComparator.loadKeyBlock((byte) 0), 0, 24, guard);
	}
}
