package unnamed;

import net.runelite.rs.api.RSRenderable;

public abstract class AnimableBase extends LinkedDualNode implements RSRenderable {
	static int cameraFollowHeight;

	protected AnimableBase() {
	}

	/**
	 * Runs the menu row at index (its opcode 2000 higher when deprioritised): a widget option (57,
	 * 1007); Walk here (23), whose tile is picked under the point in the next draw of the 3D view;
	 * a loc's, NPC's, player's or ground item's option, Examine, or the selected item or spell used
	 * on one, each sent in its packet (layouts of this project, PacketType 38-43; players' options
	 * through the player-action senders).
	 */
	static void processMenuOption(int index, int guard) {
		// Entries at 2000 or above are deprioritised copies of the same action; for example 2003
		// runs as 3, a loc's first option.
		int opcode = client.menu.opcodes[index] >= 2000 ? client.menu.opcodes[index] - 2000 : client.menu.opcodes[index];
		int identifier = client.menu.identifiers[index];
		int x = client.menu.firstArguments[index];
		int y = client.menu.secondArguments[index];
		// Menu arguments are scene tiles; the packets carry world tiles, so the scene base is
		// added.
		int worldX = x + 171461951 * Game.scene.baseX;
		int worldY = y + 617581699 * Game.scene.baseY;
		if (opcode == 57 || opcode == 1007)
			RestQueryTask.sendMenuAction(identifier, y, x, client.menu.itemIds[index], client.menu.targets[index], (byte) -47);
		if (opcode == 23) {
			AnimationController graph = Game.scene.graph;
			// Only one point is stored and pickBufferSize says so; nothing is sent here.
			graph.pickBuffer[0] = x;
			graph.pickBuffer[1] = y;
			graph.pickBufferSize = 1;
			AnimationController.enabled = true;
			client.flagged = true;
		}
		if (opcode >= 3 && opcode <= 6 || opcode == 1001)
			sendSceneAction(PacketType.LOC_OPTION, opcode == 1001 ? 5 : opcode - 2, identifier, worldX, worldY);
		if (opcode >= 9 && opcode <= 13)
			sendSceneAction(PacketType.NPC_OPTION, opcode - 8, identifier);
		if (opcode >= 18 && opcode <= 22)
			sendSceneAction(PacketType.GROUND_ITEM_OPTION, opcode - 17, identifier, worldX, worldY);
		if (opcode >= 44 && opcode <= 51) {
			Player player = Game.scene.players[identifier];
			// Opcodes 44-51 give actions 1-8; an empty player slot sends nothing.
			int action = opcode - 43;
			if (player != null && (action == 1 || action == 4 || action == 6 || action == 7))
				RadixParser.sendPlayerAction(action, player.name, (byte) 1);
			else if (player != null)
				UserComparator.sendPlayerOption(player.name, action, 0);
		}
		if (opcode == 1002)
			sendSceneAction(PacketType.EXAMINE, 0, identifier);
		if (opcode == 1003 && Game.scene.npcs[identifier] != null)
			sendSceneAction(PacketType.EXAMINE, 1, Game.scene.npcs[identifier].definition.id * -246559647);
		if (opcode == 1004)
			sendSceneAction(PacketType.EXAMINE, 2, identifier);
		// The selected item (1, 7, 14, 16) or spell (2, 8, 15, 17) on a loc, NPC, player or ground item.
		int target = opcode == 1 || opcode == 2 ? 0 : opcode == 7 || opcode == 8 ? 1 : opcode == 14 || opcode == 15 ? 2 : opcode == 16 || opcode == 17 ? 3 : -1;
		if (target != -1) {
			OutgoingPacket packet = LabelComponent.createFrame(PacketType.USE_ON, client.packetWriter.cipher, (byte) 0);
			// 0 for the selected item, 1 for the spell.
			packet.buffer.writeByte(opcode == 1 || opcode == 7 || opcode == 14 || opcode == 16 ? 0 : 1, 0);
			packet.buffer.writeByte(target, 0);
			packet.buffer.writeInt(MenuEntry.packedCount * -1333532253, 0);
			packet.buffer.writeShort(client.targetChildIndex * 356542135, 0);
			packet.buffer.writeShort(identifier, 0);
			packet.buffer.writeShort(worldX, 0);
			packet.buffer.writeShort(worldY, 0);
			client.packetWriter.addPacket(packet, 0);
		}
	}

	/** A packet of a byte (the option or kind) and shorts, in that order. */
	static void sendSceneAction(PacketType type, int first, int... shorts) {
		OutgoingPacket packet = LabelComponent.createFrame(type, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeByte(first, 0);
		for (int value : shorts)
			packet.buffer.writeShort(value, 0);
		client.packetWriter.addPacket(packet, 0);
	}

	/**
	 * A subclass that does not override this draws nothing, as draw skips a null model.
	 */
	protected Model2 getModel(int guard) {
		return null;
	}

	protected Model2 getFrameModel() {
		return null;
	}

	protected Model2 getModelAlt() {
		return null;
	}

	protected Model2 getModelHigh() {
		return null;
	}

	protected Model2 getModelLow() {
		return null;
	}

	void draw(int orientation, Matrix4 terrain, int x, int y, int z, long tag) {
		Model2 model = this.getModel(-1547633874);
		if (model != null) {
			model.draw(orientation, terrain, x, y, z, tag);
		}
	}
}
