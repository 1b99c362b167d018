package unnamed;

/**
 * The client a RestQueryTask answers to. mapFileData holds the loaded map files of the regions
 * in view, one per region.
 */
public class RestClient {
	static byte[][] mapFileData;

	RestClient() {
	}
}
