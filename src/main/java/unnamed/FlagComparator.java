/*
 * Orders Friend entries by lastWorld, ascending or descending as chosen at construction. When the
 * worlds are equal, compareChained decides.
 */
package unnamed;

public class FlagComparator extends ChainedComparator
{
	final boolean ascending;

	public FlagComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareEntries(Friend first, Friend second, int guard)
	{
		if (first.lastWorld != second.lastWorld)
		{
			return this.ascending ? first.lastWorld * 1265531865 - second.lastWorld * 1265531865 : second.lastWorld * 1265531865 - first.lastWorld * 1265531865;
		}
		// On a tie, the decision passes to the rest of the comparator chain.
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
