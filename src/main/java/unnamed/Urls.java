package unnamed;

/**
 * The local cache files (the shared data file, the master index, the per-archive index files and
 * the key file) and the world list address.
 */
public class Urls {
	static BufferedFile dataFile;
	static BufferedFile indexFile;
	static BufferedFile[] indexFiles;
	static BufferedFile keyFile;
	static String worldListUrl;
}
