package unnamed;

/**
 * The highest level the 3D view draws while the camera is placed freely (client.skyOverride):
 * nothing is hidden, every level is drawn.
 */
public class OverrideSky {
	/**
	 * The guard is ignored; the answer never depends on the camera.
	 */
	static int select(int guard) {
		return DefaultSky.TOP_LEVEL;
	}
}
