package unnamed;

public class InputState2 {
	/** Empties the NPC definition cache (its model caches are emptied by FlagMode.resetCaches). */
	static void reset(byte guard) {
		// Later lookups decode their definitions from the archive again.
		NPCComposition.cache.clear();
	}
}
