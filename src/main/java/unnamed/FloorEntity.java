/*
 * Pairs a long tag with one renderable, held in primary.
 */
package unnamed;

public final class FloorEntity {
	public long tag;
	public AnimableBase primary;
}
