package unnamed;

/**
 * A right-click menu: one row per option, with its action and target text, opcode, arguments,
 * item and extra ids, and whether it runs on a left click. A top-level menu keeps a sub-menu per
 * row; a sub-menu keeps none.
 */
public class Menu {
	static final int CAPACITY = 500;
	/** Stored multiplied: read * 809284913. */
	public int optionCount;
	public String[] actions = new String[CAPACITY];
	public String[] targets = new String[CAPACITY];
	public int[] opcodes = new int[CAPACITY];
	public int[] identifiers = new int[CAPACITY];
	public int[] firstArguments = new int[CAPACITY];
	public int[] secondArguments = new int[CAPACITY];
	public int[] itemIds = new int[CAPACITY];
	public int[] extraIds = new int[CAPACITY];
	public boolean[] forceLeftClick = new boolean[CAPACITY];
	public Menu[] subMenus;

	Menu(boolean topLevel) {
		this.subMenus = topLevel ? new Menu[CAPACITY] : new Menu[0];
	}

	/** Appends an option; returns its row, or -1 when the menu is full. */
	public int addEntry(String action, String target, int opcode, int identifier, int firstArgument, int secondArgument, int itemId, boolean leftClick, int extraId, int guard) {
		int row = this.optionCount * 809284913;
		// At 500 rows the option is dropped and nothing is overwritten.
		if (row >= CAPACITY) {
			return -1;
		}
		this.actions[row] = action;
		this.targets[row] = target;
		this.opcodes[row] = opcode;
		this.identifiers[row] = identifier;
		this.firstArguments[row] = firstArgument;
		this.secondArguments[row] = secondArgument;
		this.itemIds[row] = itemId;
		this.extraIds[row] = extraId;
		this.forceLeftClick[row] = leftClick;
		// Only a top-level menu has sub-menu slots. This clears any sub-menu left in the reused
		// row.
		if (this.subMenus.length > row) {
			this.subMenus[row] = null;
		}
		this.optionCount += -617053231;
		return row;
	}

	/** A hook for the host program, called whenever the options change; the stand-in host does not listen. */
	public void onMenuOptionsChanged(int unused) {
	}
}
