/*
 * Collects keyboard events delivered through the ConditionVisitor callbacks and hands them to a
 * reader one at a time. Press callbacks mark a key in the held and down tables, record it in
 * pressedKeys and queue its code. Release callbacks clear those marks, set releasedFlags and
 * record the key in releasedKeys, and character callbacks queue a character with key code -1.
 * Events go into a 128-slot ring made of keyBuffer and charBuffer. resetState must run between
 * batches: it makes the events written since the previous reset readable through nextEvent and
 * clears the per-batch counts and flags.
 */
package unnamed;

import java.util.Arrays;

public class KeyInputQueue implements ConditionVisitor {

	/**
	 * Number of presses recorded in pressedKeys since the last reset, read and written only
	 * through fixed multiplications; the reset methods set it to 0.
	 */
	public int pressedCount;
	int releasedCount;
	public int[] pressedKeys;
	/**
	 * End of the batch nextEvent may read; resetState moves it to the current writeIndex, so
	 * events pushed after that stay hidden until the next reset.
	 */
	int lastWriteIndex;
	int[] releasedKeys;
	char[] charBuffer;
	int readIndex;
	int writeIndex;
	/**
	 * Per key, true once released in the current batch; cleared by a later press and by reset.
	 */
	boolean[] releasedFlags;
	/**
	 * Per key, true from press until release; unlike downKeys and releasedFlags it survives
	 * resetState.
	 */
	boolean[] heldKeys;
	/**
	 * Per key, true after a press until the next release or reset.
	 */
	boolean[] downKeys;
	/**
	 * Ring of queued key codes, with -1 marking a character event; charBuffer holds the matching
	 * character, or '\0' for key events.
	 */
	int[] keyBuffer;
	public int keyCode;
	public char keyChar;
	static final int ENTER_KEY_CODE = 13;

