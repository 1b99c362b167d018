package unnamed;

import java.util.BitSet;
import java.util.zip.CRC32;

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
	boolean rangeKnown;
	boolean diskIndexRead;
	byte[] diskIndex;
	/** Groups asked of the disk or the downloader and not arrived yet. */
	BitSet asked = new BitSet();
	/** Groups asked by prefetch: on a disk miss they go to the downloader as prefetches, not urgent. */
	BitSet prefetchOnly = new BitSet();

	/**
	 * When both a master disk and a downloader exist, the cached reference table is read from the
	 * master disk and the downloader is handed this archive under archiveId.
	 */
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
		if (masterDisk != null && downloader != null) {
			AsyncLoader2.enqueueRequest(archiveId, masterDisk, this);
			downloader.storeResource(this, archiveId);
		}
	}

	/**
	 * CRC-32 of the whole array as a signed int, the form groupCrcs and indexCrc hold.
	 */
	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	@Override
	void loadGroup(int group) {
		boolean wasPrefetch = this.prefetchOnly.get(group);
		this.prefetchOnly.clear(group);
		if (this.asked.get(group)) {
			// A prefetch the disk missed waits in the downloader; one still on the disk is asked
			// urgently by loaded, now that prefetchOnly is clear.
			long key = (long) ((this.archiveId << 16) + group);
			// Re-queued urgently only when there is no disk or the downloader already holds the
			// group; a disk read still in flight is settled in loaded.
			if (wasPrefetch && this.downloader != null && (this.disk == null
					|| this.downloader.requestsByKey.get(key) != null || this.downloader.prefetchQueue.get(key) != null)) {
				this.downloader.queueResource(this, this.archiveId, group, this.groupCrcs[group], (byte) 0, true, (byte) 0);
			}
			return;
		}
		// Marked before asking, so a second call while the request is in flight returns above
		// instead of asking twice.
		this.asked.set(group);
		if (this.disk != null) {
			AsyncLoader2.enqueueRequest(group, this.disk, this);
		} else if (this.downloader != null) {
			this.downloader.queueResource(this, this.archiveId, group, this.groupCrcs[group], (byte) 0, true, (byte) 0);
		}
	}

	/**
	 * A read task's result: the reference table from the master index disk or a group from the
	 * archive's disk. A group missing or failing its crc is asked of the downloader.
	 */
	void loaded(DiskArchive from, int key, byte[] data) {
		if (from == this.masterDisk) {
			// Kept even when null, so checkIndex downloads the table when the disk had none.
			this.diskIndex = data;
			this.diskIndexRead = true;
			if (data != null) {
				try {
					this.decodeIndex(data);
				} catch (RuntimeException e) {
					// A table that fails to decode is dropped, so checkIndex fetches it again.
					this.diskIndex = null;
				}
			}
			// The crc to compare against comes from writeRange; until it arrives, writeRange runs
			// the check instead.
			if (this.rangeKnown) {
				this.checkIndex();
			}
		} else if (this.groups != null && key < this.groups.length) {
			// A disk copy is kept only when its crc matches the table's entry.
			if (data != null && crc(data) == this.groupCrcs[key]) {
				this.groups[key] = data;
				this.asked.clear(key);
			} else if (this.downloader != null) {
				// The group stays in asked until store delivers it; a prefetch goes in as not
				// urgent.
				this.downloader.queueResource(this, this.archiveId, key, this.groupCrcs[key], (byte) 0, !this.prefetchOnly.get(key), (byte) 0);
			}
		}
	}

	/**
	 * The disk's reference table is kept when its crc is the master index's; otherwise it is
	 * downloaded.
	 */
	void checkIndex() {
		if ((this.diskIndex == null || crc(this.diskIndex) != this.indexCrc) && this.downloader != null) {
			// Reference tables are asked as archive 255, with this archive's id as the group.
			this.downloader.queueResource(this, 255, this.archiveId, this.indexCrc, (byte) 0, true, (byte) 0);
		}
	}

	/**
	 * Data from the downloader: the reference table when index is set, otherwise the packed group.
	 */
	void store(int group, byte[] data, boolean index, boolean urgent, byte guard) {
		if (index) {
			// Decoded first, so a table that throws is neither kept nor written to disk.
			this.decodeIndex(data);
			this.diskIndex = data;
			if (this.masterDisk != null) {
				// Cached on the master index disk so the next read can come from there.
				AsyncLoader2.enqueueWrite(group, data, this.masterDisk);
			}
		} else {
			this.groups[group] = data;
			this.asked.clear(group);
			if (this.disk != null) {
				// Written back so later loads read it from disk.
				AsyncLoader2.enqueueWrite(group, data, this.disk);
			}
		}
	}

	/**
	 * Asks for every group not at hand, as loadGroup does, but a group the disk lacks is a
	 * prefetch for the downloader.
	 */
	void prefetch() {
		for (int group : this.groupIds) {
			if (this.groups[group] == null && this.files[group] == null && !this.asked.get(group)) {
				this.asked.set(group);
				this.prefetchOnly.set(group);
				if (this.disk != null) {
					AsyncLoader2.enqueueRequest(group, this.disk, this);
				} else if (this.downloader != null) {
					this.downloader.queueResource(this, this.archiveId, group, this.groupCrcs[group], (byte) 0, false, (byte) 0);
				}
			}
		}
	}

	/**
	 * The master index has no entry for this archive: nothing is asked for it.
	 */
	void invalidate(int guard) {
		this.rangeKnown = false;
		this.diskIndex = null;
	}

	/**
	 * The reference table's crc and version from the master index.
	 */
	void writeRange(int crc, int version, int guard) {
		this.indexCrc = crc;
		this.indexVersion = version;
		this.rangeKnown = true;
		// With a master disk, wait for its read to come in; loaded then runs the check.
		if (this.masterDisk == null || this.diskIndexRead) {
			this.checkIndex();
		}
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runArchiveOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
