package unnamed;

public class SlotHelper {
	/** Drops the keys bound to op slot index of widget (see IntSerializer.setBytes). */
	static void clearSlot(Widget2 widget, int index, int guard) {
		// A widget without a conditions array is left unchanged.
		if (widget.conditions != null) {
			widget.conditions[index] = null;
		}
	}
}
