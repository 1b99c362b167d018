package unnamed;

/**
 * Player kit definition, config group 3 (archive; its models are in fallback): the body models
 * and the colours of them that the player's body colours paint. Also holds the step that puts a
 * player into the scene graph, and the lookup of an animation channel type by id.
 */
public class KitDefinition extends LinkedDualNode {
	public static Archive archive;
	public static Archive fallback;
	/**
	 * At most 64 decoded kits are kept. An evicted kit is read and decoded again on its next get.
	 */
	static LruCache cache = new LruCache(64);
	int[] models;
	short[] bodyColorSources;

	KitDefinition() {
	}

	static KitDefinition get(int id) {
		KitDefinition kit = (KitDefinition) cache.get((long) id);
		if (kit != null) {
			return kit;
		}

		// A missing file still caches an empty kit with null models, so getModelData returns null
		// for it until it leaves the cache.
		kit = new KitDefinition();
		byte[] data = archive.getFile(3, id, 0);
		if (data != null) {
			kit.decode(new ByteBuffer(data));
		}

		cache.put(kit, (long) id);
		return kit;
	}

	// This tree's own format: opcode 1 the model ids (a count byte, 4 bytes each), 2 the colours
	// body colours 0.. replace (a count byte, 2 bytes each); 0 ends.
	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-389896463);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// A second opcode 1 replaces the earlier list, and the same holds for opcode 2.
				this.models = new int[buffer.readUnsignedByte(-389896463)];
				for (int index = 0; index < this.models.length; ++index) {
					this.models[index] = buffer.readInt(-1159343025);
				}
			} else if (opcode == 2) {
				this.bodyColorSources = new short[buffer.readUnsignedByte(-389896463)];
				for (int index = 0; index < this.bodyColorSources.length; ++index) {
					this.bodyColorSources[index] = (short) buffer.readUnsignedShort(-1599513957);
				}
			}
		}
	}

	/** The kit's models as one, painted with the body colours; null while a model is not loaded. */
	Model getModelData(int[] bodyColors) {
		if (this.models == null) {
			return null;
		}

		Model[] parts = new Model[this.models.length];
		for (int index = 0; index < parts.length; ++index) {
			// One part not loaded makes the whole kit null, so the caller has to ask again later.
			parts[index] = Model.load(fallback, this.models[index], 0);
			if (parts[index] == null) {
				return null;
			}
		}

		Model model = new Model(parts, parts.length);
		if (this.bodyColorSources != null && bodyColors != null) {
			// Colours pair by position: body colour i replaces source colour i. Extras on the
			// longer side are ignored.
			for (int index = 0; index < this.bodyColorSources.length && index < bodyColors.length; ++index) {
				model.recolor(this.bodyColorSources[index], (short) bodyColors[index]);
			}
		}

		return model;
	}

	// Puts the scene's player with this index into the scene graph. With onePerTile a centred 1x1
	// player is added only when no other actor took its tile this cycle.
	static final void processEntry(Scene scene, int index, boolean onePerTile, short guard) {
		Player player = scene.players[index];
		if (player == null || !player.isVisible(-1)) {
			return;
		}

		// There are 128 fine units per tile, so x 320 is tile 2.
		int tileX = player.x * -2036971109 >> 7;
		int tileY = player.y * 430937913 >> 7;
		if (tileX < 0 || tileX >= scene.sizeX * 1169251995 || tileY < 0 || tileY >= scene.sizeY * 1481398255) {
			return;
		}

		// Low bits of 64 mean the centre of a tile. Only size-1 players standing on one are
		// limited to one per tile.
		if (onePerTile && player.size * -1083666291 == 1 && (player.x * -2036971109 & 127) == 64 && (player.y * 430937913 & 127) == 64) {
			// tileCycles holds the cycle in which a tile was last taken. A match means another
			// actor took it this cycle.
			if (scene.tileCycles[tileX][tileY] == client.tileCycle * -1130258367) {
				return;
			}

			scene.tileCycles[tileX][tileY] = client.tileCycle * -1130258367;
		}

		long tag = LabelComponent.packFlags(0, 0, 0, false, index, scene.sceneId * 1918244811, -778039075);
		player.lastDrawCycle = client.cycle * 1246268383;
		int offset = player.size * -635165888 - 64;
		scene.graph.addEntity(scene.plane * -208768165, player.x * -2036971109, player.y * 430937913, SyncState.sampleHeight(scene, player.x * -2036971109 + offset, player.y * 430937913 + offset, scene.plane * -208768165, 1284755731), 60 + offset, player, player.orientation * -22187659, tag, player.moving);
	}

	static final void renderPass(Scene scene, int index, boolean onePerTile, short guard) {
		processEntry(scene, index, onePerTile, guard);
	}

	/**
	 * guard is unused.
	 */
	static ChannelType channelTypeForId(int id, int guard) {
		return ChannelType.byId(id);
	}
}
