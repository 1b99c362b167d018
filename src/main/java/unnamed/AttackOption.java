/*
 * Defines five shared AttackOption constants, OPTION_0 to OPTION_4, built from the values 0 to 4,
 * and each exposes its stored level through three getters that return the same product. The file
 * also holds two static helpers that are independent of those constants: a 7-bit field extractor
 * for a long, and a recursive quicksort that reorders a key array while keeping a parallel value
 * array aligned with it. The static cache field is set to null by UrlFetcher.resetClientState.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOption implements IntProvider, RSAttackOption {
	static final AttackOption OPTION_4;
	static final AttackOption OPTION_1;
	static final AttackOption OPTION_2;
	static final AttackOption OPTION_3;
	public static final int OPTION_COUNT = 10;
	final int level;
	static final int CAPACITY = 64;

	@Override
	public int getSecondValue(byte guard) {
		try {
			return 247176547 * this.level;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "en.ab(" + ')');
		}
	}

	static final AttackOption OPTION_0 = new AttackOption(0);
	static ChunkPoint cache;

	static {
		OPTION_1 = new AttackOption(1);
		OPTION_2 = new AttackOption(2);
		OPTION_3 = new AttackOption(3);
		OPTION_4 = new AttackOption(4);
	}

	@Override
	public int getFirstValue() {
		return 247176547 * this.level;
	}

	@Override
	public int getThirdValue() {
		return 247176547 * this.level;
	}

	AttackOption(int value) {
		this.level = 1162529867 * value;
	}

	/**
	 * Returns bits 7 to 13 of value as a number from 0 to 127. For example, 200 shifted right by 7
	 * gives 1, and 0x3F80 gives 0x7F, which is 127.
	 */
	public static int extractBits(long value) {
		try {
			return (int) (value >>> 7 & 127L);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "en.an(" + ')');
		}
	}

	// quicksorts keys[low..high] and applies the same swaps to values
	public static void sortPairs(int[] keys, int[] values, int low, int high, int guard) {
		// The range low..high is inclusive, and a range with low >= high is left untouched, which
		// ends the recursion. Any guard at or below 772678188 throws IllegalStateException, and
		// both recursive calls pass values above that limit.
		try {
			if(low < high) {
				int mid = (low + high) / 2;
				int store = low;
				// The middle key is used as the pivot and parked at high so the partition loop can
				// scan low..high-1. Its value is moved with it to keep the pairs together.
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				int tieBreak;
				// The mask is 1 unless the pivot is Integer.MAX_VALUE, because pivot + 1 would
				// overflow to Integer.MIN_VALUE and no key would go left.
				if(pivot == Integer.MAX_VALUE) {
					if(guard <= 772678188) {
						throw new IllegalStateException();
					}

					tieBreak = 0;
				} else {
					tieBreak = 1;
				}

				int mask = tieBreak;

				for(int index = low; index < high; ++index) {
					if(guard <= 772678188) {
						throw new IllegalStateException();
					}

					// Keys equal to the pivot go left only at odd indices, which spreads
					// duplicates over both halves. With pivot 5, a key of 5 at index 3 gives 5 < 6
					// and moves left, while a key of 5 at index 4 gives 5 < 5 and stays right.
					if(keys[index] < pivot + (index & mask)) {
						if(guard <= 772678188) {
							throw new IllegalStateException();
						}

						int key = keys[index];
						keys[index] = keys[store];
						keys[store] = key;
						int value = values[index];
						values[index] = values[store];
						values[store++] = value;
					}
				}

				// Swaps the pivot pair into slot store, its final sorted place. The recursive
				// calls then leave that slot out.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortPairs(keys, values, low, store - 1, 1343699159);
				sortPairs(keys, values, store + 1, high, 1655732593);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "en.au(" + ')');
		}
	}
}
