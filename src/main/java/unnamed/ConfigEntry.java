package unnamed;

/**
 * An item container, kept in cache under its id: the item id (-1 for an empty slot) and the
 * amount in each slot.
 */
public class ConfigEntry extends Node2 {
	static NodeHashTable cache = new NodeHashTable(32);
	/**
	 * Both arrays start empty and are indexed by the same slot.
	 */
	int[] ids = new int[0];
	int[] amounts = new int[0];

	ConfigEntry() {
	}
}
