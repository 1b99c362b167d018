package unnamed;

/**
 * One archive the loading screen waits for, with the text shown while it loads
 * (SplineMath.addEntry). It is ready once every group of the archive is loaded; its group count is
 * its share of the progress total (weight for LoadState.computeLoadPercent, entrySize for the
 * running total).
 */
public class WidgetBounds {
	Archive archive;
	String text;
	int weight;
	int entrySize;

	/**
	 * Reads the group count once at construction. Groups added to the archive afterwards do not
	 * change the weight.
	 */
	WidgetBounds(Archive archive, String text) {
		this.archive = archive;
		this.text = text;
		int groups = archive.getGroupCount(0);
		this.weight = groups * 1542931795;
		this.entrySize = groups * 320341361;
	}

	boolean isReady(byte guard) {
		return this.archive.isFullyLoaded(0);
	}

	/**
	 * Script opcodes 7500 to 7599, the database lookups (numbers of this project's own): 7500 pops
	 * a row id, a column and a value index and pushes that value's fields in its column's type
	 * order (ints on the int stack, strings on the string stack), from the row, else from its
	 * table's defaults. Any other opcode returns 2.
	 */
	static int runBoundsOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		if (opcode == 7500) {
			ScriptStack.intStackSize -= -1806891377;
			DbRowType row = PlayerTimer.loadCachedModel(ScriptStack.intStack[ScriptStack.intStackSize * 331745613], 0);
			int column = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
			int index = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
			Object[] values = row.getColumnValues(column, (byte) 0);
			int[] types;
			if (values != null) {
				types = row.columnTypes[column];
			} else {
				DbTable table = SecureRandomFuture.getDbTable(row.getTableId(), (byte) 0);
				values = table.defaultValues[column];
				types = table.types[column];
			}

			// Values are stored row by row: one entry per column type for each value index.
			// Example: with 3 types, index 2 reads slots 6, 7 and 8.
			for (int type = 0; type < types.length; ++type) {
				Object value = values[type + types.length * index];
				// Each value goes to the stack that matches its class. Anything that is not a
				// String must be an Integer.
				if (value instanceof String) {
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = (String) value;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (Integer) value;
				}
			}

			return 1;
		}
		return 2;
	}

	// The scene widget (content type 1337) is the one the 3D view is laid out in.
	static void updateContent(Widget2 widget, byte guard) {
		if (-1816460999 * widget.contentType == 1337) {
			client.focusedWidget = widget;
		}
	}
}
