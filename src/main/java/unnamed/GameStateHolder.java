package unnamed;

public class GameStateHolder extends LinkedDualNode {
	public static final int SOUND_GROUP_ID = 103;
	public static final int MAX_QUEUE = 5;
	static final int TEXTURE_ID = 418;
	static final int SOUND_TYPE = 2;
	static int cacheLevel;
	public static LruCache soundCache = new LruCache(64);

	public static KeyInputQueue getSoundQueue(int i) {
		return client.soundQueue;
	}

	/**
	 * Holder for static state only. The constructor always throws, so no instance exists.
	 */
	GameStateHolder() throws Throwable {
		throw new Error();
	}
}
