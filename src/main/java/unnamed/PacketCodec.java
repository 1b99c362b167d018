package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Helpers for data sent and checked: the CRC-32 of a byte range, form encoding of a text, and the
 * total the clock went back, kept multiplied, that the synced clock adds.
 */
public class PacketCodec {
	static long sequenceCounter;

	PacketCodec() {
	}

	static int crc32(byte[] bytes, int offset, int length, byte guard) {
		CRC32 crc = new CRC32();
		crc.update(bytes, offset, length);
		// CRC32 gives an unsigned 32-bit value; the cast keeps its bits, so 0xFFFFFFFF comes back
		// as -1.
		return (int) crc.getValue();
	}

	static String urlEncode(String text, int guard) {
		// Spaces become '+', and reserved characters become %XX of their UTF-8 bytes.
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
