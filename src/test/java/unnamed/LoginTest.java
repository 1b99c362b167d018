package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.GameServer;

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
		runWhile(20, client::login);
	}

	@Test
	void rightPasswordEntersTheGameAndLogoutReturnsToTheLoginScreen() throws Exception
	{
		login("secret");
		assertEquals(30, gameState());
		client.packetWriter.addPacket(LabelComponent.createFrame(PacketType.LOGOUT, client.packetWriter.cipher, (byte) 0), 0);
		long deadline = System.currentTimeMillis() + 5000L;
		while (gameState() != 10 && System.currentTimeMillis() < deadline)
		{
			client.gameCycle();
			Thread.sleep(5L);
		}
		assertEquals(10, gameState());
		assertNull(client.packetWriter.socket);
	}

	@Test
	void wrongPasswordIsRefusedWithTheInvalidScreen() throws Exception
	{
		login("not the password");
		assertEquals(10, gameState());
		assertEquals(3, LoginState.loginState * -2100978975);
	}
}
