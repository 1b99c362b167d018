package unnamed;

/**
 * Enum definition, config group 8 (UserComparator3.loadDefinition): a table from int keys to int
 * or string values, with a default for absent keys. id is the key type and type the value type,
 * both type characters ('s' for strings). The decode format is not in this tree; decodeOpcode
 * uses the plainest one from the fields.
 */
public class SceneCleanup extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public char id;
	public char type;
	public String stringDefault = "null";
	public int intDefault;
	public int count;
	public int[] keys;
	public int[] intValues;
	public String[] stringValues;

	SceneCleanup() {
	}

	void decode(ByteBuffer buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	// This tree's own format: opcodes 1-4 are id, type, stringDefault and intDefault (a byte each
	// for the type characters, string, 4 bytes), 5 the entries (2-byte count, then per entry a
	// 4-byte key and a string value when type is 's', else a 4-byte value); 0 ends.
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.id = (char) buffer.readUnsignedByte(-389896463);
		} else if (opcode == 2) {
			this.type = (char) buffer.readUnsignedByte(-389896463);
		} else if (opcode == 3) {
			this.stringDefault = buffer.readString(-1159343025);
		} else if (opcode == 4) {
			this.intDefault = buffer.readInt(-1159343025) * 1644627309;
		} else if (opcode == 5) {
			int entries = buffer.readUnsignedShort(-1599513957);
			this.count = entries * -1032650171;
			this.keys = new int[entries];
			if (this.type == 's') {
				this.stringValues = new String[entries];
			} else {
				this.intValues = new int[entries];
			}

			for (int index = 0; index < entries; ++index) {
				this.keys[index] = buffer.readInt(-1159343025);
				if (this.type == 's') {
					this.stringValues[index] = buffer.readString(-1159343025);
				} else {
					this.intValues[index] = buffer.readInt(-1159343025);
				}
			}
		}
	}

	/** The number of entries. */
	public int getValue(int guard) {
		return this.count * -630931315;
	}
}
