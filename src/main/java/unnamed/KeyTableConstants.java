/*
 * Key range bounds and a shared byte table; construction always throws.
 */
package unnamed;

public class KeyTableConstants {

    public static final int LAST_KEY = 5;
    public static final int FIRST_KEY = 0;
    static byte[][][] keyTable;

    KeyTableConstants() throws Throwable {
        throw new Error();
    }

}
