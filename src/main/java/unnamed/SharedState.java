package unnamed;

/**
 * An object shared between threads, cleared under its own monitor.
 */
public class SharedState {
	static Object syncedObject;

	SharedState() {
	}
}
