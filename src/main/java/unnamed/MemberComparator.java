/*
 * Sorts Friend entries by decoded world, ascending or descending, when both worlds are nonzero and
 * differ; any other pair falls to compareChained.
 */
package unnamed;

public class MemberComparator extends ChainedComparator
{
	final boolean ascending;

	public MemberComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(Friend first, Friend second, int guard)
	{
		if (first.world * -822428629 != 0 && second.world * -822428629 != 0 && first.world != second.world)
		{
			// Ascending, worlds 3 and 7 give 3 - 7 = -4, so the first sorts earlier.
			return this.ascending ? first.world * -822428629 - second.world * -822428629 : second.world * -822428629 - first.world * -822428629;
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
