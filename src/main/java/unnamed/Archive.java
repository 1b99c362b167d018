package unnamed;

/**
 * An archive whose reference table and packed groups come from its disk file, the master index
 * disk and the downloader. The downloader hands over received data through store; loadGroup and
 * invalidate are where the disk and network sides plug in.
 */
public class Archive extends AbstractArchive {

	DiskArchive disk;
	DiskArchive masterDisk;
	CacheDownloader downloader;
	int archiveId;
	boolean priority;
	boolean verify;
	/**
	 * Set from allowMissing: an archive missing from the master index is invalidated rather than
	 * failing the download.
	 */
	boolean persistent;
	boolean temporary;
	int indexCrc;
	int indexVersion;

	Archive(DiskArchive disk, DiskArchive masterDisk, CacheDownloader downloader, int archiveId, boolean discardPacked, boolean discardUnpacked, boolean priority, boolean verify, boolean allowMissing) {
		this.disk = disk;
		this.masterDisk = masterDisk;
		this.downloader = downloader;
		this.archiveId = archiveId;
		this.discardPacked = discardPacked;
		this.discardUnpacked = discardUnpacked;
		this.priority = priority;
		this.verify = verify;
		this.persistent = allowMissing;
	}

	@Override
	void loadGroup(int group) {
	}

	/**
	 * Data from the downloader: the reference table when index is set, otherwise the packed group.
	 */
	void store(int group, byte[] data, boolean index, boolean urgent, byte guard) {
		if (index) {
			this.decodeIndex(data);
		} else {
			this.groups[group] = data;
		}
	}

	void invalidate(int guard) {
	}

	/**
	 * The reference table's crc and version from the master index.
	 */
	void writeRange(int crc, int version, int guard) {
		this.indexCrc = crc;
		this.indexVersion = version;
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runArchiveOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
