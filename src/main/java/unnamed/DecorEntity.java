/*
 * A scene decoration: a long tag and two renderable parts.
 */
package unnamed;

public final class DecorEntity {
	public long tag;
	public AnimableBase primary;
	public AnimableBase secondary;
}
