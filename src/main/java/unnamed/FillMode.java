/*
 * Defines three fill-mode constants, each holding a scaled id and ordinal. Every value getter
 * returns the ordinal multiplied by one factor, and the three values methods return a new array of
 * the constants on each call.
 */
package unnamed;

import net.runelite.rs.api.RSFillMode;

public class FillMode implements IntProvider, RSFillMode {

	public static final FillMode MODE_0 = new FillMode(0, 0);
	public final int id;
	static final FillMode MODE_1 = new FillMode(1, 1);
	final int ordinal;
	static Frame2 frame;
	static Frame2 cachedObject;
	static final FillMode MODE_2 = new FillMode(2, 2);
	static final int DEFAULT_SIZE = 11;

	/**
	 * Order is MODE_1, MODE_0, MODE_2, not declaration order; valuesCopy and valuesAlt return the
	 * same order.
	 */
	public static FillMode[] values() {
		return new FillMode[]{MODE_1, MODE_0, MODE_2};
	}

	/**
	 * The byte argument is ignored; a RuntimeException is rewrapped with a location tag by
	 * AnimatedGraphicsObject.wrapException.
	 */
	public int getSecondValue(byte dummy) {
		try {
			return 1351523445 * this.ordinal;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vr.ab(" + ')');
		}
	}

	public static FillMode[] valuesCopy() {
		return new FillMode[]{MODE_1, MODE_0, MODE_2};
	}

	public int getThirdValue() {
		return 1351523445 * this.ordinal;
	}

	public int getFirstValue() {
		return 1351523445 * this.ordinal;
	}

	/**
	 * Both values are multiplied by constants before storing; readers multiply ordinal by
	 * 1351523445 before returning it.
	 */
	FillMode(int id, int ordinal) {
		this.id = -730348045 * id;
		this.ordinal = -966437923 * ordinal;
	}

	public static FillMode[] valuesAlt() {
		return new FillMode[]{MODE_1, MODE_0, MODE_2};
	}

	/**
	 * Delegates to getSecondValue.
	 */
	public int getOrdinal() {
		return this.getSecondValue((byte) 111);
	}
}
