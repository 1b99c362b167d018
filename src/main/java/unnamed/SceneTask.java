package unnamed;

/**
 * An entry of an IterableTable under its id, run over a buffer. dateStamp is the date of birth
 * entered on the login screen, in days (kept multiplied).
 */
public abstract class SceneTask extends Node2 {
	static int dateStamp;
	/**
	 * The key under which this entry sits in its table, and it never changes.
	 */
	final int id;

	SceneTask(int id) {
		this.id = id;
	}

	abstract void runTask(ByteBuffer buffer, int value);

	abstract void runTaskRange(ByteBuffer buffer, int start, int end);
}
