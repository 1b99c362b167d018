package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class ClientStartTest
{
	@Test
	void mainOpensWindowAndRunsTheLoop() throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb-run)");
		client game = client.launch(client.loadSettings());
		try
		{
			long deadline = System.currentTimeMillis() + 10000L;
			while ((game.loopCycles < 10 || game.framesDrawn < 1) && System.currentTimeMillis() < deadline)
			{
				Thread.sleep(20L);
			}
			assertTrue(game.loopCycles >= 10, "loop cycles: " + game.loopCycles);
			assertTrue(game.framesDrawn >= 1, "frames drawn: " + game.framesDrawn);
			assertTrue(client.cycle >= 10, "client.cycle: " + client.cycle);
		}
		finally
		{
			game.stop();
			game.destroy();
			Frame frame = (Frame) game.getParent();
			frame.dispose();
		}
	}
}
