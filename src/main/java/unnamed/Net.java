package unnamed;

/**
 * The client's web fetcher: world list, remote config and other http(s) reads go through it.
 */
public class Net {
	/**
	 * The single fetcher that all callers share.
	 */
	static UrlFetcher io;

	Net() {
	}
}
