package unnamed;

/**
 * Holds a cache archive closed with the others on reset.
 */
public class ClientSession {
	/**
	 * A single static archive; this class holds nothing else.
	 */
	static Archive sharedSession;
}
