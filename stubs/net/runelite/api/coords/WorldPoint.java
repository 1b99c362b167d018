// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.coords;

public class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}
}
