// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.widgets;

public interface Widget {
	int getId();
	int getIndex();
	int getClickMask();
}
