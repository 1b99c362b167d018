package unnamed;

public class FrameCounter {
	/** The frame width the sprite decoder read last (stored multiplied, read * -1366375317). */
	static int maxWidth;
}
