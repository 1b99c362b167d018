package unnamed;

/**
 * A player's look: per body slot a kit or a worn item, per slot an optional colour override of
 * the worn item, the five body colours, the gender (index) and an NPC the player is drawn as
 * instead (-1 for none). getModel builds the lit model of all parts once per look (modelCache,
 * keyed by hash) and moves it into the given sequence frames.
 */
public class PlayerAppearance {
	/** An equipment value at or above this is a worn item id plus ITEM_BASE, below it a kit id; -1 is an empty slot. */
	public static final int ITEM_BASE = 65536;
	/**
	 * Shared by every player and keyed by the look's hash, so two players who look the same reuse
	 * one lit model.
	 */
	public static LruCache modelCache = new LruCache(260);
	public int[] equipment = new int[0];
	public PlayerCompositionOverride[] overrides;
	public int[] bodyColors;
	public int index;
	public int npcTransformId = -1;
	public int sequenceId = -1;
	long hash;

	public PlayerAppearance() {
	}

	/** Sets the whole look; null equipment leaves every slot empty. */
	public void update(int[] equipment, PlayerCompositionOverride[] overrides, int[] bodyColors, int gender, int npcTransformId, int guard) {
		// An empty array lets computeHash and buildModelData loop over zero slots instead of
		// failing on null.
		this.equipment = equipment == null ? new int[0] : equipment;
		this.overrides = overrides;
		this.bodyColors = bodyColors;
		this.index = gender * -230119011;
		this.npcTransformId = npcTransformId;
		// The hash must follow every change, since getModel finds the cached model by it.
		this.computeHash();
	}

	void computeHash() {
		long hash = this.npcTransformId;
		hash = hash * 31L + (long) (this.index * -1510071115);
		for (int slot = 0; slot < this.equipment.length; ++slot) {
			hash = hash * 31L + (long) this.equipment[slot];
			// overrides may be null or shorter than equipment; a missing entry counts as no
			// override.
			PlayerCompositionOverride override = this.overrides == null || slot >= this.overrides.length ? null : this.overrides[slot];
			if (override != null) {
				hash = hash * 31L + (long) java.util.Arrays.hashCode(override.recolorTo);
				hash = hash * 31L + (long) java.util.Arrays.hashCode(override.retextureTo);
			}
		}

		if (this.bodyColors != null) {
			for (int index = 0; index < this.bodyColors.length; ++index) {
				hash = hash * 31L + (long) this.bodyColors[index];
			}
		}

		this.hash = hash;
	}

	/** An int key of this look (the model id a widget keeps for the player's head). */
	public int getIntValue(int guard) {
		// Folds both 32-bit halves together so neither is lost from the key.
		return (int) (this.hash ^ this.hash >>> 32);
	}

	/**
	 * The look's model moved into the action sequence's frame, then the movement sequence's (either
	 * may be null); null while a part is not loaded yet. The cached model itself is never moved.
	 */
	public Model2 getModel(SectionEntry action, int actionFrame, SectionEntry movement, int movementFrame, int guard) {
		Model2 model = (Model2) modelCache.get(this.hash);
		if (model == null) {
			Model data = this.buildModelData();
			if (data == null) {
				return null;
			}

			model = data.buildModel(64, 850, -30, -50, -30);
			modelCache.put(model, this.hash);
		}

		if (action != null) {
			model = action.applyFrame(model, actionFrame, 0);
		}

		if (movement != null) {
			model = movement.applyFrame(model, movementFrame, 0);
		}

		return model;
	}

	Model buildModelData() {
		if (this.npcTransformId != -1) {
			NPCComposition npc = UserComparator2.loadDefinition(this.npcTransformId, 0);
			// The NPC's models replace the whole look; a null model list is treated as empty.
			return NPCComposition.loadModels(npc.models == null ? new int[0] : npc.models);
		}

		int gender = this.index * -1510071115;
		Model[] parts = new Model[this.equipment.length];
		int count = 0;
		for (int slot = 0; slot < this.equipment.length; ++slot) {
			int value = this.equipment[slot];
			Model part;
			// Empty slots and items or kits with no model add nothing to the look.
			if (value == -1) {
				continue;
			} else if (value >= ITEM_BASE) {
				CompositionData item = CompositionData.forId(value - ITEM_BASE, (byte) 0);
				if (!item.hasWornModel(gender)) {
					continue;
				}

				part = item.getWornModelData(gender, this.overrides == null || slot >= this.overrides.length ? null : this.overrides[slot]);
			} else {
				KitDefinition kit = KitDefinition.get(value);
				if (kit.models == null) {
					continue;
				}

				part = kit.getModelData(this.bodyColors);
			}

			// One part not loaded yet makes the whole look null, so nothing partial is cached and
			// getModel tries again later.
			if (part == null) {
				return null;
			}

			parts[count++] = part;
		}

		// Only the first count entries of parts are filled.
		return new Model(parts, count);
	}

	/** Script op 1208: the look is drawn as the given NPC. */
	public void setModelId(int modelId, int guard) {
		this.npcTransformId = modelId;
		this.computeHash();
	}

	/** Script op 1209: as setModelId, with the sequence the look is to play (sequenceId, -1 for none). */
	public void setModelWithAnimation(int modelId, int animationId, int guard) {
		this.sequenceId = animationId;
		this.setModelId(modelId, guard);
	}

	/** Script op 1210: body colour index set to colour. */
	public void setColorAt(int index, int colour, short guard) {
		if (this.bodyColors == null) {
			// Made with five colours, so index must be 0 to 4.
			this.bodyColors = new int[5];
		}

		this.bodyColors[index] = colour;
		this.computeHash();
	}
}
