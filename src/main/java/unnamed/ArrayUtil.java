package unnamed;

/**
 * Model overrides the server sends for one NPC: model ids, recolours, retextures, and whether
 * they replace the definition's models. id is a fresh number per override.
 */
public class ArrayUtil {
	public final long id;
	public final int[] modelIds;
	public final short[] colors;
	public final short[] textures;
	public final boolean replace;

	public ArrayUtil(long id, int[] modelIds, short[] colors, short[] textures, boolean replace) {
		this.id = id;
		this.modelIds = modelIds;
		this.colors = colors;
		this.textures = textures;
		this.replace = replace;
	}

	// Appends an option to the client's right-click menu (see Menu.addEntry).
	static void addMenuEntry(String action, String target, int opcode, int identifier, int firstArgument, int secondArgument, int itemId, boolean leftClick, int extraId, byte guard) {
		// The final argument to addEntry is always 0 here; guard is not passed on.
		client.menu.addEntry(action, target, opcode, identifier, firstArgument, secondArgument, itemId, leftClick, extraId, 0);
	}

	// Appends an option to the menu from a menu entry's fields; the point (x, y) where it was picked is not kept.
	static void insertMenuItem(int param0, int param1, int opcode, int identifier, int itemId, int extraId, String option, String target, int x, int y, int guard) {
		// leftClick is fixed false, so this entry is never the left-click option.
		client.menu.addEntry(option, target, opcode, identifier, param0, param1, itemId, false, extraId, 0);
	}

	// Appends a widget option with its extra id; the menu keeps no per-row flags, so flags only ride along. Returns its row.
	static int insertMenuItemWithFlags(String action, String target, int opcode, int identifier, int firstArgument, int secondArgument, int itemId, int flags, int extraId, byte guard) {
		// The row index comes straight from addEntry.
		return client.menu.addEntry(action, target, opcode, identifier, firstArgument, secondArgument, itemId, false, extraId, 0);
	}

	// Zeroes count entries of the array from offset.
	static void clear(int[] array, int offset, int count) {
		// Throws when count is negative or offset + count passes the array's end.
		java.util.Arrays.fill(array, offset, offset + count, 0);
	}

	// Fills the first length entries with an even ramp from start to end (length is 2 or more).
	static void fill(int[] array, int length, int start, int end) {
		for (int index = 0; index < length; ++index)
			array[index] = start + (int) ((long) (end - start) * index / (length - 1));
	}
}
