package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import net.runelite.api.IndexDataBase;

/**
 * An archive read through its reference table: groups by id or name hash, each group one
 * container that unpacks to one or more files. Arrays by group id are sized one past the highest
 * group id, and a group's file array one past its highest file id. A subclass supplies the packed
 * group bytes through loadGroup.
 */
public abstract class AbstractArchive implements IndexDataBase {

	/**
	 * When set, a group's packed bytes are dropped once it is unpacked, so the next unpack of that
	 * group has to go through loadGroup again.
	 */
	boolean discardPacked;
	/**
	 * When set, each file is handed out once and then cleared, so a second read of it unpacks the
	 * whole group again.
	 */
	boolean discardUnpacked;
	int revision;
	int[] groupIds;
	IntHashTable groupNameTable;
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[] fileCapacities;
	IntHashTable[] fileNameTables;
	byte[][] groups;
	byte[][][] files;

	/**
	 * Called when a group's packed bytes are wanted and absent. It stores them in groups[group] at
	 * once or later; until then the readers return null or false.
	 */
	abstract void loadGroup(int group);

	/**
	 * A container is the compression type (0 none, 1 bzip2, 2 gzip), the packed length, then for
	 * packed data the unpacked length, then the payload. Bzip2 payloads have no stream header.
	 */
	static byte[] decompress(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);
		int compression = buffer.readUnsignedByte(-1538423257);
		int length = buffer.readInt(791193785);
		if (compression == 0) {
			byte[] out = new byte[length];
			buffer.readBytes(out, 0, length, 0);
			return out;
		}
		int unpackedLength = buffer.readInt(791193785);
		byte[] out = new byte[unpackedLength];
		if (compression == 1) {
			// The payload starts at byte 9: one type byte, the 4-byte packed length and the 4-byte
			// unpacked length.
			Bzip2Decompressor.decompressBytes(out, unpackedLength, data, length, 9);
		} else {
			try (GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(data, 9, length))) {
				int read = 0;
				// A GZIP read may return fewer bytes than asked for, so reading repeats until
				// unpackedLength is filled. A stream that ends early leaves the rest of the array
				// zero.
				while (read < unpackedLength) {
					int count = stream.read(out, read, unpackedLength - read);
					if (count < 0) {
						break;
					}
					read += count;
				}
			} catch (IOException e) {
				// The checked exception is wrapped, so callers of decompress need no throws
				// clause.
				throw new RuntimeException(e);
			}
		}
		return out;
	}

	static int readCount(ByteBuffer buffer, int protocol) {
		// From protocol 7 on, the next byte is peeked without being consumed. If its top bit is
		// set, the count is a 4-byte int with that bit cleared: 0x80 0x00 0x01 0x00 reads as 256.
		// Otherwise it is an unsigned short.
		if (protocol >= 7 && buffer.data[buffer.position * -1594286423] < 0) {
			return buffer.readInt(791193785) & Integer.MAX_VALUE;
		}
		return buffer.readUnsignedShort(731103268);
	}

	static int hashName(String name) {
		// Lower-casing before hashing makes name lookups ignore case.
		return TextUtil.hashCodeMasked(name.toLowerCase());
	}

	/**
	 * Reads the reference table from its container: protocol (5 to 7), revision from protocol 6,
	 * flags (bit 0: names), the delta-coded group ids, then per group its name hash, crc, version
	 * and file count, then each group's delta-coded file ids and file name hashes.
	 */
	void decodeIndex(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(decompress(data));
		int protocol = buffer.readUnsignedByte(-1538423257);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException("" + protocol);
		}
		this.revision = protocol >= 6 ? buffer.readInt(791193785) : 0;
		boolean named = (buffer.readUnsignedByte(-1538423257) & 1) != 0;
		int count = readCount(buffer, protocol);
		this.groupIds = new int[count];
		int id = 0;
		int capacity = 0;
		for (int i = 0; i < count; ++i) {
			// Group ids are delta-coded: deltas 0, 1, 3 give ids 0, 1, 4 and a capacity of 5. Ids
			// 2 and 3 keep null entries, which isValidGroup rejects.
			id += readCount(buffer, protocol);
			this.groupIds[i] = id;
			if (id >= capacity) {
				capacity = id + 1;
			}
		}
		this.groupCrcs = new int[capacity];
		this.groupVersions = new int[capacity];
		this.fileCounts = new int[capacity];
		this.fileIds = new int[capacity][];
		this.fileCapacities = new int[capacity];
		this.groups = new byte[capacity][];
		this.files = new byte[capacity][][];
		// Cleared here so that decoding a table without names does not keep name tables from an
		// earlier decode.
		this.groupNameTable = null;
		this.fileNameTables = null;
		if (named) {
			int[] hashes = new int[count];
			for (int i = 0; i < count; ++i) {
				hashes[i] = buffer.readInt(791193785);
			}
			// The table maps a name hash to a position in groupIds, not to a group id.
			this.groupNameTable = new IntHashTable(hashes);
		}
		// The sections come in this fixed order, one entry per listed group. Reading them in any
		// other order misaligns every later field.
		for (int i = 0; i < count; ++i) {
			this.groupCrcs[this.groupIds[i]] = buffer.readInt(791193785);
		}
		for (int i = 0; i < count; ++i) {
			this.groupVersions[this.groupIds[i]] = buffer.readInt(791193785);
		}
		for (int i = 0; i < count; ++i) {
			this.fileCounts[this.groupIds[i]] = readCount(buffer, protocol);
		}
		for (int i = 0; i < count; ++i) {
			int group = this.groupIds[i];
			int[] ids = new int[this.fileCounts[group]];
			// File ids are delta-coded from 0 again in every group.
			id = 0;
			for (int j = 0; j < ids.length; ++j) {
				id += readCount(buffer, protocol);
				ids[j] = id;
				if (id >= this.fileCapacities[group]) {
					this.fileCapacities[group] = id + 1;
				}
			}
			this.fileIds[group] = ids;
		}
		if (named) {
			this.fileNameTables = new IntHashTable[capacity];
			for (int i = 0; i < count; ++i) {
				int group = this.groupIds[i];
				int[] hashes = new int[this.fileCounts[group]];
				for (int j = 0; j < hashes.length; ++j) {
					hashes[j] = buffer.readInt(791193785);
				}
				this.fileNameTables[group] = new IntHashTable(hashes);
			}
		}
	}

	/**
	 * Unpacks a group into its files. A group of several files ends with a chunk count byte, led by
	 * one int per chunk and file: the chunk's length for that file, delta-coded within the chunk.
	 * The chunks follow each other in that order from the start of the data.
	 */
	boolean unpackGroup(int group) {
		if (this.groups[group] == null) {
			this.loadGroup(group);
			if (this.groups[group] == null) {
				return false;
			}
		}
		byte[] data = decompress(this.groups[group]);
		if (this.discardPacked) {
			this.groups[group] = null;
		}
		int[] ids = this.fileIds[group];
		// Sized by capacity so that files can be indexed by file id. Ids the table does not list
		// stay null.
		byte[][] unpacked = new byte[this.fileCapacities[group]][];
		if (ids.length == 1) {
			unpacked[ids[0]] = data;
		} else if (ids.length > 1) {
			int end = data.length - 1;
			int chunks = data[end] & 255;
			// The trailer is the chunk count byte, led by chunks × files × 4 bytes of lengths.
			// With 2 files, 1 chunk and 100 bytes, end = 99 − 8 = 91: the table sits at 91 to 98
			// and the file bytes at 0 to 90.
			end -= chunks * ids.length * 4;
			ByteBuffer buffer = new ByteBuffer(data);
			buffer.position = end * 1214539161;
			int[] lengths = new int[ids.length];
			// The first pass only sums each file's lengths to size its array. The second pass
			// rereads the same table to copy.
			for (int chunk = 0; chunk < chunks; ++chunk) {
				int length = 0;
				for (int i = 0; i < ids.length; ++i) {
					// Lengths restart at 0 in each chunk: ints 10 and 5 give lengths 10 and 15.
					length += buffer.readInt(791193785);
					lengths[i] += length;
				}
			}
			for (int i = 0; i < ids.length; ++i) {
				unpacked[ids[i]] = new byte[lengths[i]];
				// The lengths are reused as write offsets for the copy pass.
				lengths[i] = 0;
			}
			buffer.position = end * 1214539161;
			int offset = 0;
			for (int chunk = 0; chunk < chunks; ++chunk) {
				int length = 0;
				for (int i = 0; i < ids.length; ++i) {
					length += buffer.readInt(791193785);
					// Data is laid out by chunk, then by file: file 0 of chunk 0, file 1 of chunk
					// 0, then file 0 of chunk 1, and so on.
					System.arraycopy(data, offset, unpacked[ids[i]], lengths[i], length);
					lengths[i] += length;
					offset += length;
				}
			}
		}
		this.files[group] = unpacked;
		return true;
	}

	boolean isValidGroup(int group) {
		return group >= 0 && group < this.fileIds.length && this.fileIds[group] != null;
	}

	/**
	 * Returns null for a file the table does not list, or while its group is not loaded.
	 */
	public byte[] getFile(int group, int file, int guard) {
		if (!this.isValidGroup(group) || file < 0 || file >= this.fileCapacities[group]) {
			return null;
		}
		// The group is unpacked again when it was never unpacked or when discardUnpacked cleared
		// this file.
		if (this.files[group] == null || this.files[group][file] == null) {
			if (!this.unpackGroup(group)) {
				return null;
			}
		}
		byte[] data = this.files[group][file];
		if (this.discardUnpacked) {
			this.files[group][file] = null;
		}
		return data;
	}

	/**
	 * One id: the file of that id in a single-group archive, or the single file of that group.
	 */
	public byte[] getFile(int id, int guard) {
		// With exactly one group slot, the single id is taken as a file id in group 0.
		if (this.fileIds.length == 1) {
			return this.getFile(0, id, guard);
		}
		if (this.isValidGroup(id) && this.fileIds[id].length == 1) {
			return this.getFile(id, 0, guard);
		}
		throw new RuntimeException();
	}

	public byte[] takeFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] getFileData(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] getFileData(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, (byte) 0);
		// An unknown group name gives -1, which getFile answers with null.
		return this.getFile(group, this.getFileId(group, fileName, guard), guard);
	}

	public byte[] getGroupData(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] readFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] readFile(int id, int guard) {
		return this.getFile(id, guard);
	}

	public byte[] loadFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] readArchive(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] getBytes(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] readEntry(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	/**
	 * True when the group's bytes are at hand; otherwise asks loadGroup for them. False for a
	 * group the table does not list.
	 */
	public boolean tryLoadGroup(int group, int guard) {
		if (!this.isValidGroup(group)) {
			return false;
		}
		// Unpacked files count as loaded even when the packed bytes were discarded.
		if (this.groups[group] != null || this.files[group] != null) {
			return true;
		}
		this.loadGroup(group);
		return this.groups[group] != null;
	}

	public boolean exists(int group, int guard) {
		return this.tryLoadGroup(group, guard);
	}

	/**
	 * Asks for the file's group without reading it, so that a later read finds it.
	 */
	public void release(int group, int file, byte guard) {
		this.tryLoadGroup(group, 0);
	}

	public boolean tryLoadFile(String groupName, String fileName, byte guard) {
		int group = this.getGroupId(groupName, (byte) 0);
		return group >= 0 && this.getFileId(group, fileName, 0) >= 0 && this.tryLoadGroup(group, 0);
	}

	public boolean isFullyLoaded(int guard) {
		boolean loaded = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			// The non-short-circuit &= asks for every group even after one has failed.
			loaded &= this.tryLoadGroup(this.groupIds[i], guard);
		}
		return loaded;
	}

	public int getGroupCount(int guard) {
		// This is one past the highest group id, not the number of listed groups.
		return this.fileIds.length;
	}

	public int getGroupFileCount(int group, byte guard) {
		// This is the file capacity, one past the highest file id. The group is not range-checked.
		return this.fileCapacities[group];
	}

	public int getFileCount(int group, byte guard) {
		return this.getGroupFileCount(group, guard);
	}

	public int groupSize(int group, byte guard) {
		return this.getGroupFileCount(group, guard);
	}

	public int[] getGroupFileIds(int group, int guard) {
		return this.isValidGroup(group) ? this.fileIds[group] : null;
	}

	public int[] getGroupIds(int group, int guard) {
		return this.getGroupFileIds(group, guard);
	}

	/**
	 * Group and file names are matched by the hash of their lower-case form; -1 when absent.
	 */
	public int getGroupId(String name, byte guard) {
		if (this.groupNameTable == null) {
			return -1;
		}
		int index = this.groupNameTable.get(hashName(name), (byte) 0);
		// The hash table yields a position in groupIds, which is turned back into a group id here.
		return index < 0 ? -1 : this.groupIds[index];
	}

	public int indexOf(String name, byte guard) {
		return this.getGroupId(name, guard);
	}

	public int getFileId(int group, String name, int guard) {
		// fileNameTables stays null when the reference table carries no names.
		if (!this.isValidGroup(group) || this.fileNameTables == null) {
			return -1;
		}
		int index = this.fileNameTables[group].get(hashName(name), (byte) 0);
		return index < 0 ? -1 : this.fileIds[group][index];
	}

	public int lookup(int group, String name, int guard) {
		return this.getFileId(group, name, guard);
	}

	public boolean containsFile(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, (byte) 0);
		return group >= 0 && this.getFileId(group, fileName, guard) >= 0;
	}

	public boolean contains(String groupName, String fileName, int guard) {
		return this.containsFile(groupName, fileName, guard);
	}

	public boolean hasFile(String groupName, String fileName, int guard) {
		return this.containsFile(groupName, fileName, guard);
	}

	/**
	 * Drops the unpacked files of one group.
	 */
	public void release(int group, int guard) {
		if (this.isValidGroup(group)) {
			// The packed bytes are kept, so the next read unpacks without calling loadGroup unless
			// discardPacked dropped them.
			this.files[group] = null;
		}
	}

	public void releaseGroups(int guard) {
		for (int i = 0; i < this.groups.length; ++i) {
			this.groups[i] = null;
		}
	}

	public void releaseFiles(int guard) {
		for (int i = 0; i < this.files.length; ++i) {
			this.files[i] = null;
		}
	}

	public void close(int guard) {
		this.releaseFiles(guard);
	}
}
