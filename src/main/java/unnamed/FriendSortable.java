/*
 * Base for named list entries, holding a required username and an optional previous name. Every
 * Comparable-style entry point routes through compareWith, so a subclass changes the ordering by
 * overriding that one method.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSUser;

public abstract class FriendSortable implements Comparable, Nameable, RSUser
{
	static EntryContext current;
	Username username;
	Username previousName;

	FriendSortable()
	{
	}

	final void setNames(Username username, Username previousName, byte guard)
	{
		if (username == null)
		{
			throw new NullPointerException();
		}
		this.username = username;
		// A previous name for which hasName is false is stored as null, so getPreviousName gives
		// an empty string for it.
		this.previousName = previousName != null && previousName.hasName((byte) -1) ? previousName : null;
	}

	void onPrevNameChanged(int guard)
	{
	}

	public Username getUsername(int guard)
	{
		return this.username;
	}

	public String getName(int guard)
	{
		// This returns an empty string for a missing username, while the no-argument getName
		// returns null.
		return this.username == null ? "" : this.username.getRawName((byte) -1);
	}

	public String getPreviousName(int guard)
	{
		return this.previousName == null ? "" : this.previousName.getRawName((byte) -1);
	}

	public int compareWith(FriendSortable other, int check)
	{
		// Throws NullPointerException if either entry has no username yet, since setNames has not
		// run.
		return this.username.compareNames(other.username, (short) 132);
	}

	public int compareTo(Object other)
	{
		return this.compareWith((FriendSortable) other, 1544353778);
	}

	public int compareWithObject(Object other)
	{
		return this.compareWith((FriendSortable) other, 1544353778);
	}

	public int compareWithAlt(Object other)
	{
		return this.compareWith((FriendSortable) other, 1544353778);
	}

	public int compareSortable(FriendSortable other)
	{
		return this.compareWith(other, 1544353778);
	}

	public int compareSortableAlt(FriendSortable other)
	{
		return this.compareWith(other, 1544353778);
	}

	public String getName()
	{
		return this.username == null ? null : this.username.getName();
	}
}
