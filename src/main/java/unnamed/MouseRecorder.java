/*
 * Samples the mouse position and last-move time into three parallel 500-slot arrays every 50
 * milliseconds, on whichever thread runs run or recordLoop, until running is cleared. Each sample
 * is written while holding lock, and index, kept scaled by a constant and read by getIndex through
 * the same multiplier the loop uses, counts filled slots; once it reaches 500 sampling stops but
 * the loop keeps sleeping. Two unrelated static helpers sit alongside: one writes a string to a
 * ByteBuffer as a length prefix plus single-byte characters passed through TextCodec, and one
 * moves the login state to 14 with a given appealIndex.
 */
package unnamed;

import lombok.Getter;
import lombok.Setter;
import net.runelite.rs.api.RSMouseRecorder;

public class MouseRecorder implements Runnable, RSMouseRecorder {

	public static final int DEFAULT_RATE = 15;
	static int[] scratch;

	/**
	 * The loop checks this once per pass, so clearing it stops sampling within one 50 ms sleep.
	 */
	boolean running = true;
	/**
	 * Held while a sample's three values are written and index advances, so those steps happen
	 * together for any code holding the same lock.
	 */
	Object lock;
	/**
	 * Next free slot, stored scaled; the loops read it as index * -2004243519 and advance it by
	 * adding 1525965889 per sample.
	 */
	int index;
	@Getter @Setter
	int[] xs;
	@Getter @Setter
	int[] ys;
	@Getter @Setter
	long[] millis;

	/**
	 * Same sampling loop as run, without the exception wrapping.
	 */
	public void recordLoop() {
		while (running) {
			synchronized (lock) {
				// Caps samples at the 500 slots the constructor allocates; after that each pass
				// only sleeps.
				if (index * -2004243519 < 500) {
					xs[-2004243519 * index] = MouseInput.mouseX * 1913220207;
					ys[-2004243519 * index] = MouseInput.mouseY * 829657881;
					millis[-2004243519 * index] = 4097880529516814601L * MouseInput.lastMoveMillis;
					index += 1525965889;
				}
			}

			// Sleeping outside the synchronized block lets other threads take the lock between
			// samples.
			CacheUtil.sleepMillis(50L);
		}

	}

	@Override
	public void run() {
		try {
			while (this.running) {
				synchronized (this.lock) {
					if (this.index * -2004243519 < 500) {
						this.xs[this.index * -2004243519] = MouseInput.mouseX * 1913220207;
						this.ys[this.index * -2004243519] = MouseInput.mouseY * 829657881;
						this.millis[this.index * -2004243519] = 4097880529516814601L * MouseInput.lastMoveMillis;
						this.index += 1525965889;
					}
				}

				CacheUtil.sleepMillis(50L);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ds.run(" + ')');
		}
	}

	/**
	 * Returns how far the buffer position advanced, counting both the length prefix and the
	 * encoded text.
	 */
	public static int writeCp1252String(ByteBuffer buffer, String text, int guard) {
		try {
			// Read before anything is written so the returned difference covers the prefix too.
			int start = buffer.position * -1594286423;
			int length = text.length();
			byte[] bytes = new byte[length];

			for (int i = 0; i < length; ++i) {
				if (guard == 2088244768) {
					throw new IllegalStateException();
				}

				char c = text.charAt(i);
				// Characters 1 to 127 skip this block and are copied as is; char 0 enters it and,
				// matching no entry in the chain, becomes 63.
				if (c <= 0 || c >= 128) {
					if (guard == 2088244768) {
						throw new IllegalStateException();
					}

					// characters outside Latin-1 are mapped to their Cp1252 byte, or '?' if none
					if (c < 160 || c > 255) {
						if (8364 == c) {
							bytes[i] = -128;
						} else if (c == 8218) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -126;
						} else if (402 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -125;
						} else if (8222 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -124;
						} else if (c == 8230) {
							bytes[i] = -123;
						} else if (8224 == c) {
							bytes[i] = -122;
						} else if (c == 8225) {
							bytes[i] = -121;
						} else if (710 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -120;
						} else if (8240 == c) {
							bytes[i] = -119;
						} else if (c == 352) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -118;
						} else if (c == 8249) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -117;
						} else if (338 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -116;
						} else if (381 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -114;
						} else if (c == 8216) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -111;
						} else if (8217 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -110;
						} else if (8220 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -109;
						} else if (8221 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -108;
						} else if (8226 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -107;
						} else if (8211 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -106;
						} else if (c == 8212) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -105;
						} else if (c == 732) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -104;
						} else if (8482 == c) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -103;
						} else if (c == 353) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -102;
						} else if (c == 8250) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -101;
						} else if (c == 339) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -100;
						} else if (c == 382) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -98;
						} else if (c == 376) {
							if (guard == 2088244768) {
								throw new IllegalStateException();
							}

							bytes[i] = -97;
						} else {
							// Any other character, including 128 to 159 and anything above 255
							// that is not listed, becomes 63 ('?').
							bytes[i] = 63;
						}
						continue;
					}

					if (guard == 2088244768) {
						throw new IllegalStateException();
					}
				}

				// Reached for 1 to 127 and for 160 to 255, which are cast straight to a byte; for
				// example 'é' (233) is stored as the byte with that value.
				bytes[i] = (byte) c;
			}

			byte[] encoded = bytes;
			// The prefix holds the character count, which equals bytes.length since each character
			// maps to one byte; encode then writes from the current position, and its returned
			// count, scaled, advances position.
			buffer.writeUnsignedSmart(encoded.length, (short) 4619);
			buffer.position += 1214539161 * TextCodec.codec.encode(encoded, 0, encoded.length, buffer.data, buffer.position * -1594286423);
			return buffer.position * -1594286423 - start;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ds.ab(" + ')');
		}
	}

	static void setDelay(int delay, int guard) {
		try {
			// Switches the login state first, then records delay as appealIndex, stored scaled.
			LoginState.setState(14, (byte) -100);
			LoginState.appealIndex = delay * 2068645909;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ds.ap(" + ')');
		}
	}

	/**
	 * The setters can replace these arrays later, and the loop assumes each has at least 500
	 * slots.
	 */
	MouseRecorder() {
		lock = new Object();
		index = 0;
		xs = new int[500];
		ys = new int[500];
		millis = new long[500];
	}

	/**
	 * Stores index multiplied by 1525965889, the step the loop adds per sample; setIndex(0) stores
	 * 0, which the loop reads as below 500, so sampling resumes from slot 0.
	 */
	public void setIndex(int index) {
		this.index = index * 1525965889;
	}

	public int getIndex() {
		return index * -2004243519;
	}
}
