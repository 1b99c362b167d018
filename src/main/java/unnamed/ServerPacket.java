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
	public static final ServerPacket ZONE_BASE = new ServerPacket(5, 2);
	public static final ServerPacket ZONE_PLAYER_LOC = new ServerPacket(6, 14, SkillType.PLAYER_LOC);
	public static final ServerPacket ZONE_OBJ_COUNT = new ServerPacket(7, 4, SkillType.OBJ_COUNT);
	public static final ServerPacket ZONE_LOC_DEL = new ServerPacket(8, 2, SkillType.LOC_DEL);
	public static final ServerPacket ZONE_TILE_EVENT = new ServerPacket(9, 12, SkillType.TILE_EVENT);
	public static final ServerPacket ZONE_LOC_ADD = new ServerPacket(10, 5, SkillType.LOC_ADD);
	public static final ServerPacket ZONE_LOC_ANIM = new ServerPacket(11, 4, SkillType.LOC_ANIM);
	public static final ServerPacket ZONE_MAP_EFFECT = new ServerPacket(12, 9, SkillType.MAP_EFFECT);
	public static final ServerPacket ZONE_AREA_SOUND = new ServerPacket(13, 7, SkillType.AREA_SOUND);
	public static final ServerPacket ZONE_TILE_UPDATE = new ServerPacket(14, 7, SkillType.TILE_UPDATE);
	public static final ServerPacket ZONE_MAP_ANIM = new ServerPacket(15, 6, SkillType.MAP_ANIM);
	public static final ServerPacket ZONE_MAP_PROJECTILE = new ServerPacket(16, 22, SkillType.MAP_PROJECTILE);
	// Opcode 4 is kept for the stand-in game server's LOGOUT, which has no reader here yet.
	static final ServerPacket[] byOpcode = {PLAYER_UPDATE, NPC_UPDATE, NPC_UPDATE_LARGE, ENTITY_MAP, null, ZONE_BASE, ZONE_PLAYER_LOC, ZONE_OBJ_COUNT, ZONE_LOC_DEL, ZONE_TILE_EVENT, ZONE_LOC_ADD, ZONE_LOC_ANIM, ZONE_MAP_EFFECT, ZONE_AREA_SOUND, ZONE_TILE_UPDATE, ZONE_MAP_ANIM, ZONE_MAP_PROJECTILE};
	/** The zone update a packet of this kind carries (decoded by SoundMixer.processTileAction), or null. */
	final SkillType zoneUpdate;

	ServerPacket(int opcode, int size) {
		this(opcode, size, null);
	}

	ServerPacket(int opcode, int size, SkillType zoneUpdate) {
		super(opcode, size);
		this.zoneUpdate = zoneUpdate;
	}

	// Reads the opcode (ISAAC-masked), the length when the kind has none of its own, then the
	// payload, each only once its bytes have arrived; returns false while the packet is
	// incomplete. The kind and length stay in the PacketWriter between calls and after the packet.
	// ZONE_BASE sets the scene tile (x, y bytes) that the zone updates after it are relative to.
	// The zone updates read client.packetWriter's buffer, so connection must be client.packetWriter.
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
		} else if (packet == ZONE_BASE) {
			IntCodec.cacheVersion = in.readUnsignedByte(-389896463) * -1692961885;
			Palette.paletteIndex = in.readUnsignedByte(-389896463) * -1349416867;
		} else if (packet.zoneUpdate != null) {
			SoundMixer.processTileAction(packet.zoneUpdate, (byte) -1);
		}

		return true;
	}
}
