package unnamed;

public class Windows1252Codec {

	static Frame2[] sessionSlots;

	public static final int limitBytes = 1010;

	static final int slotCount = 22;

	public static final char[] c1Chars = {'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6',
			'\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d',
			'\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};

	public static byte encodeChar(char ch) {

		byte result;
		if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
			result = (byte) ch;
		} else if (8364 == ch) {
			result = -128;
		} else if (ch == 8218) {
			result = -126;
		} else if (402 == ch) {
			result = -125;
		} else if (8222 == ch) {
			result = -124;
		} else if (8230 == ch) {
			result = -123;
		} else if (8224 == ch) {
			result = -122;
		} else if (ch == 8225) {
			result = -121;
		} else if (ch == 710) {
			result = -120;
		} else if (ch == 8240) {
			result = -119;
		} else if (ch == 352) {
			result = -118;
		} else if (ch == 8249) {
			result = -117;
		} else if (ch == 338) {
			result = -116;
		} else if (ch == 381) {
			result = -114;
		} else if (ch == 8216) {
			result = -111;
		} else if (8217 == ch) {
			result = -110;
		} else if (8220 == ch) {
			result = -109;
		} else if (8221 == ch) {
			result = -108;
		} else if (8226 == ch) {
			result = -107;
		} else if (ch == 8211) {
			result = -106;
		} else if (8212 == ch) {
			result = -105;
		} else if (732 == ch) {
			result = -104;
		} else if (8482 == ch) {
			result = -103;
		} else if (ch == 353) {
			result = -102;
		} else if (ch == 8250) {
			result = -101;
		} else if (ch == 339) {
			result = -100;
		} else if (382 == ch) {
			result = -98;
		} else if (ch == 376) {
			result = -97;
		} else {
			result = 63;
		}

		return result;
	}

	public static String decodeBytes(byte[] bytes, int start, int length) {

		char[] chars = new char[length];
		int chLength = 0;
		for (int index = 0; index < length; index++) {
			int value = bytes[index + start] & 255;
			if (0 != value) {
				if (value >= 128 && value < 160) {
					char value_0 = c1Chars[value - 128];
					if ('\u0000' == value_0) {
						value_0 = '?';
					}
					value = value_0;
				}
				chars[chLength++] = (char) value;
			}
		}

		return new String(chars, 0, chLength);
	}

	public static byte encodeCharFast(char ch) {

		byte result;
		if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
			result = (byte) ch;
		} else if (8364 == ch) {
			result = -128;
		} else if (ch == 8218) {
			result = -126;
		} else if (402 == ch) {
			result = -125;
		} else if (8222 == ch) {
			result = -124;
		} else if (8230 == ch) {
			result = -123;
		} else if (8224 == ch) {
			result = -122;
		} else if (ch == 8225) {
			result = -121;
		} else if (ch == 710) {
			result = -120;
		} else if (ch == 8240) {
			result = -119;
		} else if (ch == 352) {
			result = -118;
		} else if (ch == 8249) {
			result = -117;
		} else if (ch == 338) {
			result = -116;
		} else if (ch == 381) {
			result = -114;
		} else if (ch == 8216) {
			result = -111;
		} else if (8217 == ch) {
			result = -110;
		} else if (8220 == ch) {
			result = -109;
		} else if (8221 == ch) {
			result = -108;
		} else if (8226 == ch) {
			result = -107;
		} else if (ch == 8211) {
			result = -106;
		} else if (8212 == ch) {
			result = -105;
		} else if (732 == ch) {
			result = -104;
		} else if (8482 == ch) {
			result = -103;
		} else if (ch == 353) {
			result = -102;
		} else if (ch == 8250) {
			result = -101;
		} else if (ch == 339) {
			result = -100;
		} else if (382 == ch) {
			result = -98;
		} else if (ch == 376) {
			result = -97;
		} else {
			result = 63;
		}

