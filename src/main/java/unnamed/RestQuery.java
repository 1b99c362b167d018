package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One REST call: the method, the address with the query of its parameters (UrlParams) and an
 * optional body with its content type (JsonContent). The call is made on the first poll, on
 * RestClient's worker; a failure to connect or send shows as the IOException RestQueryTask expects.
 */
public class RestQuery implements CurveEvaluator {
	final HttpMethod method;
	final String url;
	final RequestContent params;
	final BinaryContent body;
	HttpResponse response;

	RestQuery(HttpMethod method, String url, RequestContent params, BinaryContent body) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.body = body;
	}

	@Override
	public boolean isPending(int check) throws IOException {
		if (this.response == null) {
			// The parameter bytes go straight after url; no separator is added here.
			String address = this.params == null ? this.url : this.url + new String(this.params.getBytesUtf8(), "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			try {
				connection.setRequestMethod(this.method.getName((short) 0));
				// 5-second limits on both connecting and reading.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				if (this.body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", this.body.getDefaultContentType().getMimeType());
					try (OutputStream out = connection.getOutputStream()) {
						out.write(this.body.encodeBytes());
					}
				}
				// response is set only when nothing threw. A failed call leaves it null, so the
				// next poll tries again. The response is made before the finally disconnects.
				this.response = new HttpResponse(connection);
			} finally {
				connection.disconnect();
			}
		}
		// Never pending: the call completes or throws within this poll.
		return false;
	}

	@Override
	public HttpResponse getResult(int check) {
		return this.response;
	}
}
