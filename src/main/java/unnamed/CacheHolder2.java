package unnamed;

/**
 * Holds a counter that TileRenderer zeroes with the other per-scene counters.
 */
public class CacheHolder2 {
	static int waitCounter;
}