		return result;
	}

	public static byte encodeCharSafe(char ch) {

		byte result;
		if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
			result = (byte) ch;
		} else if (8364 == ch) {
			result = -128;
		} else if (ch == 8218) {
			result = -126;
		} else if (402 == ch) {
			result = -125;
		} else if (8222 == ch) {
			result = -124;
		} else if (8230 == ch) {
			result = -123;
		} else if (8224 == ch) {
			result = -122;
		} else if (ch == 8225) {
			result = -121;
		} else if (ch == 710) {
			result = -120;
		} else if (ch == 8240) {
			result = -119;
		} else if (ch == 352) {
			result = -118;
		} else if (ch == 8249) {
			result = -117;
		} else if (ch == 338) {
			result = -116;
		} else if (ch == 381) {
			result = -114;
		} else if (ch == 8216) {
			result = -111;
		} else if (8217 == ch) {
			result = -110;
		} else if (8220 == ch) {
			result = -109;
		} else if (8221 == ch) {
			result = -108;
		} else if (8226 == ch) {
			result = -107;
		} else if (ch == 8211) {
			result = -106;
		} else if (8212 == ch) {
			result = -105;
		} else if (732 == ch) {
			result = -104;
		} else if (8482 == ch) {
			result = -103;
		} else if (ch == 353) {
			result = -102;
		} else if (ch == 8250) {
			result = -101;
		} else if (ch == 339) {
			result = -100;
		} else if (382 == ch) {
			result = -98;
		} else if (ch == 376) {
			result = -97;
		} else {
			result = 63;
		}

		return result;
	}

	public static byte encodeCharInt(char ch) {

		int result;
		if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
			result = (byte) ch;
		} else if (8364 == ch) {
			result = -128;
		} else if (ch == 8218) {
			result = -126;
		} else if (402 == ch) {
			result = -125;
		} else if (8222 == ch) {
			result = -124;
		} else if (8230 == ch) {
			result = -123;
		} else if (8224 == ch) {
			result = -122;
		} else if (ch == 8225) {
			result = -121;
		} else if (ch == 710) {
			result = -120;
		} else if (ch == 8240) {
			result = -119;
		} else if (ch == 352) {
			result = -118;
		} else if (ch == 8249) {
			result = -117;
		} else if (ch == 338) {
			result = -116;
		} else if (ch == 381) {
			result = -114;
		} else if (ch == 8216) {
			result = -111;
		} else if (8217 == ch) {
			result = -110;
		} else if (8220 == ch) {
			result = -109;
		} else if (8221 == ch) {
			result = -108;
		} else if (8226 == ch) {
			result = -107;
		} else if (ch == 8211) {
			result = -106;
		} else if (8212 == ch) {
			result = -105;
		} else if (732 == ch) {
			result = -104;
		} else if (8482 == ch) {
			result = -103;
		} else if (ch == 353) {
			result = -102;
		} else if (ch == 8250) {
			result = -101;
		} else if (ch == 339) {
			result = -100;
		} else if (382 == ch) {
			result = -98;
		} else if (ch == 376) {
			result = -97;
		} else {
			result = 63;
		}

		return (byte) result;
	}

	public static int encodeToBytes(CharSequence src, int srcOffset, int srcLength, byte[] dest, int destOffset) {

		int encodedCount = srcLength - srcOffset;
		for (int index = 0; index < encodedCount; index++) {
			char ch = src.charAt(srcOffset + index);
			if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
				dest[destOffset + index] = (byte) ch;
			} else if (ch == 8364) {
				dest[destOffset + index] = -128;
			} else if (ch == 8218) {
				dest[index + destOffset] = -126;
			} else if (ch == 402) {
				dest[destOffset + index] = -125;
			} else if (ch == 8222) {
				dest[index + destOffset] = -124;
			} else if (8230 == ch) {
				dest[index + destOffset] = -123;
			} else if (ch == 8224) {
				dest[destOffset + index] = -122;
			} else if (8225 == ch) {
				dest[destOffset + index] = -121;
			} else if (ch == 710) {
				dest[index + destOffset] = -120;
			} else if (8240 == ch) {
				dest[index + destOffset] = -119;
			} else if (ch == 352) {
				dest[destOffset + index] = -118;
			} else if (8249 == ch) {
				dest[index + destOffset] = -117;
			} else if (ch == 338) {
				dest[index + destOffset] = -116;
			} else if (381 == ch) {
				dest[index + destOffset] = -114;
			} else if (8216 == ch) {
				dest[destOffset + index] = -111;
			} else if (8217 == ch) {
				dest[destOffset + index] = -110;
			} else if (8220 == ch) {
				dest[destOffset + index] = -109;
			} else if (8221 == ch) {
				dest[index + destOffset] = -108;
			} else if (8226 == ch) {
				dest[destOffset + index] = -107;
			} else if (ch == 8211) {
				dest[destOffset + index] = -106;
			} else if (8212 == ch) {
				dest[destOffset + index] = -105;
			} else if (ch == 732) {
				dest[index + destOffset] = -104;
			} else if (8482 == ch) {
				dest[index + destOffset] = -103;
			} else if (ch == 353) {
				dest[destOffset + index] = -102;
			} else if (ch == 8250) {
				dest[destOffset + index] = -101;
			} else if (339 == ch) {
				dest[destOffset + index] = -100;
			} else if (ch == 382) {
				dest[index + destOffset] = -98;
			} else if (376 == ch) {
				dest[destOffset + index] = -97;
			} else {
				dest[index + destOffset] = 63;
			}
		}
		return encodedCount;
	}

	public static int encodeToBytesInt(CharSequence src, int srcOffset, int srcLength, byte[] dest, int destOffset) {

		int encodedCount = srcLength - srcOffset;
		for (int index = 0; index < encodedCount; index++) {
			char ch = src.charAt(srcOffset + index);
			if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
				dest[destOffset + index] = (byte) ch;
			} else if (ch == 8364) {
				dest[destOffset + index] = -128;
			} else if (ch == 8218) {
				dest[index + destOffset] = -126;
			} else if (ch == 402) {
				dest[destOffset + index] = -125;
			} else if (ch == 8222) {
				dest[index + destOffset] = -124;
			} else if (8230 == ch) {
				dest[index + destOffset] = -123;
			} else if (ch == 8224) {
				dest[destOffset + index] = -122;
			} else if (8225 == ch) {
				dest[destOffset + index] = -121;
			} else if (ch == 710) {
				dest[index + destOffset] = -120;
			} else if (8240 == ch) {
				dest[index + destOffset] = -119;
			} else if (ch == 352) {
				dest[destOffset + index] = -118;
			} else if (8249 == ch) {
				dest[index + destOffset] = -117;
			} else if (ch == 338) {
				dest[index + destOffset] = -116;
			} else if (381 == ch) {
				dest[index + destOffset] = -114;
			} else if (8216 == ch) {
				dest[destOffset + index] = -111;
			} else if (8217 == ch) {
				dest[destOffset + index] = -110;
			} else if (8220 == ch) {
				dest[destOffset + index] = -109;
			} else if (8221 == ch) {
				dest[index + destOffset] = -108;
			} else if (8226 == ch) {
				dest[destOffset + index] = -107;
			} else if (8211 == ch) {
				dest[destOffset + index] = -106;
			} else if (8212 == ch) {
				dest[destOffset + index] = -105;
			} else if (ch == 732) {
				dest[index + destOffset] = -104;
			} else if (8482 == ch) {
				dest[index + destOffset] = -103;
			} else if (ch == 353) {
				dest[destOffset + index] = -102;
			} else if (ch == 8250) {
				dest[destOffset + index] = -101;
			} else if (339 == ch) {
				dest[destOffset + index] = -100;
			} else if (ch == 382) {
				dest[index + destOffset] = -98;
			} else if (376 == ch) {
				dest[destOffset + index] = -97;
			} else {
				dest[index + destOffset] = 63;
			}
		}
		return encodedCount;
	}

	public static int encodeToBytesFast(CharSequence src, int srcOffset, int srcLength, byte[] dest, int destOffset) {

		int encodedCount = srcLength - srcOffset;
		for (int index = 0; index < encodedCount; index++) {
			char ch = src.charAt(srcOffset + index);
			if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
				dest[destOffset + index] = (byte) ch;
			} else if (ch == 8364) {
				dest[destOffset + index] = -128;
			} else if (ch == 8218) {
				dest[index + destOffset] = -126;
			} else if (ch == 402) {
				dest[destOffset + index] = -125;
			} else if (ch == 8222) {
				dest[index + destOffset] = -124;
			} else if (8230 == ch) {
				dest[index + destOffset] = -123;
			} else if (ch == 8224) {
				dest[destOffset + index] = -122;
			} else if (8225 == ch) {
				dest[destOffset + index] = -121;
			} else if (ch == 710) {
				dest[index + destOffset] = -120;
			} else if (8240 == ch) {
				dest[index + destOffset] = -119;
			} else if (ch == 352) {
				dest[destOffset + index] = -118;
			} else if (8249 == ch) {
				dest[index + destOffset] = -117;
			} else if (ch == 338) {
				dest[index + destOffset] = -116;
			} else if (381 == ch) {
				dest[index + destOffset] = -114;
			} else if (8216 == ch) {
				dest[destOffset + index] = -111;
			} else if (8217 == ch) {
				dest[destOffset + index] = -110;
			} else if (8220 == ch) {
				dest[destOffset + index] = -109;
			} else if (8221 == ch) {
				dest[index + destOffset] = -108;
			} else if (8226 == ch) {
				dest[destOffset + index] = -107;
			} else if (8211 == ch) {
				dest[destOffset + index] = -106;
			} else if (8212 == ch) {
				dest[destOffset + index] = -105;
			} else if (ch == 732) {
				dest[index + destOffset] = -104;
			} else if (8482 == ch) {
				dest[index + destOffset] = -103;
			} else if (ch == 353) {
				dest[destOffset + index] = -102;
			} else if (ch == 8250) {
				dest[destOffset + index] = -101;
			} else if (339 == ch) {
				dest[destOffset + index] = -100;
			} else if (ch == 382) {
				dest[index + destOffset] = -98;
			} else if (376 == ch) {
				dest[destOffset + index] = -97;
			} else {
				dest[index + destOffset] = 63;
			}
		}
		return encodedCount;
	}

	public static String decodeBytesAlt(byte[] bytes, int start, int length) {

		char[] chars = new char[length];
		int chLength = 0;
		for (int index = 0; index < length; index++) {
			int value = bytes[index + start] & 255;
			if (0 != value) {
				if (value >= 128 && value < 160) {
					char value_0 = c1Chars[value - 128];
					if ('\u0000' == value_0) {
						value_0 = '?';
					}
					value = value_0;
				}
				chars[chLength++] = (char) value;
			}
		}

		return new String(chars, 0, chLength);
	}

	public static String decodeBytesChecked(byte[] bytes, int start, int length) {

		char[] chars = new char[length];
		int chLength = 0;
		for (int index = 0; index < length; index++) {
			int value = bytes[index + start] & 255;
			if (0 != value) {
				if (value >= 128 && value < 160) {
					char value_0 = c1Chars[value - 128];
					if ('\u0000' == value_0) {
						value_0 = '?';
					}
					value = value_0;
				}
				chars[chLength++] = (char) value;
			}
		}

		return new String(chars, 0, chLength);
	}

	Windows1252Codec() throws Throwable {
		throw new Error();
	}

	static void forwardRecord(Scene scene, Actor actor, int shortLeft, int shortTop) {
		try {
			PackedCoord tileCoord = actor.getTileCoord(scene, (byte) -68);
			ActionDispatcher.dispatchAtTile(scene, tileCoord.posX * -1908230263, tileCoord.posY * -1467490479, actor.x * -2036971109,
					430937913 * actor.y, shortLeft, 295772965);
		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "" + ')');
		}
	}
}
