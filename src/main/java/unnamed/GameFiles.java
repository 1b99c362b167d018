package unnamed;

/**
 * The login screen's text table in use; Quaternion.resetBuffers puts the default one
 * (NullCursor.instance) back.
 */
public class GameFiles
{
	static NullCursor texts = NullCursor.instance;

	GameFiles()
	{
	}

	/**
	 * Replaces the table for every reader of texts; a null table is stored as given.
	 */
	static void apply(NullCursor table, int guard)
	{
		texts = table;
	}
}
