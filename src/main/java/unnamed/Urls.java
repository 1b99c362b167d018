package unnamed;

/**
 * The local cache files (the shared data file, the master index, the per-archive index files and
 * the key file), the world list address and the web services' host.
 */
public class Urls {
	static BufferedFile dataFile;
	static BufferedFile indexFile;
	static BufferedFile[] indexFiles;
	static BufferedFile keyFile;
	static String worldListUrl;
	/** Where the web services are reached ("host:port" from the code base); buildUrl puts each service under it. */
	static String webHost;
}
