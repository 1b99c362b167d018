/*
 * Keeps recycled byte arrays in four fixed tiers of lengths 100, 5000, 10000 and 30000, plus
 * optional configured tiers whose lengths sit in WorldIds.sizes, whose slots sit in
 * MoveSpeed.pools and whose fill counts sit in poolCounts. Each tier is a stack: take methods pop
 * the newest array from the first tier that fits, and release methods push an array onto the first
 * tier of exactly its length that has room. Take and release methods work under LOCK, while
 * setPoolConfig installs or clears the configured tiers without it. Fixed-tier counters and limits
 * are kept scaled by constants, so every read multiplies before comparing or indexing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class BufferPool implements RSByteArrayPool {
	/**
	 * Stack of arrays of length 30000; the decoded hugeCount is the number of filled slots from
	 * index 0 up.
	 */
	static byte[][] hugeBuffers;
	static final int mediumPoolSize = 250;
	static final int largePoolSize = 100;
	static int smallLimit;
	static byte[][] mediumBuffers;
	// pool counters and limits are stored multiplied by encoding constants
	static int smallCount;
	static int mediumCount;
	static int largeCount;
	/**
	 * Monitor held by every take and release method, so a counter change and its slot write happen
	 * together.
	 */
	static final Object LOCK = new Object();
	static int hugeLimit;
	static int mediumLimit;
	static int largeLimit;
	static final int hugePoolSize = 50;
	static byte[][] smallBuffers;
	static final int smallPoolSize = 1000;
	static byte[][] largeBuffers;
	static int hugeCount;
	/**
	 * Fill count for each configured tier; slots below the count in the matching MoveSpeed.pools
	 * row hold arrays, slots at or above it are null.
	 */
	static int[] poolCounts;
	/**
	 * Tier lengths in ascending order; the configured branch of setPoolConfig appends to what the
	 * list already holds and re-sorts, so the four fixed lengths stay in it.
	 */
	static ArrayList bufferSizes;

	/**
	 * The class is used only through static members; creating an instance always fails with Error.
	 */
	BufferPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Tiers are tried smallest first, and allowSmaller lets a request be served by any tier at
	 * least as long as size. For example, size 4000 with allowSmaller true skips the 100 tier and
	 * pops a 5000 array if one is pooled; with allowSmaller false, 4000 matches no fixed tier and,
	 * without configured tiers, ends in new byte[4000].
	 */
	public static byte[] takeBuffer(int size,
			boolean allowSmaller) {
		synchronized (LOCK) {
			if ((100 == size || size < 100 && allowSmaller)
					&& smallCount * 1050261063 > 0) {
				// The encoded counter is decremented before the read, so the decoded value is the
				// index of the top element.
				byte[] buffer = smallBuffers[(smallCount -= -212659337)
						* 1050261063];
				// Clearing the slot stops the pool from holding the array it has just handed out.
				smallBuffers[smallCount * 1050261063] = null;
				return buffer;
			}
			if ((size == 5000 || size < 5000 && allowSmaller)
					&& -305531163 * mediumCount > 0) {
				byte[] buffer = mediumBuffers[(mediumCount -= 1407702765)
						* -305531163];
				mediumBuffers[mediumCount * -305531163] = null;
				return buffer;
			}
			if ((10000 == size || size < 10000 && allowSmaller)
					&& largeCount * -2081451947 > 0) {
				byte[] buffer = largeBuffers[(largeCount -= 644934909) * -2081451947];
				largeBuffers[-2081451947 * largeCount] = null;
				return buffer;
			}
			if ((size == 30000 || size < 30000 && allowSmaller)
					&& hugeCount * 2125116443 > 0) {
				byte[] buffer = hugeBuffers[(hugeCount -= 85198355)
						* 2125116443];
				hugeBuffers[2125116443 * hugeCount] = null;
				return buffer;
			}
			// MoveSpeed.pools and WorldIds.sizes are set and cleared together by setPoolConfig, so
			// sizes is taken as non-null here.
			if (null != MoveSpeed.pools) {
				for (int index = 0; index < WorldIds.sizes.length; index++) {
					if ((WorldIds.sizes[index] == size || size < WorldIds.sizes[index]
							&& allowSmaller)
							&& poolCounts[index] > 0) {
						// Pre-decrement turns the fill count into the index of the top array and
						// leaves the count lowered.
						byte[] buffer = MoveSpeed.pools[index][--poolCounts[index]];
						MoveSpeed.pools[index][poolCounts[index]] = null;
						return buffer;
					}
				}
			}
			// With nothing pooled, a new array is sized to the first configured tier that can hold
			// size and still has room, so a later release can keep it.
			if (allowSmaller && null != WorldIds.sizes) {
				for (int index = 0; index < WorldIds.sizes.length; index++) {
					if (size <= WorldIds.sizes[index]
							&& poolCounts[index] < MoveSpeed.pools[index].length)
						return new byte[WorldIds.sizes[index]];
				}
			}
		}
		// Also reached with the lock already released; the array has exactly the requested length.
		return new byte[size];
	}

	/**
	 * counts[i] becomes the capacity of tier sizes[i], so counts needs at least as many entries as
	 * sizes. Passing null for either array removes the configured tiers and resets bufferSizes to
	 * the fixed lengths.
	 */
	public static void setPoolConfig(int[] sizes,
			int[] counts) {
		if (sizes != null && null != counts) {
			WorldIds.sizes = sizes;
			// Fresh zero counts and new slot rows drop any arrays that earlier configured tiers
			// held.
			poolCounts = new int[sizes.length];
			MoveSpeed.pools = new byte[sizes.length][][];
			for (int i = 0; i < WorldIds.sizes.length; i++) {
				MoveSpeed.pools[i] = new byte[counts[i]][];
				bufferSizes.add(Integer.valueOf(sizes[i]));
			}
			Collections.sort(bufferSizes);
		} else {
			WorldIds.sizes = null;
			poolCounts = null;
			MoveSpeed.pools = (byte[][][]) null;
			bufferSizes.clear();
			bufferSizes.add(Integer.valueOf(100));
			bufferSizes.add(Integer.valueOf(5000));
			bufferSizes.add(Integer.valueOf(10000));
			bufferSizes.add(Integer.valueOf(30000));
		}
	}

	/**
	 * Follows the same tier order and fallbacks as takeBuffer.
	 */
	public static byte[] takeBufferFallback(int size,
			boolean allowSmaller) {
		synchronized (LOCK) {
			if ((100 == size || size < 100 && allowSmaller)
					&& smallCount * 1050261063 > 0) {
				byte[] buffer = smallBuffers[(smallCount -= -212659337)
						* 1050261063];
				smallBuffers[smallCount * 1050261063] = null;
				return buffer;
			}
			if ((size == 5000 || size < 5000 && allowSmaller)
					&& -305531163 * mediumCount > 0) {
				byte[] buffer = mediumBuffers[(mediumCount -= 1407702765)
						* -305531163];
				mediumBuffers[mediumCount * -305531163] = null;
				return buffer;
			}
			if ((10000 == size || size < 10000 && allowSmaller)
					&& largeCount * -2081451947 > 0) {
				byte[] buffer = largeBuffers[(largeCount -= 644934909) * -2081451947];
				largeBuffers[-2081451947 * largeCount] = null;
				return buffer;
			}
			if ((size == 30000 || size < 30000 && allowSmaller)
					&& hugeCount * 2125116443 > 0) {
				byte[] buffer = hugeBuffers[(hugeCount -= 85198355)
						* 2125116443];
				hugeBuffers[2125116443 * hugeCount] = null;
				return buffer;
			}
			if (null != MoveSpeed.pools) {
				for (int index = 0; index < WorldIds.sizes.length; index++) {
					if ((WorldIds.sizes[index] == size || size < WorldIds.sizes[index]
							&& allowSmaller)
							&& poolCounts[index] > 0) {
						byte[] buffer = MoveSpeed.pools[index][--poolCounts[index]];
						MoveSpeed.pools[index][poolCounts[index]] = null;
						return buffer;
					}
				}
			}
			if (allowSmaller && null != WorldIds.sizes) {
				for (int index = 0; index < WorldIds.sizes.length; index++) {
					if (size <= WorldIds.sizes[index]
							&& poolCounts[index] < MoveSpeed.pools[index].length)
						return new byte[WorldIds.sizes[index]];
				}
			}
		}
		return new byte[size];
	}

	/**
	 * Builds or clears the configured tiers in the same way as setPoolConfig.
	 */
	public static void setPoolConfigAlt(int[] sizes,
			int[] counts) {
		if (sizes != null && null != counts) {
			WorldIds.sizes = sizes;
			poolCounts = new int[sizes.length];
			MoveSpeed.pools = new byte[sizes.length][][];
			for (int i = 0; i < WorldIds.sizes.length; i++) {
				MoveSpeed.pools[i] = new byte[counts[i]][];
				bufferSizes.add(Integer.valueOf(sizes[i]));
			}
			Collections.sort(bufferSizes);
		} else {
			WorldIds.sizes = null;
			poolCounts = null;
			MoveSpeed.pools = (byte[][][]) null;
			bufferSizes.clear();
			bufferSizes.add(Integer.valueOf(100));
			bufferSizes.add(Integer.valueOf(5000));
			bufferSizes.add(Integer.valueOf(10000));
			bufferSizes.add(Integer.valueOf(30000));
		}
	}

	/**
	 * An array is kept only when its length equals a tier length and that tier is below its limit;
	 * any other array is not stored. A null buffer fails on buffer.length.
	 */
	public static void releaseBuffer(byte[] buffer) {
		synchronized (LOCK) {
			if (buffer.length == 100
					&& 1050261063 * smallCount < smallLimit * -2017601609) {
				smallBuffers[(smallCount -= 212659337) * 1050261063 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length
					&& -305531163 * mediumCount < mediumLimit * 1517527737) {
				// Incrementing and then subtracting 1 gives the slot just above the old top.
				mediumBuffers[(mediumCount += 1407702765) * -305531163 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length
					&& largeCount * -2081451947 < 2096165279 * largeLimit) {
				largeBuffers[(largeCount += 644934909) * -2081451947 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length
					&& 2125116443 * hugeCount < -324720975 * hugeLimit) {
				hugeBuffers[(hugeCount += 85198355) * 2125116443 - 1] = buffer;
				return;
			}
			if (MoveSpeed.pools != null) {
				for (int i = 0; i < WorldIds.sizes.length; i++) {
					// Configured tiers are checked after the fixed ones, so a configured length
					// equal to a fixed length receives arrays only once the fixed tier is full.
					if (buffer.length == WorldIds.sizes[i]
							&& poolCounts[i] < MoveSpeed.pools[i].length) {
						MoveSpeed.pools[i][poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Pushes arrays in the same tier order as releaseBuffer.
	 */
	public static void releaseBufferAlt(byte[] buffer) {
		synchronized (LOCK) {
			if (buffer.length == 100
					&& 1050261063 * smallCount < smallLimit * -2017601609) {
				smallBuffers[(smallCount -= 212659337) * 1050261063 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length
					&& -305531163 * mediumCount < mediumLimit * 1517527737) {
				mediumBuffers[(mediumCount += 1407702765) * -305531163 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length
					&& largeCount * -2081451947 < 2096165279 * largeLimit) {
				largeBuffers[(largeCount += 644934909) * -2081451947 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length
					&& 2125116443 * hugeCount < -324720975 * hugeLimit) {
				hugeBuffers[(hugeCount += 85198355) * 2125116443 - 1] = buffer;
				return;
			}
			if (MoveSpeed.pools != null) {
				for (int i = 0; i < WorldIds.sizes.length; i++) {
					if (buffer.length == WorldIds.sizes[i]
							&& poolCounts[i] < MoveSpeed.pools[i].length) {
						MoveSpeed.pools[i][poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Its 30000-length and configured-tier steps match releaseBuffer.
	 */
	public static void releaseBufferOdd(byte[] buffer) {
		synchronized (LOCK) {
			if (buffer.length == 1124184992
					&& 1050261063 * smallCount < smallLimit * 670166305) {
				smallBuffers[(smallCount -= 576785532) * 1994476118 - 1] = buffer;
				return;
			}
			if (1515083917 == buffer.length
					&& -305531163 * mediumCount < mediumLimit * 1517527737) {
				mediumBuffers[(mediumCount += 237559529) * -305531163 - 1] = buffer;
				return;
			}
			if (-100728013 == buffer.length
					&& largeCount * -201810385 < 1505346752 * largeLimit) {
				largeBuffers[(largeCount += 644934909) * 931102869 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length
					&& 2125116443 * hugeCount < -324720975 * hugeLimit) {
				hugeBuffers[(hugeCount += 85198355) * 2125116443 - 1] = buffer;
				return;
			}
			if (MoveSpeed.pools != null) {
				for (int i = 0; i < WorldIds.sizes.length; i++) {
					if (buffer.length == WorldIds.sizes[i]
							&& poolCounts[i] < MoveSpeed.pools[i].length) {
						MoveSpeed.pools[i][poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	static {
		// Every fixed tier starts empty; the limits are stored in the scaled form that the release
		// methods multiply back.
		smallCount = 0;
		mediumCount = 0;
		largeCount = 0;
		hugeCount = 0;
		smallLimit = 1263471448;
		mediumLimit = 1370289098;
		largeLimit = 533695772;
		hugeLimit = 220279762;
		// Slot arrays take their lengths from the pool size constants, which bound how many arrays
		// each fixed tier can hold.
		smallBuffers = new byte[smallPoolSize][];
		mediumBuffers = new byte[250][];
		largeBuffers = new byte[100][];
		hugeBuffers = new byte[50][];
		bufferSizes = new ArrayList<>();
		// This default list matches the one setPoolConfig restores when it is given null.
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(100));
		bufferSizes.add(Integer.valueOf(5000));
		bufferSizes.add(Integer.valueOf(10000));
		bufferSizes.add(Integer.valueOf(30000));
		new HashMap<>();
	}

}
