package unnamed;

/**
 * A ground item: an item id and stack quantity on a tile (kept in Scene.groundItems), shown from
 * startCycle to endCycle. Also holds the client preferences and the minimap marker sprites.
 */
public class ActorNode extends AnimableBase {
	static ArchiveData preferences;
	static ChunkPoint[] mapMarkers;
	int id;
	int quantity;
	int mode;
	int startCycle;
	int endCycle;
	int owner;
	boolean restricted;

	ActorNode() {
	}

	public void quantityChanged(int quantity) {
	}

	void setMode(int mode, int guard) {
		this.mode = mode;
	}

	// Whether ground option slot (0-4) is offered: mode holds one bit per slot.
	boolean hasAction(int slot, int guard) {
		return (this.mode & 1 << slot) != 0;
	}

	// A new stack quantity from the server.
	void update(int quantity, int guard) {
		int stored = -1247095533 * quantity;
		// The listener runs before the field is written, so inside it this.quantity still holds
		// the old stack.
		this.quantityChanged(2041724187 * stored);
		this.quantity = stored;
	}

	@Override
	protected final Model2 getModel(int guard) {
		return CompositionData.forId(this.id * -1712066043, (byte) -48).getModel(this.quantity * 2041724187, (byte) 61);
	}
}
