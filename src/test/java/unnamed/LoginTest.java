/*
 * Runs the client's login against a local GameServer that accepts the password "secret". The
 * wrong-password test calls client.login repeatedly while the game state is 20 and expects a
 * return to the login screen with login state 3. The full test launches the real client against an
 * UpdateServer and the GameServer, drives it to state 30 and logs out by queuing a LOGOUT packet.
 * The server is started before each test and closed after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Path;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CachePacker;
import server.GameServer;
import server.UpdateServer;

/** The client's login step (game state 20) and in-game cycle against the game-server stand-in. */
class LoginTest
{
	GameServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new GameServer(0, "secret", Path.of("stubs/server/rsa.key"));
		server.start();
		client.taskHandler = new TaskHandler();
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		CollisionMap.debugName = "127.0.0.1";
		// The address and the server's port go into these static fields before any login; the port
		// is stored multiplied by its constant.
		VarpDefinition.lastId = server.getPort() * -393914039;
	}

	@AfterEach
	void stop() throws IOException
	{
		server.close();
	}

	static int gameState()
	{
		return client.gameState * -979874671;
	}

	/**
	 * Runs step until the state changes or 5 seconds pass. It never fails on timeout, so callers
	 * must assert the state afterward.
	 */
	static void runWhile(int state, Runnable step) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 5000L;
		while (gameState() == state && System.currentTimeMillis() < deadline)
		{
			step.run();
			Thread.sleep(5L);
		}
	}

	static void login(String password) throws InterruptedException
	{
		LoginState.username = "stand-in user";
		LoginState.password = password;
		AxComparator.setGameState(20, (byte) -1);
		// client.login is called once every 5 ms for as long as the state stays 20.
		runWhile(20, client::login);
	}

	@Test
	void rightPasswordEntersTheGameAndLogoutReturnsToTheLoginScreen(@TempDir Path cacheDir) throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb-run)");
		UpdateServer update = new UpdateServer(CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.GZIP, 18), 0);
		update.start();
		System.setProperty("client.param.cachedir", cacheDir.toString());
		System.setProperty("client.update.port", Integer.toString(update.getPort()));
		// The cache folder and both ports reach the launched client as system properties; finally
		// clears them so later tests in the JVM don't pick them up.
		System.setProperty("client.game.port", Integer.toString(server.getPort()));
		AxComparator.setGameState(0, (byte) -1);
		client.loadingStage = 0;
		client game = client.launch(client.loadSettings());
		try
		{
			// State 10 is the login screen and 30 is in game. Setting state 20 with the
			// credentials in place lets the client's own loop run the login.
			await(10);
			LoginState.username = "stand-in user";
			LoginState.password = "secret";
			AxComparator.setGameState(20, (byte) -1);
			await(30);
			// After the queued LOGOUT, the client must come back to state 10 with its socket
			// cleared.
			client.packetWriter.addPacket(LabelComponent.createFrame(PacketType.LOGOUT, client.packetWriter.cipher, (byte) 0), 0);
			await(10);
			assertNull(client.packetWriter.socket);
		}
		finally
		{
			game.stop();
			game.destroy();
			((Frame) game.getParent()).dispose();
			update.close();
			System.clearProperty("client.param.cachedir");
			System.clearProperty("client.update.port");
			System.clearProperty("client.game.port");
		}
	}

	/**
	 * Unlike runWhile it only waits, for a client driven by its own thread, and it asserts the
	 * state after up to 20 seconds.
	 */
	static void await(int state) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 20000L;
		while (gameState() != state && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(10L);
		}
		assertEquals(state, gameState());
	}

	@Test
	void wrongPasswordIsRefusedWithTheInvalidScreen() throws Exception
	{
		login("not the password");
		assertEquals(10, gameState());
		// Login state 3, read through its constant, is what a refused password leaves.
		assertEquals(3, LoginState.loginState * -2100978975);
	}
}
