// Stand-in for the game server (the world the client logs in to), on loopback. The client's step
// that connects and writes the login is not in the tree; this is the exchange it is to follow,
// built from the parts that are there (ByteBuffer, IsaacCipher, PacketType, ServerPacket, the reply
// codes of ClanChannelMember.handleDialogAction, the RSA/XTEA layout of AccountAppealLogin):
//   client: 1 byte HANDSHAKE (1)
//   server: 1 byte 0 (go on), then a long: the server key, fresh for each connection
//   client: the login packet:
//     1 byte   the RSA block's length, then the RSA block: ByteBuffer.encryptRsa(rsa.exponent,
//              rsa.modulus of client.properties) of
//                byte 10, int seed0, int seed1 (random), long the server key (= seed2, seed3),
//                byte the login mode (client.loginFlagMode / clientFlagMode: FlagMode code 0-4),
//                int the authenticator code (Settings.pendingCode), string the password
//     2 bytes  the username block's length, then the username block: the username string, padded
//              with zeros to a multiple of 8, ByteBuffer.encryptXtea with {seed0, seed1, seed2, seed3}
//   server: 1 byte reply: 2 accepted, 3 the password is not the one given at start (LoginState 3)
// After 2 both sides key ISAAC: client out = server in = {seed0, seed1, seed2, seed3}; server out =
// client in = {seed2, seed3, seed0, seed1}. Client packets then come as LabelComponent.createFrame
// writes them: opcode + next keystream value (1 byte), then for PacketType size -1 a length byte,
// for -2 a length short, then the payload. heartbeat (10) is logged only; keepAlive (9) is answered
// with the server packet KEEP_ALIVE (19, size 0), REFLECTION_CHECK_REPLY (37, size -1) logged. Right
// after the reply 2 the server sends the world (sendWorld: the region and local player, players, NPCs,
// a zone's graphics object, ground item and loc, a reflection check). LOGOUT, client opcode 36 size 0,
// or IF_BUTTON1 on the stand-in interface's logout button, is answered by the server packet LOGOUT,
// opcode 4 size 0, masked by the server's keystream, and the session is closed. An opcode past the
// table closes the session.
// The modulus has 1023 bits, so that an RSA block always fits the 128-byte buffers the code uses.
//   java -cp target/classes server.GameServer --make-key FILE   (new key pair: the private half to
//        FILE, the public half printed as client.properties lines)
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;
import java.util.Properties;

public class GameServer implements Runnable
{
	public static final int HANDSHAKE = 1;
	public static final int RSA_MARKER = 10;
	public static final int ACCEPTED = 2;
	public static final int INVALID = 3;
	public static final int KEEP_ALIVE = 9;
	public static final int HEARTBEAT = 10;
	public static final int LOGOUT = 36;
	public static final int SERVER_LOGOUT = 4;
	static final int IF_BUTTON1 = 11;
	/** The stand-in interface's (archive 3, group 0) logout button, child 25: its click logs the player out. */
	static final int LOGOUT_BUTTON = 0 << 16 | 25;
	/** The client's packet kinds by opcode, as in PacketType, LOGOUT last: names and sizes. */
	static final String[] NAMES = {"closeModal", "privateMessage", "MINIMAP_CLICK", "CLAN_MEMBER_ACTION", "namePacket", "ACTION_ONE", "ACTION_FOUR", "ACTION_SIX", "ACTION_SEVEN", "keepAlive", "heartbeat", "IF_BUTTON1", "IF_BUTTON2", "IF_BUTTON3", "IF_BUTTON4", "IF_BUTTON5", "IF_BUTTON6", "IF_BUTTON7", "IF_BUTTON8", "IF_BUTTON9", "IF_BUTTON10", "IF_SUBOP", "dialogResume", "PLAYER_OPTION", "CHAT_COMMAND", "numberInput", "nameInput", "textInput", "shortInput", "twoStringInput", "SETTINGS", "RESET", "FRIEND_ADD", "FRIEND_DEL", "IGNORE_ADD", "IGNORE_DEL", "LOGOUT", "REFLECTION_CHECK_REPLY", "WALK", "LOC_OPTION", "NPC_OPTION", "GROUND_ITEM_OPTION", "EXAMINE", "USE_ON"};
	static final int[] SIZES = {0, -1, -1, -1, -1, 5, 6, 3, 5, 0, 1, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 10, 8, -1, -1, 4, -1, -1, 2, -2, 5, 0, -1, -1, -1, -1, 0, -1, 4, 7, 3, 7, 3, 14};

	private final ServerSocket server;
	private final String password;
	private final BigInteger modulus;
	private final BigInteger exponent;
	private final SecureRandom random = new SecureRandom();

