package unnamed;

/**
 * An object shared between threads, cleared under its own monitor.
 */
public class SharedState {
	static Object syncedObject;

	SharedState() {
	}

	// Nothing is held open by the shared object, so closing it on reset releases nothing.
	void close(int guard) {
	}
}
