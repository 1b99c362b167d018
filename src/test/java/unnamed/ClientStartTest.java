/*
 * Checks a cold start and then a warm start of the client. A local UpdateServer serves a packed
 * cache, and the first launch through startUntilLoginScreen must leave the index and data files in
 * the temp folder. The second launch runs after the server is closed, so it can only start from
 * those files. Both launches share the client's static state and the system properties, which are
 * set before the first launch and cleared only after the second.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CachePacker;
import server.UpdateServer;

class ClientStartTest
{
	@TempDir
	Path cacheDir;

	/** Starts the client as main does, from game state 0, and runs it until it reaches the login screen (game state 10). */
	static client startUntilLoginScreen() throws Exception
	{
		// Game state and loading stage are static, so a previous launch in the same JVM leaves
		// them at the login screen. Without this reset the wait loop below would end at once.
		AxComparator.setGameState(0, (byte) -1);
		client.loadingStage = 0;
		client game = client.launch(client.loadSettings());
		// The loop polls for at most 20 seconds. On timeout the client is still torn down, and the
		// caller's game-state assertion reports the failure.
		long deadline = System.currentTimeMillis() + 20000L;
		while (client.gameState * -979874671 != 10 && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(20L);
		}
		game.stop();
		game.destroy();
		((Frame) game.getParent()).dispose();
		// At least one drawn frame shows the window really rendered, not just that the state
		// counter moved.
		assertTrue(game.framesDrawn >= 1, "frames drawn: " + game.framesDrawn);
		return game;
	}

	@Test
	void firstStartDownloadsTheCacheAndTheNextStartsFromDiskWithoutTheServer() throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb-run)");
		UpdateServer server = new UpdateServer(CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.GZIP, 18), 0);
		server.start();
		System.setProperty("client.param.cachedir", cacheDir.toString());
		System.setProperty("client.update.port", Integer.toString(server.getPort()));
		try
		{
			startUntilLoginScreen();
		}
		finally
		{
			// Closing in finally frees the port even when the first start fails.
			server.close();
		}
		assertEquals(10, client.gameState * -979874671);
		assertTrue(Files.size(cacheDir.resolve("main_file_cache.idx2")) > 0);
		assertTrue(Files.size(cacheDir.resolve("main_file_cache.dat")) > 0);

		// The update server is already closed here, so reaching state 10 again proves the cache
		// was read from disk.
		startUntilLoginScreen();
		System.clearProperty("client.param.cachedir");
		System.clearProperty("client.update.port");
		assertEquals(10, client.gameState * -979874671);
	}
}
