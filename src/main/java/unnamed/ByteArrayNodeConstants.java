/*
 * Declares two size constants for a byte array node type whose constructor always throws, so it
 * cannot be instantiated normally.
 */
package unnamed;

import net.runelite.rs.api.RSByteArrayNode;

public class ByteArrayNodeConstants implements RSByteArrayNode {
    static final int VERSION = 1;
    public static final int CAPACITY_SMALL = 5000;
    public static final int CAPACITY_LARGE = 40000;

    ByteArrayNodeConstants() throws Throwable {
        throw new Error();
    }

}
