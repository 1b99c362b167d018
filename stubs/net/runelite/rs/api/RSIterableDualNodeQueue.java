// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

import net.runelite.api.Deque;

public interface RSIterableDualNodeQueue extends Deque {
	void add(RSDualNode node);
}
