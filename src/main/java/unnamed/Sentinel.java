/*
 * Holds a VorbisSample source and its RawSound value together, each instance with its own lock.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class Sentinel
{
	static EntryContext guestClanChannel;
	final ReentrantLock lock = new ReentrantLock();
	VorbisSample source;
	RawSound value;

	Sentinel(VorbisSample source, RawSound value)
	{
		this.source = source;
		this.value = value;
	}
}
