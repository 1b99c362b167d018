/*
 * Exercises the cache end to end: an Archive fed by a CacheDownloader over scripted sockets,
 * DiskArchive sector storage on temporary files, each container form, and a live loopback
 * UpdateServer. Scripted tests queue or trigger a request, attach a FeedSocket holding the
 * server's bytes, run processRequestsChecked, then check what the socket sent and what getFile
 * returns. Disk reads and writes go through AsyncLoader2, so tests wait on awaitIdle and call
 * processResults before looking at results.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CachePacker;
import server.UpdateServer;

class CacheStoreTest
{
	/**
	 * 51 characters repeated 40 times give 2,040 bytes of text that compresses well.
	 */
	static final byte[] TEXT = "a group of the cache, read back as it was written; ".repeat(40).getBytes(StandardCharsets.US_ASCII);

	@TempDir
	Path dir;

	/** Feeds the given response bytes to the downloader and keeps what it sends. */
	static class FeedSocket extends AbstractSocket
	{
		/**
		 * The scripted reply, handed out in order by readWithFlag.
		 */
		final ByteArrayInputStream in;
		/**
		 * Collects every request byte the downloader writes, for comparing against expected
		 * requests.
		 */
		final ByteArrayOutputStream sent = new ByteArrayOutputStream();

		FeedSocket(byte[] response)
		{
			in = new ByteArrayInputStream(response);
		}

		/**
		 * Only these five methods serve the downloader; the rest throw, so an unexpected call
		 * fails the test instead of passing silently.
		 */
		public int available(int check) { return in.available(); }
		/**
		 * The check argument is ignored; at the end of the reply the stream read returns -1.
		 */
		public int readWithFlag(byte[] b, int off, int len, byte check) { return in.read(b, off, len); }
		public void writeWithFlag(byte[] b, int off, int len, int check) { sent.write(b, off, len); }
		public void shutdown(int check) { }
		public void flush() { }
		public boolean hasPending(int check) { throw new UnsupportedOperationException(); }
		public int readUnsignedByte() { throw new UnsupportedOperationException(); }
		public int readBytes(byte[] b, int off, int len) { throw new UnsupportedOperationException(); }
		public int writeBytes(byte[] b, int off, int len) { throw new UnsupportedOperationException(); }
		public boolean checkAvailable(int amount, int check) { throw new UnsupportedOperationException(); }
		public void sendBytes(byte[] b, int off, int len) { throw new UnsupportedOperationException(); }
		public void readFully(byte[] b, int off, int len) { throw new UnsupportedOperationException(); }
		public boolean hasData(int check) { throw new UnsupportedOperationException(); }
		public int skipBytes(int check) { throw new UnsupportedOperationException(); }
		public int readSize() { throw new UnsupportedOperationException(); }
		public int readLength() { throw new UnsupportedOperationException(); }
		public int readHeader() { throw new UnsupportedOperationException(); }
		public int readTag() { throw new UnsupportedOperationException(); }
		public void writeFully(byte[] b, int off, int len) { throw new UnsupportedOperationException(); }
	}

	/** The update server's answer: archive, group, then the container, XORed with the key. */
	static byte[] response(int archive, int group, byte[] container, byte key)
	{
		// Three header bytes come before the container: the archive as one byte, then the group as
		// two.
		byte[] out = new byte[3 + container.length];
		out[0] = (byte) archive;
		// The group goes high byte first, so group 5 becomes 0, 5.
		out[1] = (byte) (group >> 8);
		out[2] = (byte) group;
		System.arraycopy(container, 0, out, 3, container.length);
		// The header is XORed as well as the container; a key of 0 leaves every byte unchanged.
		for (int i = 0; i < out.length; ++i)
		{
			out[i] ^= key;
		}
		return out;
	}

	@Test
	void crcMismatchDropsTheGroupAndTheResentOneIsStored() throws IOException
	{
		Files.createDirectories(dir.resolve("2"));
		Files.write(dir.resolve("2/5.dat"), TEXT);
		CachePacker packer = CachePacker.pack(dir, CachePacker.GZIP, 3);
		CacheDownloader downloader = new CacheDownloader();
		Archive archive = new Archive(null, null, downloader, 2, false, false, true, true, false);
		// Storing the archive's index from group 255 first gives it groupCrcs, which the queued
		// request is checked against.
		archive.store(2, packer.get(255, 2), true, true, (byte) 0);
		byte[] container = packer.get(2, 5);
		byte[] corrupt = container.clone();
		// Flipping one bit in the last byte keeps the length but breaks the CRC match.
		corrupt[container.length - 1] ^= 1;

		downloader.queueResource(archive, 2, 5, archive.groupCrcs[5], (byte) 0, true, (byte) 0);
		FeedSocket first = new FeedSocket(response(2, 5, corrupt, (byte) 0));
		downloader.attachConnection(first, false);
		// False here means the request did not complete, because the corrupt group was rejected.
		assertFalse(downloader.processRequestsChecked(-1555205351));
		// The last three bytes are archive 2 and group 5 in two bytes, matching the layout
		// response() builds.
		assertArrayEquals(new byte[] {3, 0, 0, 0, 1, 2, 0, 5}, first.sent.toByteArray());
		// The rejected group must not reach the archive, so getFile still finds nothing.
		assertNull(archive.getFile(5, 0, 0));

		// This reply is XORed with the downloader's own xorKey rather than 0.
		FeedSocket second = new FeedSocket(response(2, 5, container, downloader.xorKey));
		downloader.attachConnection(second, false);
		// True once the resent container passes its CRC and is stored.
		assertTrue(downloader.processRequestsChecked(-1555205351));
		assertArrayEquals(TEXT, archive.getFile(5, 0, 0));
	}

	static BufferedFile open(File file, int blockSize) throws IOException
	{
		// Opens the file read-write through a FileStore and wraps it in a BufferedFile of the
		// given block size.
		return new BufferedFile(new FileStore(file, "rw", -1L), blockSize, 0);
	}

	/** A group the disk lacks, prefetched and then needed, goes to the server as urgent. */
	@Test
	void prefetchedGroupTheDiskLacksIsAskedUrgentlyOnceNeeded() throws IOException
	{
		Files.createDirectories(dir.resolve("pack/2"));
		Files.write(dir.resolve("pack/2/5.dat"), TEXT);
		CachePacker packer = CachePacker.pack(dir.resolve("pack"), CachePacker.GZIP, 3);
		CacheDownloader downloader = new CacheDownloader();
		// Both cache files start empty, so the disk has no copy of group 5.
		DiskArchive disk = new DiskArchive(2, open(dir.resolve("main_file_cache.dat").toFile(), 5200), open(dir.resolve("main_file_cache.idx2").toFile(), 6000), 1000000);
		Archive archive = new Archive(disk, null, downloader, 2, false, false, true, true, false);
		archive.store(2, packer.get(255, 2), true, true, (byte) 0);
		archive.prefetch();
		// awaitIdle lets the disk lookup finish, and processResults then delivers its result on
		// this thread before getFile is asked.
		AsyncLoader2.awaitIdle();
		AsyncLoader2.processResults();
		assertNull(archive.getFile(5, 0, 0));

		// The empty reply means only the outgoing request is checked here.
		FeedSocket socket = new FeedSocket(new byte[0]);
		downloader.attachConnection(socket, false);
		downloader.processRequestsChecked(-1555205351);
		// These are the same bytes the CRC test sends for group 5.
		assertArrayEquals(new byte[] {3, 0, 0, 0, 1, 2, 0, 5}, socket.sent.toByteArray());
	}

	@Test
	void groupOverSeveralSectorsReadsBackAfterReopening() throws IOException
	{
		File data = dir.resolve("main_file_cache.dat").toFile();
		File index = dir.resolve("main_file_cache.idx2").toFile();
		BufferedFile dataFile = open(data, 5200);
		BufferedFile indexFile = open(index, 6000);
		DiskArchive disk = new DiskArchive(2, dataFile, indexFile, 1000000);
		byte[] other = "a short group between".getBytes(StandardCharsets.US_ASCII);
		// Entries 7, 3 and 70000 are written in turn, so their sectors interleave in the data
		// file.
		assertTrue(disk.writeEntry(7, TEXT, TEXT.length, 1201549617));
		assertTrue(disk.writeEntry(3, other, other.length, 1201549617));
		// 70000 is past the 16-bit range, so ids above 65535 must also round-trip.
		assertTrue(disk.writeEntry(70000, TEXT, TEXT.length, 1201549617));
		assertArrayEquals(TEXT, disk.readEntry(7, -983212036));
		// Flushing both files lets the reopened archive read from disk rather than from the first
		// archive's buffers.
		dataFile.flush(0);
		indexFile.flush(0);

		DiskArchive reopened = new DiskArchive(2, open(data, 5200), open(index, 6000), 1000000);
		assertArrayEquals(TEXT, reopened.readEntry(7, -983212036));
		assertArrayEquals(other, reopened.readEntry(3, -983212036));
		assertArrayEquals(TEXT, reopened.readEntry(70000, -983212036));
		// Entry 4 was never written, so reading it gives null.
		assertNull(reopened.readEntry(4, -983212036));
		// Opening the same files under archive id 3 must not return archive 2's entry 7.
		assertNull(new DiskArchive(3, open(data, 5200), open(index, 6000), 1000000).readEntry(7, -983212036));
	}

	@Test
	void everyContainerFormUnpacks() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (BZip2CompressorOutputStream stream = new BZip2CompressorOutputStream(bytes, 1))
		{
			stream.write(TEXT);
		}
		// Commons Compress output begins with the 4-byte "BZh1" header, which is cut off before
		// the container is built, as the decoder expects.
		byte[] bzip2 = bytes.toByteArray();
		byte[][] containers = {
			CachePacker.container(CachePacker.NONE, TEXT),
			CachePacker.container(CachePacker.BZIP2, Arrays.copyOfRange(bzip2, 4, bzip2.length), TEXT.length),
			CachePacker.container(CachePacker.GZIP, TEXT),
		};
		for (byte[] container : containers)
		{
			// Two extra zero bytes after each container must not change what decompress returns.
			byte[] stored = Arrays.copyOf(container, container.length + 2);
			assertArrayEquals(TEXT, Archive.decompress(stored));
		}
	}
	/** A loopback socket to the update server stand-in. */
	static class NetSocket extends FeedSocket
	{
		final Socket socket;
		final DataInputStream input;
		final DataOutputStream output;

		NetSocket(Socket socket) throws IOException
		{
			super(new byte[0]);
			this.socket = socket;
			input = new DataInputStream(socket.getInputStream());
			output = new DataOutputStream(socket.getOutputStream());
		}

		public int available(int check) { try { return input.available(); } catch (IOException e) { return -1; } }
		/**
		 * readFully blocks until all len bytes arrive, so a partial read never comes back as a
		 * short count.
		 */
		public int readWithFlag(byte[] b, int off, int len, byte check) { try { input.readFully(b, off, len); return len; } catch (IOException e) { throw new RuntimeException(e); } }
		/**
		 * Each write is flushed at once so the server sees every request without waiting for more
		 * bytes.
		 */
		public void writeWithFlag(byte[] b, int off, int len, int check) { try { output.write(b, off, len); output.flush(); } catch (IOException e) { throw new RuntimeException(e); } }
		public void shutdown(int check) { try { socket.close(); } catch (IOException e) { } }
	}

	static Archive archiveOver(Path cache, CacheDownloader downloader) throws IOException
	{
		BufferedFile data = open(cache.resolve("main_file_cache.dat").toFile(), 5200);
		// Archive 2 and the master archive 255 share one data file but keep separate index files.
		DiskArchive disk = new DiskArchive(2, data, open(cache.resolve("main_file_cache.idx2").toFile(), 6000), 1000000);
		DiskArchive master = new DiskArchive(255, data, open(cache.resolve("main_file_cache.idx255").toFile(), 6000), 500000);
		return new Archive(disk, master, downloader, 2, false, false, true, true, false);
	}

	static byte[] await(Archive archive, CacheDownloader downloader) throws InterruptedException
	{
		// Polls up to 1,000 times, 10 ms apart, for roughly ten seconds before giving up with
		// null.
		for (int i = 0; i < 1000; ++i)
		{
			downloader.processRequestsChecked(-1555205351);
			AsyncLoader2.processResults();
			// getFile is called only after groups has been set from the index.
			byte[] file = archive.groups == null ? null : archive.getFile(5, 0, 0);
			if (file != null)
			{
				return file;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	void downloadedGroupLandsOnDiskAndIsReadBackWithoutServer() throws Exception
	{
		Files.createDirectories(dir.resolve("pack/2"));
		Files.write(dir.resolve("pack/2/5.dat"), TEXT);
		Path cache = Files.createDirectories(dir.resolve("cache"));
		// Port 0 lets the system choose a free port, which getPort then reports.
		UpdateServer server = new UpdateServer(CachePacker.pack(dir.resolve("pack"), CachePacker.GZIP, 3), 0);
		server.start();
		try
		{
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
			NetSocket net = new NetSocket(socket);
			net.output.write(new byte[] {15, 0, 0, 0, 1});
			// The downloader takes over the connection only after the server accepts the
			// handshake.
			assertTrue(net.input.readUnsignedByte() == UpdateServer.HANDSHAKE_ACCEPTED);
			CacheDownloader downloader = new CacheDownloader();
			downloader.replaceConnection(net, false, (byte) -1);
			Archive archive = archiveOver(cache, downloader);
			assertArrayEquals(TEXT, await(archive, downloader));
			// Waiting for AsyncLoader2 makes sure the downloaded group has been written before the
			// disk is read directly.
			AsyncLoader2.awaitIdle();
			assertTrue(archive.disk.readEntry(5, -983212036) != null);
			// The data file and both index files are flushed so that the second archive, opened
			// over the same files, sees the stored group.
			archive.disk.dataFile.flush(0);
			archive.disk.indexFile.flush(0);
			archive.masterDisk.indexFile.flush(0);
			socket.close();
		}
		finally
		{
			// The server is closed even when an assertion fails, so its port does not outlive the
			// test.
			server.close();
		}

		// A downloader with no connection at all, so the group can only come from disk.
		CacheDownloader offline = new CacheDownloader();
		Archive again = archiveOver(cache, offline);
		assertArrayEquals(TEXT, await(again, offline));
	}
}
