package unnamed;

import java.security.SecureRandom;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * Health bar definition: how many cycles an update stays shown after it has run out. Also holds
 * the overlay definition lookup and the secure random factory.
 */
public class HealthBarDefinition extends LinkedDualNode implements RSHealthBarDefinition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public int id;
	public int duration;

	HealthBarDefinition() {
	}

	// Cached definition (config group 33); a missing file gives a default one.
	static HealthBarDefinition get(int id) {
		HealthBarDefinition definition = (HealthBarDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}

		definition = new HealthBarDefinition();
		definition.id = id;
		byte[] data = archive.getFile(33, id, 0);
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}

		cache.put(definition, id);
		return definition;
	}

	void decode(ByteBuffer buffer) {
		// This tree's own format: opcode 1 is duration (2 bytes); 0 ends.
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.duration = buffer.readUnsignedShort(-1599513957) * 921610497;
			}
		}
	}

	// Cached overlay definition (config group 4); a missing file gives a finished default one.
	static OverlayDef lookup(int id, int guard) {
		OverlayDef definition = (OverlayDef) OverlayDef.cache.get(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = OverlayDef.overlayIndex.getFile(4, id, 2053766511);
		definition = new OverlayDef();
		if (data != null) {
			definition.decode(new ByteBuffer(data), id, -1176113450);
		}

		definition.finishLoad((byte) 51);
		OverlayDef.cache.put(definition, id);
		return definition;
	}

	// A generator that has already seeded itself.
	static SecureRandom newSecureRandom(int guard) {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}
}
