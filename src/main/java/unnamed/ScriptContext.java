/*
 * Compiled client script: decode turns raw bytes into parallel opcode and operand arrays, plus the
 * local and argument counts and the switch tables. report and reportError print a message and a
 * stack trace to standard error.
 */
package unnamed;

import java.util.HashMap;

public class ScriptContext extends LinkedDualNode {
	static LruCache cache = new LruCache(128);
	static byte[][] landFileData;
	int[] instructions;
	int[] intOperands;
	String[] stringOperands;
	int localIntCount;
	int localStringCount;
	int intArgumentCount;
	int stringArgumentCount;
	HashMap[] switches;

	ScriptContext() {
	}

	/**
	 * The format is an instruction count, four 2-byte counts, then a switch-table count, the
	 * tables, and finally the instructions.
	 */
	static ScriptContext decode(byte[] data, int guard) {
		ScriptContext script = new ScriptContext();
		ByteBuffer buffer = new ByteBuffer(data);
		int count = buffer.readInt(791193785);
		script.localIntCount = buffer.readUnsignedShort(731103268);
		script.localStringCount = buffer.readUnsignedShort(731103268);
		script.intArgumentCount = buffer.readUnsignedShort(731103268);
		script.stringArgumentCount = buffer.readUnsignedShort(731103268);
		int switchCount = buffer.readUnsignedByte(-1538423257);
		if (switchCount > 0) {
			script.switches = new HashMap[switchCount];
			for (int index = 0; index < switchCount; ++index) {
				HashMap table = new HashMap();
				int entries = buffer.readUnsignedShort(731103268);
				for (int entry = 0; entry < entries; ++entry) {
					int key = buffer.readInt(791193785);
					// Each switch table maps a case value to its jump offset, and a repeated key
					// keeps the last offset.
					int offset = buffer.readInt(791193785);
					table.put(key, offset);
				}

				script.switches[index] = table;
			}
		}

		script.instructions = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int index = 0; index < count; ++index) {
			int opcode = buffer.readUnsignedShort(731103268);
			script.instructions[index] = opcode;
			// Opcode 3 carries a string. Opcodes below 100, except 21, 38 and 39, carry a 4-byte
			// int, and all others carry one unsigned byte, so opcode 21 reads one byte.
			if (opcode == 3) {
				script.stringOperands[index] = buffer.readString(570692036);
			} else if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				script.intOperands[index] = buffer.readInt(791193785);
			} else {
				script.intOperands[index] = buffer.readUnsignedByte(-1538423257);
			}
		}

		return script;
	}

	static void report(String message, Throwable error, byte guard) {
		reportError(message, error, guard);
	}

	/**
	 * Each part is printed only when it is non-null, so a call with both null prints nothing.
	 */
	static void reportError(String message, Throwable error, byte guard) {
		if (message != null) {
			System.err.println(message);
		}

		if (error != null) {
			error.printStackTrace();
		}
	}
}
