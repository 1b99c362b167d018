/*
 * Checks social features through the client's readers and writers: friend and ignore lists, ignore
 * filtering of public chat, clan channels and settings, private chat lines and grand exchange
 * offer ordering. Helpers encode friend records, chat blocks and offers into ByteBuffers trimmed
 * to the bytes written, then pass them to the readers. Each test starts from a new FrameTiming
 * that is also KeyComparator.sortKey. Some tests feed the packets GameServer.socialTicks builds
 * through ServerPacket.readPacket, and one decodes the client's queued packets with
 * GameServer.social, so both directions are checked against the same server code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.GameServer;

class SocialTest
{
	FrameTiming social;

	@BeforeEach
	void newLists()
	{
		// A new FrameTiming per test holds fresh friend and ignore lists. KeyComparator.sortKey is
		// static, so it has to be pointed at the new instance each time.
		social = new FrameTiming(null);
		KeyComparator.sortKey = social;
	}

	/** One friend record as FriendList's readers take it: renamed flag, names, world, rank, flags, world details, note. */
	static void friend(ByteBuffer out, boolean renamed, String name, String previous, int world, int rank)
	{
		// The world details (a name, a byte and an int) are written only for a world above 0, so a
		// friend on world 0 gets a shorter record; the flags byte is always 2.
		out.writeByte(renamed ? 1 : 0, 0);
		out.writeString(name, 0);
		out.writeString(previous, 0);
		out.writeShort(world, 0);
		out.writeByte(rank, 0);
		out.writeByte(2, 0);
		if (world > 0)
		{
			out.writeString("World " + world, 0);
			out.writeByte(0, 0);
			out.writeInt(0, 0);
		}
		out.writeString("", 0);
	}

	static ByteBuffer packet(ByteBuffer out)
	{
		// Copies only the written bytes, so a reader handed data.length sees no trailing zeros.
		return new ByteBuffer(Arrays.copyOf(out.data, out.position * -1594286423));
	}

	void readFriends(ByteBuffer out)
	{
		ByteBuffer in = packet(out);
		social.friendList.readFriendsSync(in, in.data.length);
	}

	List<String> names()
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i < social.friendList.occupiedCount((byte) 0); ++i)
		{
			names.add(social.friendList.getNodeByIndex(i, -967729882).getName(0));
		}
		return names;
	}

	/** A public chat block (update flag 0x800) from a normal player, read by PlayerList as the client reads it. */
	static Player say(String name, String text)
	{
		// The text is encoded first to learn its length, which the block stores as 128 minus the
		// length: 10 bytes give 118.
		ByteBuffer chat = new ByteBuffer(64);
		TextCodec.writeCp1252(chat, text);
		int length = chat.position * -1594286423;
		PacketBuffer out = new PacketBuffer(64);
		out.writeShort(0, 0);
		out.writeByte(-1, 0);
		out.writeByte(0, 0);
		out.writeByte(128 - length, 0);
		out.writeBytes(chat.data, 0, length, 0);
		Player player = new Player();
		player.nameHolder = new Username(name, null);
		player.appearance = new PlayerAppearance();
		out.position = 0;
		// The reader gets a named player with an empty appearance. overheadText on the returned
		// player is null when the chat was dropped.
		new PlayerList(null).readUpdateBlock(out, 0, player, 0x800, (byte) -81);
		return player;
	}

	@Test
	void friendIgnoreAndChatPacketsApplyThroughTheClientReaders()
	{
		ByteBuffer out = new ByteBuffer(256);
		friend(out, false, "Alice", "", 301, 2);
		friend(out, false, "Bob", "", 0, 0);
		readFriends(out);

		out = new ByteBuffer(256);
		// A renamed record that names the old entry as previous replaces it. The count stays 2,
		// the new name has world 302 and rank 3, and the old name in lower case still counts as a
		// friend.
		friend(out, true, "Alicia", "Alice", 302, 3);
		ByteBuffer update = packet(out);
		social.friendList.applyFriendUpdates(update, update.data.length, 0);

		assertEquals(2, social.friendList.occupiedCount((byte) 0));
		Friend alicia = (Friend) social.friendList.findNode(new Username("Alicia", null), (byte) 111);
		assertEquals(302, alicia.getWorldIdChecked((byte) 0));
		assertEquals(3, alicia.getRSRank());
		assertTrue(social.isFriend(new Username("alice", null), 0));
		assertFalse(social.isFriend(new Username("Carol", null), 0));

		out = new ByteBuffer(64);
		// A leading 0 with a name and two empty strings adds an ignore; a leading 4 with the same
		// name, sent below, removes it.
		out.writeByte(0, 0);
		out.writeString("Troll", 0);
		out.writeString("", 0);
		out.writeString("", 0);
		ByteBuffer ignores = packet(out);
		social.ignoreList.readChunks(ignores, ignores.data.length);
		assertTrue(social.isIgnored(new Username("troll", null), 0));

		// Code lengths are 3 bits for space, 4 for 'e' and 9 for every other byte. The ignored
		// sender's chat gets no overhead text, while the friend's chat shows with its first letter
		// capitalised.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 9);
		lengths[' '] = 3;
		lengths['e'] = 4;
		TextCodec.codec = new Huffman(lengths);
		assertNull(say("Troll", "see me here").overheadText);
		assertEquals("See me here", say("Alicia", "see me here").overheadText);

		out = new ByteBuffer(64);
		out.writeByte(4, 0);
		out.writeString("Troll", 0);
		ignores = packet(out);
		social.ignoreList.readChunks(ignores, ignores.data.length);
		assertFalse(social.isIgnored(new Username("Troll", null), 0));
	}

	/** Feeds the stand-in's social packets, masked as it sends them, to the client's dispatcher. */
	static void readStandInSocialPackets() throws Exception
	{
		// Each packet replaces the socket's bytes and rewinds read, and the dispatcher is keyed
		// with the same seed the server masks with. Offers are cleared first, so the later count
		// of 3 comes only from these packets.
		ServerPacketTest.FeedSocket socket = new ServerPacketTest.FeedSocket();
		client.packetWriter = new PacketWriter();
		client.packetWriter.socket = socket;
		int[] seed = {4, 3, 2, 1};
		client.packetWriter.inBuffer.setIsaacKeys(seed);
		GrandExchangeEvent.events.clear();
		TextCodec.codec = new Huffman(Files.readAllBytes(Path.of("stubs/server/cache/10/1.dat")));
		for (List<byte[]> tick : GameServer.socialTicks(seed))
		{
			for (byte[] packet : tick)
			{
				socket.bytes = packet;
				socket.read = 0;
				assertTrue(ServerPacket.readPacket(client.packetWriter));
			}
		}
	}

	@Test
	void standInSocialPacketsApplyThroughTheDispatcher() throws Exception
	{
		readStandInSocialPackets();

		assertTrue(social.isLoaded((byte) 0));
		assertEquals(List.of("Alice", "Bob"), names());
		assertEquals(2, ((Friend) social.friendList.findNode(new Username("Bob", null), (byte) 111)).world * -822428629);
		FriendLoginRecord login = (FriendLoginRecord) social.friendList.pendingLogins.getHead();
		assertEquals("Bob", login.getName());
		assertEquals(2, login.getWorld());
		assertTrue(social.isIgnored(new Username("Spammer", null), 0));
		assertEquals("Stand-in chat", OverlayRenderer.friendsChat.channelName);
		ChatMessage2 message = ScriptEventManager.getScript(3, 0);
		assertEquals("Alice", message.getName());
		assertEquals("Hi, this is a private message", message.getValue());
		EntryContext channel = client.clanChannels[0];
		assertEquals("Stand-in clan", channel.label);
		assertEquals(3, channel.memberCount(0));
		ClanChannelMember bob = (ClanChannelMember) channel.members.get(1);
		assertEquals(2, bob.rank);
		assertEquals(1, ((ClanChannelMember) channel.members.get(0)).getWorld());
		ActionTarget settings = client.clanSettings[0];
		assertEquals(1, settings.matches("Bob", (byte) 0));
		assertEquals(2, settings.childValues[1]);
		assertEquals(3, GrandExchangeEvent.events.size());
		assertNotNull(ScriptEventManager.getEvent(message.getId()));
	}

	@Test
	void chatLineOpsReadTheStandInsPrivateMessageThroughTheInterpreter() throws Exception
	{
		readStandInSocialPackets();
		// push 3, push 0, the id of the newest private line (5001), its type, name and text (5002), return
		ByteBuffer code = new ByteBuffer(64);
		// Same layout as ScriptInterpreterTest.script: 5 instructions, four zero local counts and
		// a zero byte. Each push is opcode 0 with an int, and the other ops carry one zero byte.
		code.writeInt(5, 0);
		for (int count = 0; count < 4; ++count)
		{
			code.writeShort(0, 0);
		}
		code.writeByte(0, 0);
		for (int value : new int[] {3, 0})
		{
			code.writeShort(0, 0);
			code.writeInt(value, 0);
		}
		for (int opcode : new int[] {5001, 5002, 21})
		{
			code.writeShort(opcode, 0);
			code.writeByte(0, 0);
		}
		// The decoded script goes straight into ScriptContext.cache as 14000, which the event's
		// first argument names, so no archive is needed. String slots 0 and 1 are cleared so the
		// asserted text comes from this run.
		ScriptContext.cache.put(ScriptContext.decode(packet(code).data, 0), 14000);
		Arrays.fill(ScriptStack.stringStack, 0, 2, null);
		ScriptEvent event = new ScriptEvent();
		event.arguments = new Object[] {14000};
		MathUtil.runScript(event, 0);

		assertEquals(3, ScriptStack.intStack[0]);
		assertEquals("Alice", ScriptStack.stringStack[0]);
		assertEquals("Hi, this is a private message", ScriptStack.stringStack[1]);
	}

	/** The stand-in's reading of each packet the client queued: opcode, then the payload after its length byte. */
	static List<String> sent()
	{
		// After the opcode byte, byte 1 of each queued packet holds the payload length. It is
		// checked against the bytes from 2 up to the position before GameServer.social reads them
		// with the packet type's opcode.
		List<String> lines = new ArrayList<>();
		for (OutgoingPacket packet : client.packetWriter.packets)
		{
			byte[] payload = Arrays.copyOfRange(packet.buffer.data, 2, packet.buffer.position * -1594286423);
			assertEquals(payload.length, packet.buffer.data[1] & 255);
			lines.add(GameServer.social("test", packet.type.opcode * -63361197, payload));
		}
		return lines;
	}

	@Test
	void friendChangesPrivateMessageAndClanKickAreWrittenAsTheServerReadsThem() throws Exception
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		ByteBuffer out = new ByteBuffer(64);
		friend(out, false, "Alice", "", 301, 0);
		readFriends(out);
		ByteBuffer channel = new ByteBuffer(64);
		// A channel with id 7, a name and two members, each with a name, a world and a rank; the
		// second member's rank byte is -1.
		channel.writeLong(7L);
		channel.writeString("Clan", 0);
		channel.writeShort(2, 0);
		for (String name : new String[] {"Alice", "Guest"})
		{
			channel.writeString(name, 0);
			channel.writeShort(301, 0);
			channel.writeByte(name.equals("Guest") ? -1 : 1, 0);
		}
		client.clanChannels[1] = new EntryContext(packet(channel));

		// By the expected list, adding a friend who is already listed and interacting with member
		// 0 queue nothing, while member 1, of rank -1, gets the kick.
		social.addFriend("Carol", 0);
		social.addFriend("Alice", 0);
		social.removeFriend("Alice", (byte) 0);
		OverlayRenderer.friendsChat = new FriendsChat(null);
		ClientUtil.sendPrivateMessage("Hi there, a message longer than a small frame", (byte) 0);
		LongStringAction.sendInteraction(1, 0, 0);
		LongStringAction.sendInteraction(1, 1, 0);

		assertEquals(List.of("friend add: Carol", "friend delete: Alice", "private message: \"Hi there, a message longer than a small frame\"", "clan kick: channel 1, member 1 \"Guest\""), sent());
	}

	@Test
	void worldOrderSortsFriendsByTheirWorld()
	{
		// World order sorts 305, 310, 320.
		social.friendList.setComparator(new MemberComparator(true), 0);
		ByteBuffer out = new ByteBuffer(256);
		friend(out, false, "Cat", "", 320, 0);
		friend(out, false, "Ann", "", 305, 0);
		friend(out, false, "Ben", "", 310, 0);
		readFriends(out);

		assertEquals(List.of("Ann", "Ben", "Cat"), names());
	}

	@Test
	void rankOrderDescendsAndNameOrderBreaksTies()
	{
		social.friendList.setComparator(new RankComparator(false), 0);
		// By the expected order, the rank comparator decides first with the highest rank ahead,
		// and the name comparator only splits the two rank-1 friends.
		social.friendList.setComparator(new OrderComparator(true), 0);
		ByteBuffer out = new ByteBuffer(256);
		friend(out, false, "Dan", "", 0, 1);
		friend(out, false, "Cy", "", 0, 4);
		friend(out, false, "Abe", "", 0, 1);
		readFriends(out);

		assertEquals(List.of("Cy", "Abe", "Dan"), names());
	}

	@Test
	void fullListTakesNoMoreFriends()
	{
		ByteBuffer out = new ByteBuffer(401 * 12);
		// 401 records are sent and the last is refused, so the count stays at 400 and f400 is not
		// a friend.
		for (int i = 0; i <= 400; ++i)
		{
			friend(out, false, "f" + i, "", 0, 0);
		}
		readFriends(out);

		assertEquals(400, social.friendList.occupiedCount((byte) 0));
		assertTrue(social.friendList.isFullShort((short) 251));
		assertTrue(social.isFriend(new Username("f399", null), 0));
		assertFalse(social.isFriend(new Username("f400", null), 0));
	}

	@Test
	void rankTaggedSenderIsMatchedByTheBareName()
	{
		ByteBuffer out = new ByteBuffer(64);
		friend(out, false, "Alice", "", 301, 0);
		readFriends(out);

		// The sender name starts with the tag for image 10, yet the line still matches the friend
		// by the plain name.
		ChatMessage2 line = new ChatMessage2(2, ImageTag.formatImageTag(10, (byte) 0) + "Alice", "", "hi");

		assertTrue(line.isFromFriendState((byte) 20));
	}

	static GrandExchangeEvent offer(String name, int itemId, long time, int quantity)
	{
		ByteBuffer out = new ByteBuffer(64);
		out.writeString(name, 0);
		out.writeString(name, 0);
		out.writeShort(itemId, 0);
		out.writeLong(time);
		out.writeInt(100, 0);
		out.writeInt(quantity, 0);
		return new GrandExchangeEvent(packet(out), (byte) 0, 0);
	}

	/**
	 * Each key orders these three offers differently: items 30, 10, 20; times 5, 9, 1; quantities
	 * 1, 200, 7.
	 */
	static final GrandExchangeEvent[] OFFERS = {offer("b", 30, 5L, 1), offer("c", 10, 9L, 200), offer("a", 20, 1L, 7)};

	static List<String> sorted(Comparator comparator)
	{
		// Sorts a copy, so the shared OFFERS array keeps its order for the other tests.
		GrandExchangeEvent[] offers = OFFERS.clone();
		Arrays.sort(offers, comparator);
		List<String> names = new ArrayList<>();
		for (GrandExchangeEvent event : offers)
		{
			names.add(event.getDisplayName());
		}
		return names;
	}

	@Test
	void offerWorldComparatorOrdersByItem()
	{
		// Items 10, 20, 30.
		assertEquals(List.of("c", "a", "b"), sorted(new OfferWorldComparator()));
	}

	@Test
	void offerNameComparatorOrdersByName()
	{
		assertEquals(List.of("a", "b", "c"), sorted(new OfferNameComparator()));
	}

	@Test
	void offerAgeComparatorOrdersByTime()
	{
		// Times 1, 5, 9.
		assertEquals(List.of("a", "b", "c"), sorted(new TimestampComparator()));
	}

	@Test
	void offerQuantityComparatorOrdersByQuantity()
	{
		// Quantities 1, 7, 200.
		assertEquals(List.of("b", "a", "c"), sorted(new ItemQuantityComparator()));
	}
}
