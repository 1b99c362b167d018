/*
 * Defines seventeen ChannelType constants, each holding a code, a width and a slot, and exposes
 * them through IntProvider and a set of slot getters. The constructor stores each field multiplied
 * by a constant, and each getter multiplies by its own constant before returning. values(), all(),
 * list() and getAll() each build a fresh array of the same seventeen constants in declaration
 * order. byId and byCode look a constant up and fall back to NONE when nothing matches.
 */
package unnamed;

public class ChannelType implements IntProvider {

	static final ChannelType NONE;

	static final ChannelType SMALL;

	static final ChannelType MEDIUM;

	static final ChannelType LARGE;

	static final ChannelType HUGE;

	static final ChannelType TINY;

	static final ChannelType MINI;

	static final ChannelType WIDE;

	static final ChannelType TALL;

	static final ChannelType DEEP;

	static final ChannelType NORTH;

	static final ChannelType SOUTH;

	static final ChannelType EAST;

	static final ChannelType WEST;

	static final ChannelType UP;

	static final ChannelType DOWN;

	static final ChannelType ANY;

	public static final int DEFAULT_SIZE = 64;

	final int code;

	final int width;

	final int slot;

	static {
		// Slots repeat across constants. SMALL, NORTH and ANY all pass slot 0, so a slot alone
		// does not identify a constant. NONE is the only constant that passes slot -1.
		NONE = new ChannelType(0, 0, (String) null, -1, -1);
		SMALL = new ChannelType(1, 1, (String) null, 0, 2);
		MEDIUM = new ChannelType(2, 2, (String) null, 1, 2);
		LARGE = new ChannelType(3, 3, (String) null, 2, 2);
		HUGE = new ChannelType(4, 4, (String) null, 3, 1);
		TINY = new ChannelType(5, 5, (String) null, 4, 1);
		MINI = new ChannelType(6, 6, (String) null, 5, 1);
		WIDE = new ChannelType(7, 7, (String) null, 6, 3);
		TALL = new ChannelType(8, 8, (String) null, 7, 3);
		DEEP = new ChannelType(9, 9, (String) null, 8, 3);
		NORTH = new ChannelType(10, 10, (String) null, 0, 7);
		SOUTH = new ChannelType(11, 11, (String) null, 1, 7);
		EAST = new ChannelType(12, 12, (String) null, 2, 7);
		WEST = new ChannelType(13, 13, (String) null, 3, 7);
		UP = new ChannelType(14, 14, (String) null, 4, 7);
		DOWN = new ChannelType(15, 15, (String) null, 5, 7);
		ANY = new ChannelType(16, 16, (String) null, 0, 5);
	}

	/**
	 * Only code, width and slot are kept; the label and group arguments are dropped.
	 */
	ChannelType(int code, int width, String label, int slot, int group) {
		this.code = code * -1869789647;
		this.width = width * -773222583;
		this.slot = slot * 636735433;
	}

	static ChannelType[] values() {
		return new ChannelType[]{NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, WIDE, TALL, DEEP, NORTH, SOUTH, EAST, WEST, UP, DOWN, ANY};
	}

	static ChannelType[] all() {
		return new ChannelType[]{NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, WIDE, TALL, DEEP, NORTH, SOUTH, EAST, WEST, UP, DOWN, ANY};
	}

	static ChannelType[] list() {
		return new ChannelType[]{NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, WIDE, TALL, DEEP, NORTH, SOUTH, EAST, WEST, UP, DOWN, ANY};
	}

	static ChannelType[] getAll() {
		return new ChannelType[]{NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, WIDE, TALL, DEEP, NORTH, SOUTH, EAST, WEST, UP, DOWN, ANY};
	}

	/**
	 * byId and byCode both search the array from Huffman.getSymbols through KeyframeCurve.findById
	 * and differ only in their constant arguments. A miss returns NONE instead of null.
	 */
	static ChannelType byId(int id) {
		ChannelType type = (ChannelType) KeyframeCurve.findById(Huffman.getSymbols(-1036004999), id, 546605684);
		if (type == null) {
			type = NONE;
		}

		return type;
	}

	static ChannelType byCode(int id) {
		ChannelType type = (ChannelType) KeyframeCurve.findById(Huffman.getSymbols(-1609542315), id, 1687773728);
		if (type == null) {
			type = NONE;
		}

		return type;
	}

	/**
	 * Reports whether the text is a base-10 integer as judged by IntCodec.isValidRadixInt.
	 */
	public static boolean isNumeric(CharSequence sequence, int guard) {
		try {
			return IntCodec.isValidRadixInt(sequence, 10, true, -928968775);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fe.ay(" + ')');
		}
	}

	/**
	 * All three IntProvider getters apply the same multiplier to width, so each returns the same
	 * value.
	 */
	@Override
	public int getFirstValue() {
		return this.width * -1287875847;
	}

	@Override
	public int getSecondValue(byte guard) {
		try {
			return this.width * -1287875847;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fe.ab(" + ')');
		}
	}

	@Override
	public int getThirdValue() {
		return this.width * -1287875847;
	}

	/**
	 * getGroup, getLayer, getSlot and getPosition apply the same multiplier to slot and agree.
	 * getOffset and getDepth use different multipliers, so they return different values from the
	 * same field.
	 */
	int getGroup() {
		return 1498774137 * this.slot;
	}

	int getLayer() {
		return 1498774137 * this.slot;
	}

	int getOffset() {
		return -563605263 * this.slot;
	}

	int getSlot() {
		return 1498774137 * this.slot;
	}

	int getDepth() {
		return 1719690737 * this.slot;
	}

	int getPosition(int guard) {
		try {
			return 1498774137 * this.slot;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fe.ax(" + ')');
		}
	}
}
