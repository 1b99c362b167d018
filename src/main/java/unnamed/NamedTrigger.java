/*
 * A sync record with an optional long id and an optional label. All three read methods share one
 * layout: an unsigned byte of 255 means no id, and triggerId keeps its current value. Any other
 * byte begins an 8-byte id, and an optional string follows either way. All four write methods pass
 * the id and label to ActionTarget.setLabel with 0.
 */
package unnamed;

public class NamedTrigger extends SyncRecord {
	long triggerId = 4215642011288079581L;
	final ComponentTree tree;
	String label = null;
	static final int triggerCode = 15;
	public static final int labelCode = 9;
	public static final int groupCode = 46;
	static Rect triggerQueue;

	@Override
	void readBasic(ByteBuffer buf) {
		// A leading 255 is a marker of its own and stays consumed; any other byte is the first
		// byte of the id.
		if(buf.readUnsignedByte(-1554686327) != 255) {
			// step back so the peeked byte is read again as part of the id
			buf.position -= 1214539161;
			this.triggerId = buf.readLong((byte)29) * -4215642011288079581L;
		}

		this.label = buf.readOptionalString((byte)0);
	}

	/**
	 * Turns the HitState hint off and restarts its tick count at 0.
	 */
	public static final void resetHintState(int dummy) {
		try {
			HitState.active = false;
			HitState.ticks = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fu.al(" + ')');
		}
	}

	@Override
	void writeWithFlag(ActionTarget out, int flags) {
		try {
			out.setLabel(-4327881918697384821L * this.triggerId, this.label, 0, -870041121);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fu.ay(" + ')');
		}
	}

	@Override
	void readWithFlag(ByteBuffer buf, int flags) {
		try {
			if(buf.readUnsignedByte(-1095804041) != 255) {
				// step back so the peeked byte is read again as part of the id
				buf.position -= 1214539161;
				this.triggerId = buf.readLong((byte)112) * -4215642011288079581L;
			}

			this.label = buf.readOptionalString((byte)0);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fu.ab(" + ')');
		}
	}

	NamedTrigger(ComponentTree tree) {
	   super();
	   this.tree = tree;
	}

	@Override
	void writeAsBlock(ActionTarget out) {
		out.setLabel(-4327881918697384821L * this.triggerId, this.label, 0, -1881571678);
	}

	@Override
	void writeAsSimple(ActionTarget out) {
		out.setLabel(-4327881918697384821L * this.triggerId, this.label, 0, -1274653306);
	}

	@Override
	void writeCompact(ActionTarget out) {
		out.setLabel(-4327881918697384821L * this.triggerId, this.label, 0, -1591450488);
	}

	/**
	 * Returns 2 to the power v/256 + 7, truncated. So v = 0 gives 128, v = 256 gives 256, v = 128
	 * gives 2^7.5 = 181.02, which becomes 181, and v = -256 gives 64.
	 */
	static int computeBufferSize(int v, int guard) {
		try {
			return (int)Math.pow(2.0D, (double)((float)v / 256.0F + 7.0F));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fu.bq(" + ')');
		}
	}

	@Override
	void readExtended(ByteBuffer buf) {
		if(buf.readUnsignedByte(-1994597871) != 255) {
			// step back so the peeked byte is read again as part of the id
			buf.position -= 1214539161;
			this.triggerId = buf.readLong((byte)122) * -4215642011288079581L;
		}

		this.label = buf.readOptionalString((byte)0);
	}

	/**
	 * Returns 2 for a high-DPI client and 1 otherwise. With highDpi set, dummy must be 578945178
	 * or IllegalStateException is thrown.
	 */
	static int getDeviceScale(int dummy) {
		try {
			int scale;
			if(client.highDpi) {
				if(dummy != 578945178) {
					throw new IllegalStateException();
				}

				scale = 2;
			} else {
				scale = 1;
			}

			return scale;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fu.ic(" + ')');
		}
	}
}
