/*
 * Holds a static LruCache and returns a new array of the three VerticalAlignment constants in
 * BOTTOM, TOP, CENTER order. The class itself cannot be instantiated.
 */
package unnamed;

public class TypeRegistry extends LinkedDualNode {

    public static LruCache cache = new LruCache(64);
    public static final int TYPE_COUNT = 2;

    TypeRegistry() throws Throwable {
        throw new Error();
    }

    static VerticalAlignment[] getTypes(int check) {
        try {
            // A new array is built on each call, so callers never share or change one another's
            // copy.
            return new VerticalAlignment[]{VerticalAlignment.BOTTOM, VerticalAlignment.TOP, VerticalAlignment.CENTER};
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "jj.au(" + ')');
        }
    }

    public static void handleUpdate(Archive archive) {
    }

    public static void handleReset(Archive archive) {
    }
}
