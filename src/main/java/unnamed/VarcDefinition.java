package unnamed;

/**
 * Client variable definition (config group 19): whether the varc's value is saved between
 * sessions. The decode format is not in this tree; decodeOpcode uses the plainest one from the fields.
 */
public class VarcDefinition extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public boolean persistent = false;

	VarcDefinition() {
	}

	void decode(ByteBuffer buffer, short guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		// This tree's own format: opcode 1 marks the varc persistent; 0 ends.
		if (opcode == 1) {
			this.persistent = true;
		}
	}
}
