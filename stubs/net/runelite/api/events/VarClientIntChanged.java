// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.events;

public class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}
}
