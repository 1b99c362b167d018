/*
 * Builds three 64-character Base64 alphabets and a decode table in a static initializer, then
 * encodes byte ranges into padded text with the standard or the URL-safe alphabet. encodeToString
 * is the whole-array entry point over encodeBytes. tryLoadInto separately fetches a file from an
 * Archive and hands its bytes to SpriteArchive.decodeSpriteData. The tables are filled once at
 * class load, before any method can run.
 */
package unnamed;

public class Base64 {

    /**
     * Standard alphabet: A-Z at 0-25, a-z at 26-51, 0-9 at 52-61, '+' at 62 and '/' at 63.
     */
    static char[] BASE64_ALPHABET = new char[64];

    /**
     * Same letters and digits as the standard alphabet, but '*' at 62 and '-' at 63.
     */
    static char[] ALT_ALPHABET;

    /**
     * URL-safe alphabet with '-' at 62 and '_' at 63; encodeBytesUrl still pads with '='.
     */
    static char[] URL_ALPHABET;

    /**
     * Indexed by ASCII code 0-127, with -1 for chars outside the alphabets; '+' and '*' both map
     * to 62 and '/' and '-' both map to 63, so standard and alternate text decode alike, while '_'
     * has no entry.
     */
    static int[] DECODE_TABLE;

    public static String encodeToString(byte[] bytes) {
        return encodeBytes(bytes, 0, bytes.length);
    }

    static {
        int i;
        for(i = 0; i < 26; ++i) {
            BASE64_ALPHABET[i] = (char)(i + 65);
        }

        for(i = 26; i < 52; ++i) {
            // i + 97 - 26 maps index 26 to 'a' (97) and index 51 to 'z' (122).
            BASE64_ALPHABET[i] = (char)(i + 97 - 26);
        }

        for(i = 52; i < 62; ++i) {
            BASE64_ALPHABET[i] = (char)(i + 48 - 52);
        }

        BASE64_ALPHABET[62] = 43;
        BASE64_ALPHABET[63] = 47;
        ALT_ALPHABET = new char[64];

        for(i = 0; i < 26; ++i) {
            ALT_ALPHABET[i] = (char)(i + 65);
        }

        for(i = 26; i < 52; ++i) {
            ALT_ALPHABET[i] = (char)(i + 97 - 26);
        }

        for(i = 52; i < 62; ++i) {
            ALT_ALPHABET[i] = (char)(i + 48 - 52);
        }

        ALT_ALPHABET[62] = 42;
        ALT_ALPHABET[63] = 45;
        URL_ALPHABET = new char[64];

        for(i = 0; i < 26; ++i) {
            URL_ALPHABET[i] = (char)(i + 65);
        }

        for(i = 26; i < 52; ++i) {
            URL_ALPHABET[i] = (char)(i + 97 - 26);
        }

        for(i = 52; i < 62; ++i) {
            URL_ALPHABET[i] = (char)(i + 48 - 52);
        }

        URL_ALPHABET[62] = 45;
        URL_ALPHABET[63] = 95;
        DECODE_TABLE = new int[128];

        for(i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }

        for(i = 65; i <= 90; ++i) {
            DECODE_TABLE[i] = i - 65;
        }

        for(i = 97; i <= 122; ++i) {
            DECODE_TABLE[i] = i - 97 + 26;
        }

        for(i = 48; i <= 57; ++i) {
            DECODE_TABLE[i] = 52 + (i - 48);
        }

        DECODE_TABLE[43] = DECODE_TABLE[42] = 62;
        DECODE_TABLE[47] = DECODE_TABLE[45] = 63;
    }

    static boolean tryLoadInto(Archive archive, int group, int file, int check) {
        try {
            // A null result means the file is absent; a check of -642429467 turns that case into
            // an IllegalStateException instead of returning false.
            byte[] data = archive.getFile(group, file, -1771993343);
            if(data == null) {
                if(check == -642429467) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                SpriteArchive.decodeSpriteData(data);
                return true;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "pm.ad(" + ')');
        }
    }

    /**
     * Each 3-byte group becomes four chars taken from its 6-bit slices, and a short tail gets '='
     * padding. With offset 0, {77, 97} gives 'T' (19), 'W' (22), 'E' (4) and '=', i.e. "TWE="; the
     * single byte {77} gives "TQ==".
     */
    static String encodeBytes(byte[] bytes, int offset, int length) {
        StringBuilder builder = new StringBuilder();

        for(int pos = offset; pos < offset + length; pos += 3) {
            int b0 = bytes[pos] & 255;
            builder.append(BASE64_ALPHABET[b0 >>> 2]);
            if(pos < length - 1) {
                int b1 = bytes[1 + pos] & 255;
                builder.append(BASE64_ALPHABET[b1 >>> 4 | (b0 & 3) << 4]);
                if(pos < length - 2) {
                    int b2 = bytes[pos + 2] & 255;
                    builder.append(BASE64_ALPHABET[b2 >>> 6 | (b1 & 15) << 2]).append(BASE64_ALPHABET[b2 & 63]);
                } else {
                    builder.append(BASE64_ALPHABET[(b1 & 15) << 2]).append("=");
                }
            } else {
                builder.append(BASE64_ALPHABET[(b0 & 3) << 4]).append("==");
            }
        }

        return builder.toString();
    }

    /**
     * Same grouping and '=' padding as encodeBytes, differing only in the chars used for 62 and
     * 63.
     */
    static String encodeBytesUrl(byte[] bytes, int offset, int length) {
        StringBuilder builder = new StringBuilder();

        for(int pos = offset; pos < offset + length; pos += 3) {
            int b0 = bytes[pos] & 255;
            builder.append(URL_ALPHABET[b0 >>> 2]);
            if(pos < length - 1) {
                int b1 = bytes[1 + pos] & 255;
                builder.append(URL_ALPHABET[b1 >>> 4 | (b0 & 3) << 4]);
                if(pos < length - 2) {
                    int b2 = bytes[pos + 2] & 255;
                    builder.append(URL_ALPHABET[b2 >>> 6 | (b1 & 15) << 2]).append(URL_ALPHABET[b2 & 63]);
                } else {
                    builder.append(URL_ALPHABET[(b1 & 15) << 2]).append("=");
                }
            } else {
                builder.append(URL_ALPHABET[(b0 & 3) << 4]).append("==");
            }
        }

        return builder.toString();
    }

    /**
     * Always throws, so the class is reached only through its static members.
     */
    Base64() throws Throwable {
        throw new Error();
    }
}
