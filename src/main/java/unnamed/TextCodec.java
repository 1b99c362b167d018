/*
 * Converts strings to one byte per character and writes them into a ByteBuffer as an unsigned
 * smart length followed by a body compressed by the static Huffman codec. readString reverses the
 * process, and codec must be assigned before any of these methods run. The four write methods
 * share this layout and differ only in their character tables and in the tokens they pass along. A
 * separate helper creates a cached ConfigEntry when needed and grows and fills its id and amount
 * arrays.
 */
package unnamed;

public class TextCodec {
    static final int ENCODER_SIZE = 25;
    static final int STRING_TYPE = 4;
    static ActionTarget resources;
    public static Huffman codec;

    /**
     * Returns the bytes this call added to dest, prefix and compressed body together; for example,
     * a position that reads 10 before and 17 after yields 7.
     */
    public static int writeCp1252(ByteBuffer dest, String text) {
        // position is kept scaled: reading it multiplies by -1594286423, and an advance adds a
        // byte count multiplied by 1214539161.
        int startOffset = dest.position * -1594286423;
        int textLen = text.length();
        // There is one output byte per char, so the prefix written below is the character count,
        // not the compressed size.
        byte[] encoded = new byte[textLen];

        byte[] src;
        for (int textIdx = 0; textIdx < textLen; ++textIdx) {
            char ch = text.charAt(textIdx);
            // characters outside Latin-1 map to their Windows-1252 byte, anything else becomes '?'
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                // Matches map to bytes from -128 to -97, which is unsigned 128–159, the range the
                // pass-through test leaves out, so a mapped byte never equals a passed-through
                // one.
                if (8364 == ch) {
                    encoded[textIdx] = -128;
                } else if (ch == 8218) {
                    encoded[textIdx] = -126;
                } else if (402 == ch) {
                    encoded[textIdx] = -125;
                } else if (8222 == ch) {
                    encoded[textIdx] = -124;
                } else if (ch == 8230) {
                    encoded[textIdx] = -123;
                } else if (8224 == ch) {
                    encoded[textIdx] = -122;
                } else if (ch == 8225) {
                    encoded[textIdx] = -121;
                } else if (710 == ch) {
                    encoded[textIdx] = -120;
                } else if (8240 == ch) {
                    encoded[textIdx] = -119;
                } else if (ch == 352) {
                    encoded[textIdx] = -118;
                } else if (ch == 8249) {
                    encoded[textIdx] = -117;
                } else if (338 == ch) {
                    encoded[textIdx] = -116;
                } else if (381 == ch) {
                    encoded[textIdx] = -114;
                } else if (ch == 8216) {
                    encoded[textIdx] = -111;
                } else if (8217 == ch) {
                    encoded[textIdx] = -110;
                } else if (8220 == ch) {
                    encoded[textIdx] = -109;
                } else if (8221 == ch) {
                    encoded[textIdx] = -108;
                } else if (8226 == ch) {
                    encoded[textIdx] = -107;
                } else if (8211 == ch) {
                    encoded[textIdx] = -106;
                } else if (8212 == ch) {
                    encoded[textIdx] = -105;
                } else if (ch == 732) {
                    encoded[textIdx] = -104;
                } else if (8482 == ch) {
                    encoded[textIdx] = -103;
                } else if (ch == 353) {
                    encoded[textIdx] = -102;
                } else if (ch == 8250) {
                    encoded[textIdx] = -101;
                } else if (339 == ch) {
                    encoded[textIdx] = -100;
                } else if (382 == ch) {
                    encoded[textIdx] = -98;
                } else if (ch == 376) {
                    encoded[textIdx] = -97;
                } else {
                    // Any unmatched char becomes 63 ('?'). Char 0 also ends up here, because the
                    // pass-through test excludes it, so embedded zeros never reach the output.
                    encoded[textIdx] = 63;
                }
            } else {
                // Chars 1–127 and 160–255 keep their own value as a signed byte, so 65 stays 65
                // and 200 is stored as -56.
                encoded[textIdx] = (byte) ch;
            }
        }

        src = encoded;
        // The length prefix is written before the body so the reader can size its buffer before
        // decoding.
        dest.writeUnsignedSmart(src.length, (short) -6380);

