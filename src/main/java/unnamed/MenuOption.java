/*
 * Holds one menu option (a type, action and parameter stored multiplied by constants, plus a
 * widget) as a Node2. The static sortMenuEntries reorders a Menu's parallel arrays so that entries
 * with high opcodes come before entries with low ones.
 */
package unnamed;

public class MenuOption extends Node2 {
	static final int SLOT_COUNT;
	public static final int TYPE_NONE;
	public static final int TYPE_DEFAULT;
	public static final int FLAG_MASK;
	public int typeId;
	public int actionId;
	public int param;
	public Widget2 widget;

	static {
		SLOT_COUNT = 11;
		TYPE_NONE = 0;
		TYPE_DEFAULT = 1;
		FLAG_MASK = 256;
	}

	/**
	 * Each int is stored multiplied by its own constant; the widget is kept as given.
	 */
	public MenuOption(int typeId, int actionId, int param, Widget2 widget) {
		this.typeId = typeId * 1354175527;
		this.actionId = actionId * 1220418953;
		this.param = param * 1986698247;
		this.widget = widget;
	}

	// Moves entries with opcodes above 1000 in front of entries below 1000
	static final void sortMenuEntries(Menu menu, byte guard) {
		try {
			boolean sorted = false;

			// Passes repeat until one makes no swap. Each swap exchanges all parallel arrays in
			// lockstep, so one index still describes one entry in every array.
			while (!sorted) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				sorted = true;

				// The bound stops one short of the count so index + 1 stays in range; a count of 0
				// or 1 runs no comparisons.
				for (int index = 0; index < 809284913 * menu.optionCount - 1; ++index) {
					// Only a below-1000 entry directly followed by an above-1000 entry swaps, so
					// order within each group is kept. An opcode of exactly 1000 is neither, so
					// [5, 1000, 1500] stays unchanged.
					if (menu.opcodes[index] < 1000) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						if (menu.opcodes[index + 1] > 1000) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							String text = menu.actions[index];
							menu.actions[index] = menu.actions[index + 1];
							menu.actions[index + 1] = text;
							text = menu.targets[index];
							menu.targets[index] = menu.targets[index + 1];
							menu.targets[index + 1] = text;
							Menu subMenu = menu.subMenus[index];
							menu.subMenus[index] = menu.subMenus[index + 1];
							menu.subMenus[index + 1] = subMenu;
							int swap = menu.opcodes[index];
							menu.opcodes[index] = menu.opcodes[index + 1];
							menu.opcodes[index + 1] = swap;
							swap = menu.identifiers[index];
							menu.identifiers[index] = menu.identifiers[index + 1];
							menu.identifiers[index + 1] = swap;
							swap = menu.firstArguments[index];
							menu.firstArguments[index] = menu.firstArguments[index + 1];
							menu.firstArguments[index + 1] = swap;
							swap = menu.secondArguments[index];
							menu.secondArguments[index] = menu.secondArguments[index + 1];
							menu.secondArguments[index + 1] = swap;
							swap = menu.itemIds[index];
							menu.itemIds[index] = menu.itemIds[index + 1];
							menu.itemIds[index + 1] = swap;
							swap = menu.extraIds[index];
							menu.extraIds[index] = menu.extraIds[index + 1];
							menu.extraIds[index + 1] = swap;
							boolean flag = menu.forceLeftClick[index];
							menu.forceLeftClick[index] = menu.forceLeftClick[index + 1];
							menu.forceLeftClick[index + 1] = flag;
							sorted = false;
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kh.le(" + ')');
		}
	}
}
