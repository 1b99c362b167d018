/*
 * Shared static state: a sizes array and a 64-entry LruCache, worldCache.
 */
package unnamed;

public class WorldIds
{
	static int[] sizes;
	static LruCache worldCache = new LruCache(64);

	WorldIds()
	{
	}
}
