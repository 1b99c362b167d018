// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

public interface RSWorldMapArea {
	RSCoord coord(int x, int y);
	int getRegionLowX();
	int getRegionLowY();
}
