/*
 * Builds a web address from a scheme, an adjusted host and several static values, and provides
 * sleep helpers that ignore interruption. Every tick helper sleeps through sleepMillis, and the
 * constructor always throws, so instances cannot be created.
 */
package unnamed;

public class CacheUtil {
	static int counter;

	static String buildUrl(String host, final boolean secure, byte guard) {
		try {
			final String scheme = secure ? "https://" : "http://";
			// The product of client.cm and this constant chooses the host change: values 1, 2, 3
			// and 5 append a suffix, 4 replaces host with "local", and any other value leaves host
			// as it is.
			if (client.cm * -81469145 == 1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				host = host + "-wtrc";
			} else if (client.cm * -81469145 == 2) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				host = host + "-wtqa";
			} else if (-81469145 * client.cm == 3) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				host = host + "-wtwip";
			} else if (-81469145 * client.cm == 5) {
				host = host + "-wti";
			} else if (-81469145 * client.cm == 4) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				host = "local";
			}

			String pathSuffix = "";
			// pathSuffix stays empty unless TextEditor2.defaultName is set, in which case it
			// becomes "/p=" followed by that name.
			if (TextEditor2.defaultName != null) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				pathSuffix = "/p=" + TextEditor2.defaultName;
			}

			host = scheme + Urls.webHost + "/" + host + "/l=" + ClientConfig.cj + "/a=" + 420863311 * PaletteBuilder.lastFrame + pathSuffix + "/";
			return host;
		} catch (final RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "mn.oq(" + ')');
		}
	}

	/**
	 * Delays that are a multiple of 10 are split into two calls.
	 */
	public static final void waitTicks(final long time) {
		// Zero or negative delays return at once without sleeping.
		if (time <= 0L) {
			return;
		}

		// For example, 20 sleeps 19 then 1 millisecond, while 25 sleeps 25 in one call.
		if (time % 10L == 0L) {
			CacheUtil.sleepMillis(time - 1L);
			CacheUtil.sleepMillis(1L);
		} else {
			CacheUtil.sleepMillis(time);
		}
	}

	public static final void pauseTicks(final long time) {
		if (time <= 0L) {
			return;
		}

		if (time % 10L == 0L) {
			CacheUtil.sleepMillis(time - 1L);
			CacheUtil.sleepMillis(1L);
		} else {
			CacheUtil.sleepMillis(time);
		}
	}

	static final void sleepMillis(final long time) {
		try {
			// An interruption ends the sleep early, and because the exception is swallowed the
			// thread's interrupted status stays cleared.
			Thread.sleep(time);
		} catch (final InterruptedException ex) {
		}
	}

	static final void pauseMillis(final long time) {
		try {
			Thread.sleep(time);
		} catch (final InterruptedException ex) {
		}
	}

	CacheUtil() throws Throwable {
		throw new Error();
	}

	static final void waitMillis(final long time) {
		try {
			Thread.sleep(time);
		} catch (final InterruptedException ex) {
		}
	}

	static final void delayMillis(final long time) {
		try {
			Thread.sleep(time);
		} catch (final InterruptedException ex) {
		}
	}

	static final void napMillis(final long time) {
		try {
			Thread.sleep(time);
		} catch (final InterruptedException ex) {
		}
	}

	public static final void delayTicks(final long time) {
		if (time <= 0L) {
			return;
		}

		if (time % 10L == 0L) {
			CacheUtil.sleepMillis(time - 1L);
			CacheUtil.sleepMillis(1L);
		} else {
			CacheUtil.sleepMillis(time);
		}
	}
}
