package unnamed;

/**
 * The preferred frame clock: measures with System.nanoTime. Each wait sleeps until the next cycle
 * is due (at least the minimum sleep) and returns how many cycles of the given length have passed.
 */
public class NativeClock extends ClockBase
{
	long nextCycle = System.nanoTime();

	NativeClock() {}

	@Override
	public void reset()
	{
		// reset, advance and tick all restart the schedule from now.
		nextCycle = System.nanoTime();
	}

	@Override
	public void advance(int guard)
	{
		nextCycle = System.nanoTime();
	}

	@Override
	public void tick()
	{
		nextCycle = System.nanoTime();
	}

	int waitCycles(int cycleMillis, int minSleep)
	{
		long cycleNanos = 1000000L * (long) cycleMillis;
		// Sleeps until the next cycle is due, but never less than minSleep milliseconds. For
		// example, a cycle due in 15 ms with minSleep 1 sleeps 15 ms.
		long sleep = Math.max(1000000L * (long) minSleep, nextCycle - System.nanoTime());
		try
		{
			// Splits the nanoseconds into the milliseconds and nanosecond remainder that
			// Thread.sleep takes. An interrupt ends the sleep early.
			Thread.sleep(sleep / 1000000L, (int) (sleep % 1000000L));
		}
		catch (InterruptedException e)
		{
		}
		long now = System.nanoTime();
		int cycles = 0;
		// For example, with 20 ms cycles, running 70 ms late steps the schedule to -50, -30, -10
		// and +10, which counts 4 cycles. No more than 10 are counted per call.
		while (cycles < 10 && nextCycle <= now)
		{
			nextCycle += cycleNanos;
			++cycles;
		}
		// If the clock is still behind after 10 cycles, the schedule jumps to now, so a long stall
		// does not come back as a burst.
		if (nextCycle < now)
		{
			nextCycle = now;
		}
		return cycles;
	}

	@Override
	public int elapsed(int cycleMillis, int minSleep)
	{
		return waitCycles(cycleMillis, minSleep);
	}

	@Override
	public int difference(int cycleMillis, int minSleep)
	{
		return waitCycles(cycleMillis, minSleep);
	}

	@Override
	public int scale(int cycleMillis, int minSleep)
	{
		return waitCycles(cycleMillis, minSleep);
	}

	@Override
	public int interpolate(int cycleMillis, int minSleep, int guard)
	{
		return waitCycles(cycleMillis, minSleep);
	}

	@Override
	public int max(int cycleMillis, int minSleep)
	{
		return waitCycles(cycleMillis, minSleep);
	}
}
