package unnamed;

/**
 * Static holder only; frameDuration is kept in multiplied form.
 */
public class CursorState {
	/**
	 * Speed of the camera's move to its target, in thousandths of the distance per cycle (stored
	 * multiplied: read * 292204685, written * -1421438395).
	 */
	static int frameDuration;
}
