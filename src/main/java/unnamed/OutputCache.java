package unnamed;

/**
 * Holds a cache archive closed with the others on reset.
 */
public class OutputCache {
	static Archive handle;
}
