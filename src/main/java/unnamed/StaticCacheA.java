/*
 * Keeps a static 64-entry LruCache that clearCache empties; the constructor throws Error, so no
 * instance can be made.
 */
package unnamed;

public class StaticCacheA extends LinkedDualNode {
	public static final int DEFAULT_SIZE = 3;
	static LruCache cache = new LruCache(64);
	static final int LAYER_COUNT = 3;
	static final int NUM_SLOTS = 87;

	StaticCacheA() throws Throwable {
		throw new Error();
	}

	public static void clearCache() {
		cache.clear();
	}
}
