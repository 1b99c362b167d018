/*
 * Holds two constants, and its constructor always throws, so no instance can be created.
 */
package unnamed;

public class TimeConstants {

	/**
	 * 3 x 365 x 86400 = 94608000 seconds.
	 */
	public static final long THREE_YEARS_SECONDS = 94608000L;
	static final int UNIT = 1;

	/**
	 * Error is not a RuntimeException, so the catch never runs and the Error propagates.
	 */
	TimeConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vq.<init>(" + ')');
		}
	}
}
