/*
 * A LinkedDualNode that adds no fields or behaviour.
 */
package unnamed;

public class ChannelPass extends LinkedDualNode
{
	ChannelPass()
	{
	}
}
