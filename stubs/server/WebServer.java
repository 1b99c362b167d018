// Stand-in for the game's web server: the world list, in the layout WorldListLoader.loadWorldList
// reads, any file under the web directory by its path (remote config, images), REST calls and the
// account-appeal form.
// worlds.txt: one world a line, "id flags address location population activity" ('#' starts a comment).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServer
{
	public static final String WORLD_LIST_PATH = "/worlds";
	/** REST calls: REST_FAIL_PATH answers 503 with a failure text, any other path a JSON account of the call. */
	public static final String REST_PATH = "/rest/";
	public static final String REST_FAIL_PATH = "/rest/fail";
	public static final String REST_FAILURE = "stand-in REST endpoint: this call always fails";
	/** The account-appeal form, under any service prefix (CacheUtil.buildUrl): "data1=req" gets SESSION_KEY, "data2=..." gets "OFFLINE". */
	public static final String APPEAL_PATH = "/m=accountappeal/login.ws";
	public static final long SESSION_KEY = 0x5eed0123456789abL;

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
		if (path.startsWith(REST_PATH) || path.endsWith(APPEAL_PATH))
		{
			service(exchange, path);
			return;
		}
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

	void service(HttpExchange exchange, String path) throws IOException
	{
		byte[] request = exchange.getRequestBody().readAllBytes();
		String form = new String(request, StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		int status = 200;
		byte[] data;
		String note;
		if (path.endsWith(APPEAL_PATH))
		{
			if (form.startsWith("data1="))
			{
				data = ByteBuffer.allocate(8).putLong(SESSION_KEY).array();
				note = "appeal key request \"" + form + "\"";
			}
			else
			{
				data = "OFFLINE".getBytes(StandardCharsets.UTF_8);
				int data2 = form.indexOf('&') < 0 ? form.length() : form.indexOf('&');
				note = "appeal login, data2 of " + (data2 - 6) + " chars, " + form.substring(data2 < form.length() ? data2 + 1 : data2);
			}
		}
		else if (path.equals(REST_FAIL_PATH))
		{
			status = 503;
			data = REST_FAILURE.getBytes(StandardCharsets.UTF_8);
			note = "REST call that fails" + (request.length == 0 ? "" : ", body " + form);
		}
		else
		{
			data = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"path\":\"" + path + "\",\"query\":\"" + (query == null ? "" : query) + "\",\"body\":" + request.length + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			note = "REST call" + (request.length == 0 ? "" : ", body " + form);
		}
		StandInServer.log("web " + exchange.getRemoteAddress(), exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + note + " -> " + status + " (" + data.length + " bytes)");
		exchange.sendResponseHeaders(status, data.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(data);
		}
		exchange.close();
	}
}
