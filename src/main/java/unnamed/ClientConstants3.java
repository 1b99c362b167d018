/*
 * Holds a shared palette array, a cached Task handler and some integer constants; the constructor
 * throws, so the class is never instantiated.
 */
package unnamed;

public final class ClientConstants3 {

	ClientConstants3() throws Throwable {
		throw new Error();
	}

	public static int[] palette;
	@Deprecated
	public static final int LEGACY_LIMIT = 15;
	public static final int MAX_ENTRIES = 54;

	public static final int palette_id = 1;
	static Task cacheHandler;
	public static final int FLAG_COUNT = 4;
}
