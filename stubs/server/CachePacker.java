// Stand-in for the game's cache data: packs a small cache of this project's own from plain files,
// in the layout the client's archive code reads (containers, reference tables, multi-file groups).
//   DIR/<archive>/<group>.dat         a group of one file (file 0)
//   DIR/<archive>/<group>/<file>.dat  a group of several files
//   DIR/<archive>/names.txt           optional: lines "<group> <name>" or "<group>/<file> <name>"
// Archive 255 group N is archive N's reference table; archive 255 group 255 the master index.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

public class CachePacker
{
	public static final int NONE = 0;
	public static final int BZIP2 = 1;
	public static final int GZIP = 2;
	/** Reference table protocol: counts and ids as a short, or as an int with the top bit set from 32768 on. */
	static final int PROTOCOL = 7;
	/** The version of every group and the revision of every reference table. */
	static final int VERSION = 1;
	static final Charset CP1252 = Charset.forName("windows-1252");

	/** Packed containers by key (archive << 16) + group, reference tables and master index included. */
	public final Map<Integer, byte[]> containers = new HashMap<>();

	/**
	 * Packs every archive under dir; the master index lists archives 0 up to archiveCount - 1 (at
	 * least one past the highest archive found), each absent one with an empty reference table.
	 */
	public static CachePacker pack(Path dir, int compression, int archiveCount) throws IOException
	{
		CachePacker packer = new CachePacker();
		TreeMap<Integer, Path> archives = new TreeMap<>();
		if (Files.isDirectory(dir))
		{
			for (Path path : list(dir))
			{
				Integer id = number(path.getFileName().toString(), "");
				if (id != null && id < 255 && Files.isDirectory(path))
				{
					archives.put(id, path);
				}
			}
		}
		int count = archives.isEmpty() ? archiveCount : Math.max(archiveCount, archives.lastKey() + 1);
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(master);
		for (int archive = 0; archive < count; ++archive)
		{
			byte[] table = container(compression, packer.packArchive(archive, archives.get(archive), compression));
			packer.containers.put((255 << 16) + archive, table);
			out.writeInt(crc(table));
			out.writeInt(VERSION);
		}
		packer.containers.put((255 << 16) + 255, container(NONE, master.toByteArray()));
		return packer;
	}

	public byte[] get(int archive, int group)
	{
		return containers.get((archive << 16) + group);
	}

