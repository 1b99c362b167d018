/*
 * Comparator that hands ties down a chain: addComparator appends through ChainedComparator links
 * at the tail, and compareChained asks the next comparator, giving 0 where the chain ends.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator
{
	static int sortDirection;
	Comparator next;

	protected ChainedComparator()
	{
	}

	final void addComparator(Comparator comparator, int guard)
	{
		if (this.next == null)
		{
			this.next = comparator;
		}
		else if (this.next instanceof ChainedComparator)
		{
			((ChainedComparator) this.next).addComparator(comparator, guard);
		}
	}

	protected final int compareChained(FriendSortable first, FriendSortable second, byte guard)
	{
		return this.next == null ? 0 : this.next.compare(first, second);
	}

	public boolean equals(Object other)
	{
		return super.equals(other);
	}
}
