/*
 * Orders FriendSortable entries by their own compareWith result, reversed when ascending is false,
 * and passes ties to the chained comparator.
 */
package unnamed;

public class SortComparator extends ChainedComparator
{
	final boolean ascending;

	public SortComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(FriendSortable first, FriendSortable second, int guard)
	{
		int result = first.compareWith(second, 1544353778);
		if (result != 0)
		{
			// Negating reverses only the primary key; ties skip this and go to compareChained
			// unreversed, so descending order keeps its tie-break order.
			return this.ascending ? result : -result;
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
