/*
 * A Node2 carrying two ints, interfaceId and type.
 */
package unnamed;

public class ChatEntry extends Node2
{
	int interfaceId;
	int type;

	ChatEntry()
	{
	}
}
