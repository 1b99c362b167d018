package unnamed;

import java.security.SecureRandom;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * Health bar definition: how many cycles an update stays shown after it has run out. Also holds
 * the overlay definition lookup and the secure random factory.
 */
public class HealthBarDefinition extends LinkedDualNode implements RSHealthBarDefinition {
	public int duration;

	HealthBarDefinition() {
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
