package unnamed;

import net.runelite.rs.api.RSFriendsChat;

public class FriendsChat extends NodeTable implements RSFriendsChat
{
	static final int CAPACITY = 100;
	final LoginType loginType;
	public String channelName = null;
	public String ownerName = null;
	public byte kickRank;
	int memberRank = 0;

	public FriendsChat(LoginType loginType)
	{
		// The table is made with room for 100 members.
		super(CAPACITY);
		this.loginType = loginType;
	}

	/**
	 * Called when the friend or ignore lists change. Members work out their friend and ignore
	 * state on each call, so no cached state is kept to drop here.
	 */
	void flush(int guard)
	{
	}

	/**
	 * Every node factory makes a FriendChatMember, so each member can answer isFriend and
	 * isIgnored.
	 */
	FriendSortable newNodeAt(int guard)
	{
		return new FriendChatMember();
	}

	FriendSortable newNode()
	{
		return new FriendChatMember();
	}

	FriendSortable newEmptyNode()
	{
		return new FriendChatMember();
	}

	FriendSortable newDefaultNode()
	{
		return new FriendChatMember();
	}

	/**
	 * The arrays are typed FriendChatMember, so storing another FriendSortable kind in them throws
	 * ArrayStoreException.
	 */
	FriendSortable[] createNodeArray(int size, byte guard)
	{
		return new FriendChatMember[size];
	}

	FriendSortable[] createNodeArrayOf(int size)
	{
		return new FriendChatMember[size];
	}

	FriendSortable[] createNodeArrayFor(int size)
	{
		return new FriendChatMember[size];
	}

	FriendSortable[] createNodeArrayFrom(int size)
	{
		return new FriendChatMember[size];
	}
}
