/*
 * An ignore entry ordered by value times a constant, not by username.
 */
package unnamed;

public class IgnoreEntry extends FriendSortable
{
	int value;

	IgnoreEntry()
	{
	}

	public int compareWith(FriendSortable other, int check)
	{
		return this.value * -931746795 - ((IgnoreEntry) other).value * -931746795;
	}
}
