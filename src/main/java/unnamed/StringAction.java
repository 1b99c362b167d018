/*
 * Carries one text value for a SyncRecord owned by a ComponentTree. Each read override takes a
 * string and then an int that it does not keep, and each write override copies the text into the
 * ActionTarget's text field.
 */
package unnamed;

public class StringAction extends SyncRecord {
		String text;
		final ComponentTree owner;
		static final int TEXT_CODE = 96;

		@Override
	void readWithFlag(ByteBuffer buffer, int dummy) {
		try {
			this.text = buffer.readString((byte)1);
			// The int is discarded but still read, so the buffer ends up after this record's data.
			buffer.readInt(-1320156833);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gp.ab(" + ')');
		}
	}

		@Override
	void writeAsSimple(ActionTarget target) {
		target.text = this.text;
	}

		@Override
	void writeWithFlag(ActionTarget target, int dummy) {
		try {
			target.text = this.text;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gp.ay(" + ')');
		}
	}

		@Override
	void readExtended(ByteBuffer buffer) {
		this.text = buffer.readString((byte)1);
		buffer.readInt(-1183731161);
	}

		@Override
	void readBasic(ByteBuffer buffer) {
		this.text = buffer.readString((byte)1);
		buffer.readInt(-2136756440);
	}

	StringAction(ComponentTree owner) {
		this.owner = owner;
	}

		@Override
	void writeAsBlock(ActionTarget target) {
		target.text = this.text;
	}

		@Override
	void writeCompact(ActionTarget target) {
		target.text = this.text;
	}
}
