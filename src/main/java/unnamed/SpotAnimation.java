/*
 * Holds one spot-animation definition: it is decoded from an opcode stream in archive bytes, kept
 * in a shared LRU cache by id, and turned into renderable models on demand. lookup and lookupAlt
 * fetch or decode a definition; the decode loops hand each opcode to decodeOpcode, which fills the
 * model id, sequence, scale, rotation and recolor/retexture fields. The load*BaseModel methods
 * build the recolored and retextured model once per definition and cache it in modelCache. The
 * per-frame getters then start from that base, apply an animation frame, scale and quarter turns.
 * The class also hosts a script-opcode handler, runScriptOp, that writes list entries, param
 * values and client flags onto the shared script stacks.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

/**
 * Each instance is stored as a node in spotAnimCache under its id, so one decoded object is shared
 * by every caller that looks up that id; fields keep their initial values unless an opcode in the
 * data overwrites them.
 */
public class SpotAnimation extends LinkedDualNode implements RSSpotAnimationDefinition {

	public static final int DEFAULT_SIZE = 1024;

	/**
	 * Both lookup methods read definition bytes from this archive without checking it for null, so
	 * it must be assigned before the first lookup.
	 */
	public static Archive spotAnimArchive;

	/**
	 * Passed to Model.load when a base model is built, so it must be set before any model getter
	 * runs.
	 */
	public static Archive modelArchive;

	/**
	 * Set by lookup from the requested id and used as the modelCache key, so cached models belong
	 * to a definition rather than to a model id; two definitions sharing one modelId still get
	 * separate cache entries.
	 */
	int spotAnimId = 0;

	/**
	 * Every read of sequence in this class passes through a multiplication by a constant like this
	 * one, and the model getters compare the result with -1.
	 */
	@Override
	public int getSequence() {
		return sequence * 704081159;
	}

	int modelId = 0;

	public int sequence = 1365086025;

	/**
	 * recolorFrom and recolorTo are parallel arrays filled together by opcode 40; entry i maps
	 * recolorFrom[i] to recolorTo[i], and both stay null when the opcode is absent, which skips
	 * recoloring.
	 */
	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * translateX and translateY, once multiplied by their read constants, are the scale arguments
	 * of the model getters; translateX is also reused as the third (Z) argument, so width and
	 * depth always scale together.
	 */
	int translateX = 578452864;

	int translateY = 1468884864;

	/**
	 * After its read constant is applied, only 90, 180 and 270 lead to quarter turns in the model
	 * getters; any other nonzero value leaves the model unrotated.
	 */
	int rotation = 0;

	/**
	 * resizeX and resizeY are added to 64 and 850 respectively to form the first two buildModel
	 * arguments when the base model is made.
	 */
	int resizeX = 0;

	int resizeY;

	/**
	 * retextureFrom and retextureTo are parallel arrays written together by opcode 41 and applied
	 * pairwise after the recolors.
	 */
	short[] retextureFrom;

	short[] retextureTo;

	/**
	 * Shared by lookup and lookupAlt and keyed by the raw definition id, so whichever method
	 * decodes an id first decides the object later calls receive.
	 */
	public static LruCache spotAnimCache = new LruCache(64);

	/**
	 * Keyed by spotAnimId after its read constant, not by modelId; a definition's base model is
	 * built once and then reused until the cache drops it.
	 */
	public static LruCache modelCache = new LruCache(30);

	SpotAnimation() {
		this.resizeY = 0;
	}

