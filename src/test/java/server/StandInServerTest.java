package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StandInServerTest
{
	static final int KEY = 0x5A;

	/** Connects, shakes hands, sends the XOR key, then each request (opcode, archive, group). */
	static Socket request(UpdateServer server, int... requests) throws IOException
	{
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
		OutputStream out = socket.getOutputStream();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		out.write(new byte[] {0, 0, 0, 0, 1});
		assertEquals(UpdateServer.HANDSHAKE_ACCEPTED, in.readUnsignedByte());
		out.write(new byte[] {3, 0, 0, 0, 4, KEY, 0, 0});
		for (int i = 0; i < requests.length; i += 3)
		{
			out.write(new byte[] {(byte) requests[i], (byte) requests[i + 1], (byte) (requests[i + 2] >> 8), (byte) requests[i + 2]});
		}
		return socket;
	}

	/** Reads one response as CacheDownloader does: 8-byte header, body in 512-byte blocks led by 0xFF. */
	static byte[] response(DataInputStream in, int archive, int group) throws IOException
	{
		byte[] header = new byte[8];
		in.readFully(header);
		for (int i = 0; i < 8; ++i)
		{
			header[i] ^= KEY;
		}
		ByteBuffer buffer = ByteBuffer.wrap(header);
		assertEquals(archive, buffer.get() & 0xFF);
		assertEquals(group, buffer.getShort() & 0xFFFF);
		int compression = buffer.get();
		int length = buffer.getInt();
		byte[] container = new byte[length + (compression == 0 ? 5 : 9)];
		System.arraycopy(header, 3, container, 0, 5);
		int block = 8;
		for (int position = 5; position < container.length; ++position)
		{
			if (block == 512)
			{
				assertEquals(0xFF, (in.readUnsignedByte() ^ KEY));
				block = 1;
			}
			container[position] = (byte) (in.readUnsignedByte() ^ KEY);
			++block;
		}
		return container;
	}

	static byte[] gunzip(byte[] container) throws IOException
	{
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(container, 9, container.length - 9)))
		{
			return in.readAllBytes();
		}
	}

	@Test
	void exampleCacheIsServed(@TempDir Path dir) throws IOException
	{
		Files.createDirectories(dir.resolve("2/5"));
		Files.copy(Path.of("stubs/server/cache/2/5/0.dat"), dir.resolve("2/5/0.dat"));
		Files.copy(Path.of("stubs/server/cache/2/5/1.dat"), dir.resolve("2/5/1.dat"));
		UpdateServer server = new UpdateServer(CachePacker.pack(dir, CachePacker.GZIP, 0), 0);
		server.start();
		ByteBuffer master;
		byte[] table;
		byte[] group;
		try (Socket socket = request(server, 1, 255, 255, 1, 255, 2, 0, 2, 5))
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			master = ByteBuffer.wrap(response(in, 255, 255));
			table = response(in, 255, 2);
			group = response(in, 2, 5);
		}
		server.close();

		assertEquals(0, master.get());
		assertEquals(3 * 8, master.getInt());
		assertEquals(CachePacker.crc(table), master.getInt(5 + 2 * 8));
		ByteBuffer index = ByteBuffer.wrap(gunzip(table));
		assertEquals(7, index.get());
		assertEquals(CachePacker.VERSION, index.getInt());
		assertEquals(0, index.get());
		assertEquals(1, index.getShort());
		assertEquals(5, index.getShort());
		assertEquals(CachePacker.crc(group), index.getInt());
		assertEquals(CachePacker.VERSION, index.getInt());
		assertEquals(2, index.getShort());
		assertEquals(0, index.getShort());
		assertEquals(1, index.getShort());
		byte[] data = gunzip(group);
		assertEquals(1, data[data.length - 1]);
		ByteBuffer lengths = ByteBuffer.wrap(data, data.length - 9, 8);
		assertEquals(4, lengths.getInt());
		assertEquals(0, lengths.getInt());
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/cache/2/5/0.dat")), Arrays.copyOfRange(data, 0, 4));
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/cache/2/5/1.dat")), Arrays.copyOfRange(data, 4, 8));
	}

	@Test
	void namedGroupLongerThanOneBlockIsServed(@TempDir Path dir) throws IOException
	{
		byte[] file = new byte[1500];
		Arrays.fill(file, (byte) 0xFF);
		Files.createDirectories(dir.resolve("0"));
		Files.write(dir.resolve("0/7.dat"), file);
		Files.writeString(dir.resolve("0/names.txt"), "7 Title\n");
		CachePacker cache = CachePacker.pack(dir, CachePacker.NONE, 0);
		UpdateServer server = new UpdateServer(cache, 0);
		server.start();
		ByteBuffer table;
		byte[] group;
		try (Socket socket = request(server, 0, 255, 0, 1, 0, 7))
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			table = ByteBuffer.wrap(response(in, 255, 0));
			group = response(in, 0, 7);
		}
		server.close();

		assertArrayEquals(cache.get(0, 7), group);
		assertArrayEquals(file, Arrays.copyOfRange(group, 5, group.length));
		assertEquals(1, table.get(5 + 5));
		assertEquals("title".hashCode(), table.getInt(5 + 10));
		assertEquals(CachePacker.crc(group), table.getInt(5 + 14));
	}
}
