package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.ByteBuffer;
import unnamed.IsaacCipher;

class GameServerTest
{
	GameServer server;
	Socket socket;
	DataInputStream in;
	DataOutputStream out;
	int[] seeds;

	@BeforeEach
	void start() throws IOException
	{
		server = new GameServer(0, "secret", Path.of("stubs/server/rsa.key"));
		server.start();
	}

	@AfterEach
	void stop() throws IOException
	{
		socket.close();
		server.close();
	}

	/** Logs in as GameServer's exchange says, with the client's ByteBuffer, RSA key and XTEA; returns the reply code. */
	int login(String password) throws IOException
	{
		Properties settings = new Properties();
		try (InputStream stream = GameServerTest.class.getResourceAsStream("/client.properties"))
		{
			settings.load(stream);
		}
		socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		out.writeByte(GameServer.HANDSHAKE);
		assertEquals(0, in.readUnsignedByte());
		long key = in.readLong();
		SecureRandom random = new SecureRandom();
		seeds = new int[] {random.nextInt(), random.nextInt(), (int) (key >> 32), (int) key};

		ByteBuffer rsa = new ByteBuffer(128);
		rsa.writeByte(GameServer.RSA_MARKER, 0);
		rsa.writeInt(seeds[0], 0);
		rsa.writeInt(seeds[1], 0);
		rsa.writeLong(key);
		rsa.writeByte(0, 0);
		rsa.writeInt(0, 0);
		rsa.writeString(password, 0);
		rsa.encryptRsa(new BigInteger(settings.getProperty("rsa.exponent")), new BigInteger(settings.getProperty("rsa.modulus")), 0);
		String username = "stand-in user";
		int padded = (username.length() + 1 + 7) / 8 * 8;
		ByteBuffer name = new ByteBuffer(padded);
		name.writeString(username, 0);
		name.position = padded * 1214539161;
		name.encryptXtea(seeds, 0);

		out.writeByte(rsa.position * -1594286423);
		out.write(rsa.data, 0, rsa.position * -1594286423);
		out.writeShort(padded);
		out.write(name.data, 0, padded);
		return in.readUnsignedByte();
	}

	@Test
	void rightPasswordIsAcceptedAndBothKeystreamsAgree() throws IOException
	{
		assertEquals(GameServer.ACCEPTED, login("secret"));
		IsaacCipher outCipher = new IsaacCipher(seeds);
		// What the server sends first (the world, then the social part), made again with the same keystream.
		GameServer.Isaac inCipher = new GameServer.Isaac(new int[] {seeds[2], seeds[3], seeds[0], seeds[1]});
		java.io.ByteArrayOutputStream expected = new java.io.ByteArrayOutputStream();
		GameServer.sendWorld(new DataOutputStream(expected), inCipher);
		GameServer.sendSocial(new DataOutputStream(expected), inCipher);
		GameServer.sendWall(new DataOutputStream(expected), inCipher);
		byte[] sent = new byte[expected.size()];
		in.readFully(sent);
		assertArrayEquals(expected.toByteArray(), sent);
		// More than one batch of 256 keystream values: the server would take a wrongly decoded opcode for another packet.
		for (int i = 0; i < 260; ++i)
		{
			out.writeByte(GameServer.KEEP_ALIVE + outCipher.takeValueChecked(0));
		}
		out.writeByte(GameServer.HEARTBEAT + outCipher.takeValueChecked(0));
		out.writeByte(0);
		out.writeByte(GameServer.LOGOUT + outCipher.takeValueChecked(0));
		for (int i = 0; i < 260; ++i)
		{
			assertEquals(GameServer.SERVER_KEEP_ALIVE, in.readUnsignedByte() - inCipher.next() & 0xFF);
		}
		assertEquals(GameServer.SERVER_LOGOUT, in.readUnsignedByte() - inCipher.next() & 0xFF);
		assertEquals(-1, in.read());
	}

	@Test
	void wrongPasswordGetsTheInvalidCode() throws IOException
	{
		assertEquals(GameServer.INVALID, login("not the password"));
		assertEquals(-1, in.read());
	}
}
