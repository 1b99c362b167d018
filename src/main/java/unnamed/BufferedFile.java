package unnamed;

import java.awt.Image;
import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

// Numeric fields are stored in encoded form; each read multiplies by the matching decoding constant.
public class BufferedFile implements RSBufferedFile {
	long length;
	FileStore file;
	byte[] blockBuffer;
	int blockFill;
	long fileOffset;
	static final int maxChunk = 200000000;

	long bufferStart;
	int bufferFill;
	long position;
	long highWater;
	long blockStart = -1450252709823906827L;
	byte[] writeBuffer;
	static Image spriteImage;
	static Frame2[] entries;

	public void readFully(byte[] buf, int off, int len) throws IOException {
		try {
			if (off + len > buf.length) {
				throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
			}

			// Fast path: the whole request lies inside the pending write range, so it is served
			// from writeBuffer without touching the store.
			if (-1L != bufferStart * 1857297531961596637L && position * -5548070381148018721L >= 1857297531961596637L * bufferStart &&
				position * -5548070381148018721L + len <= bufferFill * -1369974193 + 1857297531961596637L * bufferStart) {
				System.arraycopy(writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), buf, off,
					len);
				position += len * -3428835943550020577L;
				return;
			}

			long start = -5548070381148018721L * position;
			int startOff = off;
			int requested = len;
			// Serve the part that lies in the cached block. For example, with the block at
			// 100..150 and a read of 50 bytes at 120, count = 50 - (120 - 100) = 30 bytes come
			// from the block and 20 remain.
			if (position * -5548070381148018721L >= -8677045507621820509L * blockStart
				&& -5548070381148018721L * position < blockFill * 1205577322 + blockStart * -8677045507621820509L) {
				int count = (int)(452648761 * blockFill - (-5548070381148018721L * position - -8677045507621820509L * blockStart));
				if (count > len) {
					count = len;
				}

				System.arraycopy(blockBuffer, (int)(position * -5548070381148018721L - -8677045507621820509L * blockStart), buf, off, count);
				position += count * -3428835943550020577L;
				off += count;
				len -= count;
			}

			// A remainder larger than the block buffer is read straight into the caller's array,
			// bypassing the cache. A remainder of -1 from readChecked ends the loop, and the
			// shortfall is handled below.
			if (len > blockBuffer.length) {
				file.seekTo(position * -5548070381148018721L);
				fileOffset = -8922293333936747809L * position;
				int read;
				for (; len > 0; len -= read) {
					read = file.readChecked(buf, off, len, 2042958470);
					if (-1 == read) {
						break;
					}

					fileOffset += read * -8291772771079717631L;
					position += read * -3428835943550020577L;
					off += read;
				}
			} else if (len > 0) {
				fillBuffer(298093781);
				int count = len;
				if (count > blockFill * 375425769) {
					count = blockFill * 375425769;
				}

				System.arraycopy(blockBuffer, 0, buf, off, count);
				off += count;
				len -= count;
				position += count * -3428835943550020577L;
			}

			// Pending writes are newer than anything just read from the store or the block, so
			// they are laid over the result. This step runs after the store reads, and moving it
			// earlier would let stale bytes win.
			if (-1L != bufferStart * 1857297531961596637L) {
				// The read stopped short before the pending range begins, meaning the store ended
				// first. The gap up to bufferStart is returned as zeros, so bytes that will exist
				// once the buffer is flushed read back as zeros.
				if (1857297531961596637L * bufferStart > -5548070381148018721L * position && len > 0) {
					int end = (int)(bufferStart * 1857297531961596637L - position * -5548070381148018721L) + off;
					if (end > off + len) {
						end = len + off;
					}

					while (off < end) {
						buf[off++] = 0;
						len--;
						position += -3428835943550020577L;
					}
				}

				// Overlap of the whole requested range [start, start + requested) with the pending
				// range, in absolute file positions. For example, with start 100, requested 50 and
				// pending 130..200, the overlap is 130..150.
				long copyStart = -1L;
				long copyEnd = -1L;
				if (1857297531961596637L * bufferStart >= start && bufferStart * 1857297531961596637L < requested + start) {
					copyStart = 1857297531961596637L * bufferStart;
				} else if (start >= 1857297531961596637L * bufferStart && start < -1048563316 * bufferFill + 1857297531961596637L * bufferStart) {
					copyStart = start;
				}

				if (-1369974193 * bufferFill + 1857297531961596637L * bufferStart > start && -1369974193 * bufferFill + 1857297531961596637L
					* bufferStart <= start + requested) {
					copyEnd = bufferFill * -212702651 + 1857297531961596637L * bufferStart;
				} else if (start + requested > 1857297531961596637L * bufferStart && requested + start <= -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
					copyEnd = requested + start;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					// The destination index is measured from startOff rather than off, because the
					// overlap is placed by absolute position within the original request.
					System.arraycopy(writeBuffer, (int)(copyStart - bufferStart * 1857297531961596637L), buf, (int)(copyStart - start) + startOff, (int)(copyEnd - copyStart));
					// If the overlap reaches past the cursor, those bytes were served from the
					// write buffer rather than the store, so they come off the remaining count and
					// the cursor jumps to copyEnd.
					if (copyEnd > -5548070381148018721L * position) {
						len = (int)(len - (copyEnd - position * -5548070381148018721L));
						position = -3428835943550020577L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			fileOffset = 8291772771079717631L;
			throw e;
		}

		// Any bytes still unfilled after the block, the store and the pending buffer have been
		// tried mean the request ran past the data, so the caller gets EOFException.
		if (len > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Pending writes are flushed before the store is closed, so buffered bytes are not lost.
	 */
	public void flush(int dummy) throws IOException {
		try {
			this.flushWriteBuffer((byte)32);
			this.file.closeFile(646572377);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.ab(" + ')');
		}
	}

	/**
	 * Only the logical cursor moves here. The store is sought lazily by the next read or write. A
	 * negative offset throws IOException, and no upper bound is checked, so seeking past the end
	 * is allowed.
	 */
	public void seek(long offset) throws IOException {
		try {
			if (offset < 0L) {
				throw new IOException("");
			} else {
				this.position = offset * -3428835943550020577L;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.ay(" + ')');
		}
	}

	/**
	 * The length includes bytes still in the write buffer, because write updates it immediately.
	 */
	public long getLength(int dummy) {
		try {
			return 1014057439217453929L * this.length;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.an(" + ')');
		}
	}

	public void writeBytes(byte[] data, byte dummy) throws IOException {
		try {
			this.writeInternal(data, 0, data.length, (byte)44);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.au(" + ')');
		}
	}

	public void writeArray(byte[] data) throws IOException {
		this.writeInternal(data, 0, data.length, (byte)49);
	}

	/**
	 * Flushes the pending range, then closes the store.
	 */
	public void sync() throws IOException {
		this.flushWriteBuffer((byte)32);
		this.file.closeFile(646572377);
	}

	/**
	 * Write path. The logical length grows as soon as bytes are accepted, even if they stay
	 * buffered, so getLength counts pending data.
	 */
	public void write(byte[] data, int off, int len) throws IOException {
		try {
			if (len + position * -5548070381148018721L > length * 1014057439217453929L) {
				length = -8258878266319358759L * (position * -5548070381148018721L + len);
			}

			// The pending range must stay contiguous. A write starting before it or beyond its end
			// flushes it first. A write starting exactly at its end appends.
			if (-1L != bufferStart * 1857297531961596637L) {
				if (-5548070381148018721L * position < 1857297531961596637L * bufferStart ||
					-5548070381148018721L * position > bufferStart * 1857297531961596637L + -1369974193 * bufferFill) {
					this.flushWriteBuffer((byte)32);
				}
			}

			// The write would overflow writeBuffer's capacity. The buffer is topped up to full and
			// flushed. For example, with capacity 1000, bufferStart 0, position 900 and len 300,
			// 100 bytes fill the buffer and 200 are carried on.
			if (-1L != bufferStart * 1857297531961596637L && -5548070381148018721L * position + len > bufferStart * 1857297531961596637L + writeBuffer.length) {
				int count = (int)(writeBuffer.length - (-5548070381148018721L * position - bufferStart * 1857297531961596637L));
				System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - 1857297531961596637L * bufferStart), count);
				position += count * -3428835943550020577L;
				off += count;
				len -= count;
				bufferFill = writeBuffer.length * 1362427055;
				this.flushWriteBuffer((byte)32);
			}

			// A remainder larger than the write buffer goes straight to the store, seeking only if
			// the store's cursor is elsewhere.
			if (len > writeBuffer.length) {
				if (-5548070381148018721L * position != -2919519752114175231L * fileOffset) {
					file.seekTo(-5548070381148018721L * position);
					fileOffset = position * -8922293333936747809L;
				}

				file.writeChecked(data, off, len, 29796130);
				fileOffset += len * -8291772771079717631L;
				// highWater records the furthest byte actually written to the store.
				if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
					highWater = -7419335785822848817L * fileOffset;
				}

				// Any part of the direct write that falls inside the cached block is copied into
				// blockBuffer as well, so later reads do not return the old bytes.
				long copyStart = -1L;
				long copyEnd = -1L;
				if (position * -5548070381148018721L >= -8677045507621820509L * blockStart && position * -5548070381148018721L < -8677045507621820509L
					* blockStart + 375425769
					* blockFill) {
					copyStart = -5548070381148018721L * position;
				} else if (-8677045507621820509L * blockStart >= -5548070381148018721L * position && -8677045507621820509L * blockStart < len + -5548070381148018721L
					* position) {
					copyStart = -8677045507621820509L * blockStart;
				}

				if (-5548070381148018721L * position + len > -8677045507621820509L * blockStart && -5548070381148018721L * position + len <= -8677045507621820509L * blockStart + 375425769
					* blockFill) {
					copyEnd = len + -5548070381148018721L * position;
				} else if (-8677045507621820509L * blockStart + 375425769 * blockFill > -5548070381148018721L * position && -8677045507621820509L * blockStart + 375425769
					* blockFill <= len + -5548070381148018721L * position) {
					copyEnd = -8677045507621820509L * blockStart + 375425769 * blockFill;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(data, (int)(copyStart + off - -5548070381148018721L * position), blockBuffer, (int)(copyStart - -8677045507621820509L * blockStart), (int)(copyEnd - copyStart));
				}

				position += len * -3428835943550020577L;
			} else if (len > 0) {
				if (-1L == bufferStart * 1857297531961596637L) {
					bufferStart = position * 8833471242068888555L;
				}

				System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), len);
				position += len * -3428835943550020577L;
				// bufferFill grows only when the write extends past the current fill. Overwriting
				// bytes inside the range leaves it unchanged.
				if (-5548070381148018721L * position - bufferStart * 1857297531961596637L > -1369974193 * bufferFill) {
					bufferFill = 1362427055 * (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L);
				}
			}
		} catch (IOException e) {
			fileOffset = 8291772771079717631L;
			throw e;
		}
	}

	/**
	 * Writes the pending range to the store at bufferStart, then patches the overlapping part of
	 * the read block so the cache stays consistent, and finally resets the pending range. Callers
	 * in this class pass 32. Any other value throws IllegalStateException or returns early before
	 * the reset.
	 */
	void flushWriteBuffer(byte check) throws IOException {
		try {
			if (-1L != bufferStart * 1857297531961596637L) {
				if (check != 32) {
					throw new IllegalStateException();
				}

				// The seek is skipped when the store's cursor already sits at bufferStart, as it
				// does after consecutive sequential flushes.
				if (-2919519752114175231L * fileOffset != bufferStart * 1857297531961596637L) {
					file.seekTo(bufferStart * 1857297531961596637L);
					fileOffset = bufferStart * 2482823986613502941L;
				}

				file.writeChecked(writeBuffer, 0, bufferFill * -1369974193, 29796130);
				fileOffset += bufferFill * 7021585243840146767L;
				if (fileOffset * -2919519752114175231L > -7937418277592130769L * highWater) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					highWater = fileOffset * -7419335785822848817L;
				}

				// Range of the flushed bytes that also lies in the read block, to keep it current
				long overlapStart = -1L;
				long overlapEnd = -1L;
				findStart: {
					if (bufferStart * 1857297531961596637L >= blockStart * -8677045507621820509L) {
						if (check != 32) {
							throw new IllegalStateException();
						}

						if (1857297531961596637L * bufferStart < -8677045507621820509L * blockStart + 375425769 * blockFill) {
							if (check != 32) {
								throw new IllegalStateException();
							}

							overlapStart = 1857297531961596637L * bufferStart;
							break findStart;
						}
					}

					if (blockStart * -8677045507621820509L >= 1857297531961596637L * bufferStart) {
						if (check != 32) {
							throw new IllegalStateException();
						}

						if (blockStart * -8677045507621820509L < bufferStart * 1857297531961596637L + bufferFill * -1369974193) {
							if (check != 32) {
								return;
							}

							overlapStart = blockStart * -8677045507621820509L;
						}
					}
				}

				findEnd: {
					if (1857297531961596637L * bufferStart + bufferFill * -1369974193 > -8677045507621820509L * blockStart) {
						if (check != 32) {
							throw new IllegalStateException();
						}

						if (-1369974193 * bufferFill + 1857297531961596637L * bufferStart <= blockStart * -8677045507621820509L + 375425769 * blockFill) {
							if (check != 32) {
								return;
							}

							overlapEnd = bufferFill * -1369974193 + bufferStart * 1857297531961596637L;
							break findEnd;
						}
					}

					if (blockStart * -8677045507621820509L + 375425769 * blockFill > bufferStart * 1857297531961596637L && 375425769 * blockFill
						+ -8677045507621820509L * blockStart <= 1857297531961596637L * bufferStart + bufferFill * -1369974193) {
						if (check != 32) {
							throw new IllegalStateException();
						}

						overlapEnd = blockFill * 375425769 + -8677045507621820509L * blockStart;
					}
				}

				if (overlapStart > -1L) {
					if (check != 32) {
						return;
					}

					if (overlapEnd > overlapStart) {
						if (check != 32) {
							throw new IllegalStateException();
						}

						System.arraycopy(writeBuffer, (int)(overlapStart - bufferStart * 1857297531961596637L), blockBuffer,
							(int)(overlapStart - blockStart * -8677045507621820509L), (int)(overlapEnd - overlapStart));
					}
				}

				// The pending range is cleared after the store write and block patch. An
				// IOException from writeChecked leaves it in place.
				bufferStart = 5719112631036490379L;
				bufferFill = 0;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.ac(" + ')');
		}
	}

	/**
	 * Flushes the pending range, then closes the store.
	 */
	public void commit() throws IOException {
		this.flushWriteBuffer((byte)32);
		this.file.closeFile(646572377);
	}

	public long getSize() {
		return 1014057439217453929L * this.length;
	}

	/**
	 * Same as seek: rejects negative offsets and defers any store seek.
	 */
	public void setPosition(long offset) throws IOException {
		if (offset < 0L) {
			throw new IOException("");
		} else {
			this.position = offset * -3428835943550020577L;
		}
	}

	public long getTotalLength() {
		return 1014057439217453929L * this.length;
	}

	/**
	 * Despite its name, this copies bytes from the file into buf at the current position using the
	 * same buffer merge as readFully. It throws EOFException if fewer than len bytes are
	 * available. check values of 26 or below throw IllegalStateException or return early.
	 */
	public void writeInternal(byte[] buf, int off, int len, byte check) throws IOException {
		try {
			try {
				// The bounds check is made against buf's length before any state changes. The
				// exception carries how many bytes the request overshoots.
				if (off + len > buf.length) {
					if (check <= 26) {
						throw new IllegalStateException();
					}

					throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
				}

				if (-1L != 1857297531961596637L * bufferStart) {
					if (check <= 26) {
						throw new IllegalStateException();
					}

					if (position * -5548070381148018721L >= 1857297531961596637L * bufferStart) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						if (position * -5548070381148018721L + len <= bufferFill * -1369974193 + 1857297531961596637L * bufferStart) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							System.arraycopy(writeBuffer, (int)(-5548070381148018721L * position - 1857297531961596637L * bufferStart), buf, off, len);
							position += len * -3428835943550020577L;
							return;
						}
					}
				}

				long start = -5548070381148018721L * position;
				int startOff = off;
				int requested = len;
				if (position * -5548070381148018721L >= -8677045507621820509L * blockStart) {
					if (check <= 26) {
						return;
					}

					if (position * -5548070381148018721L < blockFill * 375425769 + -8677045507621820509L * blockStart) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						int count = (int)(375425769 * blockFill - (-5548070381148018721L * position - -8677045507621820509L * blockStart));
						if (count > len) {
							count = len;
						}

						System.arraycopy(blockBuffer, (int)(position * -5548070381148018721L - -8677045507621820509L * blockStart), buf, off, count);
						position += count * -3428835943550020577L;
						off += count;
						len -= count;
					}
				}

				if (len > blockBuffer.length) {
					if (check <= 26) {
						return;
					}

					file.seekTo(position * -5548070381148018721L);
					fileOffset = -8922293333936747809L * position;

					int read;
					for (; len > 0; len -= read) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						read = file.readChecked(buf, off, len, 1457732887);
						if (-1 == read) {
							if (check <= 26) {
								throw new IllegalStateException();
							}
							break;
						}

						fileOffset += read * -8291772771079717631L;
						position += read * -3428835943550020577L;
						off += read;
					}
				} else if (len > 0) {
					this.fillBuffer(-289121793);
					int count = len;
					if (count > 375425769 * blockFill) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						count = 375425769 * blockFill;
					}

					System.arraycopy(blockBuffer, 0, buf, off, count);
					off += count;
					len -= count;
					position += count * -3428835943550020577L;
				}

				if (-1L != 1857297531961596637L * bufferStart) {
					if (check <= 26) {
						throw new IllegalStateException();
					}

					if (1857297531961596637L * bufferStart > -5548070381148018721L * position && len > 0) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						int end = (int)(1857297531961596637L * bufferStart - -5548070381148018721L * position) + off;
						if (end > off + len) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							end = len + off;
						}

						while (off < end) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							buf[off++] = 0;
							len--;
							position += -3428835943550020577L;
						}
					}

					long copyStart = -1L;
					long copyEnd = -1L;
					// Start of the overlap between the request and the pending range. It is either
					// bufferStart, when pending data begins inside the request, or the request
					// start, when the request begins inside pending data.
					findStart: {
						if (1857297531961596637L * bufferStart >= start) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							if (bufferStart * 1857297531961596637L < requested + start) {
								if (check <= 26) {
									return;
								}

								copyStart = 1857297531961596637L * bufferStart;
								break findStart;
							}
						}

						if (start >= 1857297531961596637L * bufferStart) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							if (start < -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
								if (check <= 26) {
									return;
								}

								copyStart = start;
							}
						}
					}

					// End of the overlap. It is either the pending end, when that falls inside the
					// request, or the request end, when that falls inside the pending range.
					if (-1369974193 * bufferFill + 1857297531961596637L * bufferStart > start && -1369974193 * bufferFill + 1857297531961596637L
						* bufferStart <= start + requested) {
						if (check <= 26) {
							throw new IllegalStateException();
						}

						copyEnd = bufferFill * -1369974193 + 1857297531961596637L * bufferStart;
					} else if (start + requested > 1857297531961596637L * bufferStart) {
						if (check <= 26) {
							return;
						}

						if (requested + start <= -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
							if (check <= 26) {
								throw new IllegalStateException();
							}

							copyEnd = requested + start;
						}
					}

					if (copyStart > -1L) {
						if (check <= 26) {
							return;
						}

						if (copyEnd > copyStart) {
							System.arraycopy(writeBuffer, (int)(copyStart - 1857297531961596637L * bufferStart), buf, (int)(copyStart - start) + startOff, (int)(copyEnd - copyStart));
							if (copyEnd > -5548070381148018721L * position) {
								if (check <= 26) {
									throw new IllegalStateException();
								}

								len = (int)(len - (copyEnd - position * -5548070381148018721L));
								position = -3428835943550020577L * copyEnd;
							}
						}
					}
				}
			} catch (IOException e) {
				fileOffset = 8291772771079717631L;
				throw e;
			}

			if (len > 0) {
				if (check <= 26) {
					throw new IllegalStateException();
				}

				throw new EOFException();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.ax(" + ')');
		}
	}

	/**
	 * highWater and length both start at the store's current length. No writes are pending, and
	 * the cursor starts at 0.
	 */
	public BufferedFile(FileStore store, int blockSize, int writeSize) throws IOException {
		bufferStart = 5719112631036490379L;
		bufferFill = 0;
		file = store;
		highWater = file.lengthChecked((byte)111) * -845983270021395505L;
		length = highWater * -6514813507645008169L;
		// blockSize and writeSize fix the two buffer capacities. Reads larger than blockSize, or
		// writes larger than writeSize, bypass the buffers.
		blockBuffer = new byte[blockSize];
		writeBuffer = new byte[writeSize];
		position = 0L;
	}

	public void writeFully(byte[] data) throws IOException {
		this.writeInternal(data, 0, data.length, (byte)75);
	}

	/**
	 * Same merged read as readFully.
	 */
	public void readChunk(byte[] buf, int off, int len) throws IOException {
		try {
			if (off + len > buf.length) {
				throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
			}

			if (-1L != bufferStart * 1857297531961596637L && position * -5548070381148018721L >= 1857297531961596637L * bufferStart &&
				position * -5548070381148018721L + len <= bufferFill * -1369974193 + 1857297531961596637L * bufferStart) {
				System.arraycopy(writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), buf, off,
					len);
				position += len * -3428835943550020577L;
				return;
			}

			long start = -5548070381148018721L * position;
			int startOff = off;
			int requested = len;
			if (position * -5548070381148018721L >= -8677045507621820509L * blockStart
				&& -5548070381148018721L * position < blockFill * 375425769 + blockStart * -8677045507621820509L) {
				int count = (int)(375425769 * blockFill - (-5548070381148018721L * position - -8677045507621820509L * blockStart));
				if (count > len) {
					count = len;
				}

				System.arraycopy(blockBuffer, (int)(position * -5548070381148018721L - -8677045507621820509L * blockStart), buf, off, count);
				position += count * -3428835943550020577L;
				off += count;
				len -= count;
			}

			if (len > blockBuffer.length) {
				file.seekTo(position * -5548070381148018721L);
				fileOffset = -8922293333936747809L * position;
				int read;
				for (; len > 0; len -= read) {
					read = file.readChecked(buf, off, len, 1585826106);
					if (-1 == read) {
						break;
					}

					fileOffset += read * -8291772771079717631L;
					position += read * -3428835943550020577L;
					off += read;
				}
			} else if (len > 0) {
				this.fillBuffer(-1647136459);
				int count = len;
				if (count > blockFill * 375425769) {
					count = blockFill * 375425769;
				}

				System.arraycopy(blockBuffer, 0, buf, off, count);
				off += count;
				len -= count;
				position += count * -3428835943550020577L;
			}

			if (-1L != bufferStart * 1857297531961596637L) {
				if (1857297531961596637L * bufferStart > -5548070381148018721L * position && len > 0) {
					int end = (int)(bufferStart * 1857297531961596637L - position * -5548070381148018721L) + off;
					if (end > off + len) {
						end = len + off;
					}

					while (off < end) {
						buf[off++] = 0;
						len--;
						position += -3428835943550020577L;
					}
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (1857297531961596637L * bufferStart >= start && bufferStart * 1857297531961596637L < requested + start) {
					copyStart = 1857297531961596637L * bufferStart;
				} else if (start >= 1857297531961596637L * bufferStart && start < -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
					copyStart = start;
				}

				if (-1369974193 * bufferFill + 1857297531961596637L * bufferStart > start && -1369974193 * bufferFill + 1857297531961596637L
					* bufferStart <= start + requested) {
					copyEnd = bufferFill * -1369974193 + 1857297531961596637L * bufferStart;
				} else if (start + requested > 1857297531961596637L * bufferStart && requested + start <= -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
					copyEnd = requested + start;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(writeBuffer, (int)(copyStart - bufferStart * 1857297531961596637L), buf, (int)(copyStart - start) + startOff, (int)(copyEnd - copyStart));
					if (copyEnd > -5548070381148018721L * position) {
						len = (int)(len - (copyEnd - position * -5548070381148018721L));
						position = -3428835943550020577L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			fileOffset = 8291772771079717631L;
			throw e;
		}

		if (len > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same write flow as write. check values at or below 1098566605 throw IllegalStateException or
	 * return early, in some places after length has already been updated.
	 */
	public void writeChecked(byte[] data, int off, int len, int check) throws IOException {
		try {
			try {
				if (len + position * -5548070381148018721L > length * 1014057439217453929L) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					length = -8258878266319358759L * (position * -5548070381148018721L + len);
				}

				if (-1L != bufferStart * 1857297531961596637L) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					if (-5548070381148018721L * position >= 1857297531961596637L * bufferStart) {
						if (-5548070381148018721L * position > bufferStart * 1857297531961596637L + -1369974193 * bufferFill) {
							if (check <= 1098566605) {
								throw new IllegalStateException();
							}

							this.flushWriteBuffer((byte)32);
						}
					} else {
						this.flushWriteBuffer((byte)32);
					}
				}

				if (-1L != bufferStart * 1857297531961596637L) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					if (-5548070381148018721L * position + len > bufferStart * 1857297531961596637L + writeBuffer.length) {
						if (check <= 1098566605) {
							return;
						}

						int count = (int)(writeBuffer.length - (-5548070381148018721L * position - bufferStart * 1857297531961596637L));
						System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), count);
						position += count * -3428835943550020577L;
						off += count;
						len -= count;
						bufferFill = writeBuffer.length * 1362427055;
						this.flushWriteBuffer((byte)32);
					}
				}

				if (len > writeBuffer.length) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					if (-5548070381148018721L * position != -2919519752114175231L * fileOffset) {
						if (check <= 1098566605) {
							throw new IllegalStateException();
						}

						file.seekTo(-5548070381148018721L * position);
						fileOffset = position * -8922293333936747809L;
					}

					file.writeChecked(data, off, len, 29796130);
					fileOffset += len * -8291772771079717631L;
					if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
						if (check <= 1098566605) {
							throw new IllegalStateException();
						}

						highWater = -7419335785822848817L * fileOffset;
					}

					long copyStart = -1L;
					long copyEnd = -1L;
					findStart: {
						if (position * -5548070381148018721L >= blockStart * -8677045507621820509L) {
							if (check <= 1098566605) {
								throw new IllegalStateException();
							}

							if (position * -5548070381148018721L < -8677045507621820509L * blockStart + 375425769 * blockFill) {
								if (check <= 1098566605) {
									throw new IllegalStateException();
								}

								copyStart = -5548070381148018721L * position;
								break findStart;
							}
						}

						if (-8677045507621820509L * blockStart >= -5548070381148018721L * position && -8677045507621820509L * blockStart < len + -5548070381148018721L * position) {
							copyStart = -8677045507621820509L * blockStart;
						}
					}

					findEnd: {
						if (-5548070381148018721L * position + len > -8677045507621820509L * blockStart) {
							if (check <= 1098566605) {
								throw new IllegalStateException();
							}

							if (-5548070381148018721L * position + len <= 375425769 * blockFill + -8677045507621820509L * blockStart) {
								if (check <= 1098566605) {
									throw new IllegalStateException();
								}

								copyEnd = len + -5548070381148018721L * position;
								break findEnd;
							}
						}

						if (-8677045507621820509L * blockStart + 375425769 * blockFill > -5548070381148018721L * position) {
							if (check <= 1098566605) {
								return;
							}

							if (-8677045507621820509L * blockStart + 375425769 * blockFill <= len + -5548070381148018721L * position) {
								if (check <= 1098566605) {
									throw new IllegalStateException();
								}

								copyEnd = 375425769 * blockFill + -8677045507621820509L * blockStart;
							}
						}
					}

					if (copyStart > -1L) {
						if (check <= 1098566605) {
							return;
						}

						if (copyEnd > copyStart) {
							System.arraycopy(data, (int)(copyStart + off - -5548070381148018721L * position), blockBuffer, (int)(copyStart - -8677045507621820509L * blockStart), (int)(copyEnd - copyStart));
						}
					}

					position += len * -3428835943550020577L;
					return;
				}

				// Zero or negative remaining length leaves the write buffer untouched.
				if (len <= 0) {
					return;
				}

				if (check <= 1098566605) {
					return;
				}

				if (-1L == bufferStart * 1857297531961596637L) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					bufferStart = position * 8833471242068888555L;
				}

				System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), len);
				position += len * -3428835943550020577L;
				if (-5548070381148018721L * position - bufferStart * 1857297531961596637L > -1369974193 * bufferFill) {
					if (check <= 1098566605) {
						throw new IllegalStateException();
					}

					bufferFill = 1362427055 * (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L);
				}
			} catch (IOException e) {
				fileOffset = 8291772771079717631L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.am(" + ')');
		}
	}

	/**
	 * Same merged read as readFully.
	 */
	public void readBlock(byte[] buf, int off, int len) throws IOException {
		try {
			if (off + len > buf.length) {
				throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
			}

			if (-1L != bufferStart * 1857297531961596637L && position * -5548070381148018721L >= 1857297531961596637L * bufferStart &&
				position * -5548070381148018721L + len <= bufferFill * -1369974193 + 1857297531961596637L * bufferStart) {
				System.arraycopy(writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), buf, off,
					len);
				position += len * -3428835943550020577L;
				return;
			}

			long start = -5548070381148018721L * position;
			int startOff = off;
			int requested = len;
			if (position * -5548070381148018721L >= -8677045507621820509L * blockStart
				&& -5548070381148018721L * position < blockFill * 375425769 + blockStart * -8677045507621820509L) {
				int count = (int)(375425769 * blockFill - (-5548070381148018721L * position - -8677045507621820509L * blockStart));
				if (count > len) {
					count = len;
				}

				System.arraycopy(blockBuffer, (int)(position * -5548070381148018721L - -8677045507621820509L * blockStart), buf, off, count);
				position += count * -3428835943550020577L;
				off += count;
				len -= count;
			}

			if (len > blockBuffer.length) {
				file.seekTo(position * -5548070381148018721L);
				fileOffset = -8922293333936747809L * position;
				int read;
				for (; len > 0; len -= read) {
					read = file.readChecked(buf, off, len, 2127959879);
					if (-1 == read) {
						break;
					}

					fileOffset += read * -8291772771079717631L;
					position += read * -3428835943550020577L;
					off += read;
				}
			} else if (len > 0) {
				this.fillBuffer(273607686);
				int count = len;
				if (count > blockFill * 375425769) {
					count = blockFill * 375425769;
				}

				System.arraycopy(blockBuffer, 0, buf, off, count);
				off += count;
				len -= count;
				position += count * -3428835943550020577L;
			}

			if (-1L != bufferStart * 1857297531961596637L) {
				if (1857297531961596637L * bufferStart > -5548070381148018721L * position && len > 0) {
					int end = (int)(bufferStart * 1857297531961596637L - position * -5548070381148018721L) + off;
					if (end > off + len) {
						end = len + off;
					}

					while (off < end) {
						buf[off++] = 0;
						len--;
						position += -3428835943550020577L;
					}
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (1857297531961596637L * bufferStart >= start && bufferStart * 1857297531961596637L < requested + start) {
					copyStart = 1857297531961596637L * bufferStart;
				} else if (start >= 1857297531961596637L * bufferStart && start < -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
					copyStart = start;
				}

				if (-1369974193 * bufferFill + 1857297531961596637L * bufferStart > start && -1369974193 * bufferFill + 1857297531961596637L
					* bufferStart <= start + requested) {
					copyEnd = bufferFill * -1369974193 + 1857297531961596637L * bufferStart;
				} else if (start + requested > 1857297531961596637L * bufferStart && requested + start <= -1369974193 * bufferFill + 1857297531961596637L * bufferStart) {
					copyEnd = requested + start;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(writeBuffer, (int)(copyStart - bufferStart * 1857297531961596637L), buf, (int)(copyStart - start) + startOff, (int)(copyEnd - copyStart));
					if (copyEnd > -5548070381148018721L * position) {
						len = (int)(len - (copyEnd - position * -5548070381148018721L));
						position = -3428835943550020577L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			fileOffset = 8291772771079717631L;
			throw e;
		}

		if (len > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Reloads the read block starting at the current position. blockFill is cleared first, so a
	 * failed read leaves an empty block rather than stale contents. Each readChecked call asks for
	 * at most 200000000 bytes. Reading stops when the block is full or readChecked returns -1 at
	 * the end of the store.
	 */
	void fillBuffer(int check) throws IOException {
		try {
			blockFill = 0;
			if (-2919519752114175231L * fileOffset != position * -5548070381148018721L) {
				if (check == 1487354860) {
					return;
				}

				file.seekTo(-5548070381148018721L * position);
				fileOffset = -8922293333936747809L * position;
			}

			// The block is anchored at position, after any seek, so block offsets line up with
			// file offsets.
			blockStart = -5592852877062966635L * position;

			while (375425769 * blockFill < blockBuffer.length) {
				if (check == 1487354860) {
					throw new IllegalStateException();
				}

				int chunk = blockBuffer.length - blockFill * 375425769;
				if (chunk > 200000000) {
					if (check == 1487354860) {
						return;
					}

					chunk = 200000000;
				}

				int read = file.readChecked(blockBuffer, blockFill * 375425769, chunk, 1566968296);
				if (-1 != read) {
					fileOffset += -8291772771079717631L * read;
					blockFill += 661056857 * read;
					continue;
				}

				if (check == 1487354860) {
					throw new IllegalStateException();
				}
				break;
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uv.ao(" + ')');
		}
	}

	/**
	 * Same refill as fillBuffer without the guard argument.
	 */
	void refill() throws IOException {
		blockFill = 0;
		if (-2919519752114175231L * fileOffset != -5548070381148018721L * position) {
			file.seekTo(-5548070381148018721L * position);
			fileOffset = -8922293333936747809L * position;
		}

		blockStart = position * -5592852877062966635L;

		while (blockBuffer.length > 524158859 * blockFill) {
			int chunk = blockBuffer.length - blockFill * 375425769;
			if (chunk > 200000000) {
				chunk = 200000000;
			}

			int read = file.readChecked(blockBuffer, blockFill * 375425769, chunk, 1849753453);
			if (-1 == read) {
				break;
			}

			fileOffset += read * -8291772771079717631L;
			blockFill += 661056857 * read;
		}

	}

	/**
	 * Same write flow as write, including the direct path for large remainders and the block
	 * patch.
	 */
	public void writeDirect(byte[] data, int off, int len) throws IOException {
		try {
			if (len + position * -5548070381148018721L > length * 1014057439217453929L) {
				length = -8258878266319358759L * (position * -5548070381148018721L + len);
			}

			if (-1L != bufferStart * 1857297531961596637L) {
				if (-5548070381148018721L * position < 1857297531961596637L * bufferStart ||
					-5548070381148018721L * position > bufferStart * 1857297531961596637L + -1369974193 * bufferFill) {
					this.flushWriteBuffer((byte)32);
				}
			}

			if (-1L != bufferStart * 1857297531961596637L && -5548070381148018721L * position + len > bufferStart * 1857297531961596637L + writeBuffer.length) {
				int count = (int)(writeBuffer.length - (-5548070381148018721L * position - bufferStart * 1857297531961596637L));
				System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - 1857297531961596637L * bufferStart), count);
				position += count * -3428835943550020577L;
				off += count;
				len -= count;
				bufferFill = writeBuffer.length * 1362427055;
				this.flushWriteBuffer((byte)32);
			}

			if (len > writeBuffer.length) {
				if (-5548070381148018721L * position != -2919519752114175231L * fileOffset) {
					file.seekTo(-5548070381148018721L * position);
					fileOffset = position * -8922293333936747809L;
				}

				file.writeChecked(data, off, len, 29796130);
				fileOffset += len * -8291772771079717631L;
				if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
					highWater = -7419335785822848817L * fileOffset;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (position * -5548070381148018721L >= -8677045507621820509L * blockStart && position * -5548070381148018721L < -8677045507621820509L
					* blockStart + 375425769
					* blockFill) {
					copyStart = -5548070381148018721L * position;
				} else if (-8677045507621820509L * blockStart >= -5548070381148018721L * position && -8677045507621820509L * blockStart < len + -5548070381148018721L
					* position) {
					copyStart = -8677045507621820509L * blockStart;
				}

				if (-5548070381148018721L * position + len > -8677045507621820509L * blockStart && -5548070381148018721L * position + len <= -8677045507621820509L * blockStart + 375425769
					* blockFill) {
					copyEnd = len + -5548070381148018721L * position;
				} else if (-8677045507621820509L * blockStart + 375425769 * blockFill > -5548070381148018721L * position && -8677045507621820509L * blockStart + 375425769
					* blockFill <= len + -5548070381148018721L * position) {
					copyEnd = -8677045507621820509L * blockStart + 375425769 * blockFill;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(data, (int)(copyStart + off - -5548070381148018721L * position), blockBuffer, (int)(copyStart - -8677045507621820509L * blockStart), (int)(copyEnd - copyStart));
				}

				position += len * -3428835943550020577L;
			} else if (len > 0) {
				if (-1L == bufferStart * 1857297531961596637L) {
					bufferStart = position * 8833471242068888555L;
				}

				System.arraycopy(data, off, writeBuffer, (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L), len);
				position += len * -3428835943550020577L;
				if (-5548070381148018721L * position - bufferStart * 1857297531961596637L > -1369974193 * bufferFill) {
					bufferFill = 1362427055 * (int)(-5548070381148018721L * position - bufferStart * 1857297531961596637L);
				}
			}
		} catch (IOException e) {
			fileOffset = 8291772771079717631L;
			throw e;
		}
	}

	public void writeAll(byte[] data) throws IOException {
		this.writeInternal(data, 0, data.length, (byte)73);
	}

	/**
	 * Same flush as flushWriteBuffer without the guard argument. It does nothing when no writes
	 * are pending.
	 */
	void flushPending() throws IOException {
		if (-1L != bufferStart * 1857297531961596637L) {
			if (-2919519752114175231L * fileOffset != bufferStart * 1857297531961596637L) {
				file.seekTo(1857297531961596637L * bufferStart);
				fileOffset = 2482823986613502941L * bufferStart;
			}

			file.writeChecked(writeBuffer, 0, bufferFill * -1369974193, 29796130);
			fileOffset += 7021585243840146767L * bufferFill;
			if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
				highWater = -7419335785822848817L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (bufferStart * 1857297531961596637L >= -8677045507621820509L * blockStart && bufferStart * 1857297531961596637L < -8677045507621820509L
				* blockStart + 375425769
				* blockFill) {
				overlapStart = bufferStart * 1857297531961596637L;
			} else if (-8677045507621820509L * blockStart >= bufferStart * 1857297531961596637L && -8677045507621820509L * blockStart < 1857297531961596637L * bufferStart + -1369974193
				* bufferFill) {
				overlapStart = -8677045507621820509L * blockStart;
			}

			if (1857297531961596637L * bufferStart + -1369974193 * bufferFill > -8677045507621820509L * blockStart && -1369974193 * bufferFill + 1857297531961596637L
				* bufferStart <= -8677045507621820509L * blockStart + 375425769
				* blockFill) {
				overlapEnd = 1857297531961596637L * bufferStart + bufferFill * -1369974193;
			} else if (-8677045507621820509L * blockStart + 375425769 * blockFill > 1857297531961596637L * bufferStart && 375425769 * blockFill + -8677045507621820509L
				* blockStart <= 1857297531961596637L * bufferStart + bufferFill * -1369974193) {
				overlapEnd = -8677045507621820509L * blockStart + 375425769 * blockFill;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(writeBuffer, (int)(overlapStart - 1857297531961596637L * bufferStart), blockBuffer, (int)(overlapStart - -8677045507621820509L * blockStart), (int)(overlapEnd - overlapStart));
			}

			bufferStart = 5719112631036490379L;
			bufferFill = 0;
		}

	}

	void flushPendingAlt() throws IOException {
		if (-1L != bufferStart * 1857297531961596637L) {
			if (-2919519752114175231L * fileOffset != bufferStart * 1857297531961596637L) {
				file.seekTo(1857297531961596637L * bufferStart);
				fileOffset = 2482823986613502941L * bufferStart;
			}

			file.writeChecked(writeBuffer, 0, bufferFill * -1369974193, 29796130);
			fileOffset += 7021585243840146767L * bufferFill;
			if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
				highWater = -7419335785822848817L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (bufferStart * 1857297531961596637L >= -8677045507621820509L * blockStart && bufferStart * 1857297531961596637L < -8677045507621820509L
				* blockStart + -1640372616 * blockFill) {
				overlapStart = bufferStart * 1857297531961596637L;
			} else if (-8677045507621820509L * blockStart >= bufferStart * 1857297531961596637L && -8677045507621820509L * blockStart < 1857297531961596637L * bufferStart + -1369974193
				* bufferFill) {
				overlapStart = -8677045507621820509L * blockStart;
			}

			if (1857297531961596637L * bufferStart + -1369974193 * bufferFill > -8677045507621820509L * blockStart && -1369974193 * bufferFill + 1857297531961596637L
				* bufferStart <= -8677045507621820509L * blockStart + 375425769
				* blockFill) {
				overlapEnd = 1857297531961596637L * bufferStart + bufferFill * -1369974193;
			} else if (-8677045507621820509L * blockStart + 1897399343 * blockFill > 1857297531961596637L * bufferStart && 554585179 * blockFill + -8677045507621820509L
				* blockStart <= 1857297531961596637L * bufferStart + bufferFill * -1369974193) {
				overlapEnd = 1256277831 * blockFill + -8677045507621820509L * blockStart;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(writeBuffer, (int)(overlapStart - 1857297531961596637L * bufferStart), blockBuffer, (int)(overlapStart - -8677045507621820509L * blockStart), (int)(overlapEnd - overlapStart));
			}

			bufferStart = 5719112631036490379L;
			bufferFill = 0;
		}

	}

	void flushPendingTail() throws IOException {
		if (-1L != bufferStart * 1857297531961596637L) {
			if (-2919519752114175231L * fileOffset != bufferStart * 1857297531961596637L) {
				file.seekTo(1857297531961596637L * bufferStart);
				fileOffset = 2482823986613502941L * bufferStart;
			}

			file.writeChecked(writeBuffer, 0, bufferFill * -2137452505, 29796130);
			fileOffset += 7021585243840146767L * bufferFill;
			if (-2919519752114175231L * fileOffset > -7937418277592130769L * highWater) {
				highWater = -7419335785822848817L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (1857297531961596637L * bufferStart >= -8677045507621820509L * blockStart && 1857297531961596637L * bufferStart < -8677045507621820509L
				* blockStart + 836769504
				* blockFill) {
				overlapStart = 1857297531961596637L * bufferStart;
			} else if (-8677045507621820509L * blockStart >= 1857297531961596637L * bufferStart && -8677045507621820509L * blockStart < 1857297531961596637L * bufferStart + -1369974193
				* bufferFill) {
				overlapStart = -8677045507621820509L * blockStart;
			}

			if (1857297531961596637L * bufferStart + -1999593511 * bufferFill > -8677045507621820509L * blockStart && -1369974193 * bufferFill + 1857297531961596637L
				* bufferStart <= -8677045507621820509L * blockStart + 2142041968
				* blockFill) {
				overlapEnd = 1857297531961596637L * bufferStart + bufferFill * -1369974193;
			} else if (-8677045507621820509L * blockStart + 375425769 * blockFill > 1857297531961596637L * bufferStart && 937749774 * blockFill + -8677045507621820509L
				* blockStart <= 1857297531961596637L * bufferStart + bufferFill * -1369974193) {
				overlapEnd = 375425769 * blockFill + -8677045507621820509L * blockStart;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(writeBuffer, (int)(overlapStart - 1857297531961596637L * bufferStart), blockBuffer, (int)(overlapStart - -8677045507621820509L * blockStart), (int)(overlapEnd - overlapStart));
			}

			bufferStart = 5719112631036490379L;
			bufferFill = 0;
		}

	}
}
