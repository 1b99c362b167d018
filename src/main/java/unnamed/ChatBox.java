package unnamed;

/**
 * Struct definition (config group 34): a set of params looked up by id. Also holds the minimap
 * dot sprites.
 */
public class ChatBox extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	static ChunkPoint[] mapDots;
	int id;
	java.util.HashMap<Integer, Object> params;

	ChatBox() {
	}

	// Cached definition; a missing file gives one without params.
	static ChatBox lookupDefinition(int id, int guard) {
		ChatBox definition = (ChatBox) cache.get(id);
		if (definition != null) {
			return definition;
		}

		definition = new ChatBox();
		definition.id = id;
		byte[] data = archive.getFile(34, id, 0);
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}

		// A missing file still yields a cached definition, so it is not read again until evicted.
		cache.put(definition, id);
		return definition;
	}

	// This tree's own format: opcode 1 holds params as in NPCComposition; 0 ends.
	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			// Any other opcode reads nothing more before the next opcode byte.
			if (opcode == 1) {
				this.params = NPCComposition.readParams(buffer);
			}
		}
	}

	int sortValue(byte guard) {
		return this.id;
	}

	public int getIntValue(int paramId, int defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// A param stored with the other type also yields the default.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public String getStringValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof String ? (String) value : defaultValue;
	}
}
