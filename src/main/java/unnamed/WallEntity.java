/*
 * Holds a long tag and two AnimableBase references, a primary and a secondary.
 */
package unnamed;

public final class WallEntity {
	public long tag;
	public AnimableBase primary;
	public AnimableBase secondary;
}
