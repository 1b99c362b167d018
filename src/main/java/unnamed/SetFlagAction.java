/*
 * Clan channel delta that sets one member's rank. Every read form reads the same layout: an int
 * member index, then a signed rank byte. Every apply form writes that rank onto the member at that
 * index in the context's members.
 */
package unnamed;

public class SetFlagAction extends Behaviour
{
	static int dragLayerOffsetY;
	final ActionGroup group;
	int memberIndex;
	byte rank;

	SetFlagAction(ActionGroup group)
	{
		this.group = group;
	}

	void readFull(ByteBuffer buffer)
	{
		this.memberIndex = buffer.readInt(-1716757672);
		this.rank = buffer.readByte(2088348113);
	}

	void readPartial(ByteBuffer buffer, byte dummy)
	{
		this.readFull(buffer);
	}

	void readFinal(ByteBuffer buffer)
	{
		this.readFull(buffer);
	}

	/**
	 * The rank is stored as the signed byte read, so values above 127 arrive negative.
	 */
	void applyTo(EntryContext context, int dummy)
	{
		((ClanChannelMember) context.members.get(this.memberIndex)).rank = this.rank;
	}

	void applyDefault(EntryContext context)
	{
		this.applyTo(context, 0);
	}

	void applyAlternate(EntryContext context)
	{
		this.applyTo(context, 0);
	}

	void applyFinal(EntryContext context)
	{
		this.applyTo(context, 0);
	}
}
