package unnamed;

/**
 * Two caches dropped when the client state is reset, and a frame count restarted with them.
 */
public class Renderer {
	static LruCache cacheA = new LruCache(64);
	static DemotingCache cacheB = new DemotingCache(64);
	/**
	 * Counts frames since the last reset, not since start-up.
	 */
	static int frameCount;
}
