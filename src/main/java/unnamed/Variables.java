package unnamed;

public class Variables extends ChainedComparator
{
	static int lastFriendIndex;
	final boolean ascending;

	public Variables(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(FriendSortable first, FriendSortable second, int guard)
	{
		if (first.previousName != null && second.previousName != null)
		{
			int result = first.previousName.compareNames(second.previousName, (short) 132);
			if (result != 0)
			{
				return this.ascending ? result : -result;
			}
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
