/*
 * Orders FriendSortable entries by whether they have a previous name and passes ties to the
 * chained comparator.
 */
package unnamed;

public class BooleanComparator extends ChainedComparator
{
	final boolean ascending;

	public BooleanComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(FriendSortable first, FriendSortable second, int guard)
	{
		boolean firstRenamed = first.previousName != null;
		boolean secondRenamed = second.previousName != null;
		if (firstRenamed != secondRenamed)
		{
			// When ascending is true, an entry with a previous name gives -1 and sorts first; when
			// it is false, renamed entries sort last.
			return firstRenamed == this.ascending ? -1 : 1;
		}
		return this.compareChained(first, second, (byte) 0);
	}

	public int compare(Object first, Object second)
	{
		return this.compareEntries((FriendSortable) first, (FriendSortable) second, 0);
	}

	public boolean equals(Object other)
	{
		return super.equals(other);
	}
}
