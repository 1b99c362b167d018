package unnamed;

/**
 * One client packet being built: its kind, its buffer (opcode first, then the payload) and the
 * size its kind declares. Spent packets go back to a shared pool.
 */
public class OutgoingPacket {
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolSize;
	PacketType type;
	PacketBuffer buffer;
	int length;
	int cursor;

	public void release(int guard) {
		// Once all 300 slots are filled, a released packet is not stored.
		if (poolSize * 1425367475 < pool.length) {
			pool[(poolSize += -341822085) * 1425367475 - 1] = this;
		}
	}
}
