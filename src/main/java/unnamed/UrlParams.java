/*
 * Turns a map of string keys and values into a URL query string such as "?a=1&b=2", encoding each
 * part as UTF-8, and offers that text as UTF-8 bytes for request content. Pairs appear in the
 * map's own iteration order. An empty map yields an empty string with no "?", and both header
 * getters return null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlParams implements RequestContent {

	@Override
	public byte[] getBytesUtf8() throws UnsupportedEncodingException {
		// Every guard passed to encodeQuery here and below is less than -1138845619, so its
		// IllegalStateException branches never fire for these calls.
		return encodeQuery(-1771136494).getBytes("UTF-8");
	}

	@Override
	public byte[] getBodyBytes() throws UnsupportedEncodingException {
		return encodeQuery(-1504922595).getBytes("UTF-8");
	}

	@Override
	public ContentType getHeaders2(int marker) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tl.ab(").append(')').toString());
		}
	}

	@Override
	public byte[] getBytes2(int marker) throws UnsupportedEncodingException {
		try {
			return this.encodeQuery(-1741996527).getBytes("UTF-8");
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tl.ay(").append(')').toString());
		}
	}

	@Override
	public byte[] getPostBytes() throws UnsupportedEncodingException {
		return encodeQuery(-1606790642).getBytes("UTF-8");
	}

	final Map params;

	public String encodeQuery(int guard) throws UnsupportedEncodingException {
		try {
			StringBuilder builder = new StringBuilder();
			Iterator iterator = this.params.entrySet().iterator();

			while (iterator.hasNext()) {
				if (guard >= -1138845619) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				// Keys and values are cast to String, so any other type fails with a
				// ClassCastException that the catch below wraps. URLEncoder turns a space into
				// '+'; for example, {"a": "b c"} gives "?a=b+c".
				String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
				String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
				builder.append(key).append("=").append(value).append("&");
			}

			if (builder.length() == 0) {
				if (guard >= -1138845619) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else {
				// Drops the trailing '&' left by the loop, then adds the leading '?'.
				builder.deleteCharAt(builder.length() - 1);
				builder.insert(0, "?");
				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					new StringBuilder().append("tl.am(").append(')').toString());
		}
	}

	@Override
	public ContentType getHeaders() {
		return null;
	}

	public UrlParams(Map params) {
		this.params = params;
	}

	/**
	 * Builds the same string as encodeQuery, without the guard checks or the exception wrapping.
	 */
	public String buildQuery() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();

		for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
			String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			builder.append(key).append("=").append(value).append("&");
		}

		if (builder.length() == 0) {
			return "";
		} else {
			builder.deleteCharAt(builder.length() - 1);
			builder.insert(0, "?");
			return builder.toString();
		}
	}

	static final int BUFFER_SIZE = 128;

	static StepType[] getContentTypes(int marker) {
		try {
			// Returns the same six constants in this fixed order, in a new array on each call.
			return new StepType[] { StepType.FIVE, StepType.ONE, StepType.ZERO, StepType.THREE, StepType.FOUR,
					StepType.TWO };
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tl.au(").append(')').toString());
		}
	}

}
