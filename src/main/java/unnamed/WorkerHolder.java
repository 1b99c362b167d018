package unnamed;

/**
 * Holds the store worker's thread.
 */
public class WorkerHolder {
	static Thread thread;
}
