package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The body of a web request: its content type and its bytes.
 */
public interface BinaryContent {
	ContentType getDefaultContentType();

	ContentType getContentType(int seed);

	/**
	 * Encoding throws when the charset it names is not supported.
	 */
	byte[] encodeBytes() throws UnsupportedEncodingException;

	byte[] toUtf8Bytes() throws UnsupportedEncodingException;

	byte[] toBytesRaw() throws UnsupportedEncodingException;

	byte[] toBytes(int seed) throws UnsupportedEncodingException;
}
