package unnamed;

/**
 * Holder of the underlay definition whose colour FloorUnderlayDef.clearCaches recomputes, and of
 * the cache ImageTag.lookupCached reads.
 */
public class ModelUtils {
	static FloorUnderlayDef instance;
	/**
	 * Made with room for 64 entries.
	 */
	static LruCache cache = new LruCache(64);
}
