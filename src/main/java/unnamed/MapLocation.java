/*
 * Holds an element id and a PackedCoord origin, both fixed at construction.
 */
package unnamed;

public class MapLocation
{
	final int elementId;
	final PackedCoord origin;

	MapLocation(int elementId, PackedCoord origin)
	{
		this.elementId = elementId;
		this.origin = origin;
	}

	int getPackedX(byte guard)
	{
		return this.elementId;
	}
}