	/**
	 * Packs the groups of one archive and returns its reference table, unpacked.
	 */
	byte[] packArchive(int archive, Path dir, int compression) throws IOException
	{
		TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();
		Map<String, String> names = new HashMap<>();
		if (dir != null)
		{
			for (Path path : list(dir))
			{
				String name = path.getFileName().toString();
				Integer group = number(name, Files.isDirectory(path) ? "" : ".dat");
				if (group == null)
				{
					if (name.equals("names.txt"))
					{
						for (String line : Files.readAllLines(path, CP1252))
						{
							String[] parts = line.trim().split("\\s+", 2);
							if (parts.length == 2)
							{
								names.put(parts[0], parts[1]);
							}
						}
					}
					continue;
				}
				TreeMap<Integer, byte[]> files = new TreeMap<>();
				if (Files.isDirectory(path))
				{
					for (Path file : list(path))
					{
						Integer id = number(file.getFileName().toString(), ".dat");
						if (id != null)
						{
							files.put(id, Files.readAllBytes(file));
						}
					}
				}
				else
				{
					files.put(0, Files.readAllBytes(path));
				}
				groups.put(group, files);
			}
		}
		boolean named = dir != null && Files.exists(dir.resolve("names.txt"));
		List<Integer> crcs = new ArrayList<>();
		for (Map.Entry<Integer, TreeMap<Integer, byte[]>> entry : groups.entrySet())
		{
			byte[] packed = container(compression, groupData(entry.getValue()));
			containers.put((archive << 16) + entry.getKey(), packed);
			crcs.add(crc(packed));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(PROTOCOL);
		out.writeInt(VERSION);
		out.writeByte(named ? 1 : 0);
		writeCount(out, groups.size());
		int last = 0;
		for (int group : groups.keySet())
		{
			writeCount(out, group - last);
			last = group;
		}
		if (named)
		{
			for (int group : groups.keySet())
			{
				out.writeInt(hashName(names.get("" + group)));
			}
		}
		for (int crc : crcs)
		{
			out.writeInt(crc);
		}
		for (int i = 0; i < groups.size(); ++i)
		{
			out.writeInt(VERSION);
		}
		for (TreeMap<Integer, byte[]> files : groups.values())
		{
			writeCount(out, files.size());
		}
		for (TreeMap<Integer, byte[]> files : groups.values())
		{
			last = 0;
			for (int file : files.keySet())
			{
				writeCount(out, file - last);
				last = file;
			}
		}
		if (named)
		{
			for (Map.Entry<Integer, TreeMap<Integer, byte[]>> entry : groups.entrySet())
			{
				for (int file : entry.getValue().keySet())
				{
					out.writeInt(hashName(names.get(entry.getKey() + "/" + file)));
				}
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * One file is the group's data as it is; several are laid one after another as one chunk,
	 * followed by each file's length (delta-coded) and the chunk count 1.
	 */
	static byte[] groupData(TreeMap<Integer, byte[]> files) throws IOException
	{
		if (files.size() == 1)
		{
			return files.firstEntry().getValue();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : files.values())
		{
			out.write(file);
		}
		int last = 0;
		for (byte[] file : files.values())
		{
			out.writeInt(file.length - last);
			last = file.length;
		}
		// Always one chunk. In the game's own caches the last byte is the chunk count, and files
		// may be split over several chunks, each with its own run of file lengths.
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/**
	 * A container of data stored (NONE) or gzipped (GZIP).
	 */
	public static byte[] container(int compression, byte[] data) throws IOException
	{
		if (compression == NONE)
		{
			return container(NONE, data, data.length);
		}
		if (compression != GZIP)
		{
			throw new IllegalArgumentException("compression " + compression + ": only 0 and 2 are packed here");
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(packed))
		{
			gzip.write(data);
		}
		return container(GZIP, packed.toByteArray(), data.length);
	}

	/**
	 * Compression byte, packed length, the unpacked length unless stored, then the payload (for
	 * BZIP2 a stream without its 4-byte "BZh1" header, packed by the caller).
	 */
	public static byte[] container(int compression, byte[] payload, int unpackedLength) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(payload.length);
		if (compression != NONE)
		{
			out.writeInt(unpackedLength);
		}
		out.write(payload);
		return bytes.toByteArray();
	}

	/** The client checks a group against the CRC-32 of its whole container. */
	public static int crc(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** Base-31 hash of the lower-case name's Windows-1252 bytes; 0 for no name. */
	public static int hashName(String name)
	{
		int hash = 0;
		if (name != null)
		{
			for (byte b : name.toLowerCase().getBytes(CP1252))
			{
				hash = (hash << 5) - hash + b;
			}
		}
		return hash;
	}

	static void writeCount(DataOutputStream out, int value) throws IOException
	{
		if (value < 32768)
		{
			out.writeShort(value);
		}
		else
		{
			out.writeInt(value | Integer.MIN_VALUE);
		}
	}

	static Integer number(String name, String suffix)
	{
		if (!name.endsWith(suffix))
		{
			return null;
		}
		String digits = name.substring(0, name.length() - suffix.length());
		return digits.matches("\\d{1,5}") ? Integer.valueOf(digits) : null;
	}

	static List<Path> list(Path dir) throws IOException
	{
		try (Stream<Path> paths = Files.list(dir))
		{
			return paths.sorted().toList();
		}
	}
}
