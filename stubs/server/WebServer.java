// Stand-in for the game's web server: the world list, in the layout WorldListLoader.loadWorldList
// reads, and any file under the web directory by its path (remote config and the like).
// worlds.txt: one world a line, "id flags address location population activity" ('#' starts a comment).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServer
{
	public static final String WORLD_LIST_PATH = "/worlds";

	private final HttpServer server;
	private final Path worlds;
	private final Path web;

	public WebServer(int port, Path worlds, Path web) throws IOException
	{
		this.worlds = worlds;
		this.web = web.toAbsolutePath().normalize();
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/", this::handle);
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void start()
	{
		server.start();
	}

	public void close()
	{
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] data = null;
		if (path.equals(WORLD_LIST_PATH))
		{
			data = worldList(Files.readAllLines(worlds, CachePacker.CP1252));
		}
		else
		{
			Path file = web.resolve(path.substring(1)).normalize();
			if (file.startsWith(web) && Files.isRegularFile(file))
			{
				data = Files.readAllBytes(file);
			}
		}
		int status = data == null ? 404 : 200;
		StandInServer.log("web " + exchange.getRemoteAddress(), exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + (data == null ? "" : " (" + data.length + " bytes)"));
		exchange.sendResponseHeaders(status, data == null ? -1 : data.length);
		if (data != null)
		{
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(data);
			}
		}
		exchange.close();
	}

	/**
	 * An int (the length of what follows), the world count (2 bytes), then per world: id (2),
	 * flags (4), activity and address (strings ended by a zero byte), location (1), population (2).
	 */
	public static byte[] worldList(List<String> lines) throws IOException
	{
		List<String[]> entries = new ArrayList<>();
		for (String line : lines)
		{
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
			{
				entries.add(line.split("\\s+", 6));
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(entries.size());
		for (String[] entry : entries)
		{
			out.writeShort(Integer.parseInt(entry[0]));
			out.writeInt(Integer.parseInt(entry[1]));
			out.write((entry.length > 5 ? entry[5] : "").getBytes(CachePacker.CP1252));
			out.writeByte(0);
			out.write(entry[2].getBytes(CachePacker.CP1252));
			out.writeByte(0);
			out.writeByte(Integer.parseInt(entry[3]));
			out.writeShort(Integer.parseInt(entry[4]));
		}
		byte[] body = bytes.toByteArray();
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		new DataOutputStream(list).writeInt(body.length);
		list.write(body);
		return list.toByteArray();
	}
}
