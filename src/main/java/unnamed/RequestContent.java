package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The parameters of a web request as bytes, with their content type (null when none is given).
 */
public interface RequestContent {
	/**
	 * The parameters encoded as UTF-8 bytes, which RestQuery appends to the address unchanged.
	 */
	byte[] getBytesUtf8() throws UnsupportedEncodingException;

	byte[] getBodyBytes() throws UnsupportedEncodingException;

	ContentType getHeaders2(int marker);

	byte[] getBytes2(int marker) throws UnsupportedEncodingException;

	byte[] getPostBytes() throws UnsupportedEncodingException;

	ContentType getHeaders();
}
