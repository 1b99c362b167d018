/*
 * Runs three script opcodes that query held, down or released state through client.soundQueue, and
 * tests characters for ASCII digits. runBooleanOp takes its argument from the shared ScriptStack
 * int stack and writes its result back there, returning 1 for a handled opcode and 2 otherwise.
 * Instances carry an index, width, height and offset that only the constructor sets.
 */
package unnamed;

public class StackOpHandler {
	public static final int MAX_TYPE_CODE = 65;

	public int width;
	public int index = 0;
	public int offset;
	public int height;
	static final int BUFFER_LIMIT = 2048;

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int runBooleanOp(int opcode, ScriptContext context, boolean dummy, int salt) {
		// 3500 maps to isHeldChecked, 3501 to isDownChecked and 3502 to isReleasedChecked. A salt
		// of 268526598 throws on all three.
		try {
			if (3500 == opcode) {
				if (salt == 268526598) {
					throw new IllegalStateException();
				}

				// The two stack-size adjustments cancel, so the size ends where it began. The
				// handle comes from the slot at the shifted size, and the 1 or 0 answer goes one
				// slot below the restored size.
				int positionHandle = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = client.soundQueue.isHeldChecked(positionHandle, (byte) 59) ? 1 : 0;
				return 1;
			} else if (opcode == 3501) {
				if (salt == 268526598) {
					throw new IllegalStateException();
				}

				int positionHandle = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = client.soundQueue.isDownChecked(positionHandle, (byte) 74) ? 1 : 0;
				return 1;
			} else if (3502 == opcode) {
				if (salt == 268526598) {
					throw new IllegalStateException();
				}

				int positionHandle = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = client.soundQueue.isReleasedChecked(positionHandle, (byte) 101) ? 1 : 0;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jt.bj(" + ')');
		}
	}

	/**
	 * Each argument is stored multiplied by its own constant, which overwrites the zeroing done
	 * just above.
	 */
	StackOpHandler(int index, int width, int height, int offset) {
		this.width = 0;
		this.height = 0;
		this.offset = 0;
		this.index = -1856609845 * index;
		this.width = width * -1132195199;
		this.height = height * -143189987;
		this.offset = -128425683 * offset;
	}

	/**
	 * Accepts '0' through '9' only, so '5' is true and '/' or 'a' is false. For characters at or
	 * above '0', a salt at or below -1764372993 throws.
	 */
	public static boolean isDigit(char c, int salt) {
		try {
			if (c >= '0') {
				if (salt <= -1764372993) {
					throw new IllegalStateException();
				}

				return c <= '9';
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jt.ad(" + ')');
		}
	}
}
