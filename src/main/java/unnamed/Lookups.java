/*
 * Static helpers that fetch a stored entry from a shared registry and poll for a next cache file.
 * Each rethrows any RuntimeException wrapped with a short location label.
 */
package unnamed;

public final class Lookups {

	static final int DEFAULT_SLOT = 7;
	static final int ZERO_SLOT = 0;
	static byte[][][] buffers;

	static ChatMessage2 lookupEntry(int index, int slot, short tag) {
		try {
			ChunkFactory store = (ChunkFactory) ScriptEventManager.registry.get(index);
			return store.getMessage(slot, 824021132);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ax.au(" + ')');
		}
	}

	static CacheFile acquireDefault(byte dummy) {
		try {
			// Clears the shared static position before the poll, so code reading
			// CacheFile.position afterwards sees zero.
			CacheFile.position = 0;
			return StepType.pollNext(308589284);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ax.am(" + ')');
		}
	}

	// Static holder; not meant to be instantiated.
	Lookups() throws Throwable {
		throw new Error();
	}
}
