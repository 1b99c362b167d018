package unnamed;

public class SyncRecordB extends SyncRecord
{
	final ComponentTree tree;
	int key;

	SyncRecordB(ComponentTree tree)
	{
		this.tree = tree;
	}

	void readWithFlag(ByteBuffer buf, int flags)
	{
		this.key = buf.readInt(-1601162571);
	}

	void readBasic(ByteBuffer buf)
	{
		this.readWithFlag(buf, 0);
	}

	void readExtended(ByteBuffer buf)
	{
		this.readWithFlag(buf, 0);
	}

	void writeWithFlag(ActionTarget out, int flags)
	{
		out.removeSetting(this.key, 0);
	}

	void writeCompact(ActionTarget out)
	{
		this.writeWithFlag(out, 0);
	}

	void writeAsBlock(ActionTarget out)
	{
		this.writeWithFlag(out, 0);
	}

	void writeAsSimple(ActionTarget out)
	{
		this.writeWithFlag(out, 0);
	}
}
