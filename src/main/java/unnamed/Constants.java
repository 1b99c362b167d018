/*
 * Holds shared integer limits, sizes and counts as static fields; the class itself is never
 * instantiated.
 */
package unnamed;

public class Constants {
    /**
     * This always ends by throwing the Error, because the RuntimeException handler does not catch
     * it.
     */
    Constants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("dr.<init>(").append(')').toString());
        }
    }

    static final int UNLIMITED = 0x7FFFFFFF;
    static final int DEFAULT_CAPACITY = 100;
    static final int DEFAULT_SIZE = 100;

    public static final int VERSION = 22;

    public static int encodedCount = 1469558631;
    static final int MAX_SIZE = 10;
}
