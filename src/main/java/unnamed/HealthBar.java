/*
 * Holds one health-bar update: a cycle, a health ratio, current health and maximum health, each
 * stored multiplied by a fixed constant and read back by getHealthRatio and getHealth through
 * another constant. The constructor, setHealthBarState and setHealthBarValues all use the same
 * multipliers, so values written through any of them read back alike. Two static helpers sit
 * alongside: one shows a widget from FloorUnderlayDef.modelStore once its group has loaded, and
 * one reverses the low bits of an int.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBar extends Node2 implements RSHealthBarUpdate {

	int cycle;
	int health;
	int healthMax;
	int healthRatio;

	static final void showHealthBar(int index, int value, int guard) {
		try {
			// Nothing is shown until loadGroup reports the group for index as loaded; until then
			// the call only returns.
			if (!FloorUnderlayDef.modelStore.loadGroup(index)) {
				if (guard != -1962568100) {
					;
				}
			} else {
				Display.show(FloorUnderlayDef.modelStore.widgets[index], value, (byte) 127);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "du.nd(" + ')');
		}
	}

	void setHealthBarState(int cycle, int healthRatio, int health, int healthMax, byte guard) {
		try {
			// Stores the same scaled values as setHealthBarValues, but wraps any failure with its
			// own tag.
			this.cycle = cycle * -695503985;
			this.healthRatio = healthRatio * -1318750225;
			this.health = health * 1001642489;
			this.healthMax = healthMax * 252707233;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "du.ab(" + ')');
		}
	}

	void setHealthBarValues(int cycle, int healthRatio, int health, int healthMax) {
		this.cycle = cycle * -695503985;
		this.healthRatio = healthRatio * -1318750225;
		this.health = health * 1001642489;
		this.healthMax = healthMax * 252707233;
	}

	HealthBar(int cycle, int healthRatio, int health, int healthMax) {
		this.cycle = -695503985 * cycle;
		this.healthRatio = -1318750225 * healthRatio;
		this.health = health * 1001642489;
		this.healthMax = 252707233 * healthMax;
	}

	void resetHealthBarValues(int cycle, int healthRatio, int health, int healthMax) {
		// Multiplies each argument by its own constant, distinct from the ones the constructor and
		// setHealthBarValues use.
		this.cycle = cycle * 1768886782;
		this.healthRatio = healthRatio * 1268354151;
		this.health = health * 747824674;
		this.healthMax = healthMax * 401735769;
	}

	/**
	 * Returns the lowest count bits of value in reverse order; for value 13 (1101) and count 4 the
	 * loop builds 1, 10, 101, 1011, giving 11. A zero or negative count returns 0, and a guard at
	 * or below 2040068590 throws once the loop runs.
	 */
	public static int reverseBits(int value, int count, int guard) {
		try {
			int result = 0;

			for (; count > 0; --count) {
				if (guard <= 2040068590) {
					throw new IllegalStateException();
				}

				result = result << 1 | value & 1;
				value >>>= 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "du.am(" + ')');
		}
	}

	@Override
	public int getHealthRatio() {
		// Reads the stored ratio back through its multiplier; getHealth works the same way for
		// health.
		return healthRatio * -2085578993;
	}

	public int getHealth() {
		return health * 1298372681;
	}

}
