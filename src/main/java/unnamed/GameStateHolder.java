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

	// World select input (client.drawLoginScreen draws its rows, one world a line from y 20): a click on a line switches to that world, and any click closes the list.
	static void handleWorldSelect(ClippedFont font, byte guard) {
		int left = LoginState.viewHeight * 1315923807 + 20;
		int rowHeight = font.lineHeight + 2;
		if (MouseInput.clickButton * 19384673 == 0)
			return;
		int row = (MouseInput.clickY * -506884275 - 20) / rowHeight;
		if (MouseInput.clickX * -1038761335 >= left && MouseInput.clickY * -506884275 >= 20 && row < CacheFile.count * -1514045383)
			LevelTier.changeWorld(LocationSpawner.entries[row], 2043360595);
		SceneHelper.worldSelectAndWait(0);
	}

	/**
	 * Holder for static state only. The constructor always throws, so no instance exists.
	 */
	GameStateHolder() throws Throwable {
		throw new Error();
	}
}
