package unnamed;

/**
 * A service installed elsewhere that PlayerList.processShared runs.
 */
public abstract class SharedService {
	/**
	 * Static: the client runs only one service at a time.
	 */
	static SharedService instance;

	abstract void process();
}
