/*
 * Holds an image value and a flag byte read from a ByteBuffer, and hands them to an ActionTarget.
 * Every read variant reads an unsigned short and then one byte. Every write variant passes value
 * and flag to applyValue. The variants differ only in their constant arguments. The value is
 * stored multiplied by one constant and multiplied by another before it is written. Two static
 * helpers sit alongside: a cache lookup keyed by three ints and a formatter for an inline image
 * tag.
 */
package unnamed;

public class ImageTag extends SyncRecord {

	protected static final int VALUE_RANGE = 256;

	public static final int TAG_ID = 34;

	final ComponentTree componentTree;

	int value;

	byte flag;

	ImageTag(ComponentTree componentTree) {
		// value keeps this fixed stored constant until one of the read methods replaces it.
		this.value = 1988804617;
		this.componentTree = componentTree;
	}

	@Override
	void readExtended(ByteBuffer buffer) {
		this.value = buffer.readUnsignedShort(-1606964887) * -1988804617;
		this.flag = buffer.readByte(1481320850);
	}

	@Override
	void readBasic(ByteBuffer buffer) {
		this.value = buffer.readUnsignedShort(-1838855129) * -1988804617;
		this.flag = buffer.readByte(1612494511);
	}

	@Override
	void writeAsSimple(ActionTarget target) {
		target.applyValue(this.value * 1930113479, this.flag, -145289292);
	}

	@Override
	void writeAsBlock(ActionTarget target) {
		target.applyValue(1930113479 * this.value, this.flag, 796724041);
	}

	@Override
	void writeCompact(ActionTarget target) {
		target.applyValue(this.value * 1930113479, this.flag, -771284713);
	}

	@Override
	void readWithFlag(ByteBuffer buffer, int guard) {
		try {
			this.value = buffer.readUnsignedShort(-1644804917) * -1988804617;
			this.flag = buffer.readByte(1766009883);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fh.ab(" + ')');
		}
	}

	@Override
	void writeWithFlag(ActionTarget target, int guard) {
		try {
			target.applyValue(this.value * 1930113479, this.flag, 2085181856);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fh.ay(" + ')');
		}
	}

	/**
	 * Packs the three ints into one key with MenuEntry.packKey and returns the ChannelPass that
	 * ModelUtils.cache holds under that key.
	 */
	static ChannelPass lookupCached(int first, int second, int third, int guard) {
		try {
			return (ChannelPass) ModelUtils.cache.get(MenuEntry.packKey(first, second, third, 2018535564));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fh.ay(" + ')');
		}
	}

	/**
	 * An imageId of 5 returns "<img=5>". A negative id keeps its sign, giving "<img=-1>".
	 */
	static String formatImageTag(int imageId, byte guard) {
		try {
			return "<img=" + imageId + ">";
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fh.ab(" + ')');
		}
	}
}
