package unnamed;

/**
 * A counter of the camera's scripted moves, cleared with the others when the camera is reset
 * (TileRenderer.resetClientState).
 */
public class MapUtils {
	static int upCounter;
}
