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
// for -2 a length short, then the payload. keepAlive (9) and heartbeat (10) are logged only (the
// client's ServerPacket table has no reply kind for them). LOGOUT, client opcode 36 size 0 (not in
// PacketType yet), is answered by the server packet LOGOUT, opcode 4 size 0 (not in ServerPacket
// yet), masked by the server's keystream, and the session is closed. An opcode past the table
// closes the session.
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
	/** The client's packet kinds by opcode, as in PacketType, LOGOUT last: names and sizes. */
	static final String[] NAMES = {"closeModal", "privateMessage", "MINIMAP_CLICK", "CLAN_MEMBER_ACTION", "namePacket", "ACTION_ONE", "ACTION_FOUR", "ACTION_SIX", "ACTION_SEVEN", "keepAlive", "heartbeat", "IF_BUTTON1", "IF_BUTTON2", "IF_BUTTON3", "IF_BUTTON4", "IF_BUTTON5", "IF_BUTTON6", "IF_BUTTON7", "IF_BUTTON8", "IF_BUTTON9", "IF_BUTTON10", "IF_SUBOP", "dialogResume", "PLAYER_OPTION", "CHAT_COMMAND", "numberInput", "nameInput", "textInput", "shortInput", "twoStringInput", "SETTINGS", "RESET", "FRIEND_ADD", "FRIEND_DEL", "IGNORE_ADD", "IGNORE_DEL", "LOGOUT"};
	static final int[] SIZES = {0, -1, -1, -1, -1, 5, 6, 3, 5, 0, 1, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 10, 8, -1, -1, 4, -1, -1, 2, -2, 5, 0, -1, -1, -1, -1, 0};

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
			while (true)
			{
				opcode = in.readUnsignedByte() - inCipher.next() & 0xFF;
				if (opcode >= SIZES.length)
				{
					StandInServer.log(peer, "unknown opcode " + opcode + ", closing");
					return;
				}
				int size = SIZES[opcode] == -1 ? in.readUnsignedByte() : SIZES[opcode] == -2 ? in.readUnsignedShort() : SIZES[opcode];
				byte[] payload = new byte[size];
				in.readFully(payload);
				StandInServer.log(peer, NAMES[opcode] + " (" + opcode + "), " + size + " bytes" + hex(payload));
				if (opcode == LOGOUT)
				{
					out.writeByte(SERVER_LOGOUT + outCipher.next());
					out.flush();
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
