package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC in a scene: its definition and the model overrides the server sent for it.
 */
public final class Npc extends Actor {
	static long counter;
	static long counterB;
	public NPCComposition definition;
	ArrayUtil modelOverrides;
	ArrayUtil modelOverridesB;
	int[] models;
	short[] modelColors;

	Npc() {
	}

	final boolean isVisible(int guard) {
		return this.definition != null;
	}

	public void onDefinitionChanged(RSNPCComposition composition) {
	}

	public ArrayUtil getModelOverrides(byte guard) {
		return this.modelOverrides;
	}

	void applyModels(int[] models, short[] colors, int guard) {
		this.models = models;
		this.modelColors = colors;
	}

	void clearModels(int guard) {
		this.models = null;
		this.modelColors = null;
	}

	void applyTransform(ArrayUtil overrides, int guard) {
		this.modelOverrides = overrides;
	}

	void applyTransformB(ArrayUtil overrides, int guard) {
		this.modelOverridesB = overrides;
	}

	void resetTransform(byte guard) {
		this.modelOverrides = null;
	}
}
