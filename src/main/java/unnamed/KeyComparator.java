/*
 * Orders ChatBox objects by subtracting their sortValue results and, apart from that, reads a
 * 24-byte block from Urls.keyFile. Every compare variant casts both arguments to ChatBox and ends
 * in the same subtraction, so any other argument type fails with ClassCastException. Runtime
 * failures are rethrown through AnimatedGraphicsObject.wrapException with a tag naming the method.
 */
package unnamed;

import java.io.IOException;
import java.util.Comparator;

public class KeyComparator implements Comparator {

	public static final int LEVEL_COUNT = 5;

	static final int DEFAULT_LEVEL = 5;

	public static FrameTiming sortKey;

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kq.equals(").append(')').toString());
		}
	}

	/**
	 * The int argument is not read. The sign of the difference decides the order: values 7 and 3
	 * give 4, which places first after second.
	 */
	int compareKeys(ChatBox first, ChatBox second, int guard) {
		try {
			return first.sortValue((byte) -65) - second.sortValue((byte) -61);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kq.ab(").append(')').toString());
		}
	}

	int compareByPrimary(ChatBox first, ChatBox second) {
		return first.sortValue((byte) -29) - second.sortValue((byte) -53);
	}

	public int compareDesc(Object first, Object second) {
		return this.compareKeys((ChatBox) first, (ChatBox) second, 910284837);
	}

	public int compareAsc(Object first, Object second) {
		return this.compareKeys((ChatBox) first, (ChatBox) second, 1733603765);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareKeys((ChatBox) first, (ChatBox) second, 580052140);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kq.compare(").append(')').toString());
		}
	}

	public int compareIndex(Object first, Object second) {
		return this.compareKeys((ChatBox) first, (ChatBox) second, 1185136233);
	}

	public boolean isSameReference(Object other) {
		return super.equals(other);
	}

	// Falls back to a block of -1 bytes when reading fails or the stored block is all zero.
	public static byte[] loadKeyBlock(byte guard) {
		try {
			byte[] block = new byte[24];

			try {
				// Always reads from the start of the file. A file shorter than 24 bytes makes
				// readFully throw, and that exception lands in the fallback below.
				Urls.keyFile.seek(0L);
				Urls.keyFile.readFully(block, 0, 24);

				int index;
				// Stops at the first nonzero byte. A guard of 2 throws IllegalStateException
				// instead of scanning.
				for (index = 0; index < 24; ++index) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					if (0 != block[index]) {
						if (guard == 2) {
							throw new IllegalStateException();
						}

						break;
					}
				}

				// Reaching 24 means every byte was zero. That case is sent through the catch as an
				// IOException so it gets the same -1 fill.
				if (index >= 24) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					throw new IOException();
				}
			} catch (Exception e) {
				// Overwrites the whole block with -1, including any bytes that were already read.
				for (int i = 0; i < 24; ++i) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					block[i] = -1;
				}
			}

			return block;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kq.an(").append(')').toString());
		}
	}

	int compareSecondary(ChatBox first, ChatBox second) {
		return first.sortValue((byte) -3) - second.sortValue((byte) -33);
	}

	int compareByCount(ChatBox first, ChatBox second) {
		return first.sortValue((byte) 102) - second.sortValue((byte) -20);
	}

	KeyComparator() {
	}
}
