/*
 * Drives the login screen's handlers directly, without a window. click fills MouseInput's
 * pending-press fields and runs one input cycle. pressLogin lays out the screen, sets the
 * credentials and calls handleLoginInput. The world list test serves a file through a local
 * WebServer, polls loadWorldList until it succeeds, walks the sorted list and picks a world by
 * clicking its row. All state passes through static fields, so each step depends on the ones set
 * just before it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import server.WebServer;

/** The login screen's input (empty fields) and the world list as the web stand-in serves it. */
class LoginScreenTest
{
	/** A press at (x, y) as MouseInput.mousePressed records it, taken in by the next cycle. */
	static void click(int x, int y)
	{
		// Pending fields hold values multiplied by their constants; cycle moves the pending press
		// into the fields the handlers read.
		MouseInput.pendingClickX = x * -486513309;
		MouseInput.pendingClickY = y * -246440381;
		MouseInput.pendingClickButton = 732534123;
		MouseInput.cycle();
	}

	static String pressLogin(String username, String password)
	{
		// State 10 with login state 2 shows the credentials form. layoutOffset 202 and centerX 382
		// fix the button positions, so the click at (302, 321) lands on the button the handler
		// treats as login.
		AxComparator.setGameState(10, (byte) -1);
		LoginState.setState(2, (byte) 0);
		LoginState.layoutOffset = 202 * 926901959;
		LoginState.centerX = 382 * 1649433595;
		LoginState.username = username;
		LoginState.password = password;
		click(382 - 80, 321);
		EncodedBlob.handleLoginInput(null, null, null, 0);
		// A refused form never moves on to the connect step, so the game state must stay 10.
		assertEquals(10, client.gameState * -979874671);
		return LoginState.secondaryText;
	}

	@Test
	void emptyUsernameOrPasswordGetsItsMessage()
	{
		// A username of spaces is trimmed to empty: it gets the empty-name message and is written
		// back as "".
		assertEquals(NullCursor.MSG_EMPTY_NAME_TITLE, pressLogin("   ", "secret"));
		assertEquals("", LoginState.username);
		assertEquals(NullCursor.MSG_NO_PASSWORD_TITLE, pressLogin("someone", ""));
	}

	@Test
	void worldListIsFetchedSortedAndPicked() throws Exception
	{
		// The rows follow the header's column order and are listed out of id order, so sorting
		// shows in the result.
		Path worlds = Files.createTempFile("worlds", ".txt");
		Files.write(worlds, List.of("# id flags address location population activity", "3 0 10.0.0.3 0 7 Third", "1 1 10.0.0.1 0 -1 First", "2 0 10.0.0.2 1 20 Second"));
		WebServer web = new WebServer(0, worlds, worlds.getParent());
		web.start();
		try
		{
			Net.io = new UrlFetcher(false, 224);
			Urls.worldListUrl = "http://127.0.0.1:" + web.getPort() + WebServer.WORLD_LIST_PATH;
			long deadline = System.currentTimeMillis() + 5000L;
			boolean loaded = false;
			// loadWorldList is polled every 10 ms for up to 5 seconds until it returns true.
			while (!loaded && System.currentTimeMillis() < deadline)
			{
				loaded = WorldListLoader.loadWorldList(0);
				Thread.sleep(10L);
			}
			assertTrue(loaded);
		}
		finally
		{
			web.close();
			Files.delete(worlds);
		}
		// Three worlds were parsed; resetting position rewinds the walk that pollNext performs.
		assertEquals(3, CacheFile.count * -1514045383);
		CacheFile.position = 0;
		StringBuilder order = new StringBuilder();
		for (CacheFile world; (world = StepType.pollNext(308589284)) != null;)
		{
			order.append(world.id * 1491934777).append(' ').append(world.activity).append(' ').append(world.population * -961216071).append(';');
		}
		// Worlds come out in ascending id order, each keeping its own activity and population,
		// including population -1.
		assertEquals("1 First -1;2 Second 20;3 Third 7;", order.toString());

		byte[] metrics = new byte[257];
		metrics[256] = 12;
		ClippedFont font = new ClippedFont(metrics);
		LocPriority.locStore = new ChunkPoint(1, 1);
		AttackOption.cache = new ChunkPoint(1, 1);
		FillMode.cachedObject = new Frame2();
		LoginState.worldSelectShown = true;
		client.worldProperties = 0;
		// The click at (40, 39) must land on world 2's row; its address and location are then
		// taken and the select screen closes.
		click(40, 20 + 14 + 5);
		GameStateHolder.handleWorldSelect(font, (byte) 0);
		assertEquals("10.0.0.2", CollisionMap.debugName);
		assertEquals(1, RegionState.location);
		assertFalse(LoginState.worldSelectShown);
	}
}
