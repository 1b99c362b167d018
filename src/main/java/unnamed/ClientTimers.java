/*
 * A behaviour holding one int, a member index, read from a buffer; on apply it removes that index
 * from the context's members. Every read variant defers to readFull and every apply variant to
 * applyTo.
 */
package unnamed;

public class ClientTimers extends Behaviour
{
	static int lookAtX;
	final ActionGroup group;
	int memberIndex;

	ClientTimers(ActionGroup group)
	{
		this.group = group;
	}

	void readFull(ByteBuffer buffer)
	{
		this.memberIndex = buffer.readInt(-1716757672);
	}

	void readPartial(ByteBuffer buffer, byte dummy)
	{
		this.readFull(buffer);
	}

	void readFinal(ByteBuffer buffer)
	{
		this.readFull(buffer);
	}

	void applyTo(EntryContext context, int dummy)
	{
		context.members.remove(this.memberIndex);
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
