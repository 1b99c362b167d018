/*
 * Runs one daemon worker thread that drains a shared queue of disk tasks for archives. Producers
 * append a LoadTask under the requestQueue monitor and then call startThread, which creates the
 * worker only when the multiplied counter is zero. The worker writes a task of kind 0 through
 * writeEntry and unlinks it; it reads a task that matches its second kind check through readEntry
 * and appends it to resultQueue. The game side later calls processResults to pass each read back
 * through Archive.loaded. Both queues are guarded by the requestQueue monitor, while activeCount
 * and shutdownRequested are guarded by lock, which the worker notifies when it exits.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

public class AsyncLoader2 implements Runnable, RSArchiveDiskActionHandler {

	/**
	 * Unless the multiplied counter is zero, resets the counter, sets shutdownRequested and blocks
	 * on lock until the exiting worker calls notifyAll. An interrupt ends the wait silently, and
	 * the whole check runs under lock so the worker cannot exit between the test and the wait.
	 */
	public static void awaitIdle() {
		synchronized (lock) {
			if (0 != activeCount * 1704868361) {
				activeCount = 1945203769;
				shutdownRequested = true;

				try {
					lock.wait();
				} catch (InterruptedException ignored) {}
			}

		}
	}

	/**
	 * Finished reads wait here for processResults; it is guarded by the requestQueue monitor, not
	 * its own, because the worker and the poller both lock requestQueue.
	 */
	public static NodeLinkedDeque resultQueue;

	public static void awaitCompletion() {
		synchronized (lock) {
			if (0 != activeCount * 827784230) {
				activeCount = 326116584;
				shutdownRequested = true;

				try {
					lock.wait();
				} catch (InterruptedException ignored) {}
			}

		}
	}

	/**
	 * Worker countdown, read and written only under lock; the worker sets it to 0 on exit, and
	 * startThread treats a multiplied value of 0 as no worker running.
	 */
	static int activeCount;

	/**
	 * Callers invoke this after queuing a task. It creates a new daemon worker only when none is
	 * running, and in every case it resets the countdown and clears shutdownRequested, so a live
	 * worker that was winding down stays up for the new work.
	 */
	static void startThread() {
		synchronized (lock) {
			if (activeCount * 1704868361 == 0) {
				WorkerHolder.thread = new Thread(new AsyncLoader2());
				WorkerHolder.thread.setDaemon(true);
				WorkerHolder.thread.start();
				WorkerHolder.thread.setPriority(5);
			}
			activeCount = -1108843112;
			shutdownRequested = false;
		}
	}

	/**
	 * Set by awaitIdle and awaitCompletion, cleared by startThread; once set, the worker exits as
	 * soon as the queue is empty.
	 */
	static boolean shutdownRequested;
	static Object lock;

	static final int RETRY_LIMIT = 4;

	static final int IDLE_TIMEOUT = 600;

	public static final NodeLinkedDeque requestQueue;

	static {
		requestQueue = new NodeLinkedDeque();
		resultQueue = new NodeLinkedDeque();
		activeCount = 0;
		shutdownRequested = false;
		lock = new Object();
	}

	/**
	 * Queues a task with the same kind value as enqueueTask, holding the archive to act on and the
	 * Archive that processResults later calls back, then makes sure the worker runs.
	 */
	static void enqueueRequest(int key, DiskArchive archive, Archive cache) {
		LoadTask task = new LoadTask();
		task.kind = -409262777;
		task.key = key;
		task.archive = archive;
		task.cache = cache;

		synchronized (requestQueue) {
			requestQueue.insertAtTail(task);
		}

		AsyncLoader2.startThread();
	}

	static void enqueueTask(int key, DiskArchive archive, Archive cache) {
		LoadTask task = new LoadTask();
		task.kind = -409262777;
		task.key = key;
		task.archive = archive;
		task.cache = cache;

		synchronized (requestQueue) {
			requestQueue.insertAtTail(task);
		}

		AsyncLoader2.startThread();
	}

	/**
	 * Queues a kind 0 task, which the worker writes with writeEntry and then drops without a
	 * result; data must be non-null because the worker reads its length.
	 */
	static void enqueueWrite(int key, byte[] data, DiskArchive archive) {
		LoadTask task = new LoadTask();
		task.kind = 0;
		task.key = key;
		task.data = data;
		task.archive = archive;

		synchronized (requestQueue) {
			requestQueue.insertAtTail(task);
		}

		AsyncLoader2.startThread();
	}

	/**
	 * Hands each finished read to the archive waiting for it.
	 */
	static void processResults() {
		while (true) {
			LoadTask task;
			synchronized (requestQueue) {
				// Polls under the requestQueue monitor because the worker inserts into resultQueue
				// while holding that same monitor.
				task = (LoadTask) resultQueue.pollHead();
			}

			if (task == null) {
				return;
			}

			// The callback runs on the caller's thread outside any lock, so it can take as long as
			// it needs without blocking the worker.
			task.cache.loaded(task.archive, (int) task.key, task.data);
		}
	}

	@Override
	public void run() {
		try {
			try {
				while (true) {
					LoadTask task;
					synchronized (requestQueue) {
						// The task is only peeked, so the disk work below runs without holding the
						// queue lock; a write unlinks the task when it finishes and a read is
						// inserted into resultQueue.
						task = (LoadTask) requestQueue.peekHeadCursor();
					}

					if (task != null) {
						if (0 == 1121383543 * task.kind) {
							task.archive.writeEntry((int) task.key, task.data, task.data.length, 1201549617);
							synchronized (requestQueue) {
								task.unlink();
							}
						} else if (1121383543 * task.kind == 1) {
							task.data = task.archive.readEntry((int) task.key, -983212036);
							synchronized (requestQueue) {
								resultQueue.insertAtTail(task);
							}
						}

						synchronized (lock) {
							// The worker keeps running while tasks remain, or while no shutdown is
							// pending and the countdown is above one; otherwise it zeroes the
							// counter, wakes any thread blocked in awaitIdle or awaitCompletion,
							// and exits.
							if (!shutdownRequested && 1 < activeCount * 1704868361 || !requestQueue.isEmpty()) {
								activeCount = -1108843112;
							} else {
								activeCount = 0;
								lock.notifyAll();
								break;
							}
						}
					} else {
						// With nothing queued, the worker waits and then lowers the countdown, so
						// an idle worker ends after a bounded number of waits unless startThread
						// resets the counter first.
						CacheUtil.waitTicks(100L);
						synchronized (lock) {
							if (!shutdownRequested && 1 < activeCount * 1704868361 || !requestQueue.isEmpty()) {
								activeCount -= 1945203769;
							} else {
								activeCount = 0;
								lock.notifyAll();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception is reported and ends the loop, and with it the thread.
				ScriptContext.report(null, e, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("oq.run(").append(')').toString());
		}

	}

	AsyncLoader2() {}

	/**
	 * Runs the same loop body as run, without the outer RuntimeException wrapping.
	 */
	public void runLoop() {
		try {
			while (true) {
				LoadTask request;
				synchronized (requestQueue) {
					request = (LoadTask) requestQueue.peekHeadCursor();
				}

				if (request != null) {
					if (0 == 1121383543 * request.kind) {
						request.archive.writeEntry((int) request.key, request.data, request.data.length, 1183542714);
						synchronized (requestQueue) {
							request.unlink();
						}
					} else if (1121383543 * request.kind == 1) {
						request.data = request.archive.readEntry((int) request.key, -158728699);
						synchronized (requestQueue) {
							resultQueue.insertAtTail(request);
						}
					}

					synchronized (lock) {
						if (!shutdownRequested && 1 < activeCount * 1704868361 || !requestQueue.isEmpty()) {
							activeCount = -1108843112;
						} else {
							activeCount = 0;
							lock.notifyAll();
							break;
						}
					}
				} else {
					CacheUtil.waitTicks(100L);
					synchronized (lock) {
						if (!shutdownRequested && 1 < activeCount * 1704868361 || !requestQueue.isEmpty()) {
							activeCount -= 1945203769;
						} else {
							activeCount = 0;
							lock.notifyAll();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			ScriptContext.report(null, e, (byte) 0);
		}

	}
}
