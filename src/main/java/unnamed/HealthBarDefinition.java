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
	/** The bar's sprites (archive 8 groups, -1 for none): the back, and the front drawn over the health's part. */
	public int frontSprite = -1;
	public int backSprite = -1;

	HealthBarDefinition() {
	}

	// Cached definition (config group 33); a missing file gives a default one.
	static HealthBarDefinition get(int id) {
		// The cache keeps up to 64 definitions.
		HealthBarDefinition definition = (HealthBarDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}

		definition = new HealthBarDefinition();
		definition.id = id;
		// archive must be set before the first lookup.
		byte[] data = archive.getFile(33, id, 0);
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}

		// A definition with no file is cached too, so the archive is not asked again for that id.
		cache.put(definition, id);
		return definition;
	}

	void decode(ByteBuffer buffer) {
		// This tree's own format: opcode 1 is duration, 2 the front sprite, 3 the back sprite (2 bytes each); 0 ends.
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// duration is stored multiplied, so readers must use the matching factor.
				this.duration = buffer.readUnsignedShort(-1599513957) * 921610497;
			} else if (opcode == 2) {
				this.frontSprite = buffer.readUnsignedShort(-1599513957);
			} else if (opcode == 3) {
				this.backSprite = buffer.readUnsignedShort(-1599513957);
			}
		}
	}

	// One of the bar's sprites, as the hit splats load theirs; null for none or while not downloaded.
	ChunkPoint getSprite(int id) {
		// Negative ids stand for no sprite.
		return id < 0 ? null : FixedMath.getCachedSprite(MayaThreadFactory.sharedLoader, id, 0, 0);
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

		// finishLoad runs even when no data was found, so a default definition is finished the
		// same way.
		definition.finishLoad((byte) 51);
		OverlayDef.cache.put(definition, id);
		return definition;
	}

	// A generator that has already seeded itself.
	static SecureRandom newSecureRandom(int guard) {
		SecureRandom random = new SecureRandom();
		// SecureRandom seeds itself on first use, so this call makes that cost happen now rather
		// than on a later draw.
		random.nextInt();
		return random;
	}
}
