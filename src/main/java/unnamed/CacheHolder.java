/*
 * Holds a static cache created with argument 64 when the class loads, and clearCache, resetCache
 * and flushCache each empty that same cache.
 */
package unnamed;

public class CacheHolder extends LinkedDualNode
{
	static LruCache cache;
	static final float DEFAULT_SCALE = 3.0F;
	static final int DEFAULT_COUNT = 3;
	static boolean loaded;

	/**
	 * Always throws an Error, so no instance can be constructed.
	 */
	CacheHolder() throws Throwable
	{
		throw new Error();
	}

	public static void clearCache()
	{
		cache.clear();
	}

	public static void resetCache()
	{
		cache.clear();
	}

	public static void flushCache()
	{
		cache.clear();
	}

	static
	{
		cache = new LruCache(64);
		loaded = false;
	}
}
