/*
 * Supplies a ThreadFactory whose threads all get the fixed name "OSRS WAV Load", and keeps the
 * Request it is built with. loadSampleTable builds one ChunkPoint from the index-0 entries of
 * several static arrays held by other classes, then nulls those arrays. releaseResources clears a
 * shared label cache.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class SoundLoaderThreadFactory implements ThreadFactory {

	final Request request;

	static final int THREAD_POOL_SIZE = 4;

	static final int MAX_VOICES = 4;

	public static final int SAMPLE_BUFFER_SIZE = 768;

	static final int MAX_CACHE_BYTES = 262144;

	static Widget2[] decodeTables;

	// Builds a ChunkPoint from the first loaded entry, then releases the loader's static arrays.
	static ChunkPoint loadSampleTable(int dummy) {
		try {
			ChunkPoint chunkPoint = new ChunkPoint();
			chunkPoint.maxWidth = -1366375317 * FrameCounter.maxWidth;
			chunkPoint.maxHeight = 1869816041 * SpriteArchive.groupId;
			chunkPoint.offsetX = AccountAppealLogin.RESULT_CODES[0];
			chunkPoint.offsetY = SpriteArchive.widths[0];
			chunkPoint.width = SpriteArchive.heights[0];
			chunkPoint.height = ClientConstants3.palette[0];
			int area = chunkPoint.height * chunkPoint.width;
			byte[] pixelIndices = SpriteArchive.pixelIndices[0];

			chunkPoint.pixels = new int[area];

			for (int i = 0;i < area;i++) {
				// The check runs only inside the loop, so it fires only when area is positive and
				// dummy differs from 1223202256.
				if (dummy != 1223202256) {
					throw new IllegalStateException();
				}

				// Masking with 255 reads the signed byte as an index from 0 to 255, so a byte of
				// -1 selects entry 255.
				chunkPoint.pixels[i] = AbstractRouteStrategy.routeScratch[pixelIndices[i] & 255];
			}

			// Every source array is dropped after one use, so a second call finds null arrays and
			// fails with a wrapped NullPointerException.
			AccountAppealLogin.RESULT_CODES = null;
			SpriteArchive.widths = null;
			SpriteArchive.heights = null;
			ClientConstants3.palette = null;
			AbstractRouteStrategy.routeScratch = null;
			SpriteArchive.pixelIndices = null;

			return chunkPoint;
		} catch (RuntimeException e) {
			// Any runtime failure, including a bad array index, is rethrown wrapped with a short
			// tag string.
			throw AnimatedGraphicsObject.wrapException(e, "mq.ac(" + ')');
		}
	}

	public Thread createLoadThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	@Override
	public Thread newThread(Runnable r) {
		try {
			return new Thread(r, "OSRS WAV Load");
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "mq.newThread(" + ')');
		}
	}

	SoundLoaderThreadFactory(Request request) {
		this.request = request;
	}

	public static void releaseResources(int dummy) {
		try {
			TextSanitizer.labelCache.clear();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "mq.ab(" + ')');
		}
	}
}
