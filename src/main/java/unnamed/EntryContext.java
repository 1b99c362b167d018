/*
 * Holds one channel's members in the order they were read or added. Lookups and sorted views
 * return indices into that list and never reorder it. updateLinkedWidgets is separate: it hands a
 * model-store group's widgets to KeyframeCurve.updateParticles, but only once the group has
 * loaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class EntryContext
{
	long groupKey;
	long revision;
	String label;
	byte xOffset;
	byte yOffset;
	/**
	 * Holds ClanChannelMember objects. The indices from matches and getIntArray point into this
	 * list, so anything that reorders or removes members invalidates indices already handed out.
	 */
	public ArrayList members = new ArrayList();

	public EntryContext()
	{
	}

	// This project's own layout (the tree reads only the deltas, ActionGroup): the channel's key
	// (long), its name, a member count (short) and each member's name, world (short) and rank byte.
	EntryContext(ByteBuffer buffer)
	{
		this.groupKey = buffer.readLong(0);
		this.label = buffer.readString((byte) 1);
		// The count is read unsigned, so it runs from 0 to 65535; a count of 0 leaves the list
		// empty.
		for (int count = buffer.readUnsignedShort(-1599513957); count > 0; --count)
		{
			ClanChannelMember member = new ClanChannelMember();
			member.username = new Username(buffer.readString((byte) 1));
			member.worldId = buffer.readUnsignedShort(-1599513957) * 1173490989;
			member.rank = buffer.readByte(2088348113);
			// put only appends, so a name that appears twice in the buffer becomes two entries.
			this.put(member, 0);
		}
	}

	static void updateLinkedWidgets(int group, int width, int height, boolean enabled, int guard)
	{
		// If loadGroup returns false, this call does nothing; a later call does the update once
		// the group has loaded.
		if (FloorUnderlayDef.modelStore.loadGroup(group))
		{
			KeyframeCurve.updateParticles(FloorUnderlayDef.modelStore.widgets[group], -1, width, height, enabled, guard);
		}
	}

	final void put(ClanChannelMember member, int guard)
	{
		this.members.add(member);
	}

	final int memberCount(int guard)
	{
		return this.members.size();
	}

	final int matches(String name, int guard)
	{
		// Returns the index of the first member whose username equals name, or -1 when name is
		// null or nobody matches.
		if (name == null)
		{
			return -1;
		}
		Username username = new Username(name);
		for (int index = 0; index < this.members.size(); ++index)
		{
			if (((ClanChannelMember) this.members.get(index)).username.equals(username))
			{
				return index;
			}
		}
		return -1;
	}

	final int[] getIntArray(int guard)
	{
		// Sorts boxed positions rather than the members themselves, so the list keeps its order.
		// For example, members [b, a, c] give [1, 0, 2] if compareNames puts a before b before c.
		Integer[] order = new Integer[this.members.size()];
		for (int index = 0; index < order.length; ++index)
		{
			order[index] = index;
		}
		Arrays.sort(order, new Comparator<Integer>()
		{
			public int compare(Integer first, Integer second)
			{
				return ((ClanChannelMember) EntryContext.this.members.get(first)).username.compareNames(((ClanChannelMember) EntryContext.this.members.get(second)).username, (short) 132);
			}
		});
		int[] indices = new int[order.length];
		for (int index = 0; index < order.length; ++index)
		{
			indices[index] = order[index];
		}
		return indices;
	}
}
