package unnamed;

public class ScriptVarEvaluator {
	/**
	 * Script opcodes 5100 to 5599 (WorldMapAreaData sends 5400 to 5599 here too: the name it used,
	 * Runtime, is java.lang.Runtime): none is defined in this client, so 2 (not handled) is returned.
	 */
	static int runVarOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}

	static int getComparisonValue(Widget2 widget, int index, int guard) {
		return evaluate(widget, index);
	}

	static int getWidgetValue(Widget2 widget, int index, int guard) {
		return evaluate(widget, index);
	}

	/**
	 * Runs value list index of a legacy widget (Widget2.conditions). The list format is this
	 * client's own: an opcode and its operand, repeated; 0 ends and gives the sum, 1 adds a
	 * constant, 2 adds a varp, 3 adds a varbit. A missing list or an unknown opcode gives -1.
	 */
	static int evaluate(Widget2 widget, int index) {
		// A missing list gives the same -1 as an unknown opcode, so it cannot be told from a real
		// sum of -1. A negative index throws.
		if (widget.conditions == null || index >= widget.conditions.length || widget.conditions[index] == null) {
			return -1;
		}
		int[] list = widget.conditions[index];
		int value = 0;
		int position = 0;
		while (position < list.length) {
			int opcode = list[position++];
			if (opcode == 0) {
				return value;
			}
			// An opcode with no operand after it at the list's end throws.
			int operand = list[position++];
			if (opcode == 1) {
				value += operand;
			} else if (opcode == 2) {
				value += VarpBits.varpValues[operand];
			} else if (opcode == 3) {
				value += VarpBits.getVarbit(operand);
			} else {
				return -1;
			}
		}
		// A list with no closing 0 still gives the sum. For example, {1, 5, 1, 3} gives 8.
		return value;
	}
}
