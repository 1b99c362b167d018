/*
 * Holds one static LruCache that clearCache, resetCache and flushCache each empty in the same way;
 * the SLOT constants are not read here.
 */
package unnamed;

public class CacheFlusher extends LinkedDualNode {

    static final int SLOT_A = 4;
    static final int SLOT_B = 46;
    static final int SLOT_C = 91;
    static final int SLOT_D = 50;
    static LruCache cache = new LruCache(64);

    public static void clearCache() {
        cache.clear();
    }

    /**
     * The constructor always throws, so the class is used only through its static members.
     */
    CacheFlusher() throws Throwable {
        throw new Error();
    }

    public static void resetCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }
}
