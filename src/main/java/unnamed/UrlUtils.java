/*
 * Checks whether a string parses as a java.net.URL, and holds a set of opcode constants; the
 * constructor throws, so the class is never instantiated.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

	UrlUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns false for null or when new URL throws MalformedURLException, and true otherwise; it
	 * checks only the syntax and opens no connection. A null url combined with dummy 411383979
	 * throws IllegalStateException instead.
	 */
	static boolean isValidUrl(String url, int dummy) {
		try {
			if (url == null) {
				if (dummy == 411383979) {
					throw new IllegalStateException();
				}
				return false;
			}
			else {
				try {
					new URL(url);
					return true;
				} catch (MalformedURLException e) {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("os.ab(").append(')').toString());
		}
	}

	public static final int OPCODE_5 = 5;

	public static final int OPCODE_MINUS_2 = -2;

	public static final int OPCODE_2 = 2;

    public static final int OPCODE_4 = 4;

	public static final int OPCODE_MINUS_1 = -1;

	public static final int OPCODE_26 = 26;

	public static final int OPCODE_61 = 61;

	public static final int OPCODE_62 = 62;

	public static final int OPCODE_72 = 72;
}
