/*
 * Holds one static thread pool executor and three per-instance fields.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class WorkerPool {
	static ThreadPoolExecutor executor;
	public int counter = 0;
	public int index = 0;
	public char delimiter;

	WorkerPool() {}
}
