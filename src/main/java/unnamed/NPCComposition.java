package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * NPC definition, config group 9: name, actions, size, models, default animations, head icons
 * and transforms by varbit or varp. The decode format is not in this tree: only the end marker 0
 * is known, any other opcode throws.
 */
public class NPCComposition extends LinkedDualNode implements RSNPCComposition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public static LruCache modelCache = new LruCache(50);
	public static LruCache headModelCache = new LruCache(5);
	public int id;
	public String name = "null";
	public String[] actions = new String[5];
	public int type = -677949741;
	public int[] models;
	public short[] recolors;
	public boolean drawFirst;
	public boolean interactive;
	public boolean visible;
	public boolean minimapVisible;
	public int[] transforms;
	public int transformVarbit = -1;
	public int transformVarp = -1;
	int[] headIconArchiveIds;
	short[] headIconSpriteIndices;
	public int defStand = 1130535195;
	public int defWalk = -1425728439;
	public int defTurn = -675390181;
	public int defRun = -1318769145;
	public int defTurnLeft = 747354475;
	public int defTurnRight = 1846732345;
	public int defTurnBack = -318689391;
	public int defCrawl = 2007048197;
	public int defCrawlBack = -645489659;
	public int defReady = -847872095;
	public int defReadyLeft = 612629153;
	public int defIdleA = -1798817117;
	public int defIdleB = 1301317061;
	public int defIdleC = 1990564099;
	public int defIdleD = 360940383;
	public int delay;
	public int duration;

	NPCComposition() {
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
			throw AnimatedGraphicsObject.wrapException(e, "npc.decode(" + ')');
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		throw new IllegalStateException("npc opcode " + opcode);
	}

	void postDecode(byte guard) {
	}

	// The definition this NPC shows now: the transform picked by its varbit or varp, or null.
	public final NPCComposition transform(int guard) {
		int index = -1;
		if (this.transformVarbit != -1) {
			index = VarpBits.getVarbit(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			index = VarpBits.varpValues[this.transformVarp];
		}

		if (index < 0 || index >= this.transforms.length || this.transforms[index] == -1) {
			return null;
		}

		return UserComparator2.loadDefinition(this.transforms[index], 0);
	}

	public int getTransformedId(int guard) {
		if (this.transforms == null) {
			return this.id * -246559647;
		}

		NPCComposition current = this.transform(guard);
		return current == null ? -1 : current.id * -246559647;
	}

	public boolean isVisible(int guard) {
		if (this.transforms == null) {
			return true;
		}

		return this.transform(guard) != null;
	}

	public boolean hasHeadIcons(int guard) {
		return this.headIconArchiveIds != null && this.headIconSpriteIndices != null;
	}

	public int[] getHeadIconArchiveIds(int guard) {
		return this.headIconArchiveIds;
	}

	public short[] getHeadIconSpriteIndices(int guard) {
		return this.headIconSpriteIndices;
	}
}
