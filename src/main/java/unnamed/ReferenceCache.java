package unnamed;

/**
 * Holds a cache archive closed with the others on reset.
 */
public class ReferenceCache {
	/**
	 * Static, so one archive is shared by the whole client until reset closes it.
	 */
	static Archive handle;
}
