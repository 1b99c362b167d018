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

	static int viewWidth;
	int appliedAnim;
	String faceAnim;

	final boolean isVisible(int guard) {
		return this.definition != null;
	}

	// The models of the definition shown now (the server's override model ids when it sent some),
	// kept in NPCComposition.modelCache, moved into the current or movement sequence's frame; null while a
	// model is not loaded or nothing is shown.
	protected final Model2 getModel(int guard) {
		// A definition with transforms shows whatever transform applies now; that may be null, and
		// then nothing is drawn.
		NPCComposition shown = this.definition;
		if (shown != null && shown.transforms != null) {
			shown = shown.transform(guard);
		}

		if (shown == null) {
			return null;
		}

		// Override ids count only when the server sent a list; an override holder with no ids
		// falls back to the definition's models.
		boolean overridden = this.modelOverrides != null && this.modelOverrides.modelIds != null;
		int[] ids = overridden ? this.modelOverrides.modelIds : shown.models;
		if (ids == null) {
			return null;
		}

		// Override keys get the sign bit set, so an override and a definition with the same
		// non-negative id never share a slot in modelCache.
		long key = overridden ? this.modelOverrides.id | Long.MIN_VALUE : (long) shown.id;
		Model2 model = (Model2) NPCComposition.modelCache.get(key);
		// A model that cannot be loaded yet is not cached, so a later call tries again.
		if (model == null) {
			Model data = NPCComposition.loadModels(ids);
			if (data == null) {
				return null;
			}

			model = data.buildModel(64, 850, -30, -50, -30);
			NPCComposition.modelCache.put(model, key);
		}

		SectionEntry action = this.actionShown();
		SectionEntry movement = this.movementShown();
		// The action sequence wins over the movement one; with neither, the cached model is
		// returned as built.
		if (action != null) {
			model = action.applyFrame(model, this.seqFrame * -1508287513, 0);
		} else if (movement != null) {
			model = movement.applyFrame(model, this.moveFrame, 0);
		}

		return model;
	}

	final boolean isActive(int guard) {
		return this.isVisible(guard);
	}

	// One step from the head of the path in a direction code: 0 (-1,-1), 1 (0,-1), 2 (+1,-1),
	// 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1).
	final void move(int direction, MoveSpeed speed, int guard) {
		int x = this.pathX[0];
		int y = this.pathY[0];
		if (direction == 0 || direction == 3 || direction == 5) {
			--x;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			++x;
		}

		// Codes 0-2 step to y-1 and 5-7 to y+1; 3 and 4 keep y.
		if (direction <= 2) {
			--y;
		} else if (direction >= 5) {
			++y;
		}

		this.walkTo(Game.scene, x, y, speed, guard);
	}

	final void moveTo(int x, int y, boolean teleport, byte guard) {
		// Walking always uses MoveSpeed.WALK, whatever speed the caller last used.
		if (teleport) {
			this.teleportTo(x, y, guard);
		} else {
			this.walkTo(Game.scene, x, y, MoveSpeed.WALK, 0);
		}
	}

	// After a definition change: the size follows the definition.
	final void refresh(int guard) {
		this.size = this.definition.type * 980302171 * -2025082299;
	}

	final void applyAnim(int value, int guard) {
		this.appliedAnim = value;
	}

	final void setFaceAnim(String text, int guard) {
		this.faceAnim = text;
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
