/*
 * Static holders for the current scene and the sound archive.
 */
package unnamed;

public class Game {
	public static Scene scene;
	public static Archive soundArchive;
}
