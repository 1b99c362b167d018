/*
 * Runs a single background thread that takes queued UrlRequests in arrival order and hands each to
 * the subclass's fetchChecked. Callers get the request object back at once from fetch and watch
 * its fields; readResponse fills response and sets status to 0. The queue and its wait/notify
 * share this object's monitor, and closed stops the loop.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * A worker thread that fetches queued UrlRequests one at a time; fetch queues a request and
 * returns it at once, and the request reports when its response has been read.
 */
public abstract class NetRequest implements Runnable {
	final Thread thread;
	final LinkedList queue = new LinkedList();
	final int capacity;
	volatile boolean closed;

	NetRequest(int capacity) {
		this.capacity = capacity;
		this.thread = new Thread(this);
		// Lowest thread priority, and daemon so an idle fetcher never keeps the JVM running.
		this.thread.setPriority(1);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	abstract void fetchA(UrlRequest request) throws IOException;

	abstract void fetchChecked(UrlRequest request, int guard) throws IOException;

	abstract void fetchB(UrlRequest request) throws IOException;

	abstract void fetchC(UrlRequest request) throws IOException;

	public UrlRequest fetch(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		synchronized (this) {
			this.queue.addLast(request);
			// Wakes the worker if it is waiting on an empty queue.
			this.notify();
		}
		return request;
	}

	public void close(int guard) {
		this.closed = true;
		try {
			synchronized (this) {
				this.notify();
			}
			// Waits for the current fetch to finish; an interrupt only ends the wait early.
			this.thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void run() {
		while (!this.closed) {
			UrlRequest request;
			try {
				synchronized (this) {
					if (this.queue.isEmpty()) {
						if (!this.closed) {
							this.wait();
						}
						// Loops back to re-check closed, so close can end the thread after its
						// notify.
						continue;
					}
					request = (UrlRequest) this.queue.removeFirst();
				}
				this.fetchChecked(request, 0);
			} catch (Exception e) {
				// A failed fetch is reported and the thread goes on to the next request.
				ScriptContext.report(null, e, (byte) 0);
			}
		}
	}

	void configureConnection(URLConnection connection, byte guard) {
		// Connecting and reading each give up after 5 seconds.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
	}

	// Reads the whole body into the request and marks it done.
	// Reset step: drops the loaded scripts (ScriptContext.cache).
	static void clearCache(int guard) {
		ScriptContext.cache.clear();
	}

	static void readResponse(URLConnection connection, UrlRequest request, int guard) throws IOException {
		InputStream stream = connection.getInputStream();
		try {
			int length = connection.getContentLength();
			byte[] data;
			// A known length is read exactly; -1 (unknown) reads 4096-byte chunks until end of
			// stream.
			if (length >= 0) {
				data = new byte[length];
				new DataInputStream(stream).readFully(data);
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				for (int read; (read = stream.read(chunk)) != -1;) {
					out.write(chunk, 0, read);
				}
				data = out.toByteArray();
			}
			request.response = data;
			// Set only after the body is stored, so a reader that sees status 0 finds the
			// response.
			request.status = 0;
		} finally {
			stream.close();
		}
	}
}
