package unnamed;

/**
 * World types that change the login screen's logo, each a bit of a world's property flags (after
 * CacheFile's members, PvP and beta bits; DEADMAN is CacheFile.DEADMAN).
 */
public final class FlagHolder {
	static final FlagHolder DEADMAN = new FlagHolder(CacheFile.DEADMAN);
	/**
	 * 16 and 32 are single bits, so they can be tested against one flags value.
	 */
	static final FlagHolder SEASONAL = new FlagHolder(16);
	static final FlagHolder SPEEDRUNNING = new FlagHolder(32);
	final int id;

	FlagHolder(int id) {
		this.id = id;
	}

	int getId(byte guard) {
		return this.id;
	}
}
