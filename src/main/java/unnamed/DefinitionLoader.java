package unnamed;

/**
 * A cache of decoded definitions that lives for one session: the session reset
 * (MapLabelSize.resetClientState) unloads all of it.
 */
public class DefinitionLoader {
	static DefinitionLoader activeLoader;
	/**
	 * Sized 64; unloadAll empties it completely.
	 */
	final LruCache cache = new LruCache(64);

	void unloadAll(int guard) {
		this.cache.clear();
	}
}
