/*
 * Keeps the local friend and ignore lists, both built with one LoginType, and sends add and remove
 * requests for them. The add methods change no list themselves; they only send a packet. The
 * remove methods drop the name locally first and send only if it was there. A name is not sent to
 * be added while it sits on the other list, while the target list reports full, or while the
 * target list already holds it.
 */
package unnamed;

public class FrameTiming
{
	final LoginType loginType;
	public final FriendList friendList;
	public final ChunkLoader ignoreList;
	/**
	 * The value is stored encoded: readFriendList writes 2 times one constant, and isLoaded
	 * compares the value times another constant with 2. The 0 set here and by resetSort stays 0
	 * under both.
	 */
	int status = 0;

	FrameTiming(LoginType loginType)
	{
		this.loginType = loginType;
		this.friendList = new FriendList(loginType);
		this.ignoreList = new ChunkLoader(loginType);
	}

	/** A friends list packet: the records FriendList reads, after which the list counts as loaded. */
	final void readFriendList(ByteBuffer buffer, int length)
	{
		this.friendList.applyFriendUpdates(buffer, length, 0);
		this.status = 2 * -1964161143;
	}

	boolean isLoaded(byte guard)
	{
		return this.status * -194289991 == 2;
	}

	final void resetSort(byte guard)
	{
		this.status = 0;
		this.friendList.clear();
		this.ignoreList.clear();
	}

	final boolean isFriend(Username name, boolean online, byte guard)
	{
		return name != null && this.friendList.containsFriend(name, online, 798866162);
	}

	final boolean isFriend(Username name, int guard)
	{
		return name != null && this.friendList.containsFriend(name, false, 798866162);
	}

	final boolean isIgnored(Username name, int guard)
	{
		return name != null && this.ignoreList.containsKeyChecked(name, -387845699);
	}

	final void addFriend(String name, int guard)
	{
		if (name == null)
		{
			return;
		}
		Username username = new Username(name, this.loginType);
		if (!username.hasName((byte) -1) || this.friendList.isFullShort((short) 251) || this.friendList.containsKeyChecked(username, -387845699) || this.isIgnored(username, 0))
		{
			return;
		}
		sendName(PacketType.FRIEND_ADD, name);
	}

	final void removeFriend(String name, byte guard)
	{
		if (name == null)
		{
			return;
		}
		Username username = new Username(name, this.loginType);
		if (!username.hasName((byte) -1))
		{
			return;
		}
		if (this.friendList.removeKey(username))
		{
			sendName(PacketType.FRIEND_DEL, name);
		}
	}

	final void addIgnore(String name, int guard)
	{
		if (name == null)
		{
			return;
		}
		Username username = new Username(name, this.loginType);
		if (!username.hasName((byte) -1) || this.ignoreList.isFullShort((short) 251) || this.ignoreList.containsKeyChecked(username, -387845699) || this.isFriend(username, 0))
		{
			return;
		}
		sendName(PacketType.IGNORE_ADD, name);
	}

	final void removeIgnore(String name, boolean send, byte guard)
	{
		if (name == null)
		{
			return;
		}
		Username username = new Username(name, this.loginType);
		if (!username.hasName((byte) -1))
		{
			return;
		}
		// With send false, the name leaves the local list without a packet going out.
		if (this.ignoreList.removeKey(username) && send)
		{
			sendName(PacketType.IGNORE_DEL, name);
		}
	}

	static void sendName(PacketType type, String name)
	{
		// The frame holds one byte with StringCodec's encoded length of the name, followed by the
		// name. The writer's cipher is passed when the frame is made.
		final OutgoingPacket frame = LabelComponent.createFrame(type, client.packetWriter.cipher, (byte) -55);
		frame.buffer.writeByte(StringCodec.encodedLength(name, 754539174), (byte) 120);
		frame.buffer.writeString(name, 558612937);
		client.packetWriter.addPacket(frame, 2101839320);
	}
}
