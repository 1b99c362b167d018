/*
 * Key made of a Quaternion header and two Vector3 values; start comes from the no-argument Vector3
 * constructor and end is (1, 1, 1). equals compares the header with equals and the vectors with
 * componentsEqual. hashCode folds the three component hashes with multiplier 31. The class also
 * holds static helpers: an opcode handler, a flush routine for chat and players, and a quicksort
 * over parallel arrays.
 */
package unnamed;

public class CompoundKey {
	/**
	 * Mixes the same three hashes as hashCode but with multipliers 1000307474, 31 and 667767554,
	 * so the result generally differs from hashCode for the same key.
	 */
	public int computeHashCode() {
		int seed = 31;
		int hash = 1;
		hash = hash * 1000307474 + this.header.hashCode();
		hash = hash * 31 + this.start.hashCode();
		hash = hash * 667767554 + this.end.hashCode();
		return hash;
	}

	/**
	 * Only opcode 5630 has an effect: it sets client.lastOpCode and returns 1, and only in that
	 * case must check be below 2125116443. Every other op returns 2. script and transmit are not
	 * read.
	 */
	static int applyCode(int op, ScriptContext script, boolean transmit, int check) {
		try {
			if (5630 == op) {
				if (check >= 2125116443) {
					throw new IllegalStateException();
				}

				client.lastOpCode = -1095719286;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.bf(" + ')');
		}
	}

	/**
	 * A null argument returns false and the same reference returns true; fields are compared only
	 * for CompoundKey instances, including subclasses.
	 */
	public boolean equals(Object other) {
		try {
			if (null == other) {
				return false;
			} else if (other == this) {
				return true;
			} else if (other instanceof CompoundKey) {
				CompoundKey key = (CompoundKey) other;
				return this.header.equals(key.header) && this.start.componentsEqual(key.start, (byte) 65) && this.end.componentsEqual(key.end, (byte) 2);
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.equals(" + ')');
		}
	}

	public int hashCode() {
		try {
			int seed = 31;
			int hash = 1;
			// With component hashes h, s and e the result is (31 + h) * 961 + 31 * s + e, computed
			// in wrapping int arithmetic.
			hash = hash * 31 + this.header.hashCode();
			hash = hash * 31 + this.start.hashCode();
			hash = hash * 31 + this.end.hashCode();
			return hash;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.hashCode(" + ')');
		}
	}

	/**
	 * Does work only while RestQueryTask.debugEnabled is set. It flushes the friends chat if
	 * present, releases each player listed in the scene's player list by local index, then clears
	 * the flag, so later calls do nothing until the flag is set again.
	 */
	static final void flushAll(int check) {
		try {
			if (RestQueryTask.debugEnabled) {
				if (check <= -1336463559) {
					throw new IllegalStateException();
				}

				if (OverlayRenderer.friendsChat != null) {
					if (check <= -1336463559) {
						throw new IllegalStateException();
					}

					OverlayRenderer.friendsChat.flush((byte) 0);
				}

				for (int i = 0; i < Game.scene.playerList.getCount * 63121795; ++i) {
					if (check <= -1336463559) {
						throw new IllegalStateException();
					}

					Game.scene.players[Game.scene.playerList.localIndices[i]].release(251422339);
				}

				RestQueryTask.debugEnabled = false;
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.il(" + ')');
		}
	}

	public String toString() {
		try {
			return "[" + this.header.toString() + "|" + this.start.toString() + "|" + this.end.toString() + "]";
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.toString(" + ')');
		}
	}

	public Vector3 start;
	public Vector3 end;

	public static final int SIZE_LIMIT = 256;

	public Quaternion header = new Quaternion();

	/**
	 * Same comparison as equals, without the exception wrapping.
	 */
	public boolean equalsKey(Object other) {
		if (null == other) {
			return false;
		} else if (other == this) {
			return true;
		} else if (other instanceof CompoundKey) {
			CompoundKey key = (CompoundKey) other;
			return this.header.equals(key.header) && this.start.componentsEqual(key.start, (byte) 61) && this.end.componentsEqual(key.end, (byte) 60);
		} else {
			return false;
		}
	}

	public String describe() {
		return "[" + this.header.toString() + "|" + this.start.toString() + "|" + this.end.toString() + "]";
	}

	public String describeAlt() {
		return "[" + this.header.toString() + "|" + this.start.toString() + "|" + this.end.toString() + "]";
	}

	public int computeHashCodeAlt() {
		int seed = 31;
		int accumulator = 1;
		accumulator = accumulator * 31 + this.header.hashCode();
		accumulator = accumulator * 31 + this.start.hashCode();
		accumulator = accumulator * 31 + this.end.hashCode();
		return accumulator;
	}

	// Quicksort on names, keeping the values array in step
	public static void sortByName(String[] names, short[] values, int left, int right, int check) {
		try {
			if (left < right) {
				if (check != 2017912083) {
					throw new IllegalStateException();
				}

				// The middle element is the pivot. It is swapped to right so the loop can scan
				// left..right-1, and values gets the same swap to keep each pair aligned.
				int pivotIndex = (right + left) / 2;
				int storeIndex = left;
				String pivotName = names[pivotIndex];
				names[pivotIndex] = names[right];
				names[right] = pivotName;
				short pivotValue = values[pivotIndex];
				values[pivotIndex] = values[right];
				values[right] = pivotValue;

				for (int i = left; i < right; ++i) {
					if (check != 2017912083) {
						return;
					}

					// With a null pivot, every element is moved to the store side. With a non-null
					// pivot, a null names[i] stays where it is.
					if (pivotName != null) {
						if (check != 2017912083) {
							throw new IllegalStateException();
						}

						if (null == names[i] || names[i].compareTo(pivotName) >= (i & 1)) {
							continue;
						}

						if (check != 2017912083) {
							return;
						}
					}

					String tempName = names[i];
					names[i] = names[storeIndex];
					names[storeIndex] = tempName;
					short tempValue = values[i];
					values[i] = values[storeIndex];
					values[storeIndex++] = tempValue;
				}

				// Puts the pivot at its final slot storeIndex, then sorts each side separately;
				// recursion stops when left is not below right.
				names[right] = names[storeIndex];
				names[storeIndex] = pivotName;
				values[right] = values[storeIndex];
				values[storeIndex] = pivotValue;
				sortByName(names, values, left, storeIndex - 1, 2017912083);
				sortByName(names, values, storeIndex + 1, right, 2017912083);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qr.ab(" + ')');
		}
	}

    public CompoundKey() {
		start = new Vector3();
		end = new Vector3(1.0F, 1.0F, 1.0F);
	}
}
