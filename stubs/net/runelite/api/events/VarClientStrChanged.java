// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.events;

public class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}
}
