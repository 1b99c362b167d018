package unnamed;

/**
 * Drops the definition caches that no other reset step clears; handle is a cache archive closed
 * with the others on reset.
 */
public class DefinitionCache {
	static Archive handle;

	/**
	 * Clears only these four caches; other reset steps clear the rest.
	 */
	static void clearCache(int guard) {
		OverlayDef.cache.clear();
		HealthBarDefinition.cache.clear();
		ChatBox.cache.clear();
		VarcDefinition.cache.clear();
	}
}