	/**
	 * Reads one unsigned opcode byte at a time until a 0 byte and hands each to decodeOpcode,
	 * which consumes that opcode's operands. Example: bytes 1, hi, lo, 0 set modelId from the
	 * short hi*256+lo and stop. Opcodes decodeOpcode does not know read no operands, so their next
	 * byte is taken as the following opcode. Any RuntimeException, such as running past the end of
	 * the buffer, is rethrown wrapped with a tag for this method.
	 */
	void decodeBuffer(ByteBuffer buffer, byte check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-602487514);
				if (opcode == 0) {
					return;
				}
				// The constant passed is above -465632383, so none of decodeOpcode's guards fire.
				this.decodeOpcode(buffer, opcode, 2031998501);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jn.ay(" + ')');
		}
	}

	/**
	 * Operand layout per opcode: 1, 2, 4, 5 and 6 read an unsigned short (0 to 65535); 7 and 8
	 * read an unsigned byte (0 to 255); 40 and 41 read a count byte followed by that many pairs of
	 * shorts. check must be above -465632383; at or below it, the guarded branches stop before
	 * reading.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, int check) {
		try {
			if (opcode == 1) {
				if (check <= -465632383) {
					return;
				}
				this.modelId = buffer.readUnsignedShort(-2112390774) * 1566383085;
			} else if (opcode == 2) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.sequence = buffer.readUnsignedShort(-1599513957) * -1365086025;
			} else if (opcode == 4) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.translateX = buffer.readUnsignedShort(-2060837191) * -498797317;
			} else if (opcode == 5) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.translateY = buffer.readUnsignedShort(-2072346455) * 313465551;
			} else if (opcode == 6) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.rotation = buffer.readUnsignedShort(-1635315765) * -755980539;
			} else if (opcode == 7) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.resizeX = buffer.readUnsignedByte(-1603808193) * -1620621595;
			} else if (opcode == 8) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				this.resizeY = buffer.readUnsignedByte(-1100781825) * 657001141;
			} else if (opcode == 40) {
				if (check <= -465632383) {
					return;
				}
				// The count is 0 to 255; a count of 0 leaves empty, non-null arrays, so the model
				// loaders loop zero times but still see recoloring as present.
				int count = buffer.readUnsignedByte(-1416923964);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					if (check <= -465632383) {
						throw new IllegalStateException();
					}
					// Casting to short keeps the low 16 bits, so a stored value above 32767
					// becomes negative, for example 65535 becomes -1.
					this.recolorFrom[i] = (short)buffer.readUnsignedShort(-1594303569);
					this.recolorTo[i] = (short)buffer.readUnsignedShort(-1416319743);
				}
			} else if (opcode == 41) {
				if (check <= -465632383) {
					throw new IllegalStateException();
				}
				int count = buffer.readUnsignedByte(-642320280);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					if (check <= -465632383) {
						throw new IllegalStateException();
					}
					this.retextureFrom[i] = (short)buffer.readUnsignedShort(-2009944217);
					this.retextureTo[i] = (short)buffer.readUnsignedShort(-1831081029);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jn.an(" + ')');
		}
	}

	/**
	 * A cache hit returns at once. On a miss, a fresh definition is created even when the archive
	 * has no data for the id, so an unknown id yields an all-default definition. That definition
	 * is cached too, and later lookups of the same id do not touch the archive again.
	 */
	public static SpotAnimation lookup(int id) {
		SpotAnimation definition = (SpotAnimation)spotAnimCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = spotAnimArchive.getFile(13, id, 368030622);
			definition = new SpotAnimation();
			definition.spotAnimId = -1517092063 * id;
			if (null != data) {
				// Null data skips decoding and leaves every field at its initial value.
				definition.decodeBuffer(new ByteBuffer(data), (byte) 35);
			}
			// The definition is cached before it is returned, so a second lookup(5) returns the
			// same object as the first.
			spotAnimCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Follows the same steps as lookup and shares spotAnimCache with it, but stores the id in
	 * spotAnimId with a different constant.
	 */
	public static SpotAnimation lookupAlt(int id) {
		SpotAnimation definition = (SpotAnimation)spotAnimCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = spotAnimArchive.getFile(13, id, -561532147);
			definition = new SpotAnimation();
			definition.spotAnimId = 1847542393 * id;
			if (null != data) {
				definition.decodeBuffer(new ByteBuffer(data), (byte) -116);
			}
			spotAnimCache.put(definition, id);
			return definition;
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int runScriptOp(int opcode, ScriptContext script, boolean flag, byte check) {
		// Arguments are read from ScriptStack.intStack, and results are written to intStack and
		// stringStack. The int stack's counter is ScriptStack.intStackSize, and the string stack's
		// counter is GameStateHolder.cacheLevel. Each result write first adjusts the counter, then
		// indexes at the adjusted value times a constant minus one; each argument read adjusts it
		// the opposite way and indexes without the minus one. Branches that test check throw
		// IllegalStateException unless it is 0.
		try {
			// Writes 1 when WorldListLoader.loadWorldList returns true, otherwise 0.
			if (opcode == 6500) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				if (WorldListLoader.loadWorldList(614491261)) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			} else if (6501 == opcode) {
				CacheFile entry = Lookups.acquireDefault((byte) -41);
				if (entry != null) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = entry.id * 1491934777;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = entry.properties * -1120706147;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.activity;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = entry.location * 396738583;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = entry.population * -961216071;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.address;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				}
				return 1;
			} else if (6502 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				CacheFile entry = StepType.pollNext(308589284);
				if (null != entry) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1491934777 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = entry.properties * -1120706147;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.activity;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 396738583 * entry.location;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -961216071 * entry.population;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.address;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				}
				return 1;
			} else if (opcode == 6506) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CacheFile found = null;
				for (int i = 0; i < -1514045383 * CacheFile.count; ++i) {
					if (LocationSpawner.entries[i].id * 1491934777 == id) {
						if (check != 0) {
							throw new IllegalStateException();
						}
						found = LocationSpawner.entries[i];
						break;
					}
				}
				if (null != found) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1491934777 * found.id;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = found.properties * -1120706147;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = found.activity;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = found.location * 396738583;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -961216071 * found.population;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = found.address;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				}
				return 1;
			} else if (opcode == 6507) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 454123028;
				int first = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				boolean firstValue;
				if (1 == ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1]) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					firstValue = true;
				} else {
					firstValue = false;
				}
				boolean firstFlag = firstValue;
				int second = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
				boolean secondValue;
				if (1 == ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 3]) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					secondValue = true;
				} else {
					secondValue = false;
				}
				boolean secondFlag = secondValue;
				MapElementDefinition.refreshAll(first, firstFlag, second, secondFlag, 539900145);
				return 1;
			} else if (6511 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (index >= 0) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					if (index < -1514045383 * CacheFile.count) {
						if (check != 0) {
							throw new IllegalStateException();
						}
						CacheFile entry = LocationSpawner.entries[index];
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1491934777 * entry.id;
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1120706147 * entry.properties;
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.activity;
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 396738583 * entry.location;
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -961216071 * entry.population;
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.address;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			} else if (opcode == 6512) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				boolean enabled;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				client.clientFlag = enabled;
				return 1;
			} else if (6513 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int definitionId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int paramId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				ParamDefinition param = ClientConstants.loadParam(paramId, -405606823);
				if (param.isStringType((byte) -13)) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = UserComparator2.loadDefinition(definitionId, -685085692).getStringValue(paramId, param.defaultStr, 242007829);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = UserComparator2.loadDefinition(definitionId, 990232771).getIntValue(paramId, param.defaultInt * -1044884677, (byte) -1);
				}
				return 1;
			} else if (opcode == 6514) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int definitionId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int paramId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				ParamDefinition param = ClientConstants.loadParam(paramId, -1700842319);
				if (param.isStringType((byte) 36)) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = WorldListLoader.loadObjectDefinition(definitionId, 932929892).getStringValue(paramId, param.defaultStr, -2095376887);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldListLoader.loadObjectDefinition(definitionId, 1079945350).getIntValue(paramId, param.defaultInt * -1044884677, 1580354674);
				}
				return 1;
			} else if (6515 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int definitionId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				ParamDefinition param = ClientConstants.loadParam(paramId, -387544095);
				if (param.isStringType((byte) 34)) {
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = CompositionData.forId(definitionId, (byte) 14).getStringValue(paramId, param.defaultStr, -1962522120);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = CompositionData.forId(definitionId, (byte) -5).getIntValue(paramId, -1044884677 * param.defaultInt, 1639043521);
				}
				return 1;
			} else if (opcode == 6516) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int definitionId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				ParamDefinition param = ClientConstants.loadParam(paramId, -750004612);
				if (param.isStringType((byte) -30)) {
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = ChatBox.lookupDefinition(definitionId, 929624091).getStringValue(paramId, param.defaultStr, -315763708);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ChatBox.lookupDefinition(definitionId, 929624091).getIntValue(paramId, param.defaultInt * -1044884677, -120973890);
				}
				return 1;
			} else if (6518 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				if (client.debugMode) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			} else if (6519 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1897617417 * client.clientState;
				return 1;
			} else if (6520 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (opcode == 6521) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (6522 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				GameStateHolder.cacheLevel -= -890466419;
				ScriptStack.intStackSize -= -2033952891;
				return 1;
			} else if (6523 == opcode) {
				GameStateHolder.cacheLevel -= -890466419;
				ScriptStack.intStackSize -= -2033952891;
				return 1;
			} else if (opcode == 6524) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				return 1;
			} else if (6525 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
				return 1;
			} else if (6526 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
				return 1;
			} else if (6527 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1085180295 * client.clientValue;
				return 1;
			} else {
				// Any other opcode returns 2 with both stacks unchanged.
				return 2;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jn.be(" + ')');
		}
	}

	/**
	 * Returns the cached base model for this definition, or builds one: it loads modelId from
	 * modelArchive, applies each recolor pair and then each retexture pair in array order, and
	 * calls buildModel. If Model.load returns null, nothing is cached and null is returned, so a
	 * later call tries again. recolorTo must be at least as long as recolorFrom, because pairs are
	 * indexed by recolorFrom's length.
	 */
	public final Model2 loadBaseModel() {
		Model2 model = (Model2)modelCache.get(spotAnimId * 448938209);
		if (null == model) {
			Model source = Model.load(modelArchive, modelId * -1657832987, 0);
			if (source == null) {
				return null;
			}
			if (recolorFrom != null) {
				for (int i = 0; i < recolorFrom.length; ++i) {
					source.recolor(recolorFrom[i], recolorTo[i]);
				}
			}
			if (retextureFrom != null) {
				for (int i = 0; i < retextureFrom.length; ++i) {
					source.retexture(retextureFrom[i], retextureTo[i]);
				}
			}
			// With resizeX and resizeY both 0, the first two arguments are 64 and 850; the last
			// three are fixed at -30, -50 and -30.
			model = source.buildModel(-181270803 * resizeX + 64, -528149603 * resizeY + 850, -30, -50, -30);
			modelCache.put(model, spotAnimId * 448938209);
		}
		return model;
	}

	/**
	 * Same steps as loadBaseModel, but check must be 25 or an IllegalStateException is thrown
	 * inside the loops; every per-frame model getter here calls it with 25.
	 */
	public final Model2 loadBaseModelChecked(byte check) {
		try {
			Model2 model = (Model2)modelCache.get(spotAnimId * 448938209);
			if (null == model) {
				Model source = Model.load(modelArchive, modelId * -1657832987, 0);
				if (source == null) {
					return null;
				}
				if (recolorFrom != null) {
					for (int i = 0; i < recolorFrom.length; ++i) {
						if (check != 25) {
							throw new IllegalStateException();
						}
						source.recolor(recolorFrom[i], recolorTo[i]);
					}
				}
				if (retextureFrom != null) {
					if (check != 25) {
						throw new IllegalStateException();
					}
					for (int i = 0; i < retextureFrom.length; ++i) {
						if (check != 25) {
							throw new IllegalStateException();
						}
						source.retexture(retextureFrom[i], retextureTo[i]);
					}
				}
				model = source.buildModel(-181270803 * resizeX + 64, -528149603 * resizeY + 850, -30, -50, -30);
				modelCache.put(model, spotAnimId * 448938209);
			}
			return model;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jn.ax(" + ')');
		}
	}

	/**
	 * Loads, recolors, retextures and builds a model like loadBaseModel, returning null without
	 * caching when Model.load fails.
	 */
	public final Model2 loadBaseModelAlt() {
		Model2 model = (Model2)modelCache.get(spotAnimId * 548826206);
		if (null == model) {
			Model source = Model.load(modelArchive, modelId * -1657832987, 0);
			if (source == null) {
				return null;
			}
			if (recolorFrom != null) {
				for (int i = 0; i < recolorFrom.length; ++i) {
					source.recolor(recolorFrom[i], recolorTo[i]);
				}
			}
			if (retextureFrom != null) {
				for (int i = 0; i < retextureFrom.length; ++i) {
					source.retexture(retextureFrom[i], retextureTo[i]);
				}
			}
			model = source.buildModel(resizeX * -1307466151 - 1324945266, -2033328853 * resizeY + 850, -30, -50, -30);
			modelCache.put(model, spotAnimId * 448938209);
		}
		return model;
	}

	/**
	 * decodeLoop, decodeRest, decodeBody and decodeFrom repeat decodeBuffer's opcode loop without
	 * its exception wrapping; each passes a check value above decodeOpcode's threshold.
	 */
	void decodeLoop(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-69331191);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 2035115223);
		}
	}

	/**
	 * Passes 31258242, the only check value buildTransformedModel accepts.
	 */
	@Override
	public RSModel getModel(int frame) {
		return this.buildTransformedModel(frame, 31258242);
	}

	void decodeRest(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1151240275);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 596218695);
		}
	}

	void decodeBody(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-673289339);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, -240440280);
		}
	}

	/**
	 * Same operand layout as decodeOpcode, without the check guards or exception wrapping, and
	 * handles a single opcode whose byte the caller has already read.
	 */
	void decodeField(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort(-1602246862) * 1566383085;
		} else if (opcode == 2) {
			this.sequence = buffer.readUnsignedShort(-1918145214) * -1365086025;
		} else if (opcode == 4) {
			this.translateX = buffer.readUnsignedShort(-1524539075) * -498797317;
		} else if (opcode == 5) {
			this.translateY = buffer.readUnsignedShort(-1484329882) * 313465551;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort(-2091926252) * -755980539;
		} else if (opcode == 7) {
			this.resizeX = buffer.readUnsignedByte(25157818) * -1620621595;
		} else if (opcode == 8) {
			this.resizeY = buffer.readUnsignedByte(190822492) * 657001141;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(-1488032138);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.recolorFrom[i] = (short) buffer.readUnsignedShort(-1819771397);
				this.recolorTo[i] = (short) buffer.readUnsignedShort(-1995817318);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(-2134634778);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureFrom[i] = (short) buffer.readUnsignedShort(-1490940065);
				this.retextureTo[i] = (short) buffer.readUnsignedShort(-1739665891);
			}
		}
	}

	void decodeFrom(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-57230458);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1176991530);
		}
	}

	/**
	 * Reads an unsigned short for opcodes 1, 2, 4, 5 and 6, an unsigned byte for 7 and 8, and a
	 * count-prefixed list of short pairs for 41.
	 */
	void decodeFieldAlt(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort(-1961988799) * 1216388750;
		} else if (opcode == 2) {
			this.sequence = buffer.readUnsignedShort(-1772247998) * -1365086025;
		} else if (opcode == 4) {
			this.translateX = buffer.readUnsignedShort(-2046940328) * -498797317;
		} else if (opcode == 5) {
			this.translateY = buffer.readUnsignedShort(-2044305511) * -57571015;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort(-1830273398) * 932531313;
		} else if (opcode == 7) {
			this.resizeX = buffer.readUnsignedByte(-2035756575) * 534100663;
		} else if (opcode == 8) {
			this.resizeY = buffer.readUnsignedByte(-1666472313) * -1913167175;
		} else if (2023382469 == opcode) {
			int count = buffer.readUnsignedByte(15114927);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.recolorFrom[i] = (short) buffer.readUnsignedShort(-1754471252);
				this.recolorTo[i] = (short) buffer.readUnsignedShort(-1582592447);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(-1772606224);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureFrom[i] = (short) buffer.readUnsignedShort(-1481609065);
				this.retextureTo[i] = (short) buffer.readUnsignedShort(-1877993495);
			}
		}
	}

	/**
	 * Builds the model for one frame. When both the sequence and frame are not -1, the sequence
	 * definition applies that frame to the base; otherwise base.copy(true) is used. The result is
	 * scaled when either scale field, after its read constant, is not 128, then turned by 1, 2 or
	 * 3 quarter turns for 90, 180 or 270. Example: rotation 180 with scale 128/128 gives an
	 * unscaled model with two rotateQuarter calls. Returns null only when the base model cannot be
	 * loaded.
	 */
	public final Model2 getTransformedModel(int frame) {
		Model2 base = this.loadBaseModelChecked((byte) 25);
		if (null == base) {
			return null;
		} else {
			Model2 model;
			if (-1 != 704081159 * sequence && -1 != frame) {
				SectionEntry frames = FrameSet2.loadSequenceDefinition(704081159 * sequence, (byte) -72);
				model = frames.applyFrame(base, frame, -1481738060);
			} else {
				model = base.copy(true);
			}
			if (128 != 527365683 * translateX || 128 != -1065767889 * translateY) {
				model.scale(translateX * 527365683, translateY * -1065767889, translateX * 527365683);
			}
			if (1422069197 * rotation != 0) {
				if (90 == rotation * 1422069197) {
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 180) {
					model.rotateQuarter();
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 270) {
					model.rotateQuarter();
					model.rotateQuarter();
					model.rotateQuarter();
				}
			}
			return model;
		}
	}

	/**
	 * Same pipeline as getTransformedModel, but check must be 31258242. Scaling is tested first on
	 * translateX and only then on translateY, which gives the same outcome as the single OR test.
	 */
	public final Model2 buildTransformedModel(int frame, int check) {
		try {
			Model2 base = this.loadBaseModelChecked((byte) 25);
			if (null == base) {
				return null;
			} else {
				Model2 model;
				if (-1 != 704081159 * sequence) {
					if (check != 31258242) {
						throw new IllegalStateException();
					}
					if (-1 != frame) {
						if (check != 31258242) {
							throw new IllegalStateException();
						}
						SectionEntry frames = FrameSet2.loadSequenceDefinition(704081159 * sequence, (byte) 73);
						model = frames.applyFrame(base, frame, 540627867);
					} else {
						model = base.copy(true);
					}
				} else {
					model = base.copy(true);
				}
				if (128 != 527365683 * translateX) {
					model.scale(translateX * 527365683, translateY * -1065767889, translateX * 527365683);
				} else if (check != 31258242) {
					throw new IllegalStateException();
				} else if (128 != -1065767889 * translateY) {
					model.scale(translateX * 527365683, translateY * -1065767889, translateX * 527365683);
				}
				if (1422069197 * rotation != 0) {
					if (check != 31258242) {
						throw new IllegalStateException();
					}
					if (90 == rotation * 1422069197) {
						if (check != 31258242) {
							throw new IllegalStateException();
						}
						model.rotateQuarter();
					}
					if (1422069197 * rotation == 180) {
						model.rotateQuarter();
						model.rotateQuarter();
					}
					if (1422069197 * rotation == 270) {
						if (check != 31258242) {
							throw new IllegalStateException();
						}
						model.rotateQuarter();
						model.rotateQuarter();
						model.rotateQuarter();
					}
				}
				return model;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jn.au(" + ')');
		}
	}

	/**
	 * Runs the same frame, scale and quarter-turn steps as getTransformedModel, in the same order.
	 */
	public final Model2 getRotatedModel(int frame) {
		Model2 base = this.loadBaseModelChecked((byte) 25);
		if (null == base) {
			return null;
		} else {
			Model2 model;
			if (-1 != 704081159 * sequence && -1 != frame) {
				SectionEntry frames = FrameSet2.loadSequenceDefinition(704081159 * sequence, (byte) 31);
				model = frames.applyFrame(base, frame, -911108671);
			} else {
				model = base.copy(true);
			}
			if (128 != 527365683 * translateX || 128 != -1065767889 * translateY) {
				model.scale(translateX * 527365683, translateY * -1065767889, translateX * 527365683);
			}
			if (1422069197 * rotation != 0) {
				if (90 == rotation * 1422069197) {
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 180) {
					model.rotateQuarter();
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 270) {
					model.rotateQuarter();
					model.rotateQuarter();
					model.rotateQuarter();
				}
			}
			return model;
		}
	}

	/**
	 * Also identical in steps to getTransformedModel: frame or copy, then scale, then quarter
	 * turns.
	 */
	public final Model2 getScaledModel(int frame) {
		Model2 base = this.loadBaseModelChecked((byte) 25);
		if (null == base) {
			return null;
		} else {
			Model2 model;
			if (-1 != 704081159 * sequence && -1 != frame) {
				SectionEntry frames = FrameSet2.loadSequenceDefinition(704081159 * sequence, (byte) -75);
				model = frames.applyFrame(base, frame, 620524573);
			} else {
				model = base.copy(true);
			}
			if (128 != 527365683 * translateX || 128 != -1065767889 * translateY) {
				model.scale(translateX * 527365683, translateY * -1065767889, translateX * 527365683);
			}
			if (1422069197 * rotation != 0) {
				if (90 == rotation * 1422069197) {
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 180) {
					model.rotateQuarter();
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 270) {
					model.rotateQuarter();
					model.rotateQuarter();
					model.rotateQuarter();
				}
			}
			return model;
		}
	}

	/**
	 * Follows the same frame, scale and quarter-turn structure as getTransformedModel, with its
	 * own constants in the comparisons and scale arguments.
	 */
	public final Model2 getFlippedModel(int frame) {
		Model2 base = this.loadBaseModelChecked((byte) 25);
		if (null == base) {
			return null;
		} else {
			Model2 model;
			if (-1 != 704081159 * sequence && -1 != frame) {
				SectionEntry frames = FrameSet2.loadSequenceDefinition(534028219 * sequence, (byte) 1);
				model = frames.applyFrame(base, frame, 1909464426);
			} else {
				model = base.copy(true);
			}
			if (-1986662838 != 527365683 * translateX || 1199182132 != -1408523595 * translateY) {
				model.scale(translateX * -981905805, translateY * 348418175, translateX * 527365683);
			}
			if (1422069197 * rotation != 0) {
				if (643004600 == rotation * 1422069197) {
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 714436876) {
					model.rotateQuarter();
					model.rotateQuarter();
				}
				if (1422069197 * rotation == 270) {
					model.rotateQuarter();
					model.rotateQuarter();
					model.rotateQuarter();
				}
			}
			return model;
		}
	}

	/**
	 * Replaces the array directly; a model already in modelCache is not rebuilt, so the new colors
	 * only apply once the base model is built again.
	 */
	@Override
	public void setRecolorFrom(short[] recolorFrom) {
		this.recolorFrom = recolorFrom;
	}

	/**
	 * Must leave recolorTo at least as long as recolorFrom, since the base-model loaders read
	 * recolorTo[i] for each index of recolorFrom.
	 */
	@Override
	public void setRecolorTo(short[] recolorTo) {
		this.recolorTo = recolorTo;
	}

}