	public GameServer(int port, String password, Path rsaKey) throws IOException
	{
		Properties key = new Properties();
		try (Reader reader = Files.newBufferedReader(rsaKey))
		{
			key.load(reader);
		}
		this.modulus = new BigInteger(key.getProperty("modulus"));
		this.exponent = new BigInteger(key.getProperty("exponent"));
		this.password = password;
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void start()
	{
		Thread thread = new Thread(this, "game-server");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException
	{
		server.close();
	}

	@Override
	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "game-peer");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				if (!server.isClosed())
				{
					StandInServer.log("game", "accept failed: " + e);
				}
			}
		}
	}

	void serve(Socket socket)
	{
		String peer = "game " + socket.getRemoteSocketAddress();
		StandInServer.log(peer, "connected");
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			int opcode = in.readUnsignedByte();
			if (opcode != HANDSHAKE)
			{
				StandInServer.log(peer, "handshake opcode " + opcode + ", not " + HANDSHAKE + ": closing");
				return;
			}
			long serverKey = random.nextLong();
			StandInServer.log(peer, "handshake opcode " + opcode + ", reply 0, server key " + Long.toHexString(serverKey));
			out.writeByte(0);
			out.writeLong(serverKey);
			out.flush();

			byte[] rsaBlock = new byte[in.readUnsignedByte()];
			in.readFully(rsaBlock);
			ByteBuffer block = ByteBuffer.wrap(new BigInteger(rsaBlock).modPow(exponent, modulus).toByteArray());
			int marker = block.get();
			int[] seeds = {block.getInt(), block.getInt(), block.getInt(), block.getInt()};
			int mode = block.get() & 0xFF;
			int authCode = block.getInt();
			String given = string(block);
			byte[] usernameBlock = new byte[in.readUnsignedShort()];
			in.readFully(usernameBlock);
			String username = string(ByteBuffer.wrap(decryptXtea(usernameBlock, seeds)));
			long key = (long) seeds[2] << 32 | seeds[3] & 0xFFFFFFFFL;
			int reply = given.equals(password) ? ACCEPTED : INVALID;
			StandInServer.log(peer, "login: RSA block " + rsaBlock.length + " bytes (marker " + marker + ", seeds " + Integer.toHexString(seeds[0]) + " " + Integer.toHexString(seeds[1]) + ", server key " + (key == serverKey ? "matches" : Long.toHexString(key) + " (not ours)") + ", mode " + mode + ", auth code " + authCode + ", password of " + given.length() + " chars), username block " + usernameBlock.length + " bytes: \"" + username + "\"; reply " + reply);
			out.writeByte(reply);
			out.flush();
			if (reply != ACCEPTED)
			{
				return;
			}

			Isaac inCipher = new Isaac(seeds);
			Isaac outCipher = new Isaac(new int[] {seeds[2], seeds[3], seeds[0], seeds[1]});
			sendWorld(out, outCipher);
			sendSocial(out, outCipher);
			sendWall(out, outCipher);
			int[][] inventory = sendInventory(out, outCipher);
			sendSongAndHits(peer, out, outCipher);
			sendPlayerOptions(out, outCipher);
			sendWorldEntity(peer, out, outCipher);
			while (true)
			{
				opcode = in.readUnsignedByte() - inCipher.next() & 0xFF;
				if (opcode == PUBLIC_CHAT)
				{
					byte[] said = new byte[in.readUnsignedByte()];
					in.readFully(said);
					sayBack(peer, out, outCipher, said);
					continue;
				}
				if (opcode >= SIZES.length)
				{
					StandInServer.log(peer, "unknown opcode " + opcode + ", closing");
					return;
				}
				int size = SIZES[opcode] == -1 ? in.readUnsignedByte() : SIZES[opcode] == -2 ? in.readUnsignedShort() : SIZES[opcode];
				byte[] payload = new byte[size];
				in.readFully(payload);
				StandInServer.log(peer, NAMES[opcode] + " (" + opcode + "), " + size + " bytes" + hex(payload));
				answer(out, outCipher, opcode);
				if (opcode == MINIMAP_CLICK)
				{
					walkTo(peer, out, outCipher, walk(peer, payload));
				}
				social(peer, opcode, payload);
				pressInventory(peer, out, outCipher, opcode, payload, inventory);
				answerFriend(out, outCipher, opcode, payload);
				if (opcode == IF_BUTTON1 && ByteBuffer.wrap(payload).getInt() == CAMERA_BUTTON)
				{
					moveCamera(peer, out, outCipher);
				}
				if (sceneAction(peer, opcode, payload) != null && opcode == WALK)
				{
					walkTo(peer, out, outCipher, new int[] {ByteBuffer.wrap(payload).getShort(0), ByteBuffer.wrap(payload).getShort(2)});
				}
				if (opcode == IF_BUTTON1 && ByteBuffer.wrap(payload).getInt() == INSTANCE_BUTTON)
				{
					synchronized (GameServer.class)
					{
						out.write(packet(outCipher, ENTITY_MAP, -2, entityMap(1)));
						out.flush();
					}
					StandInServer.log(peer, "sent ENTITY_MAP (" + ENTITY_MAP + "): the world entity's chunks turned a quarter");
				}
				if (opcode == LOGOUT || opcode == IF_BUTTON1 && ByteBuffer.wrap(payload).getInt() == LOGOUT_BUTTON)
				{
					synchronized (GameServer.class)
					{
						out.writeByte(SERVER_LOGOUT + outCipher.next());
						out.flush();
					}
					StandInServer.log(peer, "sent LOGOUT (" + SERVER_LOGOUT + "), closing");
					return;
				}
			}
		}
		catch (EOFException e)
		{
			StandInServer.log(peer, "closed");
		}
		catch (IOException | RuntimeException e)
		{
			StandInServer.log(peer, "dropped: " + e);
		}
	}

	// The in-game part: what the stand-in sends once a client is logged in, in the server packet
	// kinds of the client's ServerPacket table (opcode masked by the server's keystream, a length
	// short for size -2), each payload in the layout the client's reader reads.
	public static final int REFLECTION_CHECK_REPLY = 37;
	static final int PLAYER_UPDATE = 0;
	static final int NPC_UPDATE_LARGE = 2;
	static final int ZONE_BASE = 5;
	static final int ZONE_TILE_EVENT = 9;
	static final int ZONE_LOC_ADD = 10;
	static final int ZONE_MAP_ANIM = 15;
	static final int ZONE_AREA_SOUND = 13;
	static final int REBUILD_REGION = 17;
	static final int REFLECTION_CHECK = 18;
	static final int SERVER_KEEP_ALIVE = 19;
	/** The region made for this project (map groups "m50_50"/"l50_50"), at the scene's base tile. */
	static final int REGION_X = 50;
	static final int REGION_Y = 50;
	static final int BASE_X = REGION_X << 6;
	static final int BASE_Y = REGION_Y << 6;
	static final int LOCAL_INDEX = 1;

	/** Sends the world around a player who has just logged in, a tick (600 ms) between updates. */
	static void sendWorld(DataOutputStream out, Isaac cipher) throws IOException
	{
		java.util.List<java.util.List<byte[]>> ticks = worldTicks(cipher);
		for (int tick = 0; tick < ticks.size(); ++tick)
		{
			for (byte[] packet : ticks.get(tick))
			{
				out.write(packet);
			}
			out.flush();
			try
			{
				Thread.sleep(tick + 1 < ticks.size() ? 600 : 0);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The packets of sendWorld by tick, each with its masked opcode and length: the region with the
	 * local player, two player updates, three NPC updates, a graphics object, a ground item, a loc
	 * and a reflection check. */
	public static java.util.List<java.util.List<byte[]>> worldTicks(int[] seed)
	{
		return worldTicks(new Isaac(seed));
	}

	static java.util.List<java.util.List<byte[]>> worldTicks(Isaac cipher)
	{
		java.util.List<Unmasked> packets = new java.util.ArrayList<>();
		java.util.List<Unmasked> next = new java.util.ArrayList<>();
		java.util.List<Unmasked> last = new java.util.ArrayList<>();
		// PlayerList.initializePlayers: the local player's plane, x, y in 30 bits, then 18 bits for
		// every other index (plane and 8192-tile region, all 0 here).
		Bits rebuild = new Bits().bytes(LOCAL_INDEX >> 8, LOCAL_INDEX, BASE_X >> 8, BASE_X, BASE_Y >> 8, BASE_Y);
		rebuild.bits(30, BASE_X + 32 << 14 | BASE_Y + 32);
		for (int index = 1; index < 2048; ++index)
		{
			if (index != LOCAL_INDEX)
			{
				rebuild.bits(18, 0);
			}
		}
		packets.add(new Unmasked(REBUILD_REGION, -2, rebuild.bytes(1, REGION_X, REGION_Y).done()));

		PlayerSync players = new PlayerSync();
		players.local[LOCAL_INDEX] = true;
		// First update: the local player gets its look; players 2 and 3 come into view.
		java.util.Map<Integer, Record> first = new java.util.HashMap<>();
		first.put(LOCAL_INDEX, new Record(new Bits().bits(1, 1).bits(2, 0), look("Stand-in", 2), 0));
		first.put(2, new Record(addBits(35, 32), look("Ava", 2), 1));
		first.put(3, new Record(addBits(30, 34), look("Bo", 2), 1));
		packets.add(new Unmasked(PLAYER_UPDATE, -2, players.update(first)));
		// Second update: the local player walks east; 2 runs two tiles east with an animation, a
		// hitsplat and a health bar; 3 walks north and says something overhead.
		java.util.Map<Integer, Record> second = new java.util.HashMap<>();
		second.put(LOCAL_INDEX, new Record(new Bits().bits(1, 0).bits(2, 1).bits(3, 4), null, 0));
		Bits hits = new Bits().bytes((0x10 | 0x20 | 1) + 128, (0x200 >> 8) + 128);
		hits.bytes(808 >> 8, 808 & 255);
		hits.bytes(-5 & 255);
		hits.bytes(1, 1, 3, 0);
		hits.bytes(1 + 128, 0, 10, 0, -100 & 255, -60 & 255);
		second.put(2, new Record(new Bits().bits(1, 1).bits(2, 2).bits(4, 8), hits.done(), 0));
		Bits chat = new Bits().bytes(8 + 128).string("Hello from the stand-in");
		second.put(3, new Record(new Bits().bits(1, 1).bits(2, 1).bits(3, 6), chat.done(), 0));
		next.add(new Unmasked(PLAYER_UPDATE, -2, players.update(second)));

		// NPCs (NpcSyncUpdater.readNpcUpdates, large view: offsets from tile 0 of the scene): 10
		// and 11 added, then 10 walks south while 11 runs east, then 10 is removed.
		Bits npcs = new Bits().bits(8, 0);
		npcs.bits(16, 10).bits(1, 1).bits(1, 0).bits(3, 0).bits(8, 36).bits(8, 36).bits(14, 0).bits(1, 0);
		npcs.bits(16, 11).bits(1, 1).bits(1, 0).bits(3, 0).bits(8, 28).bits(8, 30).bits(14, 1).bits(1, 0);
		packets.add(new Unmasked(NPC_UPDATE_LARGE, -2, npcs.done()));
		Bits moves = new Bits().bits(8, 2).bits(1, 1).bits(2, 1).bits(3, 1).bits(1, 0);
		moves.bits(1, 1).bits(2, 2).bits(1, 1).bits(3, 4).bits(3, 4).bits(1, 0);
		next.add(new Unmasked(NPC_UPDATE_LARGE, -2, moves.done()));
		last.add(new Unmasked(NPC_UPDATE_LARGE, -2, new Bits().bits(8, 2).bits(1, 1).bits(2, 3).bits(1, 0).done()));

		// The zone at scene tile (32, 32): a graphics object (spot animation 0, which plays sequence 60) at (35, 34), a ground item (id 0,
		// 100 of it, its five ground options on) at (33, 33), a loc (id 1, type 10, rotation 0) at (36, 37).
		packets.add(new Unmasked(ZONE_BASE, 2, new byte[] {32, 32}));
		packets.add(new Unmasked(ZONE_MAP_ANIM, 6, new Bits().bytes(3 << 4 | 2, 0, 0, 0, 0, 0).done()));
		packets.add(new Unmasked(ZONE_TILE_EVENT, 12, new Bits().bytes(0 + 128 & 255, 0 >> 8, -0 & 255, 0, 128 - 100 & 255, 31, 0, 128, 0, 0, 1 << 4 | 1, 0).done()));
		packets.add(new Unmasked(ZONE_LOC_ADD, 5, new Bits().bytes(-(10 << 2) & 255, (4 << 4 | 5) + 128 & 255, -31 & 255, 0, 1 + 128).done()));
		// An area sound (effect 0, once, radius 6) at (35, 34), as SoundMixer.processTileAction reads it.
		packets.add(new Unmasked(ZONE_AREA_SOUND, 7, new Bits().bytes(0, 1 + 128, (3 << 4 | 2) + 128, 0, 0, 5 + 128, 0).done()));

		// FriendList.readReflectionTable: one check, id 7, reading the int field client.cycle.
		Bits check = new Bits().bytes(1, 0, 0, 0, 7, 0).string("unnamed.client").string("cycle");
		packets.add(new Unmasked(REFLECTION_CHECK, -2, check.done()));
		java.util.List<java.util.List<byte[]>> ticks = new java.util.ArrayList<>();
		for (java.util.List<Unmasked> tick : java.util.List.of(packets, next, last))
		{
			ticks.add(tick.stream().map(unmasked -> packet(cipher, unmasked.opcode(), unmasked.size(), unmasked.payload())).toList());
		}
		return ticks;
	}

	// The song, hit and camera packets (ServerPacket's layouts made for this project).
	static final int CAMERA_MOVE_TO = 55;
	static final int CAMERA_LOOK_AT = 56;
	static final int CAMERA_ARC = 57;
	static final int CAMERA_RESET = 58;
	static final int SONG = 59;
	/** The stand-in interface's camera button (archive 3, group 0, file 61, in its top-level layer 60). */
	static final int CAMERA_BUTTON = 0 << 16 | 61;
	/** The hit splat and health bar definitions (config groups 32 and 33, file 2) of the hits on NPC 11. */
	static final int HIT_SPLAT = 2;
	static final int HEALTH_BAR = 2;

	static void send(DataOutputStream out, Isaac cipher, int opcode, int size, byte[] payload) throws IOException
	{
		synchronized (GameServer.class)
		{
			out.write(packet(cipher, opcode, size, payload));
			out.flush();
		}
	}

	/** Plays music track 1, then hits NPC 11 every three seconds (its health bar going down 40 of
	 * 255 over 20 cycles, back to full after the last) until the session ends. */
	static void sendSongAndHits(String peer, DataOutputStream out, Isaac cipher) throws IOException
	{
		send(out, cipher, SONG, 2, new byte[] {0, 1});
		StandInServer.log(peer, "sent SONG (" + SONG + "): track 1");
		Thread hitter = new Thread(() ->
		{
			try
			{
				for (int health = 255; ; health = health > 40 ? health - 40 : 255)
				{
					Thread.sleep(3000);
					int damage = Math.min(health, 40);
					send(out, cipher, NPC_UPDATE_LARGE, -2, new Bits().bits(8, 1).bits(1, 1).bits(2, 0).bits(16, 65535)
						.bytes(8, -1, HIT_SPLAT, damage, 0, -1, HEALTH_BAR, 20, 0, -health, health - damage).done());
					StandInServer.log(peer, "NPC update: NPC 11 hit for " + damage + ", health " + (health - damage) + "/255");
				}
			}
			catch (IOException | InterruptedException e)
			{
				StandInServer.log(peer, "hits stopped: " + e);
			}
		}, "game-hitter");
		hitter.setDaemon(true);
		hitter.start();
	}

	/** The camera button: the camera moves to a point east of the player looking south of NPC 11, then
	 * along an arc to the south-west, then goes back to the player, four seconds between. */
	static void moveCamera(String peer, DataOutputStream out, Isaac cipher)
	{
		Thread mover = new Thread(() ->
		{
			try
			{
				send(out, cipher, CAMERA_MOVE_TO, 6, new Bits().bytes(40, 28, 800 >> 8, 800, 20, 100).done());
				send(out, cipher, CAMERA_LOOK_AT, 6, new Bits().bytes(30, 25, 0, 0, 8, 100).done());
				StandInServer.log(peer, "sent CAMERA_MOVE_TO (" + CAMERA_MOVE_TO + ") tile (40, 28), CAMERA_LOOK_AT (" + CAMERA_LOOK_AT + ") tile (30, 25)");
				Thread.sleep(4000);
				send(out, cipher, CAMERA_ARC, 9, new Bits().bytes(24, 40, 32, 44, 600 >> 8, 600, 0, 40, 3).done());
				StandInServer.log(peer, "sent CAMERA_ARC (" + CAMERA_ARC + ") to tile (24, 40) through (32, 44)");
				Thread.sleep(4000);
				send(out, cipher, CAMERA_RESET, 2, new byte[] {20, 100});
				StandInServer.log(peer, "sent CAMERA_RESET (" + CAMERA_RESET + ")");
			}
			catch (IOException | InterruptedException e)
			{
				StandInServer.log(peer, "camera stopped: " + e);
			}
		}, "game-camera");
		mover.setDaemon(true);
		mover.start();
	}

	/** A server packet before its opcode is masked (masks are taken in sending order). */
	record Unmasked(int opcode, int size, byte[] payload)
	{
	}

	/** One server packet: opcode + next keystream value, the length as the size asks, the payload. */
	static byte[] packet(Isaac cipher, int opcode, int size, byte[] payload)
	{
		ByteBuffer packet = ByteBuffer.allocate(3 + payload.length);
		packet.put((byte) (opcode + cipher.next()));
		if (size == -2)
		{
			packet.putShort((short) payload.length);
		}
		else if (size == -1)
		{
			packet.put((byte) payload.length);
		}
		packet.put(payload);
		return Arrays.copyOf(packet.array(), packet.position());
	}

	/** An external player coming into view at a scene tile (readExternalPlayer type 0), with an update block. */
	static Bits addBits(int x, int y)
	{
		return new Bits().bits(2, 0).bits(1, 0).bits(13, BASE_X + x & 8191).bits(13, BASE_Y + y & 8191).bits(1, 1);
	}

	/** Update block flags 0x2000 (the move speed) and 4 (the look, in Player.setAppearance's layout:
	 * drawn as NPC 0, no equipment, no colours, no sequences of its own, the name). */
	static byte[] look(String name, int speed)
	{
		Bits look = new Bits().bytes(0, 0, 0, 0, 0, 0, 0, 0, 0);
		for (int sequence = 0; sequence < 15; ++sequence)
		{
			look.bytes(255, 255);
		}
		byte[] appearance = look.string(name).done();
		Bits block = new Bits().bytes((0x10 | 4) + 128, (0x2000 >> 8) + 128, 128 - speed & 255, 128 - appearance.length & 255);
		for (byte b : appearance)
		{
			block.bytes(b & 255);
		}
		return block.done();
	}

	/** What an update does for one index: its bits in its pass, its update block (or null), and
	 * whether it puts the player in the scene (1), takes it out (-1) or neither (0). */
	record Record(Bits bits, byte[] block, int enters)
	{
	}

	/** The client's two player lists as PlayerList keeps them, so that each update's four passes
	 * and skip runs come in the order the client reads them. */
	static class PlayerSync
	{
		final boolean[] local = new boolean[2048];
		final byte[] flags = new byte[2048];
		/** The last one made on this thread (sendSocial's public chat goes on from where sendWorld left it). */
		static final ThreadLocal<PlayerSync> LAST = new ThreadLocal<>();

		PlayerSync()
		{
			LAST.set(this);
		}

		byte[] update(java.util.Map<Integer, Record> records)
		{
			boolean[] wasLocal = local.clone();
			Bits out = new Bits();
			java.io.ByteArrayOutputStream blocks = new java.io.ByteArrayOutputStream();
			pass(out, blocks, records, wasLocal, true, 0);
			pass(out, blocks, records, wasLocal, true, 1);
			pass(out, blocks, records, wasLocal, false, 1);
			pass(out, blocks, records, wasLocal, false, 0);
			for (int index = 1; index < 2048; ++index)
			{
				flags[index] >>= 1;
			}
			Bits whole = out.bytes();
			for (byte b : blocks.toByteArray())
			{
				whole.bytes(b & 255);
			}
			return whole.done();
		}

		void pass(Bits out, java.io.ByteArrayOutputStream blocks, java.util.Map<Integer, Record> records, boolean[] wasLocal, boolean inLocal, int skippedBefore)
		{
			java.util.List<Integer> eligible = new java.util.ArrayList<>();
			for (int index = 1; index < 2048; ++index)
			{
				if (wasLocal[index] == inLocal && (flags[index] & 1) == skippedBefore)
				{
					eligible.add(index);
				}
			}
			out.bytes();
			for (int at = 0; at < eligible.size(); ++at)
			{
				Record record = records.get(eligible.get(at));
				if (record == null)
				{
					int run = 0;
					while (at + run + 1 < eligible.size() && !records.containsKey(eligible.get(at + run + 1)))
					{
						++run;
					}
					out.bits(1, 0);
					out.bits(2, run == 0 ? 0 : run < 32 ? 1 : run < 256 ? 2 : 3);
					if (run > 0)
					{
						out.bits(run < 32 ? 5 : run < 256 ? 8 : 11, run);
					}
					for (int skipped = at; skipped <= at + run; ++skipped)
					{
						flags[eligible.get(skipped)] |= 2;
					}
					at += run;
					continue;
				}
				out.bits(1, 1).append(record.bits());
				if (record.enters() > 0)
				{
					flags[eligible.get(at)] |= 2;
				}
				if (record.enters() != 0)
				{
					local[eligible.get(at)] = record.enters() > 0;
				}
				if (record.block() != null)
				{
					blocks.writeBytes(record.block());
				}
			}
		}
	}

	/** Bit fields written high bit first, as PacketBuffer.readBitsFromStream reads them; whole
	 * bytes go from the next byte boundary. */
	static class Bits
	{
		byte[] data = new byte[8192];
		int bit;

		Bits bits(int count, int value)
		{
			for (int i = count - 1; i >= 0; --i, ++bit)
			{
				if ((value >> i & 1) != 0)
				{
					data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
				}
			}
			return this;
		}

		Bits bytes(int... values)
		{
			bit = bit + 7 & ~7;
			for (int value : values)
			{
				bits(8, value & 255);
			}
			return this;
		}

		Bits string(String text)
		{
			for (byte b : text.getBytes(CachePacker.CP1252))
			{
				bytes(b & 255);
			}
			return bytes(0);
		}

		Bits append(Bits other)
		{
			for (int at = 0; at < other.bit; ++at)
			{
				bits(1, other.data[at >> 3] >> 7 - (at & 7) & 1);
			}
			return this;
		}

		byte[] done()
		{
			return Arrays.copyOf(data, bit + 7 >> 3);
		}
	}

	/** Answers the in-game client packets that want an answer: keepAlive with the server's KEEP_ALIVE. */
	static synchronized void answer(DataOutputStream out, Isaac cipher, int opcode) throws IOException
	{
		if (opcode == KEEP_ALIVE)
		{
			out.write(packet(cipher, SERVER_KEEP_ALIVE, 0, new byte[0]));
			out.flush();
		}
	}

	public static final int MINIMAP_CLICK = 2;

	/** Decodes a walk packet as ClientUtil.queueMinimapMark writes it (after its length byte): the
	 * modifier byte, the target's world y (little-endian short) and x (short), then the click's offset
	 * from the minimap's centre, the minimap angle, and the local player's fine x and y. Logs it and
	 * returns the target tile {x, y}. */
	static int[] walk(String peer, byte[] payload)
	{
		ByteBuffer walk = ByteBuffer.wrap(payload);
		int modifier = walk.get() & 0xFF;
		int y = walk.get() & 0xFF | (walk.get() & 0xFF) << 8;
		int x = walk.getShort() & 0xFFFF;
		int clickX = walk.get();
		int clickY = walk.get();
		int angle = walk.getShort() & 0xFFFF;
		walk.position(13);
		int fineX = walk.getShort() & 0xFFFF;
		int fineY = walk.getShort() & 0xFFFF;
		StandInServer.log(peer, "walk to tile (" + x + ", " + y + "), modifier " + modifier + "; minimap click (" + clickX + ", " + clickY + ") from the centre at angle " + angle + ", player at fine (" + fineX + ", " + fineY + ")");
		return new int[] {x, y};
	}

	// Walking: the stand-in keeps where each session's local player stands (world tiles). A walk
	// packet gives it a route to the packet's target (a breadth-first search over the tiles that
	// the region's locs and the stand-in's wall block; a diagonal step only with both sides open, as
	// the client's finder steps), which a walker thread takes one tile a tick (600 ms), each step a
	// player update (PlayerList.readLocalPlayerMovement: no block, type 1, the 3-bit direction).
	/** The stand-in's wall: crates (loc 3, type 10) in a row at scene y 35 from x 32 to 38, put up
	 * by loc adds in the zone at (32, 32) after the social packets. */
	static final int WALL_LOC = 3;
	static final int WALL_Y = 35;
	static final int WALL_FROM_X = 32;
	static final int WALL_TO_X = 38;
	/** Walk direction codes by (dx + 1) + 3 * (dy + 1), as readLocalPlayerMovement reads them (-1 for no step). */
	static final int[] DIRECTIONS = {0, 1, 2, 3, -1, 4, 5, 6, 7};
	/** The session's walk, kept by its reading thread. */
	static final ThreadLocal<Walk> WALKS = new ThreadLocal<>();

	/** One session's local player: its tile (where sendWorld leaves it, a tile east of the spawn),
	 * the steps still to take, and the session's player lists, stream and keystream. */
	static class Walk
	{
		final java.util.ArrayDeque<int[]> route = new java.util.ArrayDeque<>();
		final PlayerSync players;
		final DataOutputStream out;
		final Isaac cipher;
		int x = BASE_X + 33;
		int y = BASE_Y + 32;
		Thread walker;

		Walk(PlayerSync players, DataOutputStream out, Isaac cipher)
		{
			this.players = players;
			this.out = out;
			this.cipher = cipher;
		}

		/** The player update that moves the local player one tile on to (x, y). */
		byte[] step(int[] to)
		{
			int direction = DIRECTIONS[to[0] - x + 1 + 3 * (to[1] - y + 1)];
			x = to[0];
			y = to[1];
			return players.update(java.util.Map.of(LOCAL_INDEX, new Record(new Bits().bits(1, 0).bits(2, 1).bits(3, direction), null, 0)));
		}
	}

	/** Sends the stand-in's wall: the zone base, then a loc add for each crate. */
	static void sendWall(DataOutputStream out, Isaac cipher) throws IOException
	{
		out.write(packet(cipher, ZONE_BASE, 2, new byte[] {32, 32}));
		for (int x = WALL_FROM_X; x <= WALL_TO_X; ++x)
		{
			out.write(packet(cipher, ZONE_LOC_ADD, 5, new Bits().bytes(-(10 << 2) & 255, (x - 32 << 4 | WALL_Y - 32) + 128 & 255, -31 & 255, WALL_LOC >> 8, WALL_LOC + 128 & 255).done()));
		}
		out.flush();
	}

	// The world entity: WORLD_ENTITY (server opcode 60, size 6: slot short, scene size x and y in
	// tiles, scene tile x and y of its centre; size 0 removes it, a slot in use walks to the tile)
	// puts one in slot 0 with a 16 by 16 scene; ENTITY_MAP (3, TextRange.loadMapData) fills that
	// scene with the four chunks of the region at scene tiles 24..39, and again, turned a quarter,
	// when the stand-in interface's Instance button is pressed. A thread walks it a tile a tick,
	// four tiles east and back, until the session's stream fails.
	static final int WORLD_ENTITY = 60;
	static final int ENTITY_MAP = 3;
	/** The stand-in interface's (archive 3, group 0) Instance button, child 66 (in its layer 65). */
	static final int INSTANCE_BUTTON = 0 << 16 | 66;
	static final int ENTITY_X = 34;
	static final int ENTITY_Y = 45;

	static void sendWorldEntity(String peer, DataOutputStream out, Isaac cipher) throws IOException
	{
		out.write(packet(cipher, WORLD_ENTITY, 6, new byte[] {0, 0, 16, 16, ENTITY_X, ENTITY_Y}));
		out.write(packet(cipher, ENTITY_MAP, -2, entityMap(0)));
		out.flush();
		Thread mover = new Thread(() -> {
			try
			{
				for (int step = 0; ; ++step)
				{
					Thread.sleep(600);
					synchronized (GameServer.class)
					{
						out.write(packet(cipher, WORLD_ENTITY, 6, new byte[] {0, 0, 16, 16, (byte) (ENTITY_X + 4 - Math.abs(step % 8 - 4)), ENTITY_Y}));
						out.flush();
					}
				}
			}
			catch (IOException | InterruptedException e)
			{
				StandInServer.log(peer, "world entity stopped: " + e);
			}
		}, "game-entity");
		mover.setDaemon(true);
		mover.start();
	}

	/** TextRange.loadMapData's layout for slot 0: the slot, the scene's base tile, the player block of
	 * PlayerList.initializePlayers, the region count (2 bytes), one bit a chunk (planes, x, y) and the
	 * template chunk (plane << 24 | chunk y << 14 | chunk x << 3 | rotation << 1) in 26 bits, then
	 * four key ints a region. The 2 by 2 chunks at scene tiles 24..39, the block turned rotation
	 * quarters. */
	public static byte[] entityMap(int rotation)
	{
		int baseX = BASE_X + 24;
		int baseY = BASE_Y + 24;
		Bits map = new Bits().bytes(0, 0, baseX >> 8, baseX, baseY >> 8, baseY);
		map.bits(30, BASE_X + 32 << 14 | BASE_Y + 32);
		for (int index = 1; index < 2048; ++index)
		{
			if (index != LOCAL_INDEX)
			{
				map.bits(18, 0);
			}
		}
		map.bytes(0, 1);
		int[][] grid = new int[2][2];
		for (int x = 0; x < 2; ++x)
		{
			for (int y = 0; y < 2; ++y)
			{
				int toX = x;
				int toY = y;
				for (int turn = 0; turn < rotation; ++turn)
				{
					int turned = toY;
					toY = 1 - toX;
					toX = turned;
				}
				grid[toX][toY] = (baseY / 8 + y) << 14 | (baseX / 8 + x) << 3 | rotation << 1;
			}
		}
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int x = 0; x < 2; ++x)
			{
				for (int y = 0; y < 2; ++y)
				{
					map.bits(1, plane == 0 ? 1 : 0);
					if (plane == 0)
					{
						map.bits(26, grid[x][y]);
					}
				}
			}
		}
		return map.bytes(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).done();
	}

	/** Routes this session's local player to the walk packet's target and has a walker thread walk it. */
	static void walkTo(String peer, DataOutputStream out, Isaac cipher, int[] target) throws IOException
	{
		Walk walk = WALKS.get();
		if (walk == null)
		{
			walk = new Walk(PlayerSync.LAST.get(), out, cipher);
			WALKS.set(walk);
		}
		synchronized (walk)
		{
			java.util.List<int[]> route = route(walk.x, walk.y, target[0], target[1], blocked());
			walk.route.clear();
			walk.route.addAll(route);
			StandInServer.log(peer, route.isEmpty() ? "no route from (" + walk.x + ", " + walk.y + ") to (" + target[0] + ", " + target[1] + ")" : "route from (" + walk.x + ", " + walk.y + "): " + route.stream().map(tile -> "(" + tile[0] + ", " + tile[1] + ")").collect(java.util.stream.Collectors.joining(" ")));
			if (walk.walker == null && !route.isEmpty())
			{
				Walk walking = walk;
				walk.walker = new Thread(() -> walk(peer, walking), "game-walker");
				walk.walker.setDaemon(true);
				walk.walker.start();
			}
		}
	}

	/** The player updates (payloads, one a tick) by which the stand-in walks a local player alone
	 * in its lists from (fromX, fromY) to (toX, toY). */
	public static java.util.List<byte[]> walkUpdates(int fromX, int fromY, int toX, int toY) throws IOException
	{
		PlayerSync players = new PlayerSync();
		players.local[LOCAL_INDEX] = true;
		Walk walk = new Walk(players, null, null);
		walk.x = fromX;
		walk.y = fromY;
		return route(fromX, fromY, toX, toY, blocked()).stream().map(walk::step).toList();
	}

	/** The walker: a step a tick until the route is walked (or the session's stream fails). */
	static void walk(String peer, Walk walk)
	{
		try
		{
			while (true)
			{
				int[] to;
				byte[] update;
				// The step is made and sent under one lock, so that no other player update (sayBack's)
				// comes between.
				synchronized (GameServer.class)
				{
					synchronized (walk)
					{
						to = walk.route.poll();
						if (to == null)
						{
							walk.walker = null;
							return;
						}
						update = walk.step(to);
					}
					walk.out.write(packet(walk.cipher, PLAYER_UPDATE, -2, update));
					walk.out.flush();
				}
				StandInServer.log(peer, "player update: the local player walks to (" + to[0] + ", " + to[1] + ")");
				Thread.sleep(600);
			}
		}
		catch (IOException | InterruptedException e)
		{
			StandInServer.log(peer, "walk stopped: " + e);
		}
	}

	/** The tiles after (fromX, fromY) of a shortest route to (toX, toY) within the region, over
	 * tiles not in blocked (x << 16 | y); empty when the target cannot be reached. */
	static java.util.List<int[]> route(int fromX, int fromY, int toX, int toY, java.util.Set<Integer> blocked)
	{
		java.util.Map<Integer, Integer> cameFrom = new java.util.HashMap<>();
		java.util.ArrayDeque<Integer> queue = new java.util.ArrayDeque<>();
		int start = fromX << 16 | fromY;
		cameFrom.put(start, start);
		queue.add(start);
		while (!queue.isEmpty() && !cameFrom.containsKey(toX << 16 | toY))
		{
			int tile = queue.poll();
			int x = tile >> 16;
			int y = tile & 0xFFFF;
			for (int dy = -1; dy <= 1; ++dy)
			{
				for (int dx = -1; dx <= 1; ++dx)
				{
					int next = x + dx << 16 | y + dy;
					if (open(x + dx, y + dy, blocked) && open(x + dx, y, blocked) && open(x, y + dy, blocked) && !cameFrom.containsKey(next))
					{
						cameFrom.put(next, tile);
						queue.add(next);
					}
				}
			}
		}
		java.util.LinkedList<int[]> route = new java.util.LinkedList<>();
		for (int tile = toX << 16 | toY; cameFrom.containsKey(tile) && tile != start; tile = cameFrom.get(tile))
		{
			route.addFirst(new int[] {tile >> 16, tile & 0xFFFF});
		}
		return route;
	}

	static boolean open(int x, int y, java.util.Set<Integer> blocked)
	{
		return x >= BASE_X && x < BASE_X + 64 && y >= BASE_Y && y < BASE_Y + 64 && !blocked.contains(x << 16 | y);
	}

	/** The tiles the stand-in's wall and the region's locs (map group "l50_50" of archive 5 as
	 * ObjectStateNode.loadMapRegion reads it) block: locs of types 9 to 11 on plane 0 whose
	 * definition (config group 6, ObjectDefinition's opcodes) has an interact type, over their size
	 * (turned for rotations 1 and 3). */
	static java.util.Set<Integer> blocked() throws IOException
	{
		java.util.Set<Integer> blocked = new java.util.HashSet<>();
		for (int x = WALL_FROM_X; x <= WALL_TO_X; ++x)
		{
			blocked.add(BASE_X + x << 16 | BASE_Y + WALL_Y);
		}
		String group = Files.readAllLines(cache.resolve("5").resolve("names.txt")).stream().filter(line -> line.endsWith(" l" + REGION_X + "_" + REGION_Y)).map(line -> line.split(" ")[0]).findFirst().orElse(null);
		if (group == null)
		{
			return blocked;
		}
		ByteBuffer locs = ByteBuffer.wrap(Files.readAllBytes(cache.resolve("5").resolve(group + ".dat")));
		int id = -1;
		for (int idOffset; (idOffset = smart(locs)) != 0; )
		{
			id += idOffset;
			int[] def = locDefinition(id);
			int position = 0;
			for (int positionOffset; (positionOffset = smart(locs)) != 0; )
			{
				position += positionOffset - 1;
				int attributes = locs.get() & 0xFF;
				int type = attributes >> 2;
				int rotation = attributes & 3;
				if (position >> 12 != 0 || type < 9 || type > 11 || def[2] == 0)
				{
					continue;
				}
				for (int dx = 0; dx < (rotation % 2 == 0 ? def[0] : def[1]); ++dx)
				{
					for (int dy = 0; dy < (rotation % 2 == 0 ? def[1] : def[0]); ++dy)
					{
						blocked.add(BASE_X + (position >> 6 & 63) + dx << 16 | BASE_Y + (position & 63) + dy);
					}
				}
			}
		}
		return blocked;
	}

	/** A loc definition's size x, size y and interact type (opcodes 3, 4, 5; 1, 1, 0 when not given). */
	static int[] locDefinition(int id) throws IOException
	{
		int[] def = {1, 1, 0};
		Path file = cache.resolve("2").resolve("6").resolve(id + ".dat");
		if (!Files.exists(file))
		{
			return def;
		}
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file));
		for (int opcode; (opcode = in.get() & 0xFF) != 0; )
		{
			if (opcode == 1)
			{
				string(in);
			}
			else if (opcode == 2)
			{
				for (int action = 0; action < 5; ++action)
				{
					string(in);
				}
			}
			else if (opcode >= 3 && opcode <= 5)
			{
				def[opcode - 3] = in.getInt();
			}
			else if (opcode == 6 || opcode == 10 || opcode == 20 || opcode == 25)
			{
				in.get();
			}
			else if (opcode == 11 || opcode == 14 || opcode == 26)
			{
				int count = in.get() & 0xFF;
				in.position(in.position() + 4 * count);
			}
			else if (opcode == 24)
			{
				for (int param = in.get() & 0xFF; param > 0; --param)
				{
					in.getInt();
					if (in.get() == 1)
					{
						string(in);
					}
					else
					{
						in.getInt();
					}
				}
			}
			else
			{
				in.getInt();
			}
		}
		return def;
	}

	/** ByteBuffer.readUnsignedSmart: one byte below 128, else a short less 32768. */
	static int smart(ByteBuffer in)
	{
		int first = in.get(in.position()) & 0xFF;
		return first < 128 ? in.get() & 0xFF : (in.getShort() & 0xFFFF) - 32768;
	}

	// The social part, after the world: server packets of the client's ServerPacket table from 40 on,
	// each payload in the layout its reader (named at each) reads; chat text Huffman-coded with the
	// cache's table as TextCodec codes it.
	static final int FRIEND_LIST = 40;
	static final int IGNORE_LIST = 41;
	static final int PRIVATE_MESSAGE = 42;
	static final int CLAN_CHANNEL = 43;
	static final int CLAN_CHANNEL_DELTA = 44;
	static final int CLAN_SETTINGS = 45;
	static final int CLAN_SETTINGS_DELTA = 46;
	static final int TRADE_OFFER_EVENTS = 47;
	static final int FRIENDS_CHAT = 48;
	/** The clan's key, in the full channel and settings and in each delta. */
	static final long CLAN_KEY = 0x5354414e44494eL;
	/** The stand-in's cache folder (StandInServer --cache): the chat text's Huffman table is read from it. */
	static Path cache = Path.of("stubs/server/cache");

	/** Sends the friends and ignore lists, chat, the clan and trade offer events, a tick between steps;
	 * the public chat goes on from this thread's last player update (sendWorld's). */
	static void sendSocial(DataOutputStream out, Isaac cipher) throws IOException
	{
		java.util.List<java.util.List<Unmasked>> ticks = socialTicks();
		PlayerSync players = PlayerSync.LAST.get();
		if (players != null)
		{
			ticks.get(0).add(publicChat(players, false, "Hello from the stand-in's public chat"));
		}
		for (java.util.List<Unmasked> tick : ticks)
		{
			for (Unmasked unmasked : tick)
			{
				out.write(packet(cipher, unmasked.opcode(), unmasked.size(), unmasked.payload()));
			}
			out.flush();
			try
			{
				Thread.sleep(600);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The packets of socialTicks by tick, each with its masked opcode and length. */
	public static java.util.List<java.util.List<byte[]>> socialTicks(int[] seed) throws IOException
	{
		Isaac cipher = new Isaac(seed);
		java.util.List<java.util.List<byte[]>> ticks = new java.util.ArrayList<>();
		for (java.util.List<Unmasked> tick : socialTicks())
		{
			ticks.add(tick.stream().map(unmasked -> packet(cipher, unmasked.opcode(), unmasked.size(), unmasked.payload())).toList());
		}
		return ticks;
	}

	/** A player update in which the client's own player (own), else the first local player other
	 * than the client's own (else its own) says text: update block 0x800 (PlayerList.readUpdateBlock): colour and effect (little-endian
	 * short), the player type (negated byte: 0, no rank), the auto flag, the text's length (128 - n), the text. */
	static Unmasked publicChat(PlayerSync players, boolean own, String said) throws IOException
	{
		int speaker = LOCAL_INDEX;
		for (int index = 2047; index > 0 && !own; --index)
		{
			speaker = players.local[index] && index != LOCAL_INDEX ? index : speaker;
		}
		byte[] text = chat(said);
		Bits block = new Bits().bytes(0x10 + 128, (0x800 >> 8) + 128, 0, 0, 0, 0, 128 - text.length & 255);
		for (byte b : text)
		{
			block.bytes(b & 255);
		}
		return new Unmasked(PLAYER_UPDATE, -2, players.update(java.util.Map.of(speaker, new Record(new Bits().bits(1, 1).bits(2, 0), block.done(), 0))));
	}

	/** The social packets by tick: the friends (Alice on this world 1, Bob offline) and the ignore
	 * list, a private chat message, the clan channel and settings; then Bob logging in on world 2, a
	 * rank change in the channel and in the settings, three trade offer events. */
	static java.util.List<java.util.List<Unmasked>> socialTicks() throws IOException
	{
		java.util.List<Unmasked> first = new java.util.ArrayList<>();
		java.util.List<Unmasked> next = new java.util.ArrayList<>();
		// FriendList.applyFriendUpdates: renamed flag, name, previous name, world, rank, flags
		// (2 members), for a world above 0 its activity, a byte and an int, then the note.
		Bits friends = friend(friend(new Bits(), "Alice", 1, 2), "Bob", 0, 0);
		first.add(new Unmasked(FRIEND_LIST, -2, friends.done()));
		// ChunkLoader.readChunks: code 0, the name, the previous name, the note.
		first.add(new Unmasked(IGNORE_LIST, -2, new Bits().bytes(0).string("Spammer").string("").string("").done()));
		// The private message: the sender's name, then the text.
		Bits message = new Bits().string("Alice");
		for (byte b : chat("Hi, this is a private message"))
		{
			message.bytes(b & 255);
		}
		first.add(new Unmasked(PRIVATE_MESSAGE, -2, message.done()));
		// EntryContext(ByteBuffer): slot 0, the key, the name, the members (name, world, rank): a
		// guest (rank -1) so that the client's kick has someone to act on.
		Bits channel = putLong(new Bits().bytes(0), CLAN_KEY).string("Stand-in clan").bytes(0, 3);
		channel.string("Alice").bytes(0, 1, 1).string("Bob").bytes(0, 0, 0).string("Guest").bytes(0, 1, -1 & 255);
		first.add(new Unmasked(CLAN_CHANNEL, -2, channel.done()));
		// ActionTarget(ByteBuffer): slot 0, the key, the update counter 0, the name, the members (name, rank).
		Bits settings = putLong(new Bits().bytes(0), CLAN_KEY).bytes(0, 0).string("Stand-in clan").bytes(0, 2);
		settings.string("Alice").bytes(1).string("Bob").bytes(0);
		first.add(new Unmasked(CLAN_SETTINGS, -2, settings.done()));
		// The friends chat joined: its name, its owner, the kick rank (ServerPacket.FRIENDS_CHAT).
		first.add(new Unmasked(FRIENDS_CHAT, -2, new Bits().string("Stand-in chat").string("Alice").bytes(0).done()));

		next.add(new Unmasked(FRIEND_LIST, -2, friend(new Bits(), "Bob", 2, 0).done()));
		// ActionGroup: slot 0, the key, the revision 0, a type 5 entry (member 1, Bob, gets rank 2), 0.
		Bits rank = putLong(putLong(new Bits().bytes(0), CLAN_KEY), 0).bytes(5, 0, 0, 0, 1, 2, 0);
		next.add(new Unmasked(CLAN_CHANNEL_DELTA, -2, rank.done()));
		// ComponentTree: slot 0, the key, the update counter 0, a type 2 record (member 1 gets rank 2), 0.
		Bits settingsRank = putLong(new Bits().bytes(0), CLAN_KEY).bytes(0, 0, 2, 0, 1, 2, 0);
		next.add(new Unmasked(CLAN_SETTINGS_DELTA, -2, settingsRank.done()));
		// GrandExchangeEvent.readEvents: each event's type and offer id, then the display name, the
		// name, the item, the time, the unit price and the quantity.
		Bits offers = new Bits();
		offer(offers, 0, 1, "Alice", 995, 1_700_000_000_000L, 1, 5000);
		offer(offers, 1, 2, "Bob", 1, 1_700_000_060_000L, 250, 3);
		offer(offers, 0, 3, "Alice", 4151, 1_700_000_030_000L, 1_200_000, 1);
		next.add(new Unmasked(TRADE_OFFER_EVENTS, -2, offers.done()));
		return new java.util.ArrayList<>(java.util.List.of(first, next));
	}

	static Bits friend(Bits out, String name, int world, int rank)
	{
		out.bytes(0).string(name).string("").bytes(world >> 8, world, rank, 2);
		if (world > 0)
		{
			out.string(world == 1 ? "Stand-in world" : "Stand-in free world").bytes(0, 0, 0, 0, 0);
		}
		return out.string("");
	}

	static void offer(Bits out, int type, int id, String name, int item, long time, int price, int quantity)
	{
		putLong(out.bytes(type, id >> 8, id).string(name).string(name).bytes(item >> 8, item), time);
		out.bytes(price >> 24, price >> 16, price >> 8, price, quantity >> 24, quantity >> 16, quantity >> 8, quantity);
	}

	static Bits putLong(Bits out, long value)
	{
		for (int shift = 56; shift >= 0; shift -= 8)
		{
			out.bytes((int) (value >> shift));
		}
		return out;
	}

	/** Chat text as TextCodec.writeCp1252 writes it: the length as a smart (one byte below 128),
	 * then the CP1252 bytes in the Huffman code of the cache's table (archive 10 group 1 "huffman",
	 * one code length per byte value), the codes given out as the client's Huffman gives them. */
	static byte[] chat(String text) throws IOException
	{
		byte[] lengths = Files.readAllBytes(cache.resolve("10").resolve("1.dat"));
		int[] codes = codes(lengths);
		byte[] plain = text.getBytes(CachePacker.CP1252);
		Bits out = plain.length < 128 ? new Bits().bytes(plain.length) : new Bits().bytes(plain.length + 32768 >> 8, plain.length);
		for (byte b : plain)
		{
			out.bits(lengths[b & 255], codes[b & 255] >>> 32 - lengths[b & 255]);
		}
		return out.done();
	}

	/** Chat text back from chat's form: the length, then each byte value whose code the bits start with. */
	static String unchat(byte[] said) throws IOException
	{
		byte[] lengths = Files.readAllBytes(cache.resolve("10").resolve("1.dat"));
		int[] codes = codes(lengths);
		ByteBuffer in = ByteBuffer.wrap(said);
		byte[] plain = new byte[smart(in)];
		int bit = in.position() << 3;
		for (int at = 0; at < plain.length; ++at)
		{
			int code = 0;
			int length = 0;
			int symbol = -1;
			while (symbol < 0)
			{
				code = code << 1 | said[bit >> 3] >> 7 - (bit & 7) & 1;
				++bit;
				++length;
				for (int value = 0; value < lengths.length && symbol < 0; ++value)
				{
					symbol = lengths[value] == length && codes[value] >>> 32 - length == code ? value : -1;
				}
			}
			plain[at] = (byte) symbol;
		}
		return new String(plain, CachePacker.CP1252);
	}

	/** The code of each byte value (left-aligned in an int), given out from the code lengths as the client's Huffman gives them. */
	static int[] codes(byte[] lengths)
	{
		int[] codes = new int[lengths.length];
		int[] next = new int[33];
		for (int symbol = 0; symbol < lengths.length; ++symbol)
		{
			int length = lengths[symbol];
			if (length == 0)
			{
				continue;
			}
			int mask = 1 << 32 - length;
			int code = next[length];
			codes[symbol] = code;
			int nextCode = next[length - 1];
			if ((code & mask) == 0)
			{
				nextCode = code | mask;
				for (int shorter = length - 1; shorter >= 1 && next[shorter] == code; --shorter)
				{
					int shorterMask = 1 << 32 - shorter;
					if ((next[shorter] & shorterMask) != 0)
					{
						next[shorter] = next[shorter - 1];
						break;
					}
					next[shorter] |= shorterMask;
				}
			}
			next[length] = nextCode;
			for (int longer = length + 1; longer <= 32; ++longer)
			{
				if (next[longer] == code)
				{
					next[longer] = nextCode;
				}
			}
		}
		return codes;
	}

	public static final int PUBLIC_CHAT = 70;

	/** The client's public chat (ClientUtil.sendPublicMessage: the text as chat writes it): logged,
	 * then said back over the client's own player in a player update. */
	static void sayBack(String peer, DataOutputStream out, Isaac cipher, byte[] said) throws IOException
	{
		String text = unchat(said);
		StandInServer.log(peer, "public chat: \"" + text + "\"");
		synchronized (GameServer.class)
		{
			Unmasked chat = publicChat(PlayerSync.LAST.get(), true, text);
			out.write(packet(cipher, chat.opcode(), chat.size(), chat.payload()));
			out.flush();
		}
	}

	/** This session's friends by name, with their world and rank, as the friends list packets left them. */
	static final ThreadLocal<java.util.Map<String, int[]>> FRIENDS = ThreadLocal.withInitial(() ->
	{
		java.util.Map<String, int[]> friends = new java.util.LinkedHashMap<>();
		friends.put("Alice", new int[] {1, 2});
		friends.put("Bob", new int[] {2, 0});
		return friends;
	});

	/** Answers a friend add or delete with the friends list as it now stands (the added friend offline). */
	static void answerFriend(DataOutputStream out, Isaac cipher, int opcode, byte[] payload) throws IOException
	{
		if (opcode != FRIEND_ADD && opcode != FRIEND_DEL)
		{
			return;
		}
		String name = string(ByteBuffer.wrap(payload));
		if (opcode == FRIEND_ADD)
		{
			FRIENDS.get().putIfAbsent(name, new int[] {0, 0});
		}
		else
		{
			FRIENDS.get().remove(name);
		}
		Bits friends = new Bits();
		FRIENDS.get().forEach((friend, details) -> friend(friends, friend, details[0], details[1]));
		synchronized (GameServer.class)
		{
			out.write(packet(cipher, FRIEND_LIST, -2, friends.done()));
			out.flush();
		}
	}

	public static final int PRIVATE_MESSAGE_OUT = 1;
	public static final int CLAN_MEMBER_ACTION = 3;
	public static final int FRIEND_ADD = 32;
	public static final int FRIEND_DEL = 33;

	/** Decodes and logs the client's friend add and delete (the name, FrameTiming.sendName), private
	 * message (the text, ClientUtil.sendPrivateMessage) and clan kick (channel, member index, name,
	 * LongStringAction.sendInteraction); returns the decoded line, or null for any other packet. */
	public static String social(String peer, int opcode, byte[] payload)
	{
		ByteBuffer in = ByteBuffer.wrap(payload);
		String line = opcode == FRIEND_ADD ? "friend add: " + string(in)
			: opcode == FRIEND_DEL ? "friend delete: " + string(in)
			: opcode == PRIVATE_MESSAGE_OUT ? "private message: \"" + string(in) + "\""
			: opcode == CLAN_MEMBER_ACTION ? "clan kick: channel " + in.get() + ", member " + in.getShort() + " \"" + string(in) + "\""
			: null;
		if (line != null)
		{
			StandInServer.log(peer, line);
		}
		return line;
	}

	static final int INV_FULL = 50;
	static final int INV_SLOTS = 51;
	/** The stand-in interface's inventory (layer child 50): its first slot widget (child 52, the other
	 * slots in 53-55) and the button (child 56) that adds to the second slot. */
	public static final int INVENTORY_WIDGET = 0 << 16 | 52;
	static final int INVENTORY_BUTTON = 0 << 16 | 56;
	/** The container's id, its items (ids of the stand-in's cache, -1 for an empty slot) and amounts. */
	public static final int INVENTORY = 0;
	public static final int[] ITEMS = {2, 3, 4, -1};
	public static final int[] AMOUNTS = {1, 250, 3, 0};

	/** The whole container or some of its slots, in ServerPacket.readInventory's layout: the widget,
	 * the container, then the slot count and each slot (INV_FULL), or each slot led by its index. */
	public static byte[] inventory(int opcode, int[][] container, int... slots)
	{
		ByteBuffer payload = ByteBuffer.allocate(8 + 8 * container[0].length).putInt(INVENTORY_WIDGET).putShort((short) INVENTORY);
		if (opcode == INV_FULL)
		{
			payload.putShort((short) container[0].length);
			slots = java.util.stream.IntStream.range(0, container[0].length).toArray();
		}
		for (int slot : slots)
		{
			if (opcode == INV_SLOTS)
			{
				payload.putShort((short) slot);
			}
			payload.putShort((short) container[0][slot]).putInt(container[1][slot]);
		}
		return Arrays.copyOf(payload.array(), payload.position());
	}

	/** Sends the session's container (ITEMS, AMOUNTS) whole and returns it: ids, then amounts. */
	static int[][] sendInventory(DataOutputStream out, Isaac cipher) throws IOException
	{
		int[][] container = {ITEMS.clone(), AMOUNTS.clone()};
		synchronized (GameServer.class)
		{
			out.write(packet(cipher, INV_FULL, -2, inventory(INV_FULL, container)));
			out.flush();
		}
		return container;
	}

	/** The inventory button (IF_BUTTON1 on INVENTORY_BUTTON) adds 10 to the second slot and sends it. */
	static void pressInventory(String peer, DataOutputStream out, Isaac cipher, int opcode, byte[] payload, int[][] container) throws IOException
	{
		if (opcode == IF_BUTTON1 && ByteBuffer.wrap(payload).getInt() == INVENTORY_BUTTON)
		{
			container[1][1] += 10;
			synchronized (GameServer.class)
			{
				out.write(packet(cipher, INV_SLOTS, -2, inventory(INV_SLOTS, container, 1)));
				out.flush();
			}
			StandInServer.log(peer, "inventory: slot 1 now " + container[1][1] + " of item " + container[0][1]);
		}
	}
	// The scene's menu: the player options the stand-in gives (server packet PLAYER_MENU_OPTION, 49:
	// the slot 0-7, then the text), and the client packets of its entries (PacketType 38-43 and the
	// player actions), decoded and logged; Walk here (WALK) is answered as the minimap's walk is.
	static final int PLAYER_MENU_OPTION = 49;
	static final int ACTION_ONE = 5;
	static final int ACTION_FOUR = 6;
	static final int PLAYER_OPTION = 23;
	static final int WALK = 38;
	static final int LOC_OPTION = 39;
	static final int NPC_OPTION = 40;
	static final int GROUND_ITEM_OPTION = 41;
	static final int EXAMINE = 42;
	static final int USE_ON = 43;

	/** Slot 0 "Follow" (sent by the client as ACTION_ONE) and slot 2 "Trade with" (PLAYER_OPTION). */
	static void sendPlayerOptions(DataOutputStream out, Isaac cipher) throws IOException
	{
		synchronized (GameServer.class)
		{
			out.write(packet(cipher, PLAYER_MENU_OPTION, -1, new Bits().bytes(0).string("Follow").done()));
			out.write(packet(cipher, PLAYER_MENU_OPTION, -1, new Bits().bytes(2).string("Trade with").done()));
			out.flush();
		}
	}

	/** Logs a scene menu packet decoded and returns the line logged (null for other packets). */
	public static String sceneAction(String peer, int opcode, byte[] payload)
	{
		ByteBuffer in = ByteBuffer.wrap(payload);
		String[] kinds = {"loc", "NPC", "player", "ground item"};
		String line = opcode == WALK ? "walk here to tile (" + in.getShort(0) + ", " + in.getShort(2) + ")"
			: opcode == LOC_OPTION ? "loc option " + in.get() + " on loc " + in.getShort() + " at (" + in.getShort() + ", " + in.getShort() + ")"
			: opcode == NPC_OPTION ? "NPC option " + in.get() + " on NPC " + in.getShort()
			: opcode == GROUND_ITEM_OPTION ? "ground item option " + in.get() + " on item " + in.getShort() + " at (" + in.getShort() + ", " + in.getShort() + ")"
			: opcode == EXAMINE ? "examine " + new String[] {"loc", "NPC", "item"}[in.get()] + " " + in.getShort()
			: opcode == USE_ON ? (in.get() == 0 ? "item" : "spell") + " used on " + kinds[in.get()] + " (selection " + in.getInt() + " child " + in.getShort() + ") " + in.getShort() + " at (" + in.getShort() + ", " + in.getShort() + ")"
			: opcode == ACTION_ONE ? "player option 1 on player " + in.getInt(1)
			: opcode == ACTION_FOUR ? "player option 4 on player " + in.getShort(2)
			: opcode == PLAYER_OPTION ? "player option " + in.getInt() + " on \"" + string(in) + "\""
			: null;
		if (line != null)
		{
			StandInServer.log(peer, line);
		}
		return line;
	}

	/** A string as ByteBuffer.writeString writes it: CP1252, ended by a zero byte. */
	static String string(ByteBuffer buffer)
	{
		int start = buffer.position();
		while (buffer.get() != 0)
		{
		}
		return new String(buffer.array(), start, buffer.position() - start - 1, CachePacker.CP1252);
	}

	static String hex(byte[] bytes)
	{
		StringBuilder text = new StringBuilder(bytes.length == 0 ? "" : ":");
		for (byte b : bytes)
		{
			text.append(String.format(" %02x", b));
		}
		return text.toString();
	}

	/** XTEA decryption of every whole 8-byte block, the inverse of ByteBuffer.encryptXtea. */
	static byte[] decryptXtea(byte[] data, int[] key)
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int at = 0; at + 8 <= data.length; at += 8)
		{
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			int sum = 0x9E3779B9 * 32;
			for (int round = 0; round < 32; ++round)
			{
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			buffer.putInt(at, v0);
			buffer.putInt(at + 4, v1);
		}
		return data;
	}

	/** The ISAAC generator, values taken from the end of each batch of 256 down to its start. */
	static class Isaac
	{
		final int[] results = new int[256];
		final int[] memory = new int[256];
		int a;
		int b;
		int c;
		int count;

		Isaac(int[] seed)
		{
			System.arraycopy(seed, 0, results, 0, seed.length);
			int[] s = new int[8];
			Arrays.fill(s, 0x9E3779B9);
			for (int i = 0; i < 4; ++i)
			{
				mix(s);
			}
			for (int pass = 0; pass < 2; ++pass)
			{
				int[] source = pass == 0 ? results : memory;
				for (int i = 0; i < 256; i += 8)
				{
					for (int j = 0; j < 8; ++j)
					{
						s[j] += source[i + j];
					}
					mix(s);
					System.arraycopy(s, 0, memory, i, 8);
				}
			}
			generate();
		}

		static void mix(int[] s)
		{
			s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
			s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
			s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
			s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
			s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
			s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
			s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
			s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
		}

		void generate()
		{
			b += ++c;
			for (int i = 0; i < 256; ++i)
			{
				int x = memory[i];
				int shift = i & 3;
				a ^= shift == 0 ? a << 13 : shift == 1 ? a >>> 6 : shift == 2 ? a << 2 : a >>> 16;
				a += memory[i + 128 & 0xFF];
				int y = memory[x >> 2 & 0xFF] + a + b;
				memory[i] = y;
				b = memory[y >> 10 & 0xFF] + x;
				results[i] = b;
			}
			count = 256;
		}

		int next()
		{
			if (count == 0)
			{
				generate();
			}
			return results[--count];
		}
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 2 || !args[0].equals("--make-key"))
		{
			System.err.println("usage: server.GameServer --make-key FILE");
			System.exit(2);
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1023);
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
		Properties secret = new Properties();
		secret.setProperty("modulus", key.getModulus().toString());
		secret.setProperty("exponent", key.getPrivateExponent().toString());
		try (Writer writer = Files.newBufferedWriter(Path.of(args[1])))
		{
			secret.store(writer, "The stand-in game server's RSA key: private half only (the public half is in client.properties)");
		}
		System.out.println("rsa.modulus=" + key.getModulus());
		System.out.println("rsa.exponent=" + key.getPublicExponent());
	}
}
