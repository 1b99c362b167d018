/*
 * Pairs a packed long tag with its primary AnimableBase.
 */
package unnamed;

public final class GroundEntity {
	public long tag;
	public AnimableBase primary;
}
