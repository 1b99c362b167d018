/*
 * Bundles a text editor, an allocator and a network cache request, which are built on
 * construction, with four object arrays that start null.
 */
package unnamed;

public class ObjectCache {
    public TextEditor primary = new TextEditor();
    Allocator allocator = new Allocator();
    public Object[] values;
    NetCacheRequest secondary = new NetCacheRequest();
    public static final int INITIAL_SIZE = 11;
    public Object[] keys;
    public Object[] slots;
    public Object[] links;

    ObjectCache() {
    }
}
