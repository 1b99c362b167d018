/*
 * Wraps a RandomAccessFile with a length cap and a running position counter. Writes check the
 * count plus the position against the cap. On overflow they write the byte 1 at the cap offset and
 * throw EOFException without writing the data. Reads and seeks update the position, which like the
 * cap is stored multiplied by a constant and multiplied by another when compared or returned. The
 * close variants all set the file to null, so later reads, writes and seeks on the store throw
 * NullPointerException.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class FileStore implements RSAccessFile {

	// capacity and position are kept multiplied by encoding keys
	final long capacity;

	RandomAccessFile file;

	long position;

	/**
	 * A maxLength of -1 means no cap, and an existing file longer than the cap is deleted so it
	 * reopens empty.
	 */
	public FileStore(File file, String mode, long maxLength) throws IOException {
		if (maxLength == -1L) {
			maxLength = Long.MAX_VALUE;
		}

		if (file.length() > maxLength) {
			file.delete();
		}

		this.file = new RandomAccessFile(file, mode);
		this.capacity = maxLength * -2532465714009655149L;
		this.position = 0L;
		// In any mode but "r", the first byte is written back in place, leaving the content
		// unchanged. This is skipped for an empty file, and both paths end at offset 0.
		int firstByte = this.file.read();
		if (-1 != firstByte && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(firstByte);
		}

		this.file.seek(0L);
	}

	/**
	 * When the check fails, only the file pointer moves, to just past the cap, while the position
	 * field keeps its old value.
	 */
	public final void writeBytes(byte[] buffer, int offset, int count) throws IOException {
		if (count + -1256683247028856131L * this.position > this.capacity * -1584462959962446437L) {
			this.file.seek(-1584462959962446437L * this.capacity);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, count);
			this.position += 7442436512967307413L * count;
		}
	}

	/**
	 * Works like writeBytes, but on the overflow path a key other than 29796130 throws
	 * IllegalStateException instead.
	 */
	public final void writeChecked(byte[] buffer, int offset, int count, int key) throws IOException {
		try {
			if (count + -1256683247028856131L * this.position > this.capacity * -1584462959962446437L) {
				if (key != 29796130) {
					throw new IllegalStateException();
				}

				this.file.seek(-1584462959962446437L * this.capacity);
				this.file.write(1);
				throw new EOFException();
			}

			this.file.write(buffer, offset, count);
			this.position += 7442436512967307413L * count;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.ay(" + ')');
		}
	}

	public final void closeSafe() throws IOException {
		this.close(false, 1452788828);
	}

	/**
	 * Returns the real file length, not the cap; sync is not used.
	 */
	public final long lengthChecked(byte sync) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.ax(" + ')');
		}
	}

	/**
	 * A failed sync is ignored and the close goes ahead. A second call does nothing because file
	 * is null by then.
	 */
	public final void closeWithSync(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			this.file.close();
			this.file = null;
		}

	}

	public final long length() throws IOException {
		return this.file.length();
	}

	public final void closeNoSync() throws IOException {
		this.close(false, 1588624406);
	}

	public final void closeAll() throws IOException {
		this.close(false, 157457760);
	}

	/**
	 * While the file is open, expected must be above -1105090060. Every caller here passes a
	 * positive value.
	 */
	public final void close(boolean sync, int expected) throws IOException {
		try {
			if (this.file != null) {
				if (expected <= -1105090060) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (expected <= -1105090060) {
						throw new IllegalStateException();
					}

					try {
						this.file.getFD().sync();
					} catch (SyncFailedException e) {
					}
				}

				this.file.close();
				this.file = null;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.au(" + ')');
		}
	}

	/**
	 * Prints a blank line, then closes without sync if the store was never closed.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (null != this.file) {
				System.out.println("");
				this.closeFile(646572377);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.finalize(" + ')');
		}

	}

	public final void closeFile(int check) throws IOException {
		try {
			this.close(false, 1287588499);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.an(" + ')');
		}

	}

	public final void closeAndSync(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			this.file.close();
			this.file = null;
		}

	}

	/**
	 * Seeking has no cap check, so a later write from past the cap fails at once.
	 */
	final void seekTo(long offset) throws IOException {
		try {
			this.file.seek(offset);
			this.position = offset * 7442436512967307413L;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.ab(" + ')');
		}
	}

	final void seekOrigin(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * 7442436512967307413L;
	}

	public final void write(byte[] buffer, int offset, int count) throws IOException {
		if (count + position* -1256683247028856131L > this.capacity *  -1584462959962446437L) {
			this.file.seek(-1584462959962446437L * this.capacity);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, count);
			this.position += count*  7442436512967307413L;
		}
	}

	final void seekAbsolute(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * 7442436512967307413L;
	}

	/**
	 * The position grows only by bytes actually read; -1 at end of file leaves it alone. Any read
	 * that returns bytes needs check above 1446814306.
	 */
	public final int readChecked(byte[] buffer, int offset, int length, int check) throws IOException {
		try {
			int n = this.file.read(buffer, offset, length);
			if (n > 0) {
				if (check <= 1446814306) {
					throw new IllegalStateException();
				}

				this.position += 7442436512967307413L * n;
			}

			return n;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "um.ao(" + ')');
		}
	}

	/**
	 * Same as readChecked without the check or the exception wrapping.
	 */
	public final int readPlain(byte[] buffer, int offset, int length) throws IOException {
		int n = this.file.read(buffer, offset, length);
		if (n > 0) {
			this.position += n* 7442436512967307413L;
		}

		return n;
	}

	public RandomAccessFile getFile() {
		return this.file;
	}

	final void seekBegin(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * 7442436512967307413L;
	}

	public final int readCounted(byte[] buffer, int offset, int length) throws IOException {
		int n = this.file.read(buffer, offset, length);
		if (n > 0) {
			this.position += 7442436512967307413L * n;
		}

		return n;
	}

	public final int readPartial(byte[] buffer, int offset, int length) throws IOException {
		int n = this.file.read(buffer, offset, length);
		if (n > 0) {
			this.position += 7442436512967307413L * n;
		}

		return n;
	}

	/**
	 * Multiplies capacity by the same constant the write checks use on it.
	 */
	public long getLength() {
		return this.capacity * -1584462959962446437L;
	}

	/**
	 * Multiplies position by the same constant the write checks use on it.
	 */
	public long getPosition() {
		return this.position * -1256683247028856131L;
	}

	protected void releaseOnExit() throws Throwable {
		if (null != this.file) {
			System.out.println("");
			this.closeFile(646572377);
		}

	}

	protected void releaseResources() throws Throwable {
		if (null != this.file) {
			System.out.println("");
			this.closeFile(646572377);
		}

	}
}
