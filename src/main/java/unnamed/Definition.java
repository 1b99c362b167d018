package unnamed;

/**
 * Varbit definition (config group 14): the bit range startBit..endBit of the varp baseVar.
 * The decode format is not in this tree: only the end marker 0 is known, any other opcode
 * throws.
 */
public class Definition extends LinkedDualNode {
	public static Archive archive;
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
			throw AnimatedGraphicsObject.wrapException(e, "varbit.decode(" + ')');
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		throw new IllegalStateException("varbit opcode " + opcode);
	}
}
