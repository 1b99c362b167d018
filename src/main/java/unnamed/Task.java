/*
 * Work item holding a payload, a volatile result and state, a priority, and a next-task link.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class Task implements RSTask
{
	Object payload;
	public volatile Object result;
	public static final int STATE_DONE = 2;
	public volatile int state = 0;
	int ticks;
	public int priority;
	Task nextTask;
	public static final int STATE_PENDING = 1;

	Task()
	{
	}
}
