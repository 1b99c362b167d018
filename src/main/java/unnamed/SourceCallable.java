/*
 * Wraps a request buffer and a transform so the transform can be run later through call() or
 * loadValue(). Both apply the transform to the stored request, but call() wraps any
 * RuntimeException with a location label. Static helpers compute a checksum, return a shared sink
 * and install two archives.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SourceCallable implements Callable {

	static final float DEFAULT_RATIO = .5f;
	final ByteBuffer request;
	final ValueTransform loader;
	static SharedState sharedContext;
	final AsyncLoader outer;

	SourceCallable(final AsyncLoader outer, final ByteBuffer request, final ValueTransform loader) {
		this.outer = outer;
		this.request = request;
		this.loader = loader;
	}

	public Object loadValue() {
		return loader.transform(request);
	}

	public static int readBytes(byte[] bytes, int size, int dummy) {
		try {
			return PacketCodec.crc32(bytes, 0, size, (byte) 21);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, ("ay.bt(" + ')'));
		}
	}

	static CacheDownloader getDefaultFormat(byte dummy) {
		try {
			return SecureRandomFuture.defaultSink;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ay.pw(" + ')');
		}
	}

	public static void configure(Archive first, Archive second, byte dummy) {
		try {
			KitDefinition.archive = first;
			KitDefinition.fallback = second;
			// The counter comes from the primary archive's file count for index 3 times a
			// constant; Java int multiplication wraps silently on overflow.
			EntryList.counter = 1942391435 * KitDefinition.archive.getFileCount(3, (byte) 42);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ay.ab(" + ')');
		}
	}

	@Override
	public Object call() {
		try {
			return loader.transform(request);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, ("ay.call(" + ')'));
		}
	}

}
