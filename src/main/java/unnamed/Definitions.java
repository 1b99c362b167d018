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

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runDefinitionOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
