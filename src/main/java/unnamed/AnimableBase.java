package unnamed;

import net.runelite.rs.api.RSRenderable;

public abstract class AnimableBase extends LinkedDualNode implements RSRenderable {
	static int cameraFollowHeight;

	protected AnimableBase() {
	}

	// Runs the menu row at index when it is a widget option (opcode 57 or 1007, 2000 higher when deprioritised).
	static void processMenuOption(int index, int guard) {
		int opcode = client.menu.opcodes[index] >= 2000 ? client.menu.opcodes[index] - 2000 : client.menu.opcodes[index];
		if (opcode == 57 || opcode == 1007)
			RestQueryTask.sendMenuAction(client.menu.identifiers[index], client.menu.secondArguments[index], client.menu.firstArguments[index], client.menu.itemIds[index], client.menu.targets[index], (byte) -47);
	}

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
