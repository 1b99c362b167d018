// Stand-in for the game's servers, for running the client on this machine: the update server
// (the packed cache of stubs/server/cache), the web server (world list and files) and the game
// server (login with the given password), all on loopback, each peer's requests logged to stdout.
//   java -cp target/classes server.StandInServer [--update-port N] [--web-port N] [--cache DIR]
//        [--web DIR] [--worlds FILE] [--archives N] [--compression 0|2] [--game-port N]
//        [--password PASS] [--rsa-key FILE]
package server;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

public class StandInServer
{
	public static void main(String[] args) throws IOException
	{
		Map<String, String> options = new HashMap<>();
		options.put("--update-port", "43595");
		options.put("--web-port", "8080");
		options.put("--cache", "stubs/server/cache");
		options.put("--web", "stubs/server/web");
		options.put("--worlds", "stubs/server/worlds.txt");
		options.put("--archives", "18");
		options.put("--compression", "" + CachePacker.GZIP);
		options.put("--game-port", "43594");
		options.put("--password", "secret");
		options.put("--rsa-key", "stubs/server/rsa.key");
		for (int i = 0; i < args.length; i += 2)
		{
			if (!options.containsKey(args[i]) || i + 1 >= args.length)
			{
				System.err.println("options: " + options.keySet() + " each followed by a value");
				System.exit(2);
			}
			options.put(args[i], args[i + 1]);
		}
		CachePacker cache = CachePacker.pack(Path.of(options.get("--cache")), Integer.parseInt(options.get("--compression")), Integer.parseInt(options.get("--archives")));
		UpdateServer update = new UpdateServer(cache, Integer.parseInt(options.get("--update-port")));
		WebServer web = new WebServer(Integer.parseInt(options.get("--web-port")), Path.of(options.get("--worlds")), Path.of(options.get("--web")));
		GameServer.cache = Path.of(options.get("--cache"));
		GameServer game = new GameServer(Integer.parseInt(options.get("--game-port")), options.get("--password"), Path.of(options.get("--rsa-key")));
		web.start();
		game.start();
		log("update", "127.0.0.1:" + update.getPort() + ", " + cache.containers.size() + " containers from " + options.get("--cache"));
		log("web", "http://127.0.0.1:" + web.getPort() + WebServer.WORLD_LIST_PATH + " from " + options.get("--worlds") + ", files from " + options.get("--web"));
		log("game", "127.0.0.1:" + game.getPort() + ", key " + options.get("--rsa-key"));
		update.run();
	}

	static void log(String peer, String message)
	{
		System.out.println(LocalTime.now().truncatedTo(ChronoUnit.MILLIS) + " [" + peer + "] " + message);
	}
}
