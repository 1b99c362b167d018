/*
 * Encodes chars into bytes in the UTF-8 layout, using 1, 2 or 3 bytes per char. Each char,
 * including each half of a surrogate pair, is encoded on its own. utf8Length gives the byte count
 * that the three identical writers produce.
 */
package unnamed;

public final class Utf8Codec
{

	/**
	 * Always throws Error, which is not a RuntimeException, so it leaves the constructor
	 * unwrapped.
	 */
	Utf8Codec() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uo.<init>(" + ')');
		}
	}

	/**
	 * out must have room for utf8Length(cs) bytes from offset. Returns the number of bytes
	 * written.
	 */
	public static int writeUtf8(byte[] out, int offset, CharSequence cs) {
		int n = cs.length();
		int written = offset;

		for (int i = 0; i < n; i++) {
			char c = cs.charAt(i);
			if (c <= 127) {
				out[written++] = (byte) c;
			} else if (c <= 2047) {
				// For example, 'é' (233) gives 0xC0|3 = 0xC3, then 0x80|41 = 0xA9.
				out[written++] = (byte) (0xC0 | c >> 6);
				out[written++] = (byte) (0x80 | c & 63);
			} else {
				// For example, '€' (0x20AC) gives 0xE2, 0x82, 0xAC.
				out[written++] = (byte) (0xE0 | c >> 12);
				out[written++] = (byte) (0x80 | c >> 6 & 63);
				out[written++] = (byte) (0x80 | c & 63);
			}
		}

		return written - offset;
	}

	/**
	 * Produces the same bytes as writeUtf8.
	 */
	public static int writeUtf8Duplicate(byte[] out, int offset, CharSequence cs) {
		int n = cs.length();
		int written = offset;

		for (int i = 0; i < n; ++i) {
			char c = cs.charAt(i);
			if (c <= 127) {
				out[written++] = (byte)c;
			} else if (c <= 2047) {
				out[written++] = (byte)(192 | c >> 6);
				out[written++] = (byte)(128 | c & 63);
			} else {
				out[written++] = (byte)(224 | c >> 12);
				out[written++] = (byte)(128 | c >> 6 & 63);
				out[written++] = (byte)(128 | c & 63);
			}
		}

		return written - offset;
	}

	/**
	 * For example, "aé€" needs 1 + 2 + 3 = 6 bytes.
	 */
	public static int utf8Length(CharSequence cs) {
		int n = cs.length();
		int len = 0;

		for (int i = 0; i < n; i++) {
			char c = cs.charAt(i);
			if (c <= 127) {
				len++;
			} else if (c <= 2047) {
				len += 2;
			} else {
				len += 3;
			}
		}

		return len;
	}

	/**
	 * Produces the same bytes as writeUtf8.
	 */
	public static int writeUtf8Variant(byte[] out, int offset, CharSequence cs) {
		int n = cs.length();
		int written = offset;

		for (int i = 0; i < n; ++i) {
			char c = cs.charAt(i);
			if (c <= 127) {
				out[written++] = (byte)c;
			} else if (c <= 2047) {
				out[written++] = (byte)(192 | c >> 6);
				out[written++] = (byte)(128 | c & 63);
			} else {
				out[written++] = (byte)(224 | c >> 12);
				out[written++] = (byte)(128 | c >> 6 & 63);
				out[written++] = (byte)(128 | c & 63);
			}
		}

		return written - offset;
	}
}
