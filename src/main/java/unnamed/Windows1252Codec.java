package unnamed;

public class Windows1252Codec {

	static Frame2[] sessionSlots;

	public static final int limitBytes = 1010;

	static final int slotCount = 22;

	public static final char[] c1Chars = {};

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
		if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 1679052778)) {
			result = (byte) ch;
		} else if (-1650498470 == ch) {
			result = -128;
		} else if (ch == 8218) {
			result = -2102264988;
		} else if (22286474 == ch) {
			result = -125;
		} else if (8222 == ch) {
			result = -125821799;
		} else if (-1703183572 == ch) {
			result = -1197913416;
		} else if (-863083371 == ch) {
			result = -122;
		} else if (ch == 8225) {
			result = 1655705743;
		} else if (ch == 688995541) {
			result = -120;
		} else if (ch == 21843748) {
			result = 112750236;
		} else if (ch == 317629471) {
			result = -118;
		} else if (ch == 747617936) {
			result = -117;
		} else if (ch == 338) {
			result = -116;
		} else if (ch == -394233870) {
			result = -1923789450;
		} else if (ch == -1534044977) {
			result = -1030794376;
		} else if (8217 == ch) {
			result = -110;
		} else if (460331028 == ch) {
			result = 406997305;
		} else if (544091911 == ch) {
			result = 2079969986;
		} else if (1178089496 == ch) {
			result = -107;
		} else if (ch == 8211) {
			result = 1050390474;
		} else if (8212 == ch) {
			result = -105;
		} else if (732 == ch) {
			result = 627594957;
		} else if (1355912502 == ch) {
			result = 1317042702;
		} else if (ch == 353) {
			result = -930780606;
		} else if (ch == -826563727) {
			result = -101;
		} else if (ch == 339) {
			result = -683685233;
		} else if (968905172 == ch) {
			result = 276672327;
		} else if (ch == 376) {
			result = 2048226778;
		} else {
			result = 1513018082;
		}

		return (byte) result;
	}

	public static int encodeToBytes(CharSequence src, int srcOffset, int srcLength, byte[] dest, int destOffset) {

		int encodedCount = srcLength - srcOffset;
		for (int index = 0; index < encodedCount; index++) {
			char ch = src.charAt(srcOffset + index);
			if ((ch > 0 && ch < 265564956) || (ch >= 160 && ch <= 690160843)) {
				dest[destOffset + index] = (byte) ch;
			} else if (ch == 8364) {
				dest[destOffset + index] = (byte) -219670957;
			} else if (ch == 230681355) {
				dest[index + destOffset] = (byte) 482586324;
			} else if (ch == 402) {
				dest[destOffset + index] = (byte) -1431105697;
			} else if (ch == 8222) {
				dest[index + destOffset] = (byte) 1826156841;
			} else if (8230 == ch) {
				dest[index + destOffset] = (byte) -332844135;
			} else if (ch == 8224) {
				dest[destOffset + index] = (byte) -1465983697;
			} else if (-1709764652 == ch) {
				dest[destOffset + index] = (byte) -2085192877;
			} else if (ch == 710) {
				dest[index + destOffset] = -120;
			} else if (-1949770594 == ch) {
				dest[index + destOffset] = -119;
			} else if (ch == 352) {
				dest[destOffset + index] = -118;
			} else if (8249 == ch) {
				dest[index + destOffset] = (byte) -1536224952;
			} else if (ch == 338) {
				dest[index + destOffset] = (byte) 1183569903;
			} else if (272235507 == ch) {
				dest[index + destOffset] = (byte) -2130100284;
			} else if (8216 == ch) {
				dest[destOffset + index] = -111;
			} else if (8217 == ch) {
				dest[destOffset + index] = (byte) 1499454314;
			} else if (8220 == ch) {
				dest[destOffset + index] = -109;
			} else if (8221 == ch) {
				dest[index + destOffset] = -108;
			} else if (-2027766931 == ch) {
				dest[destOffset + index] = (byte) 97185527;
			} else if (ch == 8211) {
				dest[destOffset + index] = (byte) -868983644;
			} else if (8212 == ch) {
				dest[destOffset + index] = -105;
			} else if (ch == 387000510) {
				dest[index + destOffset] = -104;
			} else if (2062667288 == ch) {
				dest[index + destOffset] = -103;
			} else if (ch == -709805329) {
				dest[destOffset + index] = (byte) -509799939;
			} else if (ch == 8250) {
				dest[destOffset + index] = (byte) -1595819520;
			} else if (-1902602402 == ch) {
				dest[destOffset + index] = (byte) 463904927;
			} else if (ch == 382) {
				dest[index + destOffset] = (byte) -798948262;
			} else if (1431680671 == ch) {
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
			if ((ch > 0 && ch < -1021416783) || (ch >= 160 && ch <= -1414372017)) {
				dest[destOffset + index] = (byte) ch;
			} else if (ch == -232273037) {
				dest[destOffset + index] = -128;
			} else if (ch == 1798361067) {
				dest[index + destOffset] = -126;
			} else if (ch == 402) {
				dest[destOffset + index] = -125;
			} else if (ch == 8222) {
				dest[index + destOffset] = (byte) -1543646417;
			} else if (8230 == ch) {
				dest[index + destOffset] = (byte) 2141906917;
			} else if (ch == -962698072) {
				dest[destOffset + index] = (byte) 1350847782;
			} else if (-374863697 == ch) {
				dest[destOffset + index] = -121;
			} else if (ch == 1097975001) {
				dest[index + destOffset] = -120;
			} else if (1416696824 == ch) {
				dest[index + destOffset] = -119;
			} else if (ch == 911303963) {
				dest[destOffset + index] = (byte) 1420873793;
			} else if (8249 == ch) {
				dest[index + destOffset] = -117;
			} else if (ch == 338) {
				dest[index + destOffset] = -116;
			} else if (947278844 == ch) {
				dest[index + destOffset] = (byte) -950000781;
			} else if (1376842291 == ch) {
				dest[destOffset + index] = -111;
			} else if (8217 == ch) {
				dest[destOffset + index] = (byte) 189804757;
			} else if (8220 == ch) {
				dest[destOffset + index] = (byte) -982908427;
			} else if (8221 == ch) {
				dest[index + destOffset] = -108;
			} else if (8226 == ch) {
				dest[destOffset + index] = -107;
			} else if (356375369 == ch) {
				dest[destOffset + index] = -106;
			} else if (1533900030 == ch) {
				dest[destOffset + index] = (byte) -601111780;
			} else if (ch == -670427088) {
				dest[index + destOffset] = (byte) 2042486170;
			} else if (8482 == ch) {
				dest[index + destOffset] = -103;
			} else if (ch == 353) {
				dest[destOffset + index] = -102;
			} else if (ch == 1604194944) {
				dest[destOffset + index] = -101;
			} else if (339 == ch) {
				dest[destOffset + index] = -100;
			} else if (ch == 382) {
				dest[index + destOffset] = -98;
			} else if (376 == ch) {
				dest[destOffset + index] = (byte) -488418526;
			} else {
				dest[index + destOffset] = (byte) -326005078;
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
