package unnamed;

/**
 * Loc (scene object) definition, config group 6: footprint, collision, actions, animation,
 * ambient sound and transforms by varbit or varp. The decode format and the model lists are
 * not in this tree: only the end marker 0 is known, any other opcode throws, and getModel has
 * no model to build.
 */
public class ObjectDefinition extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(4096);
	public int id;
	public String name = "null";
	public String[] actions = new String[5];
	public int sizeX = 230668047;
	public int sizeY = -1377082037;
	public int interactType;
	public boolean blocksProjectiles;
	public int animationId = 1695230187;
	public int clipFlag;
	public int contourMode;
	public boolean randomAnimationFrame;
	public int[] transformIds;
	public int transformVarbit = -1;
	public int transformVarp = -1;
	public int[] soundData;
	public int volume;
	public int range;
	public int maxRange;
	public int minDelay;
	public int maxDelay;
	public boolean reset;
	public int state;
	public boolean loaded;

	ObjectDefinition() {
	}

	void decode(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-389896463);
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(buffer, opcode);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "loc.decode(" + ')');
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		throw new IllegalStateException("loc opcode " + opcode);
	}

	void finish(byte guard) {
	}

	// The definition this loc shows now: the transform picked by its varbit or varp, or null.
	public ObjectDefinition resolve(int guard) {
		int index = -1;
		if (this.transformVarbit != -1) {
			index = VarpBits.getVarbit(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			index = VarpBits.varpValues[this.transformVarp];
		}

		if (index < 0 || index >= this.transformIds.length || this.transformIds[index] == -1) {
			return null;
		}

		return WorldListLoader.loadObjectDefinition(this.transformIds[index], 1642609067);
	}

	public boolean hasAmbientSound(byte guard) {
		if (this.transformIds == null) {
			return this.soundData != null;
		}

		for (int i = 0; i < this.transformIds.length; ++i) {
			if (this.transformIds[i] != -1) {
				ObjectDefinition transform = WorldListLoader.loadObjectDefinition(this.transformIds[i], 1642609067);
				if (transform.soundData != null) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isValidFor(int type, byte guard) {
		return true;
	}

	public Model2 getModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		return null;
	}
}
