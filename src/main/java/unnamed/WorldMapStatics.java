/*
 * Static holder for a count, an initialized flag and an Archive; constructing it always throws
 * Error.
 */
package unnamed;

public class WorldMapStatics {

    static final int COUNT = 6;
    static boolean initialized = false;
    public static Archive archive = null;

    WorldMapStatics() throws Throwable {
        throw new Error();
    }
}
