/*
 * Static text and number helpers: unescaping of angle-bracket tags, signed-number checks and
 * parsing, decimal formatting with an optional '+', base-31 string hashes, character class tests,
 * masking, null-tolerant concatenation and case conversion. Many helpers exist as several
 * identical copies under different names, so a change in behaviour has to be repeated in each copy
 * to keep them in step. The methods keep no mutable state of their own; only markFlag reads and
 * writes fields of client. The checks and parsers hand their work to IntCodec and RadixParser with
 * fixed arguments.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextUtil {

	/**
	 * The constructor always throws, so no instance is ever produced and every use goes through
	 * the static members.
	 */
	TextUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Turns the tags "<lt>", "<gt>" and "<br>" into '<', '>' and a newline; other tags are dropped.
	 */
	public static String unescapeBreakTags(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		// off marks the first char not yet copied; tagStart holds the index of the open '<', or -1
		// when no tag is open.
		int off = 0;
		int tagStart = -1;
		for (int ptr = 0; ptr < src.length(); ptr++) {
			char c = src.charAt(ptr);
			// Text before the '<' is flushed now, because the tag name is only known once the
			// matching '>' arrives.
			if (c == '<') {
				sb.append(src.substring(off, ptr));
				tagStart = ptr;
			} else if (c == '>' && tagStart != -1) {
				// For "a<lt>b" the name is "lt", so the output becomes "a<b".
				String cmd = src.substring(1 + tagStart, ptr);
				tagStart = -1;
				if (cmd.equals("lt")) {
					sb.append("<");
				} else if (cmd.equals("gt")) {
					sb.append(">");
				} else if (cmd.equals("br")) {
					sb.append("\n");
				}
				// Copying resumes right after '>', so the tag text itself never reaches the
				// output.
				off = 1 + ptr;
			}
		}
		// Copy what follows the last closed tag: for "x<br>y" this adds "y", giving "x\ny".
		if (off < src.length()) {
			sb.append(src.substring(off, src.length()));
		}
		return sb.toString();
	}

	/**
	 * Checks the sequence as a signed decimal number.
	 */
	public static boolean isDecimalIntA(CharSequence s) {
		// Delegates with radix 10, signs allowed and a fixed int constant as the fourth argument.
		return IntCodec.isValidRadixInt(s, 10, true, -928968775);
	}

	/**
	 * Accepts an optional leading '-' (always) or '+' (only when signed is true), then one or more
	 * digits 0-9 or letters of either case worth 10-35, each below radix. An empty sequence or a
	 * lone sign returns false because foundNum stays unset, and a radix outside 2..36 throws with
	 * the radix as the message.
	 */
	static boolean isValidRadixIntA(CharSequence src, int radix, boolean signed) {
		if (radix >= 2 && radix <= 36) {
			boolean isNegative = false;
			boolean foundNum = false;
			int res = 0;
			int limit = src.length();
			for (int ptr = 0; ptr < limit; ptr++) {
				// A sign is only recognised at index 0; a later '-' or '+' fails the letter test
				// and returns false.
				int c = src.charAt(ptr);
				if (ptr == 0) {
					if ('-' == c) {
						isNegative = true;
						continue;
					}
					if (c == '+' && signed) {
						continue;
					}
				}
				if (c >= '0' && c <= '9') {
					c -= '0';
				} else if (c >= 'A' && c <= 'Z') {
					// 'A' is 65, so subtracting 55 maps 'A'..'Z' to 10..35; subtracting 87 maps
					// 'a' (97) to 10 in the same way.
					c -= 55;
				} else {
					if (c < 'a' || c > 'z') {
						return false;
					}
					c -= 87;
				}
				if (c >= radix) {
					return false;
				}
				// Negative values are built by adding negated digits, so the total can reach
				// Integer.MIN_VALUE: "-2147483648" passes while "2147483648" fails.
				if (isNegative) {
					c = -c;
				}
				int t = c + radix * res;
				// arithmetic overflow
				if (t / radix != res) {
					return false;
				}
				res = t;
				foundNum = true;
			}
			return foundNum;
		}
		throw new IllegalArgumentException("" + radix);
	}

	/**
	 * Same delegation as isDecimalIntA.
	 */
	public static boolean isDecimalIntB(CharSequence s) {
		return IntCodec.isValidRadixInt(s, 10, true, -928968775);
	}

	/**
	 * Same rules and steps as isValidRadixIntA, with the char ranges written as code points 48-57,
	 * 65-90 and 97-122.
	 */
	static boolean isValidRadixIntB(CharSequence src, int radix, boolean signed) {
		if (radix >= 2 && radix <= 36) {
			boolean isNegative = false;
			boolean foundNum = false;
			int res = 0;
			int limit = src.length();
			for (int ptr = 0; ptr < limit; ptr++) {
				int c = src.charAt(ptr);
				if (ptr == 0) {
					if ('-' == c) {
						isNegative = true;
						continue;
					}
					if (c == '+' && signed) {
						continue;
					}
				}
				if (c >= 48 && c <= 57) {
					c -= 48;
				} else if (c >= 65 && c <= 90) {
					c -= 55;
				} else {
					if (c < 97 || c > 122) {
						return false;
					}
					c -= 87;
				}
				if (c >= radix) {
					return false;
				}
				if (isNegative) {
					c = -c;
				}
				int t = c + radix * res;
				if (t / radix != res) {
					return false;
				}
				res = t;
				foundNum = true;
			}
			return foundNum;
		}
		throw new IllegalArgumentException("" + radix);
	}

	/**
	 * Same delegation as isDecimalIntA.
	 */
	public static boolean isDecimalIntC(CharSequence s) {
		return IntCodec.isValidRadixInt(s, 10, true, -928968775);
	}

	/**
	 * Copy of isValidRadixIntA; keep the two in step when changing the accepted syntax.
	 */
	static boolean isValidRadixIntC(CharSequence src, int radix, boolean signed) {
		if (radix >= 2 && radix <= 36) {
			boolean isNegative = false;
			boolean foundNum = false;
			int res = 0;
			int limit = src.length();
			for (int ptr = 0; ptr < limit; ptr++) {
				int c = src.charAt(ptr);
				if (ptr == 0) {
					if ('-' == c) {
						isNegative = true;
						continue;
					}
					if (c == '+' && signed) {
						continue;
					}
				}
				if (c >= '0' && c <= '9') {
					c -= '0';
				} else if (c >= 'A' && c <= 'Z') {
					c -= 55;
				} else {
					if (c < 'a' || c > 'z') {
						return false;
					}
					c -= 87;
				}
				if (c >= radix) {
					return false;
				}
				if (isNegative) {
					c = -c;
				}
				int t = c + radix * res;
				if (t / radix != res) {
					return false;
				}
				res = t;
				foundNum = true;
			}
			return foundNum;
		}
		throw new IllegalArgumentException("" + radix);
	}

	/**
	 * Same delegation as isDecimalIntA.
	 */
	public static boolean isDecimalIntD(CharSequence s) {
		return IntCodec.isValidRadixInt(s, 10, true, -928968775);
	}

	/**
	 * Same as isValidRadixIntB.
	 */
	static boolean isValidRadixIntD(CharSequence src, int radix, boolean signed) {
		if (radix >= 2 && radix <= 36) {
			boolean isNegative = false;
			boolean foundNum = false;
			int res = 0;
			int limit = src.length();
			for (int ptr = 0; ptr < limit; ptr++) {
				int c = src.charAt(ptr);
				if (ptr == 0) {
					if ('-' == c) {
						isNegative = true;
						continue;
					}
					if (c == '+' && signed) {
						continue;
					}
				}
				if (c >= 48 && c <= 57) {
					c -= 48;
				} else if (c >= 65 && c <= 90) {
					c -= 55;
				} else {
					if (c < 97 || c > 122) {
						return false;
					}
					c -= 87;
				}
				if (c >= radix) {
					return false;
				}
				if (isNegative) {
					c = -c;
				}
				int t = c + radix * res;
				if (t / radix != res) {
					return false;
				}
				res = t;
				foundNum = true;
			}
			return foundNum;
		}
		throw new IllegalArgumentException("" + radix);
	}

	/**
	 * Same delegation as isDecimalIntA.
	 */
	public static boolean isDecimalIntE(CharSequence s) {
		return IntCodec.isValidRadixInt(s, 10, true, -928968775);
	}

	/**
	 * Strips {@code <...>} tags, turning {@code <lt>}, {@code <gt>} and {@code <br>}
	 * into '<', '>' and a newline.
	 */
	public static String unescapeTagsSimple(String d) {
		StringBuilder chunk = new StringBuilder(d.length());
		// Tracks copied text and the open tag the same way as unescapeBreakTags.
		int chunkOffset = 0;
		int start = -1;
		for (int end = 0; end < d.length(); end++) {
			char c = d.charAt(end);
			if (c == '<') {
				chunk.append(d.substring(chunkOffset, end));
				start = end;
			} else if (c == '>' && start != -1) {
				String string = d.substring(1 + start, end);
				start = -1;
				if (string.equals("lt")) {
					chunk.append("<");
				} else if (string.equals("gt")) {
					chunk.append(">");
				} else if (string.equals("br")) {
					chunk.append("\n");
				}
				chunkOffset = 1 + end;
			}
		}
		if (chunkOffset < d.length()) {
			chunk.append(d.substring(chunkOffset, d.length()));
		}
		return chunk.toString();
	}

	/**
	 * Hands the sequence to RadixParser.parseRadix in radix 10 with signs allowed; the outcome on
	 * bad input is decided there.
	 */
	public static int parseIntSafe(CharSequence s) {
		return RadixParser.parseRadix(s, 10, true, 963776457);
	}

	/**
	 * Formats {@code i} in decimal. If {@code signedIfPositive} is set and the
	 * value is not negative, the result is prefixed with a '+' character.
	 */
	public static String formatSignedInt(int i, boolean signedIfPositive) {
		// Without the flag, or for negative values which carry '-' anyway, the platform formatting
		// is used unchanged.
		if (!signedIfPositive || i < 0) {
			return Integer.toString(i);
		} else {
			int t = i;
			if (signedIfPositive && t >= 0) {
				// c counts the '+' plus one digit, and each further division by 10 adds a digit:
				// for 305, q goes 30, 3, 0, so c ends at 4 and the result is "+305"; 0 gives "+0".
				int c = 2;
				int q = t / 10;
				while (q != 0) {
					q /= 10;
					c++;
				}
				char[] cb = new char[c];
				cb[0] = '+';
				// Digits are written right to left, each as the remainder v - 10*(v/10), stopping
				// before slot 0, which holds '+'.
				for (int j = c - 1; j > 0; j--) {
					int v = t;
					t /= 10;
					int digit = v - t * 10;
					if (digit >= 10) {
						cb[j] = (char) (digit + 87);
					} else {
						cb[j] = (char) ('0' + digit);
					}
				}
				return new String(cb);
			} else {
				return Integer.toString(t, 10);
			}
		}
	}

	/**
	 * Accepts printable ASCII 32-126, the range 160-255, and five more chars: the euro sign, the
	 * capital and small OE ligatures, the em dash and capital Y with diaeresis. Every other char,
	 * controls and 127-159 included, is rejected.
	 */
	public static boolean isPrintableCp1252(char ch) {
		if (ch >= ' ' && ch <= '~') {
			return true;
		} else if (ch >= 160 && ch <= 255) {
			return true;
		} else if ('\u20ac' != ch && ch != '\u0152' && ch != '\u2014' && ch != '\u0153' && ch != '\u0178') {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same as formatSignedInt.
	 */
	public static String formatSignedIntB(int i, boolean signedIfPositive) {
		if (!signedIfPositive || i < 0) {
			return Integer.toString(i);
		} else {
			int t = i;
			if (signedIfPositive && t >= 0) {
				int c = 2;
				int q = t / 10;
				while (q != 0) {
					q /= 10;
					c++;
				}
				char[] cb = new char[c];
				cb[0] = '+';
				for (int j = c - 1; j > 0; j--) {
					int v = t;
					t /= 10;
					int digit = v - t * 10;
					if (digit >= 10) {
						cb[j] = (char) (digit + 87);
					} else {
						cb[j] = (char) ('0' + digit);
					}
				}
				return new String(cb);
			} else {
				return Integer.toString(t, 10);
			}
		}
	}

	/**
	 * Only the 52 unaccented ASCII letters count; accented letters return false.
	 */
	public static boolean isAsciiAlpha(char c) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/**
	 * Polynomial hash (base 31) over the values returned by
	 * {@code OfferNameComparator.toCp1252Byte} for each char.
	 */
	public static int hashCodeMasked(CharSequence cs) {
		// (h << 5) - h equals h * 31 in wrapping int arithmetic. Each char first goes through
		// OfferNameComparator.charToCp1252 with a byte argument of 1, so the result can differ
		// from hashCodeChars. An empty sequence hashes to 0.
		int limit = cs.length();
		int s_hash = 0;
		for (int i = 0; i < limit; i++) {
			s_hash = (s_hash << 5) - s_hash + OfferNameComparator.charToCp1252(cs.charAt(i), (byte) 1);
		}
		return s_hash;
	}

	/**
	 * Computes a hash of the specified {@code CharSequence} by
	 * applying the polynomial
	 * <pre>
	 * c[0]*31^(n-1) + c[1]*31^(n-2) + ... + c[n-1]
	 * </pre> left to right where c indicates the char values and
	 * n is the length of the specified sequence.
	 */
	public static int hashCodeChars(CharSequence cs) {
		int limit = cs.length();
		int s_hash = 0;
		for (int i = 0; i < limit; i++) {
			// For "ab" this gives 97*31 + 98 = 3105, the value String.hashCode returns for the
			// same text; long inputs wrap around silently.
			s_hash = (s_hash << 5) - s_hash + cs.charAt(i);
		}
		return s_hash;
	}

	/**
	 * Same result as hashCodeChars.
	 */
	public static int hashCodeCharsAlt(CharSequence s) {
		int len = s.length();
		int res = 0;
		for (int i = 0; i < len; i++) {
			res = (res << 5) - res + s.charAt(i);
		}
		return res;
	}

	/**
	 * Convenience method for checking if a given character value {@code ch}
	 * is an ASCII letter, upper or lower case.
	 */
	public static boolean isAlphaChar(char ch) {
		if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Concatenates {@code len} sequences starting at {@code off}; null entries
	 * are written as "null".
	 */
	public static String concatRange(CharSequence[] vals, int off, int len) {
		// Zero and one elements take shortcuts; a single non-null element comes back through its
		// own toString.
		switch (len) {
			case 0 : {
				return "";
			}
			case 1 : {
				CharSequence cs = vals[off];
				if (null == cs) {
					return "null";
				}
				return cs.toString();
			}
			default :
		}

		// A negative len skips both loops and returns an empty string; indexes off..off+len-1 must
		// lie inside vals or indexing throws.
		int stop = len + off;
		int total = 0;
		for (int i = off; i < stop; i++) {
			CharSequence cs = vals[i];
			if (null == cs) {
				// 4 is the length of "null", so this first pass sizes the builder exactly: {"ab",
				// null} gives 6 and "abnull".
				total += 4;
			} else {
				total += cs.length();
			}
		}
		StringBuilder sb = new StringBuilder(total);
		for (int i = off; i < stop; i++) {
			CharSequence cs = vals[i];
			if (null == cs) {
				sb.append("null");
			} else {
				sb.append(cs);
			}
		}
		return sb.toString();
	}

	/**
	 * Same result as concatRange, written with if tests instead of a switch.
	 */
	public static String joinRange(CharSequence[] vals, int off, int len) {
		if (0 == len) {
			return "";
		}
		if (len == 1) {
			CharSequence cs = vals[off];
			if (null == cs) {
				return "null";
			}
			return cs.toString();
		}
		int stop = len + off;
		int total = 0;
		for (int i = off; i < stop; i++) {
			CharSequence cs = vals[i];
			if (null == cs) {
				total += 4;
			} else {
				total += cs.length();
			}
		}
		StringBuilder sb = new StringBuilder(total);
		for (int i = off; i < stop; i++) {
			CharSequence cs = vals[i];
			if (null == cs) {
				sb.append("null");
			} else {
				sb.append(cs);
			}
		}
		return sb.toString();
	}

	/**
	 * Same test as isAlphaChar.
	 */
	public static boolean isLetterOrAlt(char ch) {
		if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isLatinLetter(char ch) {
		if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isLetter(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static boolean isAsciiLetter(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	/**
	 * Returns 1, -1 or 0, the same values as Integer.signum.
	 */
	public static int signum(int i) {
		return i > 0 ? 1 : i < 0 ? -1 : 0;
	}

	/**
	 * Same steps and result as hashCodeMasked.
	 */
	public static int hashCodeWithMask(CharSequence s) {
		int len = s.length();
		int res = 0;
		for (int i = 0; i < len; i++) {
			res = (res << 5) - res + OfferNameComparator.charToCp1252(s.charAt(i), (byte) 1);
		}
		return res;
	}

	public static int parseIntChecked(CharSequence s) {
		// Same delegation as parseIntSafe, with a different fixed constant.
		return RadixParser.parseRadix(s, 10, true, 1842260892);
	}

	/**
	 * Same as formatSignedInt.
	 */
	public static String formatSignedIntC(int i, boolean signedIfPositive) {
		if (!signedIfPositive || i < 0) {
			return Integer.toString(i);
		} else {
			int t = i;
			if (signedIfPositive && t >= 0) {
				int c = 2;
				int q = t / 10;
				while (q != 0) {
					q /= 10;
					c++;
				}
				char[] cb = new char[c];
				cb[0] = '+';
				for (int j = c - 1; j > 0; j--) {
					int v = t;
					t /= 10;
					int digit = v - t * 10;
					if (digit >= 10) {
						cb[j] = (char) (digit + 87);
					} else {
						cb[j] = (char) ('0' + digit);
					}
				}
				return new String(cb);
			} else {
				return Integer.toString(t, 10);
			}
		}
	}

	/**
	 * Same tag handling as unescapeBreakTags, including removal of unknown tags.
	 */
	public static String unescapeLtGtTags(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int off = 0;
		int tagStart = -1;
		for (int ptr = 0; ptr < src.length(); ptr++) {
			char c = src.charAt(ptr);
			if (c == '<') {
				sb.append(src.substring(off, ptr));
				tagStart = ptr;
			} else if (c == '>' && tagStart != -1) {
				String cmd = src.substring(1 + tagStart, ptr);
				tagStart = -1;
				if (cmd.equals("lt")) {
					sb.append("<");
				} else if (cmd.equals("gt")) {
					sb.append(">");
				} else if (cmd.equals("br")) {
					sb.append("\n");
				}
				off = 1 + ptr;
			}
		}
		if (off < src.length()) {
			sb.append(src.substring(off, src.length()));
		}
		return sb.toString();
	}

	/**
	 * Accepts ASCII digits and unaccented ASCII letters only.
	 */
	public static boolean isAlphanumeric(char c) {
		return c >= '0' && c <= '9' || (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z');
	}

	/**
	 * Same tag handling as unescapeBreakTags.
	 */
	public static String unescapeAngleTags(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		int off = 0;
		int tagStart = -1;
		for (int ptr = 0; ptr < s.length(); ptr++) {
			char c = s.charAt(ptr);
			if (c == '<') {
				sb.append(s.substring(off, ptr));
				tagStart = ptr;
			} else if (c == '>' && tagStart != -1) {
				String cmd = s.substring(1 + tagStart, ptr);
				tagStart = -1;
				if (cmd.equals("lt")) {
					sb.append("<");
				} else if (cmd.equals("gt")) {
					sb.append(">");
				} else if (cmd.equals("br")) {
					sb.append("\n");
				}
				off = 1 + ptr;
			}
		}
		if (off < s.length()) {
			sb.append(s.substring(off, s.length()));
		}
		return sb.toString();
	}

	public static int parseI(CharSequence s) {
		// Same delegation as parseIntSafe, with its own constant.
		return RadixParser.parseRadix(s, 10, true, 1510601729);
	}

	public static int parseInt(CharSequence s) {
		return RadixParser.parseRadix(s, 10, true, 1010056257);
	}

	public static int parseDecimal(CharSequence s) {
		return RadixParser.parseRadix(s, 10, true, 2041296565);
	}

	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Returns a string of '*' characters as long as the given sequence.
	 */
	public static String maskAll(CharSequence s) {
		// An empty sequence gives an empty string; only the length is read, not the chars.
		char[] buf = new char[s.length()];
		for (int j = 0; j < buf.length; ++j) {
			buf[j] = '*';
		}
		return new String(buf);
	}

	/**
	 * Same as maskAll.
	 */
	public static String maskChars(CharSequence s) {
		int len = s.length();
		char[] buf = new char[len];
		for (int j = 0; j < len; ++j) {
			buf[j] = '*';
		}
		return new String(buf);
	}

	public static String toTitleCaseWords(String s) {

		char c;
		// State 2 means at the start or after '.', '?' or '!', state 1 after any other non-letter,
		// state 0 after a letter.
		int state = 2;
		int len = s.length();
		char[] buf = new char[len];
		for ( int j=0; j<len; ++j ) {
			c = s.charAt( j );
			// After a letter, chars are lower-cased; in the other states a char is title-cased
			// when the state is 2 or the char is already upper case.
			if (0 == state) {
				c = Character.toLowerCase( c );
			} else if (2 == state || Character.isUpperCase( c )) {
				// The micro sign and the f with hook are excluded from title-casing.
				if ('\u00b5' != c && '\u0192' != c) {
					c = Character.toTitleCase( c );
				}
			}
			if (Character.isLetter( c )) {
				state = 0;
			} else if ('.' == c || '?' == c || '!' == c) {
				state = 2;
			} else if (Character.isSpaceChar( c )) {
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			buf[j] = c;
		}
		return new String( buf );
	}

	/**
	 * Lower-cases the text and capitalises the first letter after the start and
	 * after '.', '?' or '!'.
	 */
	public static String toSentenceCase(String s) {

		char c;
		// Same state machine as toTitleCaseWords, with the same three states.
		int state = 2;
		int len = s.length();
		char[] buf = new char[len];
		for ( int j=0; j<len; ++j ) {
			c = s.charAt( j );
			if (0 == state) {
				c = Character.toLowerCase( c );
			} else if (2 == state || Character.isUpperCase( c )) {
				// '\u00b5' and '\u0192' keep their case
				if ('\u00b5' != c && '\u0192' != c) {
					c = Character.toTitleCase( c );
				}
			}
			if (Character.isLetter( c )) {
				state = 0;
			} else if ('.' == c || '?' == c || '!' == c) {
				state = 2;
			} else if (Character.isSpaceChar( c )) {
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			buf[j] = c;
		}
		return new String( buf );
	}

	/**
	 * Accepts the same set as isPrintableCp1252, with the five extra chars given as decimal code
	 * points.
	 */
	public static boolean isPrintableLatin(char c) {
		if (c >= ' ' && c <= '~') {
			return true;
		} else if (c >= 160 && c <= 255) {
			return true;
		} else if (8364 == c || 338 == c || 8212 == c || 339 == c || 376 == c) {
			return true;
		} else {
			return false;
		}
	}

	static final int defaultStep = 1;
	static final String dotRegex = "\\.";
	public static final int maxRadixSpan = 28;
	public static final int defaultRadix = 16;

	static {
		Pattern.compile( "^\\D*(\\d+)\\D*$" );
	}

	/**
	 * Accepts ASCII digits as well as ASCII letters, the same test as isAlphanumeric.
	 */
	public static boolean isAlphaExtended(char c) {
		return c >= '0' && c <= '9'
				|| (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z');
	}

	/**
	 * Same as signum.
	 */
	public static int sign(int i) {
		return i > 0 ? 1 : i < 0 ? -1 : 0;
	}

	/**
	 * Sets the client flag at the widget's flag index when the widget's cycle
	 * matches the client's current cycle.
	 */
	public static void markFlag(Widget2 w, int depth) {
		try {
			// Each cycle value is multiplied by its own int constant before the comparison; a null
			// widget or a mismatch leaves the flags untouched.
			if (null != w && 1216057659 * client.cycle == w.cycle * 2100627565) {
				// depth must be 65280 whenever the cycles match; otherwise an
				// IllegalStateException is raised and then wrapped below.
				if (depth != 65280) {
					throw new IllegalStateException();
				}
				// The slot index is rootIndex times a constant; an out-of-range index throws and
				// is wrapped as well.
				client.rootWidgetDirty[1923781221 * w.rootIndex] = true;
			}
			return;
		} catch (RuntimeException rte) {
			// Any RuntimeException leaves as whatever AnimatedGraphicsObject.wrapException
			// returns, tagged "qs.nm()".
			throw AnimatedGraphicsObject.wrapException(rte, new StringBuilder().append("qs.nm(").append(')').toString());
		}
	}
}
