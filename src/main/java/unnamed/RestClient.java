package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The client a RestQueryTask answers to: it runs each submitted query on its worker and hands
 * back a RestRequest for the reply. mapFileData holds the loaded map files of the regions in
 * view, one per region.
 */
public class RestClient {
	static byte[][] mapFileData;
	static final RestClient instance = new RestClient();
	/**
	 * One daemon thread, so queries run one at a time in submit order and never keep the JVM
	 * alive.
	 */
	final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "rest");
		thread.setDaemon(true);
		return thread;
	});

	RestClient() {
	}

	/** Queues the query; a query the worker refuses gives a request that has already failed. */
	RestRequest submit(CurveEvaluator query) {
		try {
			return new RestRequest(this.executor.submit(new RestQueryTask(this, query)));
		} catch (RejectedExecutionException e) {
			// Refused, for example, once the executor is shut down; no exception leaves submit.
			return new RestRequest("REST query refused: " + e.getMessage());
		}
	}
}
