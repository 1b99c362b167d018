/*
 * Orders Friend entries so online entries (a nonzero world) sort first when ascending is true and
 * last when it is false. Entries that are both online or both offline fall through to
 * compareChained.
 */
package unnamed;

public class PlayerComparator extends ChainedComparator
{
	final boolean ascending;

	public PlayerComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(Friend first, Friend second, int guard)
	{
		boolean firstOnline = first.world * -822428629 != 0;
		boolean secondOnline = second.world * -822428629 != 0;
		if (firstOnline != secondOnline)
		{
			// If ascending is true and only the first is online, this gives -1. If ascending is
			// false, the same case gives 1.
			return firstOnline == this.ascending ? -1 : 1;
		}
		return this.compareChained(first, second, (byte) 0);
	}

	public int compare(Object first, Object second)
	{
		return this.compareEntries((Friend) first, (Friend) second, 0);
	}

	public boolean equals(Object other)
	{
		return super.equals(other);
	}
}
