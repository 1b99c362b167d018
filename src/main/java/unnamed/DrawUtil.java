/*
 * Holds two static helpers: hasFlag tests bits of an int against the id that a FlagHolder reports,
 * and drawClipped passes a menu entry's decoded fields, together with a position, to
 * ArrayUtil.insertMenuItem. Both rethrow runtime failures through
 * AnimatedGraphicsObject.wrapException with a short tag.
 */
package unnamed;

public class DrawUtil {
	public static final int FLAG_ZERO = 0;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_BIT17 = 131072;

	/**
	 * Returns true when flag and the holder's id share any set bit; on that path b must be 0, or
	 * the IllegalStateException is thrown and then wrapped.
	 */
	public static boolean hasFlag(int flag, FlagHolder modeFlags, byte b) {
		try {
			if ((flag & modeFlags.getId((byte) 58)) != 0) {
				if (b != 0)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "rv.ab(" + ')');
		}
	}

	DrawUtil() throws Throwable {
		throw new Error();
	}

	static final void drawClipped(MenuEntry entry,
			int x, int y, int mode) {
		try {
			if (null != entry) {
				// The entry is inserted only when mode is below this threshold; a null entry does
				// nothing.
				if (mode >= -890466419)
					;
				else
					ArrayUtil.insertMenuItem(
							entry.param0 * -539411559,
							-1143228203 * entry.param1,
							entry.opcode * 1560287337,
							entry.identifier * -120521443,
							entry.itemId * -68271659,
							302393583 * entry.extraParam,
							entry.option, entry.target, x, y,
							-2039004532);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "rv.ls(" + ')');
		}
	}

}
