// Stand-in for the game's update server: serves the packed cache to the client's CacheDownloader.
// The client's connect step is not in the tree; this stand-in takes a plain handshake, an opcode
// byte and an int (the client's version), both only logged, and answers one byte 0 (accepted).
// Then it reads 4-byte packets as the CacheDownloader writes them:
//   0 (prefetch) or 1 (urgent), then a 3-byte key (archive << 16) + group: the group's response
//   2 (logged in) or 3 (logged out), then 3 zero bytes
//   4, then the XOR key byte and 2 zero bytes: every later byte sent is XORed with the key
// A response is archive (1 byte), group (2), then the container: compression (1), packed length
// (4), the unpacked length (4) unless stored, the payload. It goes out in 512-byte blocks, each
// after the first led by the marker 0xFF. A group the cache lacks is sent as an empty stored container.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class UpdateServer implements Runnable
{
	public static final int HANDSHAKE_ACCEPTED = 0;
	static final int BLOCK = 512;

	private final CachePacker cache;
	private final ServerSocket server;

	public UpdateServer(CachePacker cache, int port) throws IOException
	{
		this.cache = cache;
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void start()
	{
		Thread thread = new Thread(this, "update-server");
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
				Thread thread = new Thread(() -> serve(socket), "update-peer");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				if (!server.isClosed())
				{
					StandInServer.log("update", "accept failed: " + e);
				}
			}
		}
	}

	void serve(Socket socket)
	{
		String peer = "update " + socket.getRemoteSocketAddress();
		StandInServer.log(peer, "connected");
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			int opcode = in.readUnsignedByte();
			int version = in.readInt();
			StandInServer.log(peer, "handshake opcode " + opcode + " version " + version + ", reply " + HANDSHAKE_ACCEPTED);
			out.write(HANDSHAKE_ACCEPTED);
			out.flush();
			int xorKey = 0;
			byte[] packet = new byte[4];
			while (true)
			{
				in.readFully(packet);
				int type = packet[0] & 0xFF;
				int key = ((packet[1] & 0xFF) << 16) + ((packet[2] & 0xFF) << 8) + (packet[3] & 0xFF);
				if (type == 0 || type == 1)
				{
					int archive = key >> 16;
					int group = key & 0xFFFF;
					byte[] data = cache.get(archive, group);
					StandInServer.log(peer, (type == 1 ? "urgent " : "prefetch ") + archive + "/" + group + (data == null ? " (absent: empty)" : " (" + data.length + " bytes)"));
					out.write(response(archive, group, data == null ? CachePacker.container(CachePacker.NONE, new byte[0]) : data, xorKey));
					out.flush();
				}
				else if (type == 2 || type == 3)
				{
					StandInServer.log(peer, type == 2 ? "logged in" : "logged out");
				}
				else if (type == 4)
				{
					xorKey = packet[1] & 0xFF;
					StandInServer.log(peer, "xor key " + xorKey);
				}
				else
				{
					StandInServer.log(peer, "unknown packet " + type + " " + key);
				}
			}
		}
		catch (EOFException e)
		{
			StandInServer.log(peer, "closed");
		}
		catch (IOException e)
		{
			StandInServer.log(peer, "dropped: " + e);
		}
	}

	/**
	 * The bytes of one response: archive, group and container, cut into 512-byte blocks with a
	 * 0xFF marker ahead of each block after the first, all XORed with the key.
	 */
	public static byte[] response(int archive, int group, byte[] container, int xorKey)
	{
		byte[] body = new byte[3 + container.length];
		body[0] = (byte) archive;
		body[1] = (byte) (group >> 8);
		body[2] = (byte) group;
		System.arraycopy(container, 0, body, 3, container.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(body, 0, Math.min(BLOCK, body.length));
		for (int offset = BLOCK; offset < body.length; offset += BLOCK - 1)
		{
			out.write(0xFF);
			out.write(body, offset, Math.min(BLOCK - 1, body.length - offset));
		}
		byte[] bytes = out.toByteArray();
		for (int i = 0; i < bytes.length; ++i)
		{
			bytes[i] ^= xorKey;
		}
		return bytes;
	}
}
