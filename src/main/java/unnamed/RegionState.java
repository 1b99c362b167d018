/*
 * Keeps the last region passed to update in a static field.
 */
package unnamed;

public class RegionState {
	static int location;

	static void update(int region, byte guard) {
		location = region;
	}
}
