// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable {
	RSNode get(long key);
	void put(Node node, long key);
}
