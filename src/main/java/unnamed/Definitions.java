/*
 * A placed world map element holds two packed coordinates, fixed at construction, and abstract
 * accessors for its layer, level and icon bounds that subclasses supply. Its id is whatever
 * getLevelByte returns, and its visibility comes from the map element definition with that id.
 * Static helpers look up spot animations and map element definitions by id. They also run one
 * block of script opcodes against the shared int and string stacks, whose sizes are kept
 * multiplied and updated inside each index expression.
 */
package unnamed;

/**
 * Base of the world map's placed elements (a map element id at a location), and a holder of
 * definition lookups by id.
 */
public abstract class Definitions {

	static final String SEPARATOR = " ";

	final PackedCoord source;
	final PackedCoord location;

	Definitions(PackedCoord source, PackedCoord location) {
		this.source = source;
		this.location = location;
	}

	abstract WorldMapLabel getLayer();

	public abstract int getLevelByte(byte guard);

	abstract int getIconY(short guard);

	abstract WorldMapLabel getLayerAt(int guard);

	public abstract int getLevel();

	public abstract int getLevelAlt();

	abstract int getIconX(byte guard);

	abstract WorldMapLabel getLayerRef();

	abstract int getIconXPadded();

	abstract int getIconXEnd();

	abstract int getIconXMax();

	abstract int getIconYEnd();

	/**
	 * The guard passed in is ignored; the id is the subclass's level byte.
	 */
	int getId(byte guard) {
		return this.getLevelByte((byte) 0);
	}

	boolean isVisible(int guard) {
		return MapElementDefinition.getElement(this.getId((byte) 0)).visible;
	}

	static SpotAnimation getDefinition(int id, int guard) {
		return SpotAnimation.lookup(id);
	}

	static MapElementDefinition get(int id, byte guard) {
		return MapElementDefinition.getElement(id);
	}

	/** Opcodes designed for this project (none of this range is known to this client): 5000-5003 read the chat lines, 5004 sends a private message, 5005 a public one, 5006 appends a typed char to a line (printable chars, up to 80), 5007 drops a line's last char, 5010 sets a component's text, 5011 pushes an int's text; 2 (unknown opcode) for any other. */
	static int runDefinitionOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		// Each opcode is tested in turn and every handled one returns 1; context,
		// requirePlayerFocus and guard are not read.
		if (opcode == 5000) {
			// Takes the chat type off the int stack and writes the number of lines of that type in
			// its place.
			int type = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ScriptEventManager.getCountA(type);
			return 1;
		} else if (opcode == 5001) {
			ScriptStack.intStackSize -= 227061514;
			int type = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
			int index = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
			// With no lines of that type the lookup is skipped and -1 is written, as when
			// getScript finds nothing.
			ChatMessage2 message = ScriptEventManager.getCountA(type) == 0 ? null : ScriptEventManager.getScript(type, index);
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = message == null ? -1 : message.getId();
			return 1;
		} else if (opcode == 5002) {
			// A missing line gives -1, an empty name and an empty text, so the script always gets
			// one int and two strings back.
			ChatMessage2 message = Huffman.getDefinition(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], 0);
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = message == null ? -1 : message.getRSType();
			// The name goes on before the text, so the text ends on top.
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = message == null || message.name == null ? "" : message.name;
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = message == null ? "" : message.value;
			return 1;
		} else if (opcode == 5003) {
			int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ScriptEventManager.getPrevIndex(id);
			return 1;
		} else if (opcode == 5004) {
			// The message string is consumed and nothing is put back.
			ClientUtil.sendPrivateMessage(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], (byte) 0);
			return 1;
		} else if (opcode == 5005) {
			ClientUtil.sendPublicMessage(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], (byte) 0);
			return 1;
		} else if (opcode == 5006) {
			// The char comes off before the line, so the script must supply the line first and the
			// char last.
			char typed = (char) ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			String line = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
			// Example: line "ab" with 'c' gives "abc"; at 80 chars or with a non-printable char
			// the line comes back unchanged.
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = PointRenderer.isPrintableChar(typed, 1954309535) && line.length() < 80 ? line + typed : line;
			return 1;
		} else if (opcode == 5007) {
			String line = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
			// An empty line comes back as it is rather than failing in substring.
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = line.isEmpty() ? line : line.substring(0, line.length() - 1);
			return 1;
		} else if (opcode == 5010) {
			Widget2 widget = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte) -28);
			widget.text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
			TextUtil.markFlag(widget, 65280);
			return 1;
		} else if (opcode == 5011) {
			int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			// Example: 42 gives "42"; negatives keep their minus sign.
			ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = Integer.toString(value);
			return 1;
		}
		return 2;
	}
}
