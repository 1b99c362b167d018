/*
 * Callback interface with one hook for an item's removal and one for its addition.
 */
package unnamed;

public interface ObjectListener {
    void onRemove(Object item);
    void onAdd(Object item);
}
