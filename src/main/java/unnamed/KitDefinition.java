package unnamed;

/**
 * Holder of the player kit archives (config group 3 and the model archive), the step that puts a
 * player into the scene graph, and the lookup of an animation channel type by id.
 */
public class KitDefinition {
	public static Archive archive;
	public static Archive fallback;

	// Puts the scene's player with this index into the scene graph. With onePerTile a centred 1x1
	// player is added only when no other actor took its tile this cycle.
	static final void processEntry(Scene scene, int index, boolean onePerTile, short guard) {
		Player player = scene.players[index];
		if (player == null || !player.isVisible(-1)) {
			return;
		}

		int tileX = player.x * -2036971109 >> 7;
		int tileY = player.y * 430937913 >> 7;
		if (tileX < 0 || tileX >= scene.sizeX * 1169251995 || tileY < 0 || tileY >= scene.sizeY * 1481398255) {
			return;
		}

		if (onePerTile && player.size * -1083666291 == 1 && (player.x * -2036971109 & 127) == 64 && (player.y * 430937913 & 127) == 64) {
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

	static ChannelType channelTypeForId(int id, int guard) {
		return ChannelType.byId(id);
	}
}
