/*
 * An empty class whose only member is a package-private no-argument constructor.
 */
package unnamed;

public class ObjectPool
{
	ObjectPool()
	{
	}
}
