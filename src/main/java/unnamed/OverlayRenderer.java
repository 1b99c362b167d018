/*
 * Holds the shared friends chat that Player.isFriendsChatMember reads, null meaning none.
 */
package unnamed;

public class OverlayRenderer
{
	static FriendsChat friendsChat;
}
