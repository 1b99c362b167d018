/*
 * Holds static helpers and cannot be instantiated. applyConfig checks a sample rate and writes
 * three audio settings into static fields of other classes. encodeCp1252 writes each character as
 * one byte. A static initializer looks up a TimeZone through a synchronized id-keyed cache and
 * asks Calendar for an instance in that zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class Utils {

	public static final long MS_PER_DAY = 86400000L;

	/**
	 * Maps a zone id string to its TimeZone, so each id is resolved at most once.
	 */
	static final HashMap timeZoneCache = new HashMap();

	static final int RETRY_LIMIT = 43;

	public static final int DEFAULT_PORT = 11745;

	public static final int DEFAULT_MODE = 0;

	protected static boolean initialized = false;

	// Accepts sample rates from 8000 to 48000 and stores the audio settings.
	public static final void applyConfig(int samples_per_second, boolean strict_content_type, int mixer_threads, int dummy) {
		try {
			// A rate of 8000 or more together with this dummy value throws before the range check
			// runs, so callers must pass some other dummy.
			if (samples_per_second >= 8000 && dummy == 2109991487) {
				throw new IllegalStateException();
			}

			// Both bounds are inclusive: 48000 passes and 48001 throws.
			if (samples_per_second < 8000 || samples_per_second > 48000)
			{
				throw new IllegalArgumentException();
			}

			// The fields receive the arguments multiplied by fixed int constants, with wrap-around
			// on overflow, not the raw values.
			SoundSettings.sampleRate = samples_per_second * -1992517053;
			ContentType.strictMode = strict_content_type;
			PcmPlayerBase.mixerThreads = mixer_threads * 1027422423;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "mp.ap(" + ')');
		}
	}

	// Writes the characters from start to dest as CP1252 bytes; unmappable characters become '?'.
	public static int encodeCp1252(CharSequence sequence, int start, int dest, byte[] bytes, int offset, int dummy) {
		try {
			// dest is the exclusive end. If dest is not above start, the loop never runs and the
			// result is zero or negative. bytes must hold offset plus length entries.
			int length = dest - start;

			for (int index = 0; index < length; ++index) {
				if (dummy == -1698080826) {
					throw new IllegalStateException();
				}
				char character = sequence.charAt(index + start);

				// Characters 1 to 127 skip this branch and are copied unchanged. Character 0
				// enters it, matches nothing below and becomes 63.
				if (character <= 0 || character >= 128) {
					if (character >= 160) {
						// Characters 160 to 255 cast straight to a byte, so 233 is stored as -23.
						if (character <= 255) {
							bytes[index + offset] = (byte) character;
							continue;
						}
					}

					// Characters from 128 to 159 and those above 255 must match one of these
					// listed code points, which map to bytes from -128 to -97.
					if (character == 8364) {
						bytes[index + offset] = -128;
					} else if (character == 8218) {
						bytes[index + offset] = -126;
					} else if (character == 402) {
						bytes[index + offset] = -125;
					} else if (character == 8222) {
						bytes[index + offset] = -124;
					} else if (8230 == character) {
						bytes[index + offset] = -123;
					} else if (character == 8224) {
						bytes[index + offset] = -122;
					} else if (8225 == character) {
						bytes[index + offset] = -121;
					} else if (character == 710) {
						bytes[index + offset] = -120;
					} else if (8240 == character) {
						bytes[index + offset] = -119;
					} else if (character == 352) {
						bytes[index + offset] = -118;
					} else if (8249 == character) {
						bytes[index + offset] = -117;
					} else if (character == 338) {
						bytes[index + offset] = -116;
					} else if (381 == character) {
						bytes[index + offset] = -114;
					} else if (8216 == character) {
						bytes[index + offset] = -111;
					} else if (8217 == character) {
						bytes[index + offset] = -110;
					} else if (8220 == character) {
						bytes[index + offset] = -109;
					} else if (8221 == character) {
						bytes[index + offset] = -108;
					} else if (8226 == character) {
						bytes[index + offset] = -107;
					} else if (8211 == character) {
						bytes[index + offset] = -106;
					} else if (8212 == character) {
						bytes[index + offset] = -105;
					} else if (732 == character) {
						bytes[index + offset] = -104;
					} else if (8482 == character) {
						bytes[index + offset] = -103;
					} else if (353 == character) {
						bytes[index + offset] = -102;
					} else if (8250 == character) {
						bytes[index + offset] = -101;
					} else if (character == 339) {
						bytes[index + offset] = -100;
					} else if (382 == character) {
						bytes[index + offset] = -98;
					} else if (376 == character) {
						bytes[index + offset] = -97;
					} else {
						// 63 is '?', used for every character with no listed mapping.
						bytes[index + offset] = 63;
					}
				} else {
					bytes[index + offset] = (byte) character;
				}
			}

			// Each character writes exactly one byte, so the count returned is both the characters
			// consumed and the bytes written.
			return length;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "mp.an(" + ')');
		}
	}

	static {
		TimeZone zone;
		// HashMap is not thread-safe, so the lookup and the put share one lock and cannot
		// interleave.
		synchronized(timeZoneCache) {
			TimeZone cachedZone = (TimeZone)timeZoneCache.get("Europe/London");
			if (null == cachedZone) {
				cachedZone = TimeZone.getTimeZone("Europe/London");
				timeZoneCache.put("Europe/London", cachedZone);
			}

			zone = cachedZone;
		}

		Calendar.getInstance(zone);
	}

	Utils() throws Throwable {
		// Throwing here makes any attempt to construct Utils fail.
		throw new Error();
	}
}
