package unnamed;

import java.io.IOException;

/**
 * A server-to-client packet kind of this project's own table, in PacketType's form (opcode and
 * payload size, -1 for a payload led by a length byte, -2 for one led by a length short).
 * readPacket takes one packet off the game connection and hands it to its reader.
 */
public class ServerPacket extends PacketType {
	public static final ServerPacket PLAYER_UPDATE = new ServerPacket(0, -2);
	public static final ServerPacket NPC_UPDATE = new ServerPacket(1, -2);
	public static final ServerPacket NPC_UPDATE_LARGE = new ServerPacket(2, -2);
	public static final ServerPacket ENTITY_MAP = new ServerPacket(3, -2);
	static final ServerPacket[] byOpcode = {PLAYER_UPDATE, NPC_UPDATE, NPC_UPDATE_LARGE, ENTITY_MAP};

	ServerPacket(int opcode, int size) {
		super(opcode, size);
	}

	// Reads the opcode (ISAAC-masked), the length when the kind has none of its own, then the
	// payload, each only once its bytes have arrived; returns false while the packet is
	// incomplete. The kind and length stay in the PacketWriter between calls and after the packet.
	static boolean readPacket(PacketWriter connection) throws IOException {
		AbstractSocket socket = connection.getSocket(0);
		PacketBuffer in = connection.inBuffer;
		if (connection.currentPacket == null) {
			if (!socket.isAvailable(1)) {
				return false;
			}

			socket.read(in.data, 0, 1);
			in.position = 0;
			ServerPacket packet = byOpcode[in.readByteIsaac()];
			connection.currentPacket = packet;
			connection.packetLength = packet.size * -1880363991 * -1052976643;
		}

		ServerPacket packet = (ServerPacket) connection.currentPacket;
		int length = connection.packetLength * 414239573;
		if (length == -1) {
			if (!socket.isAvailable(1)) {
				return false;
			}

			socket.read(in.data, 0, 1);
			length = in.data[0] & 255;
			connection.packetLength = length * -1052976643;
		} else if (length == -2) {
			if (!socket.isAvailable(2)) {
				return false;
			}

			socket.read(in.data, 0, 2);
			in.position = 0;
			length = in.readUnsignedShort(-1599513957);
			connection.packetLength = length * -1052976643;
		}

		if (!socket.isAvailable(length)) {
			return false;
		}

		in.position = 0;
		socket.read(in.data, 0, length);
		connection.currentPacket = null;
		if (packet == PLAYER_UPDATE) {
			Game.scene.playerList.readPlayerUpdate(in, length, -1091919770);
		} else if (packet == NPC_UPDATE) {
			NpcSyncUpdater.readNpcUpdates(Game.scene, false, in, 0);
		} else if (packet == NPC_UPDATE_LARGE) {
			NpcSyncUpdater.readNpcUpdates(Game.scene, true, in, 0);
		} else if (packet == ENTITY_MAP) {
			TextRange.loadMapData(Game.scene, in, -955274284);
		}

		return true;
	}
}
