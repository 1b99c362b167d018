package unnamed;

import net.runelite.rs.api.RSRenderable;

public abstract class AnimableBase extends LinkedDualNode implements RSRenderable {
	static int cameraFollowHeight;
	static int drawCounter;

	protected AnimableBase() {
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
