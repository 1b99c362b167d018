/*
 * Builds archive bytes in memory and checks that AbstractArchive decodes them. table() writes an
 * index that container() wraps in gzip, and chunkedGroup() writes one group's files split into
 * chunks. archive() passes the index to decodeIndex, and its subclass's loadGroup serves packed
 * groups from a map while counting calls. The tests read back the revision, CRCs, id lists, name
 * lookups and file contents, and check that once both forms of a group are discarded, the next
 * take loads it again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class AbstractArchiveTest
{
	static final byte[][] FILES = {bytes("first file"), bytes("second"), bytes("third, the longest of the three")};

	static byte[] bytes(String text)
	{
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Frames data as a compression byte, the payload length and, only when compressed, the
	 * uncompressed length, followed by the payload; for type 1 the first 4 bytes of the compressed
	 * stream are left out of the payload.
	 */
	static byte[] container(int compression, byte[] data) throws IOException
	{
		byte[] payload = data;
		if (compression == 1)
		{
			byte[] stream = Bzip2DecompressorTest.compress(data);
			payload = new byte[stream.length - 4];
			System.arraycopy(stream, 4, payload, 0, payload.length);
		}
		else if (compression == 2)
		{
			ByteArrayOutputStream gzip = new ByteArrayOutputStream();
			try (GZIPOutputStream stream = new GZIPOutputStream(gzip))
			{
				stream.write(data);
			}
			payload = gzip.toByteArray();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(payload.length);
		if (compression != 0)
		{
			out.writeInt(data.length);
		}
		out.write(payload);
		return bytes.toByteArray();
	}

	/**
	 * Groups 0 (one file, "title") and 3 ("sounds": files 0, 2 and 5 named a, b and c).
	 */
	static byte[] table() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(42);
		out.writeByte(1);
		// Group ids are delta-coded: 0, then 0 + 3 = 3.
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(3);
		out.writeInt("title".hashCode());
		out.writeInt("sounds".hashCode());
		out.writeInt(11);
		out.writeInt(12);
		out.writeInt(1);
		out.writeInt(2);
		// File counts 1 and 3, then file ids delta-coded per group: 0 for group 0, and 0, 0 + 2 =
		// 2, 2 + 3 = 5 for group 3.
		out.writeShort(1);
		out.writeShort(3);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(2);
		out.writeShort(3);
		out.writeInt(0);
		out.writeInt("a".hashCode());
		out.writeInt("b".hashCode());
		out.writeInt("c".hashCode());
		return bytes.toByteArray();
	}

	/**
	 * The three files in two chunks (the first 4 bytes of each, then the rest), then the chunk
	 * lengths delta-coded within each chunk, then the chunk count.
	 */
	static byte[] chunkedGroup() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// With file lengths 10, 6 and 31, chunk 0 holds 4, 4 and 4 bytes and chunk 1 holds 6, 2
		// and 27.
		int[][] lengths = new int[2][FILES.length];
		for (int i = 0; i < FILES.length; ++i)
		{
			lengths[0][i] = 4;
			lengths[1][i] = FILES[i].length - 4;
		}
		// start advances by file 0's chunk length, which fits every file only because each first
		// chunk is 4 bytes long.
		for (int chunk = 0, start = 0; chunk < 2; start += lengths[chunk][0], ++chunk)
		{
			for (int i = 0; i < FILES.length; ++i)
			{
				out.write(FILES[i], start, lengths[chunk][i]);
			}
		}
		for (int chunk = 0; chunk < 2; ++chunk)
		{
			int previous = 0;
			for (int i = 0; i < FILES.length; ++i)
			{
				// The running value restarts for each chunk, so chunk 0 writes 4, 0, 0 and chunk 1
				// writes 6, -4, 25.
				out.writeInt(lengths[chunk][i] - previous);
				previous = lengths[chunk][i];
			}
		}
		out.writeByte(2);
		return bytes.toByteArray();
	}

	static AbstractArchive archive(Map<Integer, byte[]> packed, int[] loads) throws IOException
	{
		AbstractArchive archive = new AbstractArchive()
		{
			@Override
			void loadGroup(int group)
			{
				++loads[0];
				// Counts every load so a test can tell when a discarded group is fetched again.
				this.groups[group] = packed.get(group);
			}
		};
		archive.decodeIndex(container(2, table()));
		return archive;
	}

	@Test
	void tableAndChunkedGroupDecode() throws IOException
	{
		Map<Integer, byte[]> packed = new HashMap<>();
		packed.put(0, container(1, bytes("logo")));
		packed.put(3, container(2, chunkedGroup()));
		AbstractArchive archive = archive(packed, new int[1]);

		assertEquals(42, archive.revision);
		assertEquals(4, archive.getGroupCount(0));
		assertEquals(12, archive.groupCrcs[3]);
		assertEquals(6, archive.getGroupFileCount(3, (byte) 0));
		assertArrayEquals(new int[] {0, 2, 5}, archive.getGroupFileIds(3, 0));
		// The index holds the hash of "sounds", so finding group 3 by "Sounds" shows the lookup
		// does not depend on case.
		assertEquals(3, archive.getGroupId("Sounds", (byte) 0));
		assertEquals(5, archive.getFileId(3, "c", 0));
		assertEquals(-1, archive.getFileId(3, "d", 0));
		assertArrayEquals(FILES[0], archive.getFile(3, 0, 0));
		assertArrayEquals(FILES[1], archive.getFile(3, 2, 0));
		assertArrayEquals(FILES[2], archive.getFile(3, 5, 0));
		// File 1 falls between ids 0 and 2, and group 1 between groups 0 and 3, so both reads
		// return null.
		assertNull(archive.getFile(3, 1, 0));
		assertNull(archive.getFile(1, 0, 0));
		assertArrayEquals(bytes("logo"), archive.getFile(0, 0));
	}

	@Test
	void discardedGroupIsLoadedAgain() throws IOException
	{
		Map<Integer, byte[]> packed = new HashMap<>();
		packed.put(3, container(0, chunkedGroup()));
		int[] loads = new int[1];
		AbstractArchive archive = archive(packed, loads);
		archive.discardPacked = true;
		archive.discardUnpacked = true;

		assertArrayEquals(FILES[1], archive.takeFile(3, 2, 0));
		assertArrayEquals(FILES[1], archive.takeFile(3, 2, 0));
		// Each take loads the group once, since discarding both the packed and the unpacked form
		// leaves nothing cached.
		assertEquals(2, loads[0]);
	}
}