	/**
	 * Returns a new array holding the first pressedCount entries of pressedKeys, so the caller can
	 * keep it past the next reset.
	 */
	public int[] copyPressedKeys(byte salt) {
		try {
			int[] copy = new int[pressedCount * 756319555];
			for (int index = 0; index < pressedCount * 756319555; index++) {
				if (salt <= 1) {
					throw new IllegalStateException();
				}
				copy[index] = pressedKeys[index];
			}
			return copy;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ar(").append(')').toString());
		}
	}

	@Override
	public boolean matchIntByte(int index, byte salt) {
		try {
			// Even when the ring is full and the event is dropped, the tables below still record
			// the press; an index outside 0..111 throws on those table writes.
			pushEvent(index, (byte) -74);
			heldKeys[index] = true;
			downKeys[index] = true;
			releasedFlags[index] = false;
			// Advances pressedCount through its fixed multiplications and stores the key in the
			// slot that the new count selects.
			pressedKeys[(pressedCount -= 1033425045) * 756319555 - 1] = index;
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ab(").append(')').toString());
		}
	}

	@Override
	public boolean matchIntInt(int index, int extra) {
		try {
			heldKeys[index] = false;
			downKeys[index] = false;
			releasedFlags[index] = true;
			// Release counterpart of the press bookkeeping: advances releasedCount and stores the
			// key in the slot that the new count selects.
			releasedKeys[(releasedCount += 1015642127) * 445544175 - 1] = index;
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ay(").append(')').toString());
		}
	}

	/**
	 * Appends a key event: takes the slot after writeIndex modulo 128 and drops the event when
	 * that slot equals readIndex, which keeps one slot empty so a full ring can be told from an
	 * empty one.
	 */
	void pushEvent(int key, byte salt) {
		try {
			int next = (writeIndex * 115267651) + 1 & 0x7f;
			if (next != readIndex * -1461761705) {
				if (salt == 0) {
					return;
				}
				keyBuffer[writeIndex * 115267651] = key;
				charBuffer[writeIndex * 115267651] = '\0';
				writeIndex = next * -1350945685;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.aw(").append(')').toString());
		}
	}

	/**
	 * Indices outside 0..111 give false instead of throwing.
	 */
	public boolean isDown(int index) {
		if (index >= 0 && index < 112) {
			return downKeys[index];
		}
		return false;
	}

	@Override
	public boolean matchBoolInt(boolean flag, int index) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.au(").append(')').toString());
		}
	}

	/**
	 * Starts a new batch: readIndex jumps to the old batch end, discarding events of the previous
	 * batch that nextEvent did not read, and lastWriteIndex moves to writeIndex, exposing
	 * everything pushed since. heldKeys is not cleared, so keys pressed and not yet released stay
	 * marked.
	 */
	public void resetState() {
		readIndex = lastWriteIndex * 1188793893;
		lastWriteIndex = writeIndex * -1549541743;
		pressedCount = 0;
		releasedCount = 0;
		Arrays.fill(downKeys, false);
		Arrays.fill(releasedFlags, false);
	}

	@Override
	public boolean matchBool(boolean flag) {
		return false;
	}

	public boolean isDownChecked(int index, byte salt) {
		try {
			if (index >= 0) {
				if (salt <= 0) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return downKeys[index];
				}
				if (salt <= 0) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ah(").append(')').toString());
		}
	}

	public boolean isHeldChecked(int index, byte salt) {
		try {
			if (index >= 0) {
				if (salt != 59) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return heldKeys[index];
				}
				if (salt != 59) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ag(").append(')').toString());
		}
	}

	/**
	 * The key tables cover indices 0..111, while the lists and the ring have 128 entries; the &
	 * 0x7f wrap relies on the ring length being 128.
	 */
	public KeyInputQueue() {
		pressedKeys = new int[128];
		pressedCount = 0;
		releasedKeys = new int[128];
		releasedCount = 0;
		charBuffer = new char[128];
		readIndex = 0;
		writeIndex = 0;
		lastWriteIndex = 0;
		heldKeys = new boolean[112];
		downKeys = new boolean[112];
		releasedFlags = new boolean[112];
		keyBuffer = new int[128];
	}

	/**
	 * Queues a character event with key code -1 and returns false; a full ring drops it.
	 */
	@Override
	public boolean matchChar(char c) {
		int next = (writeIndex * 115267651) + 1 & 0x7f;
		if (next != readIndex * -1461761705) {
			keyBuffer[writeIndex * 115267651] = -1;
			charBuffer[writeIndex * 115267651] = c;
			writeIndex = next * -1350945685;
		}
		return false;
	}

	@Override
	public boolean matchIntE(int index) {
		heldKeys[index] = false;
		downKeys[index] = false;
		releasedFlags[index] = true;
		releasedKeys[(releasedCount += 1015642127) * 445544175 - 1] = index;
		return true;
	}

	@Override
	public boolean matchIntA(int index) {
		pushEvent(index, (byte) -120);
		heldKeys[index] = true;
		downKeys[index] = true;
		releasedFlags[index] = false;
		pressedKeys[(pressedCount -= 1033425045) * 756319555 - 1] = index;
		return true;
	}

	@Override
	public boolean matchIntB(int index) {
		pushEvent(index, (byte) -31);
		heldKeys[index] = true;
		downKeys[index] = true;
		releasedFlags[index] = false;
		pressedKeys[(pressedCount -= 1033425045) * 756319555 - 1] = index;
		return true;
	}

	@Override
	public boolean matchIntF(int index) {
		pushEvent(index, (byte) 48);
		heldKeys[index] = true;
		downKeys[index] = true;
		releasedFlags[index] = false;
		pressedKeys[(pressedCount -= 1033425045) * 756319555 - 1] = index;
		return true;
	}

	@Override
	public boolean matchIntC(int index) {
		heldKeys[index] = false;
		downKeys[index] = false;
		releasedFlags[index] = true;
		releasedKeys[(releasedCount += 1015642127) * 445544175 - 1] = index;
		return true;
	}

	@Override
	public boolean matchIntD(int index) {
		heldKeys[index] = false;
		downKeys[index] = false;
		releasedFlags[index] = true;
		releasedKeys[(releasedCount += 1015642127) * 445544175 - 1] = index;
		return true;
	}

	/**
	 * Same ring append as pushEvent, without its argument check.
	 */
	void pushEventRaw(int key) {
		int next = (writeIndex * 115267651) + 1 & 0x7f;
		if (next != readIndex * -1461761705) {
			keyBuffer[writeIndex * 115267651] = key;
			charBuffer[writeIndex * 115267651] = '\0';
			writeIndex = next * -1350945685;
		}
	}

	/**
	 * Returns a new array holding the releasedCount keys recorded since the last reset.
	 */
	public int[] copyReleasedKeysChecked(int salt) {
		try {
			int[] copy = new int[releasedCount * 445544175];
			for (int index = 0; index < releasedCount * 445544175; index++) {
				if (salt == 513259890) {
					throw new IllegalStateException();
				}
				copy[index] = releasedKeys[index];
			}
			return copy;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ap(").append(')').toString());
		}
	}

	@Override
	public boolean matchBoolB(boolean flag) {
		return false;
	}

	void pushEventWide(int key) {
		int next = (writeIndex * 115267651) + 1 & 0x7f;
		if (next != readIndex * -1461761705) {
			keyBuffer[writeIndex * 115267651] = key;
			charBuffer[writeIndex * 115267651] = '\0';
			writeIndex = next * -1350945685;
		}
	}

	@Override
	public boolean matchBoolC(boolean flag) {
		return false;
	}

	/**
	 * Same steps as resetState.
	 */
	public void resetStateChecked(byte salt) {
		try {
			readIndex = lastWriteIndex * 1188793893;
			lastWriteIndex = writeIndex * -1549541743;
			pressedCount = 0;
			releasedCount = 0;
			Arrays.fill(downKeys, false);
			Arrays.fill(releasedFlags, false);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.af(").append(')').toString());
		}
	}

	void pushEventIndexed(int key) {
		int next = (writeIndex * 115267651) + 1 & 0x7f;
		if (next != readIndex * -1461761705) {
			keyBuffer[writeIndex * 115267651] = key;
			charBuffer[writeIndex * 115267651] = '\0';
			writeIndex = next * -1350945685;
		}
	}

	public boolean isReleasedChecked(int index, byte salt) {
		try {
			if (index >= 0) {
				if (salt <= 2) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return releasedFlags[index];
				}
				if (salt <= 2) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.av(").append(')').toString());
		}
	}

	void pushEventMasked(int key) {
		int next = (writeIndex * 115267651) + 1 & 0x7f;
		if (next != readIndex * -1461761705) {
			keyBuffer[writeIndex * 115267651] = key;
			charBuffer[writeIndex * 115267651] = '\0';
			writeIndex = next * -1350945685;
		}
	}

	/**
	 * Pops one event into keyCode and keyChar and returns true, or returns false once readIndex
	 * reaches lastWriteIndex; callers loop until false after each resetState. Stored key codes are
	 * read through a fixed multiplication.
	 */
	public final boolean nextEvent(int salt) {
		try {
			if (readIndex * -1461761705 == lastWriteIndex * -899621997) {
				if (salt != -810494332) {
					throw new IllegalStateException();
				}
				return false;
			}
			keyCode = keyBuffer[readIndex * -1461761705] * -1927353457;
			keyChar = charBuffer[readIndex * -1461761705];
			// Advances readIndex modulo 128 and stores it back through its paired multiplication.
			readIndex = (readIndex * -1461761705 + 1 & 0x7f) * 1917694567;
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.aa(").append(')').toString());
		}
	}

	/**
	 * Same as nextEvent, without the argument check.
	 */
	public final boolean nextEventPlain() {
		if (readIndex * -1461761705 == lastWriteIndex * -899621997) {
			return false;
		}
		keyCode = keyBuffer[readIndex * -1461761705] * -1927353457;
		keyChar = charBuffer[readIndex * -1461761705];
		readIndex = (readIndex * -1461761705 + 1 & 0x7f) * 1917694567;
		return true;
	}

	public final boolean nextEventAlt() {
		if (readIndex * -1461761705 == lastWriteIndex * -899621997) {
			return false;
		}
		keyCode = keyBuffer[readIndex * -1461761705] * -1927353457;
		keyChar = charBuffer[readIndex * -1461761705];
		readIndex = (readIndex * -1461761705 + 1 & 0x7f) * 1917694567;
		return true;
	}

	@Override
	public boolean matchCharInt(char c, int extra) {
		try {
			int next = (writeIndex * 115267651) + 1 & 0x7f;
			if (next != readIndex * -1461761705) {
				if (extra == 14935011) {
					throw new IllegalStateException();
				}
				keyBuffer[writeIndex * 115267651] = -1;
				charBuffer[writeIndex * 115267651] = c;
				writeIndex = next * -1350945685;
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.an(").append(')').toString());
		}
	}

	public boolean isDownBounded(int index) {
		if (index >= 0 && index < 112) {
			return downKeys[index];
		}
		return false;
	}

	public boolean isDownLimited(int index) {
		if (index >= 0 && index < 112) {
			return downKeys[index];
		}
		return false;
	}

	/**
	 * Like isDown but reads heldKeys, which stays true across resets until release.
	 */
	public boolean isHeld(int index) {
		if (index >= 0 && index < 112) {
			return heldKeys[index];
		}
		return false;
	}

	public boolean isHeldBounded(int index) {
		if (index >= 0 && index < 112) {
			return heldKeys[index];
		}
		return false;
	}

	/**
	 * Same copy as copyReleasedKeysChecked.
	 */
	public int[] copyReleasedKeys() {
		int[] copy = new int[releasedCount * 445544175];
		for (int index = 0; index < releasedCount * 445544175; index++) {
			copy[index] = releasedKeys[index];
		}
		return copy;
	}

	public int[] copyReleasedKeysAlt() {
		int[] copy = new int[releasedCount * 445544175];
		for (int index = 0; index < releasedCount * 445544175; index++) {
			copy[index] = releasedKeys[index];
		}
		return copy;
	}

	/**
	 * Ignores row and returns a fresh array of the eleven MemberKind constants, FIRST through
	 * ELEVENTH, in that order.
	 */
	public static MemberKind[] keyRowsFor(short row) {
		try {
			return new MemberKind[] { MemberKind.FIRST, MemberKind.SECOND,
					MemberKind.THIRD, MemberKind.FOURTH, MemberKind.FIFTH, MemberKind.SIXTH,
					MemberKind.SEVENTH, MemberKind.EIGHTH, MemberKind.NINTH, MemberKind.TENTH,
					MemberKind.ELEVENTH };
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kk.ab(").append(')').toString());
		}
	}
}
