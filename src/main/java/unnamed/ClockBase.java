/*
 * Abstract clock behind RSClock whose timing operations are all left to subclasses. createDefault
 * and createPreferred each try a NativeClock first and fall back to an AdaptiveClock when that
 * constructor throws any Throwable, errors included.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class ClockBase implements RSClock
{
	public abstract int elapsed(int start, int now);

	public abstract void advance(int millis);

	public abstract int difference(int a, int b);

	public abstract void reset();

	/**
	 * Ignores guard and delegates to reset().
	 */
	void reset(int guard)
	{
		this.reset();
	}

	ClockBase() {}

	public abstract int scale(int factor, int total);

	public abstract int interpolate(int from, int to, int percent);

	public abstract int max(int rate, int worldCycle);

	public abstract void tick();

	public static ClockBase createDefault() {
		try {
			return new NativeClock();
		} catch (Throwable e) {
			return new AdaptiveClock();
		}
	}

	public static ClockBase createPreferred() {
		try {
			return new NativeClock();
		} catch (Throwable e) {
			return new AdaptiveClock();
		}
	}
}
