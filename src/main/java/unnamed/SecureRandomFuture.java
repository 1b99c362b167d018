/*
 * Starts building a SecureRandom on a single background thread as soon as an instance is
 * constructed, and hands it out later through getSeed. The isFutureDone variants poll whether that
 * task has finished, and the shutdown variants stop the executor and drop the reference to it.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSSecureRandomFuture;

public class SecureRandomFuture implements RSSecureRandomFuture {

	Future result;

	ExecutorService executor = Executors.newSingleThreadExecutor();

	static ChunkPoint[] spareBuffers;

	static CacheDownloader defaultSink;

	public static final int SEED_LENGTH = 35;

	/**
	 * Sets executor to null afterwards, so a second shutdown call on this instance throws
	 * NullPointerException. result stays readable.
	 */
	void shutdownExecutor() {
		executor.shutdown();
		executor = null;
	}

	void shutdownExecutorChecked(int checkId) {
		try {
			executor.shutdown();
			executor = null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "da.ab(" + ')');
		}
	}

	void shutdownExecutorNow() {
		executor.shutdown();
		executor = null;
	}

	/**
	 * Blocks until the background task ends. Any exception from get, including cancellation or
	 * interruption, falls back to a synchronous newSecureRandom call, so the caller still gets a
	 * generator.
	 */
	SecureRandom getSeed(byte mode) {
		try {
			try {
				return (SecureRandom) result.get();
			} catch (Exception e) {
				return HealthBarDefinition.newSecureRandom(-1405993674);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "da.an(" + ')');
		}
	}

	SecureRandomFuture() {
		result = executor.submit(new SecureRandomCallable());
	}

	static DbTable getDbTable(int index, byte mode) {
		return client.copy$getDbTable(index, (byte) -86);
	}

	boolean isFutureDone() {
		return this.result.isDone();
	}

	boolean isFutureFinished() {
		return this.result.isDone();
	}

	boolean isFutureDoneChecked(int checkId) {
		try {
			return this.result.isDone();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "da.ay(" + ')');
		}
	}
}
