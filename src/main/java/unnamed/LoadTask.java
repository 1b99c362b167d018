package unnamed;

/**
 * A disk request for the store worker: kind 0 writes data under key, kind 1 reads the entry at
 * key into data. cache is the archive waiting for the result.
 */
public class LoadTask extends Node2 {
	/**
	 * Only kinds 0 and 1 are described. data is the input for a write and the output for a read.
	 */
	int kind;
	long key;
	DiskArchive archive;
	Archive cache;
	byte[] data;

	LoadTask() {
	}
}
