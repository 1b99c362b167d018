/*
 * Holds six TextStyle constants, PLAIN to OUTLINE, each with a code, a width and a slot, plus a
 * static helper that gives a character its sort key. The four slot getters share one multiplier
 * and return the same value. The three IntProvider getters share another multiplier and return the
 * width-derived value. CurveLoadJob compares against BOLD to choose between a FrameSet's two
 * tables.
 */
package unnamed;

public class TextStyle implements IntProvider {

	static final TextStyle PLAIN;

	static final TextStyle BOLD;

	static final TextStyle ITALIC;

	static final TextStyle UNDERLINE;

	static final TextStyle STRIKE;

	static final TextStyle OUTLINE;

	public static final int DEFAULT_SIZE = 8;

	public static final int DEFAULT_SPACING = 8;

	static String label;

	final int width;

	final int code;

	final int slot;

	static {
		// Slots are not unique: ITALIC and OUTLINE both pass 3.
		PLAIN = new TextStyle(0, 0, (String) null, 0);
		BOLD = new TextStyle(1, 1, (String) null, 9);
		ITALIC = new TextStyle(2, 2, (String) null, 3);
		UNDERLINE = new TextStyle(3, 3, (String) null, 6);
		STRIKE = new TextStyle(4, 4, (String) null, 1);
		OUTLINE = new TextStyle(5, 5, (String) null, 3);
	}

	TextStyle(int code, int width, String name, int slot) {
		this.code = code * 1359764091;
		this.width = width * 301461891;
		this.slot = slot * -1187263605;
	}

	int getSlotIndex() {
		return -2121333725 * this.slot;
	}

	int getSlotValue(int guard) {
		try {
			return -2121333725 * this.slot;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ff.au(" + ')');
		}
	}

	// Sort key of a character: upper- and title-case letters sort right after their lower-case form.
	static int getCharOrder(char ch, PanelState language, byte guard) {
		try {
			// 'a' (97) gives 97*16 = 1552 and 'A' gives 1553, while 'b' gives 1568. Each capital
			// therefore lands between its lower-case letter and the next letter.
			int order = ch << 4;
			if (!Character.isUpperCase(ch)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (Character.isTitleCase(ch)) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					ch = Character.toLowerCase(ch);
					order = 1 + (ch << 4);
				}
			} else {
				ch = Character.toLowerCase(ch);
				order = 1 + (ch << 4);
			}

			// Only ñ reaches this test, because Ñ has already been lower-cased. In Spanish its key
			// becomes 1762, which replaces the +1 a capital would get. That places it after n
			// (1760) and N (1761) and before o (1776).
			if (ch == '\u00f1') {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (language == PanelState.SPANISH) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					order = 1762;
				}
			}

			return order;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ff.an(" + ')');
		}
	}

	int getSlotOffset() {
		return -2121333725 * this.slot;
	}

	int getSlotBase() {
		return -2121333725 * this.slot;
	}

	@Override
	public int getSecondValue(byte guard) {
		try {
			return -1766087381 * this.width;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ff.ab(" + ')');
		}
	}

	@Override
	public int getFirstValue() {
		return -1766087381 * this.width;
	}

	@Override
	public int getThirdValue() {
		return -1766087381 * this.width;
	}
}
