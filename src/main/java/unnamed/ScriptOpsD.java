package unnamed;

public class ScriptOpsD {
	/**
	 * Script opcodes 3300 to 3399, the item containers' reads (numbers of this project's own): 3300
	 * pops a container id and a slot and pushes the slot's item id (-1 when empty or absent), 3301
	 * the slot's amount, and 3302 pops a container id and an item id and pushes that item's total.
	 * Any other opcode returns 2 (not handled).
	 */
	static int runGroupOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		// Other opcodes return before any stack change.
		if (opcode < 3300 || opcode > 3302) {
			return 2;
		}

		// Pops two ints; the stack size is kept multiplied and read with 331745613. container is
		// the lower slot and operand the one above it.
		ScriptStack.intStackSize -= 227061514;
		int container = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
		int operand = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
		// 3300 and 3301 read one slot, and 3302 totals matching items across the container.
		int value = opcode == 3300 ? WorldMapSectionType.lookupSectionValue(container, operand, (byte) -1) : opcode == 3301 ? FlagMode.lookupValue(container, operand, (byte) 17) : LabelledOffset.countMatchingValues(container, operand, (byte) 0);
		ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = value;
		return 1;
	}

	/**
	 * Script opcodes 4100 to 4199, string ops (numbers of this project's own): 4100 pops a string
	 * and pushes it without its tags, 4101 pops an int and pushes it with its sign ("+5"), 4102
	 * pops a string and pushes as many '*' as it has characters. Any other opcode returns 2.
	 */
	static int runGroupOpAlt(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		if (opcode == 4100) {
			// The string stack's size is GameStateHolder.cacheLevel, kept multiplied and read with
			// -777303227.
			String text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = TextUtils.stripTags(text, (byte) 62);
			return 1;
		} else if (opcode == 4101) {
			// 4101 pops from the int stack but pushes onto the string stack.
			int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = TextUtil.formatSignedInt(value, true);
			return 1;
		} else if (opcode == 4102) {
			String text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = TextUtil.maskAll(text);
			return 1;
		}
		return 2;
	}
}
