package unnamed;

public class IntSerializer {
	/**
	 * Binds the keys (key indices) with their modifier flags to op slot index of widget: slots 0
	 * to 9 are its ops, slot 10 its target. The slot arrays are made, 11 long, on first use.
	 */
	static void setBytes(Widget2 widget, int index, byte[] keys, byte[] modifiers, int guard) {
		// The arrays are made only when first needed, so widgets with no bindings keep null.
		if (widget.conditions == null) {
			widget.conditions = new int[11][];
		}
		if (widget.conditionFlags == null) {
			widget.conditionFlags = new byte[11][];
		}
		if (widget.conditionValues == null) {
			widget.conditionValues = new int[11];
		}
		int[] codes = new int[keys.length];
		for (int slot = 0; slot < keys.length; ++slot) {
			codes[slot] = keys[slot];
		}
		// index must be 0 to 10. The keys are copied into a new array, but modifiers is stored as
		// the same array given.
		widget.conditions[index] = codes;
		widget.conditionFlags[index] = modifiers;
	}
}
