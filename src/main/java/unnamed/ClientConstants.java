package unnamed;

/**
 * Ambient sound emitter of a loc: a box in world units (128 per tile) on one level, a looped main
 * sound heard within radius and fading from fadeStart, and random sounds played every minDelay to
 * maxDelay cycles. A loc with transforms takes its sounds from the definition it resolves to.
 */
public class ClientConstants extends Node2 {
	static NodeLinkedDeque active = new NodeLinkedDeque();
	static LoginType loginType;
	int group;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int soundId;
	int radius;
	int fadeStart;
	int minDelay;
	int maxDelay;
	int timer;
	int[] soundIds;
	FileIndex sound;
	FileIndex randomSound;
	ObjectDefinition definition;

	ClientConstants() {
	}

	/**
	 * The param definition id (config group 11), from the cache or decoded from ParamDefinition.loader;
	 * a missing file gives a definition with the defaults.
	 */
	static ParamDefinition loadParam(int id, int guard) {
		// Cached definitions are returned as they are, so a change to one shows in every later
		// lookup.
		ParamDefinition param = (ParamDefinition) ParamDefinition.cache.get((long) id);
		if (param != null) {
			return param;
		}

		byte[] data = ParamDefinition.loader.getFile(11, id, 0);
		param = new ParamDefinition();
		if (data != null) {
			param.readOpcodes(new ByteBuffer(data));
		}

		// A missing file still caches a default definition, so the loader is not asked again for
		// this id.
		ParamDefinition.cache.put(param, (long) id);
		return param;
	}

	/**
	 * Takes the sounds of the definition the loc shows now; a changed main sound stops the one
	 * playing.
	 */
	void prepare(byte guard) {
		// Read before the definition is resolved again, so a change of main sound can be seen
		// below.
		int previous = this.soundId * -1959928721;
		ObjectDefinition current = this.definition.resolve(-1);
		if (current != null) {
			this.soundId = current.volume * -1866282923 * -1687747953;
			this.radius = current.range * 951762304 * 390806909;
			// The fade starts 128 units (one tile) inside the maximum range and never goes below
			// 0.
			this.fadeStart = Math.max(current.maxRange * 1179584896 - 128, 0) * -1164511607;
			this.soundIds = current.soundData;
		} else {
			// With no definition the emitter goes silent: no radius, no fade and no random sounds.
			this.soundId = 1687747953;
			this.radius = 0;
			this.fadeStart = 0;
			this.soundIds = null;
		}

		// The playing stream is stopped only when the sound id changed; the same sound keeps
		// playing.
		if (previous != this.soundId * -1959928721 && this.sound != null) {
			ResourcePools.scriptPool.removeStream(this.sound);
			this.sound = null;
		}
	}
}
