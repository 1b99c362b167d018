package unnamed;

/**
 * The resource ReflectionCheck.sharedHolder refers to; the tree uses nothing of it yet.
 */
public class ResourceHolder {
	/**
	 * There are no fields and nothing to set up.
	 */
	ResourceHolder() {
	}
}