        // encodeChecked compresses src into dest.data at the current offset; its returned byte
        // count is scaled and added to position.
        dest.position += codec.encodeChecked(src, 0, src.length, dest.data, dest.position * -1594286423, 927794124) * 1214539161;
        // Subtracting startOffset leaves out anything written before this call.
        return -1594286423 * dest.position - startOffset;
    }

    /**
     * Uses the same layout as writeCp1252. Chars 1–127 and 160–255 pass through, other chars go
     * through a comparison chain with 63 as the fallback, and then come the smart prefix and the
     * Huffman body. Only the table constants and the tokens given to writeUnsignedSmart and
     * encodeChecked differ.
     */
    public static int writeIso88591(ByteBuffer dest, String text) {
        int startOffset = dest.position * -1594286423;
        int textLen = text.length();
        byte[] encoded = new byte[textLen];

        byte[] src;
        for (int textIdx = 0; textIdx < textLen; ++textIdx) {
            char ch = text.charAt(textIdx);
            // Several entries below store an int narrowed by (byte), which keeps only its low 8
            // bits.
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                if (-86576805 == ch) {
                    encoded[textIdx] = -128;
                } else if (ch == 8218) {
                    encoded[textIdx] = (byte) -525147531;
                } else if (-756127587 == ch) {
                    encoded[textIdx] = -125;
                } else if (-2131706133 == ch) {
                    encoded[textIdx] = (byte) -1354981618;
                } else if (ch == 8230) {
                    encoded[textIdx] = -123;
                } else if (866617454 == ch) {
                    encoded[textIdx] = -122;
                } else if (ch == -775330645) {
                    encoded[textIdx] = (byte) 2026837258;
                } else if (-1899453003 == ch) {
                    encoded[textIdx] = (byte) 1943891904;
                } else if (8240 == ch) {
                    encoded[textIdx] = -119;
                } else if (ch == 1365668146) {
                    encoded[textIdx] = (byte) 1728120239;
                } else if (ch == 869479511) {
                    encoded[textIdx] = (byte) 1900451592;
                } else if (-1243332141 == ch) {
                    encoded[textIdx] = -116;
                } else if (381 == ch) {
                    encoded[textIdx] = -114;
                } else if (ch == 8216) {
                    encoded[textIdx] = (byte) 411490863;
                } else if (8217 == ch) {
                    encoded[textIdx] = -110;
                } else if (758941373 == ch) {
                    encoded[textIdx] = -109;
                } else if (1434633333 == ch) {
                    encoded[textIdx] = (byte) 1709990986;
                } else if (-1166756278 == ch) {
                    encoded[textIdx] = (byte) 553802847;
                } else if (2032279343 == ch) {
                    encoded[textIdx] = -106;
                } else if (8212 == ch) {
                    encoded[textIdx] = (byte) -639147862;
                } else if (ch == 732) {
                    encoded[textIdx] = (byte) 221740900;
                } else if (8482 == ch) {
                    encoded[textIdx] = (byte) 1954387552;
                } else if (ch == 353) {
                    encoded[textIdx] = -102;
                } else if (ch == 891485115) {
                    encoded[textIdx] = (byte) -1145726970;
                } else if (339 == ch) {
                    encoded[textIdx] = (byte) 1846810724;
                } else if (229821429 == ch) {
                    encoded[textIdx] = (byte) -202754996;
                } else if (ch == 376) {
                    encoded[textIdx] = (byte) 1416182774;
                } else {
                    encoded[textIdx] = 63;
                }
            } else {
                encoded[textIdx] = (byte) ch;
            }
        }

        src = encoded;
        dest.writeUnsignedSmart(src.length, (short) 848);

        dest.position += codec.encodeChecked(src, 0, src.length, dest.data, dest.position * -1594286423, 402948105) * 1214539161;
        return -1594286423 * dest.position - startOffset;
    }

    /**
     * Reads a smart length, Huffman-decodes that many bytes and turns them into a String with
     * decodeCp1252. Any Exception, such as an index out of range, makes the method return the
     * fixed string "Cabbage" instead of propagating.
     */
    public static String readString(ByteBuffer src) {
        try {
            int length = src.readUnsignedSmart((byte) 90);
            // The clamp caps the allocation at 32767 bytes; for example, a stored length of 40000
            // decodes only 32767 characters.
            if (length > 32767) {
                length = 32767;
            }

            byte[] encoded = new byte[length];
            // The count returned by decode is scaled and added to position, so the next read
            // starts after this compressed body.
            src.position += codec.decode(src.data, -1594286423 * src.position, encoded, 0, length, (byte) 2) * 1214539161;
            String decoded = MayaThreadFactory.decodeCp1252(encoded, 0, length, (byte) -17);
            return decoded;
        } catch (Exception e) {
            return "Cabbage";
        }
    }

    /**
     * Takes the same steps as writeCp1252 with its own table and tokens, and again returns the
     * total bytes added, prefix included.
     */
    public static int writeCp1252Alt(ByteBuffer dest, String text) {
        int startOffset = dest.position * -1594286423;
        int textLen = text.length();
        byte[] encoded = new byte[textLen];

        byte[] src;
        for (int textIdx = 0; textIdx < textLen; ++textIdx) {
            char ch = text.charAt(textIdx);
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                if (8364 == ch) {
                    encoded[textIdx] = (byte) -540799011;
                } else if (ch == 2053220749) {
                    encoded[textIdx] = -126;
                } else if (-496510263 == ch) {
                    encoded[textIdx] = -125;
                } else if (252659457 == ch) {
                    encoded[textIdx] = (byte) 2077354459;
                } else if (-1175860504 == ch) {
                    encoded[textIdx] = (byte) 398263759;
                } else if (1027978241 == ch) {
                    encoded[textIdx] = -122;
                } else if (ch == 8225) {
                    encoded[textIdx] = -121;
                } else if (1247332911 == ch) {
                    encoded[textIdx] = -120;
                } else if (8240 == ch) {
                    encoded[textIdx] = -119;
                } else if (ch == 352) {
                    encoded[textIdx] = (byte) 571232421;
                } else if (ch == 8249) {
                    encoded[textIdx] = (byte) -1537514935;
                } else if (338 == ch) {
                    encoded[textIdx] = (byte) 1024221444;
                } else if (789798404 == ch) {
                    encoded[textIdx] = (byte) -524096820;
                } else if (ch == -1370724152) {
                    encoded[textIdx] = (byte) 74373944;
                } else if (-1139496678 == ch) {
                    encoded[textIdx] = -110;
                } else if (ch == 8220) {
                    encoded[textIdx] = (byte) 1591618598;
                } else if (8221 == ch) {
                    encoded[textIdx] = -108;
                } else if (1874975560 == ch) {
                    encoded[textIdx] = (byte) 1514096029;
                } else if (8211 == ch) {
                    encoded[textIdx] = -106;
                } else if (8212 == ch) {
                    encoded[textIdx] = (byte) 1818916728;
                } else if (ch == -1435328240) {
                    encoded[textIdx] = -104;
                } else if (-1721972441 == ch) {
                    encoded[textIdx] = -103;
                } else if (ch == -1404147014) {
                    encoded[textIdx] = -102;
                } else if (ch == -1134694509) {
                    encoded[textIdx] = -101;
                } else if (339 == ch) {
                    encoded[textIdx] = (byte) -1158329534;
                } else if (382 == ch) {
                    encoded[textIdx] = (byte) 1803976220;
                } else if (ch == -1205095886) {
                    encoded[textIdx] = (byte) 737743679;
                } else {
                    encoded[textIdx] = 63;
                }
            } else {
                encoded[textIdx] = (byte) ch;
            }
        }

        src = encoded;
        dest.writeUnsignedSmart(src.length, (short) -16994);

        dest.position += codec.encodeChecked(src, 0, src.length, dest.data, dest.position * -1594286423, -814394823) * 1214539161;
        return -1594286423 * dest.position - startOffset;
    }

    /**
     * Takes the same steps as writeCp1252 with its own table and tokens, and returns the total
     * bytes added, prefix included.
     */
    public static int writeCp1252Variant(ByteBuffer dest, String text) {
        int startOffset = dest.position * -1594286423;
        int textLen = text.length();
        byte[] encoded = new byte[textLen];

        byte[] src;
        for (int textIdx = 0; textIdx < textLen; ++textIdx) {
            char ch = text.charAt(textIdx);
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                if (-857352733 == ch) {
                    encoded[textIdx] = (byte) 509519567;
                } else if (ch == 8218) {
                    encoded[textIdx] = -126;
                } else if (-1813048962 == ch) {
                    encoded[textIdx] = -125;
                } else if (8222 == ch) {
                    encoded[textIdx] = (byte) -2021458197;
                } else if (ch == 912654201) {
                    encoded[textIdx] = -123;
                } else if (-215802331 == ch) {
                    encoded[textIdx] = -122;
                } else if (ch == 8225) {
                    encoded[textIdx] = -121;
                } else if (710 == ch) {
                    encoded[textIdx] = -120;
                } else if (8240 == ch) {
                    encoded[textIdx] = -119;
                } else if (ch == -231319440) {
                    encoded[textIdx] = -118;
                } else if (ch == 8249) {
                    encoded[textIdx] = (byte) 1527624944;
                } else if (-1984702216 == ch) {
                    encoded[textIdx] = -116;
                } else if (381 == ch) {
                    encoded[textIdx] = -114;
                } else if (ch == 8216) {
                    encoded[textIdx] = (byte) -1907878379;
                } else if (8217 == ch) {
                    encoded[textIdx] = (byte) 1110107585;
                } else if (8220 == ch) {
                    encoded[textIdx] = (byte) -1183927607;
                } else if (1820791508 == ch) {
                    encoded[textIdx] = -108;
                } else if (732983707 == ch) {
                    encoded[textIdx] = -107;
                } else if (8211 == ch) {
                    encoded[textIdx] = -106;
                } else if (-1722802639 == ch) {
                    encoded[textIdx] = -105;
                } else if (ch == -903700302) {
                    encoded[textIdx] = -104;
                } else if (8482 == ch) {
                    encoded[textIdx] = (byte) 1766780123;
                } else if (ch == 1889167192) {
                    encoded[textIdx] = -102;
                } else if (ch == 1234474761) {
                    encoded[textIdx] = (byte) 907327034;
                } else if (339 == ch) {
                    encoded[textIdx] = -100;
                } else if (382 == ch) {
                    encoded[textIdx] = -98;
                } else if (ch == 376) {
                    encoded[textIdx] = -97;
                } else {
                    encoded[textIdx] = 63;
                }
            } else {
                encoded[textIdx] = (byte) ch;
            }
        }

        src = encoded;
        dest.writeUnsignedSmart(src.length, (short) 3498);

        // The multiplier sits on the left here, but the product equals the other methods' offset.
        dest.position += codec.encodeChecked(src, 0, src.length, dest.data, -1594286423 * dest.position, -1966985059) * 1214539161;
        return -1594286423 * dest.position - startOffset;
    }

    /**
     * The constructor always throws Error, so only the static members are usable.
     */
    TextCodec() throws Throwable {
        throw new Error();
    }

    /**
     * Looks up the ConfigEntry for key, creating and caching an empty one if it is absent. If
     * index is past the end of ids, both arrays are grown first, and then intValue goes into
     * ids[index] and stringValue into amounts[index]. IllegalStateException is thrown only when
     * callerToken equals 1230170557 and the create or grow path is taken.
     */
    static void setCacheEntry(int key, int index, int intValue, int stringValue, int callerToken) {
        try {
            ConfigEntry cacheEntry = (ConfigEntry) ConfigEntry.cache.get(key);
            if (null == cacheEntry) {
                if (callerToken == 1230170557) {
                    throw new IllegalStateException();
                }

                cacheEntry = new ConfigEntry();
                // put takes the entry first and the key second. The entry is cached before its
                // arrays are touched, so later lookups return this same object.
                ConfigEntry.cache.put(cacheEntry, key);
            }

            // Growth depends on ids.length alone, and the copy loop reads amounts up to that
            // bound, so amounts must be at least as long as ids.
            if (cacheEntry.ids.length <= index) {
                if (callerToken == 1230170557) {
                    throw new IllegalStateException();
                }

                // Both arrays grow to exactly index + 1. For example, ids of length 2 and index 4
                // give length 5: slots 0–1 are copied, 2–3 are filled, and slot 4 is set below.
                int[] newIntValues = new int[index + 1];
                int[] newStringValues = new int[index + 1];

                int i;
                for (i = 0; i < cacheEntry.ids.length; ++i) {
                    if (callerToken == 1230170557) {
                        throw new IllegalStateException();
                    }

                    newIntValues[i] = cacheEntry.ids[i];
                    newStringValues[i] = cacheEntry.amounts[i];
                }

                for (i = cacheEntry.ids.length; i < index; ++i) {
                    if (callerToken == 1230170557) {
                        throw new IllegalStateException();
                    }

                    // Slots between the old end and index that were never set hold -1 in ids and 0
                    // in amounts.
                    newIntValues[i] = -1;
                    newStringValues[i] = 0;
                }

                cacheEntry.ids = newIntValues;
                cacheEntry.amounts = newStringValues;
            }

            // A negative index skips growth and fails here with ArrayIndexOutOfBoundsException,
            // which the catch rewraps.
            cacheEntry.ids[index] = intValue;
            cacheEntry.amounts[index] = stringValue;
        } catch (RuntimeException e) {
            // Every RuntimeException, including the IllegalStateException thrown above, leaves
            // through wrapException with this method's tag.
            throw AnimatedGraphicsObject.wrapException(e, "np.au(" + ')');
        }
    }
}
