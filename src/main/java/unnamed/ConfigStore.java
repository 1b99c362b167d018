package unnamed;

/**
 * Where a remote config (RemoteConfigLoader) is kept: its namespace, the address it is fetched
 * from and the key its cached copy goes under. The loaders share defaultStore.
 */
public class ConfigStore {
	static ConfigStore defaultStore = new ConfigStore();
	/** The store in use since the last reset; cleared on reset. */
	static ConfigStore cached;
	static WorldMapManager worldMap = WorldMapManager.getInstance(0);
	/** The camera's target y for a scripted move (read * -1548377285). */
	static int worldIndex;
	String namespace;
	String url;
	String cacheKey;

	void setup(String namespace, String url, String cacheKey, int guard) {
		this.namespace = namespace;
		this.url = url;
		this.cacheKey = cacheKey;
		// setup makes this the store in use; reset undoes that only if no other store was set up
		// since.
		cached = this;
	}

	/** Forgets the config location set up last (on leaving a session). */
	void clear(int guard) {
		// Only the fields are cleared; if this store is in use, it stays in use.
		this.namespace = null;
		this.url = null;
		this.cacheKey = null;
	}

	/** Stops this store being the one in use. */
	void reset(int guard) {
		if (cached == this) {
			cached = null;
		}
	}
}
