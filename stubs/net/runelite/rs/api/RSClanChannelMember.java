// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSClanChannelMember extends Nameable {
	int compareTo(Nameable nameable);
}
