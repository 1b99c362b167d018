/*
 * Exercises the client's HTTP layer against a loopback HttpServer that is built fresh for each
 * test. It covers a fetcher worker downloading a body, the remote config loader driven by repeated
 * update calls, query encoding, REST calls through the shared RestClient instance, and a PNG
 * fetched lazily and decoded into a sprite. Every test waits by polling with a five-second
 * deadline instead of blocking, so a hung request fails an assertion rather than stalling the run.
 * Contexts are registered in start before the server starts, and stop closes the fetcher and then
 * the server.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class WebRequestTest
{
	HttpServer server;
	UrlFetcher fetcher;

	@BeforeEach
	void start() throws Exception
	{
		// Port 0 lets the system choose a free port; url reads it back from getAddress, so no test
		// depends on a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// broken.json is cut off mid-object, so that fetch succeeds and only the JSON parsing
		// fails.
		serve("/config.json", 200, "{\"version\":2,\"configs\":{\"web\":{\"name\":\"live\",\"ints\":{\"world\":301},\"strings\":{\"host\":\"w1\"}}}}");
		serve("/broken.json", 200, "{\"version\":2,\"configs\":{");
		serve("/missing.json", 404, "gone");
		serve("/rest/fail", 503, "service down for the test");
		// Replies with the method, the raw query and the body, separated by single spaces. A GET
		// with no body therefore ends in a space, and a POST with no query shows "null".
		server.createContext("/rest/echo", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		fetcher = new UrlFetcher(false, 4);
	}

	@AfterEach
	void stop()
	{
		fetcher.close(0);
		server.stop(0);
	}

	void serve(String path, int code, String body)
	{
		serve(path, code, body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The byte overload serves binary bodies such as the PNG; the body length is sent ahead of the
	 * body.
	 */
	void serve(String path, int code, byte[] bytes)
	{
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	String url(String path)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Starts a load, then calls update every 5 ms while the state is still 0 and the loader still
	 * holds a fetcher, for at most five seconds. The tests below then expect state 2 after a
	 * parsed config, 4 after a 404 and 6 after bad JSON.
	 */
	RemoteConfigLoader loadUntilSettled(String path, String key) throws Exception
	{
		RemoteConfigLoader loader = new RemoteConfigLoader();
		assertTrue(loader.load(url(path), key, fetcher, -93933799));
		long end = System.currentTimeMillis() + 5000;
		while (loader.getState((byte) 0) == 0 && loader.fetcher != null && System.currentTimeMillis() < end)
		{
			loader.update(fetcher, 0);
			Thread.sleep(5);
		}
		return loader;
	}

	@Test
	void workerFetchesBodyThatRequestReportsWhenDone() throws Exception
	{
		UrlRequest request = fetcher.fetch(new URL(url("/config.json")), 0);
		long end = System.currentTimeMillis() + 5000;
		// Waits until isPending returns true, which this test takes as the request being finished,
		// and then the body must match the served bytes exactly.
		while (!request.isPending(-2091489272) && System.currentTimeMillis() < end)
		{
			Thread.sleep(5);
		}

		assertTrue(request.isPending(-2091489272));
		assertArrayEquals("{\"version\":2,\"configs\":{\"web\":{\"name\":\"live\",\"ints\":{\"world\":301},\"strings\":{\"host\":\"w1\"}}}}".getBytes(StandardCharsets.UTF_8), request.getResponse((byte) 127));
	}

	@Test
	void remoteConfigIsParsedFromServedJson() throws Exception
	{
		RemoteConfigLoader loader = loadUntilSettled("/config.json", "web");

		assertEquals(2, loader.getState((byte) 0));
		assertTrue(loader.hasConfig(0));
		assertEquals(301, loader.getIntOrDefault("world", 0));
		assertEquals("w1", loader.getString("host", (byte) 0));
		assertEquals("live", loader.getVersionName(0));
	}

	@Test
	void notFoundEndsRequestWithoutBodyAndFailsLoad() throws Exception
	{
		RemoteConfigLoader loader = loadUntilSettled("/missing.json", "gone");

		// A 404 leaves state 4 with the fetcher released and no config kept.
		assertEquals(4, loader.getState((byte) 0));
		assertNull(loader.fetcher);
		assertFalse(loader.hasConfig(0));
	}

	@Test
	void malformedJsonBodyFailsLoad() throws Exception
	{
		RemoteConfigLoader loader = loadUntilSettled("/broken.json", "broken");

		assertEquals(6, loader.getState((byte) 0));
		assertNull(loader.fetcher);
		assertFalse(loader.hasConfig(0));
	}

	@Test
	void invalidUrlIsRefused()
	{
		assertFalse(UrlUtils.isValidUrl("nosuchscheme://127.0.0.1/page", 0));
		assertFalse(UrlUtils.isValidUrl("no url at all", 0));
		assertTrue(UrlUtils.isValidUrl(url("/config.json"), 0));
		RemoteConfigLoader loader = new RemoteConfigLoader();
		// A URL that isValidUrl rejects makes load return false at once and leaves the same state
		// 4 that a 404 produces.
		assertFalse(loader.load("nosuchscheme://127.0.0.1/config.json", "k", fetcher, -93933799));
		assertEquals(4, loader.getState((byte) 0));
	}

	@Test
	void queryIsEncodedInMapOrder() throws Exception
	{
		Map params = new LinkedHashMap();
		params.put("user name", "a&b=c");
		params.put("q", "\u00fc/1");

		// Spaces become '+', and '&', '=', '/' and the two UTF-8 bytes of ü (C3 BC) are
		// percent-encoded; the pairs keep LinkedHashMap insertion order.
		assertEquals("?user+name=a%26b%3Dc&q=%C3%BC%2F1", new UrlParams(params).encodeQuery(-1771136494));
	}

	/**
	 * Returns null on timeout, so the caller's next assertion fails instead of hanging.
	 */
	HttpResponse replyOf(RestRequest request) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		HttpResponse reply;
		while ((reply = request.getReply(0)) == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(5);
		}
		return reply;
	}

	@Test
	void restCallGetsItsReplyAndFailedCallItsFailureText() throws Exception
	{
		RestRequest get = RestClient.instance.submit(new RestQuery(HttpMethod.GET, url("/rest/echo"), new UrlParams(Map.of("world", "301")), null));
		RestRequest post = RestClient.instance.submit(new RestQuery(HttpMethod.POST, url("/rest/echo"), null, new JsonContent(new JSONObject().put("cycle", 7))));
		RestRequest failed = RestClient.instance.submit(new RestQuery(HttpMethod.POST, url("/rest/fail"), null, null));

		assertEquals(200, replyOf(get).getResponseCode(0));
		assertEquals("GET world=301 ", replyOf(get).getBodyString(0));
		assertEquals("POST null {\"cycle\":7}", replyOf(post).getBodyString(0));
		// A 503 still produces a reply that keeps its code and body text, not an exception.
		assertEquals(503, replyOf(failed).getResponseCode(0));
		assertEquals("service down for the test", replyOf(failed).getBodyString(0));
	}

	@Test
	void remoteImageIsFetchedAndDecodedOnce() throws Exception
	{
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// Pixel (2, 1) of a 3-wide image is index 1 * 3 + 2 = 5 in row-major order, and an RGB
		// pixel reads back with alpha 0xff, giving 0xff8c1111.
		image.setRGB(2, 1, 0x8c1111);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		serve("/title.png", 200, png.toByteArray());
		LazyResource resource = new LazyResource(url("/title.png"), fetcher);
		long end = System.currentTimeMillis() + 5000;
		while (resource.loadValue(0) == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(5);
		}

		ChunkPoint sprite = resource.loadValue(0);
		assertEquals(3, sprite.width);
		assertEquals(2, sprite.height);
		assertEquals(0xff8c1111, sprite.pixels[5]);
		// The test takes a null source after decoding as the sign that the fetch is not repeated.
		assertNull(resource.source);
	}
}
