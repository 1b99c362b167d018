/*
 * Marker interface: adds no members to WorldMapBase, only a distinct type.
 */
package unnamed;

public interface WorldMapLayer extends WorldMapBase {
}
