/*
 * A friends chat member whose friend and ignore state is looked up each time in
 * KeyComparator.sortKey.
 */
package unnamed;

public class FriendChatMember extends Friend
{
	FriendChatMember()
	{
	}

	final boolean isFriend(int guard)
	{
		return KeyComparator.sortKey.isFriend(this.username, false, (byte) 0);
	}

	final boolean isIgnored(byte guard)
	{
		return KeyComparator.sortKey.isIgnored(this.username, 0);
	}
}
