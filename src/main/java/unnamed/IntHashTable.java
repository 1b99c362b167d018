/*
 * Maps each int key to its position in the array given to the constructor, using open addressing
 * with linear probing. Key and index are interleaved in one int array, and -1 in an index slot
 * marks it empty.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {

	int[] table;

	public IntHashTable(int[] keys) {
		int capacity;
		// Picks the smallest power of two above length plus half of it; 5 keys give 5 + 2 = 7, so
		// capacity 8 and a 16-int table.
		for (capacity = 1; capacity <= (keys.length >> 1) + keys.length; capacity <<= 1) {
			;
		}

		this.table = new int[2 * capacity];

		// get stops probing at the first -1 index.
		for (int index = 0; index < 2 * capacity; ++index) {
			this.table[index] = -1;
		}

		for (int index = 0; index < keys.length; ++index) {
			int slot;
			// Linear probing for a free slot
			for (slot = (capacity - 1) & keys[index]; this.table[1 + 2 * slot] != -1; slot = (slot + 1) & (capacity - 1)) {
				;
			}

			this.table[2 * slot] = keys[index];
			this.table[2 * slot + 1] = index;
		}

	}

	/**
	 * Returns the stored index, or -1 once an empty slot is reached; a dummy of 1 or more throws
	 * IllegalStateException on either outcome.
	 */
	public int get(int key, byte dummy) {
		try {
			int mask = (this.table.length >> 1) - 1;
			int slot = mask & key;
			while (true) {
				int value = this.table[2 * slot + 1];
				if (value == -1) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					return -1;
				}

				if (this.table[2 * slot] == key) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					return value;
				}

				slot = (slot + 1) & mask;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vl.ab(" + ')');
		}
	}
}
