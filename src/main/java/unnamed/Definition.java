package unnamed;

/**
 * Varbit definition (config group 14): the bit range startBit..endBit of the varp baseVar.
 * The decode format is not in this tree; decodeOpcode uses the plainest one from the fields.
 */
public class Definition extends LinkedDualNode {
	public static Archive archive;
	static Archive handle;
	public static LruCache cache = new LruCache(64);
	public int baseVar;
	public int startBit;
	public int endBit;

	Definition() {
	}

	void decode(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-389896463);
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(buffer, opcode);
			}
		} catch (RuntimeException e) {
			// Any decode failure is rethrown with a varbit label, so its source can be traced.
			throw AnimatedGraphicsObject.wrapException(e, "varbit.decode(" + ')');
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		// This tree's own format: opcode 1 holds the fields in declaration order; 0 ends.
		if (opcode == 1) {
			this.baseVar = buffer.readUnsignedShort(-1599513957) * -1547301471;
			// The start bit and end bit each come from a single unsigned byte, 0..255.
			this.startBit = buffer.readUnsignedByte(-1603808193) * -512664889;
			this.endBit = buffer.readUnsignedByte(-1100781825) * -1681565585;
		}
	}
}
