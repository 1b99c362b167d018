/*
 * Holds one record made of a flag word, a scaleX float and a min/max box, and a next field that
 * can link it to another record. Each of the five read methods fills all six fields from a
 * ByteBuffer in the same order: an int for flags, then floats for scaleX, minX, minY, maxX and
 * maxY. The variants differ only in the constants they pass to the buffer, and only
 * readBoundsChecked wraps runtime failures.
 */
package unnamed;

public class Bounds {
	Bounds next;
	float scaleX;
	/**
	 * All four box fields start at Float.MAX_VALUE, so a record that was never read has its
	 * minimum equal to its maximum on both axes.
	 */
	float minX = Float.MAX_VALUE;
	float minY = Float.MAX_VALUE;
	float maxX = Float.MAX_VALUE;
	float maxY = Float.MAX_VALUE;
	static final int DEFAULT_SIZE = 32;
	int flags;
	static ChunkPoint[] sprites;
	static final int SMALL_SIZE = 25;
	static final int LARGE_SIZE = 39;
	public static final String EMPTY = "";

	void readBounds(ByteBuffer buffer, int guard) {
		// flags keeps the int that was read multiplied by a fixed constant, not the raw value. The
		// reading order has to match the layout of the stream, because each read consumes the next
		// bytes.
		this.flags = buffer.readInt((byte) -21) * -1452084405;
		this.scaleX = buffer.readFloat(519296006);
		this.minX = buffer.readFloat(-1117609452);
		this.minY = buffer.readFloat(-615702605);
		this.maxX = buffer.readFloat(-1282610132);
		this.maxY = buffer.readFloat(-1505042865);
	}

	/**
	 * Reads the same fields in the same order as readBounds, and neither guard nor check is used.
	 * A runtime failure is rethrown through AnimatedGraphicsObject.wrapException with a label.
	 */
	void readBoundsChecked(ByteBuffer buffer, int guard, byte check) {
		try {
			this.flags = buffer.readInt((byte) -45) * -1452084405;
			this.scaleX = buffer.readFloat(1056832567);
			this.minX = buffer.readFloat(-650860182);
			this.minY = buffer.readFloat(900909655);
			this.maxX = buffer.readFloat(256424892);
			this.maxY = buffer.readFloat(-199407408);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "eg.ab(" + ')');
		}
	}

	Bounds() {
	}

	/**
	 * Reads exactly the same sequence as readBounds.
	 */
	void readBoundsAlt(ByteBuffer buffer, int guard) {
		this.flags = buffer.readInt((byte) -106) * -1452084405;
		this.scaleX = buffer.readFloat(-1512358947);
		this.minX = buffer.readFloat(-657329496);
		this.minY = buffer.readFloat(-1150106100);
		this.maxX = buffer.readFloat(-1489057719);
		this.maxY = buffer.readFloat(-751064436);
	}

	/**
	 * Reads exactly the same sequence as readBounds.
	 */
	void readBoundsAlt2(ByteBuffer buffer, int guard) {
		this.flags = buffer.readInt((byte) 1) * -1452084405;
		this.scaleX = buffer.readFloat(-1075025908);
		this.minX = buffer.readFloat(863937225);
		this.minY = buffer.readFloat(-1588358090);
		this.maxX = buffer.readFloat(-1681025681);
		this.maxY = buffer.readFloat(455001170);
	}

	/**
	 * Reads exactly the same sequence as readBounds.
	 */
	void readBoundsAlt3(ByteBuffer buffer, int guard) {
		this.flags = buffer.readInt((byte) -19) * -1452084405;
		this.scaleX = buffer.readFloat(394103534);
		this.minX = buffer.readFloat(461351963);
		this.minY = buffer.readFloat(-1432371638);
		this.maxX = buffer.readFloat(-272591140);
		this.maxY = buffer.readFloat(-1364326580);
	}
}
