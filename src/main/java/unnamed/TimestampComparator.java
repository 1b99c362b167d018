/*
 * Orders GrandExchangeEvent objects by ascending eventTime, read through a multiplication by
 * 2442505740256346851L, and serves as both a Comparator and an RSGrandExchangeOfferAgeComparator.
 * Each comparison returns -1, 0 or 1. Two unrelated static helpers sit alongside: one hands out
 * Quaternion objects from a shared pool, and one opens a URL through the Windows shell, a browser
 * script call or the applet context, chosen by a mode.
 */
package unnamed;

import java.applet.Applet;
import java.net.URL;
import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

import netscape.javascript.JSObject;

final class TimestampComparator implements Comparator, RSGrandExchangeOfferAgeComparator {
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pj.equals(" + ')');
		}
	}

	/**
	 * A guard of 1575769273 throws for lower or equal times; none of the callers shown passes that
	 * value.
	 */
	int compareTimestamps(GrandExchangeEvent a, GrandExchangeEvent b, int guard) {
		try {
			int result;
			if (2442505740256346851L * a.eventTime < 2442505740256346851L * b.eventTime) {
				if (guard == 1575769273) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if (2442505740256346851L * b.eventTime == 2442505740256346851L * a.eventTime) {
				if (guard == 1575769273) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pj.ab(" + ')');
		}
	}

	/**
	 * A ClassCastException from a non-GrandExchangeEvent argument is passed through wrapException.
	 */
	public int compare(Object first, Object second) {
		try {
			return compareTimestamps((GrandExchangeEvent) first, (GrandExchangeEvent) second, -543475618);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pj.compare(" + ')');
		}
	}

	/**
	 * Takes the Quaternion at the next lower stored depth of Quaternion.pool, using
	 * ChainedComparator.sortDirection as the count, and calls setIdentity on it before returning
	 * it. An empty pool gives a new Quaternion instead. Locking on the pool keeps the depth update
	 * and the read together.
	 */
	public static Quaternion acquireBuffer(int guard) {
		try {
			synchronized(Quaternion.pool) {
				if (0 == ChainedComparator.sortDirection * -1763640883) {
					return new Quaternion();
				} else {
					Quaternion.pool[(ChainedComparator.sortDirection -= -473130235) * -1763640883].setIdentity((byte) 109);
					return Quaternion.pool[ChainedComparator.sortDirection * -1763640883];
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pj.ay(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Same ordering as compareTimestamps without the guard or wrapping; compareStampsB and
	 * compareStampsC are copies.
	 */
	int compareStamps(GrandExchangeEvent a, GrandExchangeEvent b) {
		return 2442505740256346851L * a.eventTime < 2442505740256346851L * b.eventTime ? -1 : (2442505740256346851L * b.eventTime == 2442505740256346851L * a.eventTime ? 0 : 1);
	}

	int compareStampsB(GrandExchangeEvent a, GrandExchangeEvent b) {
		return 2442505740256346851L * a.eventTime < 2442505740256346851L * b.eventTime ? -1 : (2442505740256346851L * b.eventTime == 2442505740256346851L * a.eventTime ? 0 : 1);
	}

	int compareStampsC(GrandExchangeEvent a, GrandExchangeEvent b) {
		return 2442505740256346851L * a.eventTime < 2442505740256346851L * b.eventTime ? -1 : (2442505740256346851L * b.eventTime == 2442505740256346851L * a.eventTime ? 0 : 1);
	}

	/**
	 * This and the next two methods delegate with guards other than 1575769273, so the throw in
	 * compareTimestamps is never taken.
	 */
	public int compareByTime(Object first, Object second) {
		return compareTimestamps((GrandExchangeEvent) first, (GrandExchangeEvent) second, 1731426959);
	}

	public int compareByTimeAlt(Object first, Object second) {
		return compareTimestamps((GrandExchangeEvent) first, (GrandExchangeEvent) second, 1806348267);
	}

	public int compareEntries(Object first, Object second) {
		return compareTimestamps((GrandExchangeEvent) first, (GrandExchangeEvent) second, -1220806368);
	}

	/**
	 * Returns whether the URL was handed off. Mode 0 launches it through the Windows shell, 1
	 * calls the script function named by callback through BrowserWindow, 2 opens it in a "_blank"
	 * target, and 3 sends "loggedout" and then shows it in "_top".
	 */
	static boolean openUrl(String url, int mode, String callback, int guard) {
		try {
			if (0 == mode) {
				try {
					// Non-Windows systems, URLs without an http or https prefix, and any character
					// outside allowedChars are rejected by throwing, which the outer catch turns
					// into false. The same happens on a guard mismatch. The shell command is
					// therefore built only from listed characters.
					if (!AppletContext.osName.startsWith("win")) {
						if (guard != -543219807) {
							throw new IllegalStateException();
						}

						throw new Exception();
					}

					if (!url.startsWith("http://")) {
						if (guard != -543219807) {
							throw new IllegalStateException();
						}

						if (!url.startsWith("https://")) {
							if (guard != -543219807) {
								throw new IllegalStateException();
							}

							throw new Exception();
						}
					}

					String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					int i;
					for (i = 0; i < url.length(); ++i) {
						if (guard != -543219807) {
							throw new IllegalStateException();
						}

						if (allowedChars.indexOf(url.charAt(i)) == -1) {
							if (guard != -543219807) {
								throw new IllegalStateException();
							}

							throw new Exception();
						}
					}

					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				} catch (Throwable e) {
					return false;
				}
			} else if (1 == mode) {
				if (guard != -543219807) {
					throw new IllegalStateException();
				} else {
					try {
						Applet applet = MapDecoder.applet;
						// The URL is resolved against the applet's code base before it is passed
						// to the script, and success means the call returned non-null.
						Object[] args = new Object[]{(new URL(MapDecoder.applet.getCodeBase(), url)).toString()};
						return null != BrowserWindow.getWindow(applet).call(callback, args);
					} catch (Throwable e) {
						return false;
					}
				}
			} else if (2 == mode) {
				try {
					MapDecoder.applet.getAppletContext().showDocument(new URL(MapDecoder.applet.getCodeBase(), url), "_blank");
					return true;
				} catch (Exception e) {
					return false;
				}
			} else if (3 == mode) {
				try {
					// A failure to notify the page is ignored, so navigation still happens.
					BrowserWindow.getWindow(MapDecoder.applet).call("loggedout", null);
				} catch (Throwable e) {
					;
				}

				try {
					MapDecoder.applet.getAppletContext().showDocument(new URL(MapDecoder.applet.getCodeBase(), url), "_top");
					return true;
				} catch (Exception e) {
					return false;
				}
			} else {
				// An unknown mode is an argument error and is passed on through wrapException.
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pj.an(" + ')');
		}
	}

	static Rect sharedBounds;

	final static int DEFAULT_FLAG = 47;
}
