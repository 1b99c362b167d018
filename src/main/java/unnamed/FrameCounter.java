package unnamed;

public class FrameCounter {
	/** The frame width the sprite decoder read last (stored multiplied, read * -1366375317). */
	static int maxWidth;

	/** Bits 49-59 of the hovered entity key at index: its world view (2047 for the main scene). */
	static int getFrame(int index, byte guard) {
		// The >>> keeps the sign bit out, and the mask keeps 11 bits (0 to 2047).
		return (int) (HitState.keys[index] >>> 49 & 2047L);
	}
}
