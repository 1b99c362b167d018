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
	/**
	 * The two payload bytes are the zone base's x and y.
	 */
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
	public static final ServerPacket REBUILD_REGION = new ServerPacket(17, -2);
	public static final ServerPacket REFLECTION_CHECK = new ServerPacket(18, -2);
	public static final ServerPacket KEEP_ALIVE = new ServerPacket(19, 0);
	/**
	 * Declared here, but it sits at index 4 of byOpcode.
	 */
	public static final ServerPacket LOGOUT = new ServerPacket(4, 0);
	public static final ServerPacket FRIEND_LIST = new ServerPacket(40, -2);
	public static final ServerPacket IGNORE_LIST = new ServerPacket(41, -2);
	public static final ServerPacket PRIVATE_MESSAGE = new ServerPacket(42, -2);
	public static final ServerPacket CLAN_CHANNEL = new ServerPacket(43, -2);
	public static final ServerPacket CLAN_CHANNEL_DELTA = new ServerPacket(44, -2);
	public static final ServerPacket CLAN_SETTINGS = new ServerPacket(45, -2);
	public static final ServerPacket CLAN_SETTINGS_DELTA = new ServerPacket(46, -2);
	public static final ServerPacket TRADE_OFFER_EVENTS = new ServerPacket(47, -2);
	public static final ServerPacket FRIENDS_CHAT = new ServerPacket(48, -2);
	public static final ServerPacket INV_FULL = new ServerPacket(50, -2);
	public static final ServerPacket INV_SLOTS = new ServerPacket(51, -2);
	public static final ServerPacket INV_REMOVE = new ServerPacket(52, 2);
	public static final ServerPacket CAMERA_MOVE_TO = new ServerPacket(55, 6);
	public static final ServerPacket CAMERA_LOOK_AT = new ServerPacket(56, 6);
	public static final ServerPacket CAMERA_ARC = new ServerPacket(57, 9);
	public static final ServerPacket CAMERA_RESET = new ServerPacket(58, 2);
	public static final ServerPacket SONG = new ServerPacket(59, 2);
	public static final ServerPacket PLAYER_MENU_OPTION = new ServerPacket(49, -1);
	public static final ServerPacket WORLD_ENTITY = new ServerPacket(60, 6);
	/**
	 * Indexed by opcode, so each kind must sit at the index equal to its opcode; the null slots
	 * are opcodes 20-39, 53 and 54.
	 */
	static final ServerPacket[] byOpcode = {PLAYER_UPDATE, NPC_UPDATE, NPC_UPDATE_LARGE, ENTITY_MAP, LOGOUT, ZONE_BASE, ZONE_PLAYER_LOC, ZONE_OBJ_COUNT, ZONE_LOC_DEL, ZONE_TILE_EVENT, ZONE_LOC_ADD, ZONE_LOC_ANIM, ZONE_MAP_EFFECT, ZONE_AREA_SOUND, ZONE_TILE_UPDATE, ZONE_MAP_ANIM, ZONE_MAP_PROJECTILE, REBUILD_REGION, REFLECTION_CHECK, KEEP_ALIVE, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, FRIEND_LIST, IGNORE_LIST, PRIVATE_MESSAGE, CLAN_CHANNEL, CLAN_CHANNEL_DELTA, CLAN_SETTINGS, CLAN_SETTINGS_DELTA, TRADE_OFFER_EVENTS, FRIENDS_CHAT, PLAYER_MENU_OPTION, INV_FULL, INV_SLOTS, INV_REMOVE, null, null, CAMERA_MOVE_TO, CAMERA_LOOK_AT, CAMERA_ARC, CAMERA_RESET, SONG, WORLD_ENTITY};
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

			// The opcode byte lands in data[0]; position goes back to 0 so readByteIsaac reads it.
			socket.read(in.data, 0, 1);
			in.position = 0;
			ServerPacket packet = byOpcode[in.readByteIsaac()];
			connection.currentPacket = packet;
			// The size goes into packetLength in its multiplied form, decoded by * 414239573 just
			// below.
			connection.packetLength = packet.size * -2054646611 * -1052976643;
		}

		ServerPacket packet = (ServerPacket) connection.currentPacket;
		int length = connection.packetLength * 414239573;
		// -1 and -2 mark a length byte or short. Once read, the length replaces the marker in
		// packetLength, so a later call for the same packet goes straight to waiting for the
		// payload.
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

		// A size-0 kind such as KEEP_ALIVE asks for 0 bytes and carries on at once.
		if (!socket.isAvailable(length)) {
			return false;
		}

		// The payload overwrites the opcode and length bytes from offset 0, and handlers read from
		// position 0.
		in.position = 0;
		socket.read(in.data, 0, length);
		// Cleared before dispatch, so the next call reads a fresh opcode whatever the handler
		// does.
		connection.currentPacket = null;
		if (packet == LOGOUT) {
			// Returns false so the caller stops reading packets after logout.
			client.logout();
			return false;
		} else if (packet == PLAYER_UPDATE) {
			Game.scene.playerList.readPlayerUpdate(in, length, -1091919770);
		} else if (packet == NPC_UPDATE) {
			NpcSyncUpdater.readNpcUpdates(Game.scene, false, in, 0);
		} else if (packet == NPC_UPDATE_LARGE) {
			NpcSyncUpdater.readNpcUpdates(Game.scene, true, in, 0);
		} else if (packet == ENTITY_MAP) {
			TextRange.loadMapData(Game.scene, in, -955274284);
		} else if (packet == ZONE_BASE) {
			// The zone base's x is stored in IntCodec.cacheVersion and its y in
			// Palette.paletteIndex, each multiplied.
			IntCodec.cacheVersion = in.readUnsignedByte(-389896463) * -1692961885;
			Palette.paletteIndex = in.readUnsignedByte(-389896463) * -1349416867;
		} else if (packet == REBUILD_REGION) {
			readRebuildRegion(Game.scene, in);
		} else if (packet == WORLD_ENTITY) {
			readWorldEntity(Game.scene, in);
		} else if (packet == REFLECTION_CHECK) {
			FriendList.readReflectionTable(in, length, -886299133);
		} else if (packet == FRIEND_LIST) {
			KeyComparator.sortKey.readFriendList(in, length);
		} else if (packet == IGNORE_LIST) {
			KeyComparator.sortKey.ignoreList.readChunks(in, length);
		} else if (packet == PRIVATE_MESSAGE) {
			ScriptEventManager.sendMessageA(3, in.readString((byte) 1), TextCodec.readString(in));
		} else if (packet == FRIENDS_CHAT) {
			// This project's layout: the channel's name, its owner's name and the kick rank.
			FriendsChat chat = new FriendsChat(ClientConstants.loginType);
			chat.channelName = in.readString((byte) 1);
			chat.ownerName = in.readString((byte) 1);
			chat.kickRank = in.readByte(0);
			OverlayRenderer.friendsChat = chat;
		} else if (packet == PLAYER_MENU_OPTION) {
			// This project's layout: the slot (0-7), then the option offered on other players ("" for none).
			int slot = in.readUnsignedByte(-389896463);
			String option = in.readString((byte) 1);
			// An empty option clears the slot to null.
			client.playerMenuActions[slot] = option.isEmpty() ? null : option;
			client.playerOptionsChanged(slot);
		} else if (packet == CLAN_CHANNEL) {
			client.clanChannels[in.readUnsignedByte(-389896463)] = new EntryContext(in);
		} else if (packet == CLAN_CHANNEL_DELTA) {
			readClanChannelDelta(in);
		} else if (packet == CLAN_SETTINGS) {
			client.clanSettings[in.readUnsignedByte(-389896463)] = new ActionTarget(in);
		} else if (packet == CLAN_SETTINGS_DELTA) {
			readClanSettingsDelta(in);
		} else if (packet == TRADE_OFFER_EVENTS) {
			GrandExchangeEvent.readEvents(in, length);
		} else if (packet == INV_FULL || packet == INV_SLOTS) {
			readInventory(in, length, packet == INV_FULL);
		} else if (packet == INV_REMOVE) {
			ScriptOptionHandler.closeInterface(in.readUnsignedShort(-1599513957), (byte) 0);
		} else if (packet == SONG) {
			// This project's layout: the track's group in the music archive, 65535 for none.
			int track = in.readUnsignedShort(-1599513957);
			// 65535 becomes -1, no track.
			ItemActions.addItemToMenu(track == 65535 ? -1 : track, 480859890);
		} else if (packet == CAMERA_MOVE_TO || packet == CAMERA_LOOK_AT || packet == CAMERA_ARC || packet == CAMERA_RESET) {
			readCamera(packet, in);
		} else if (packet.zoneUpdate != null) {
			SoundMixer.processTileAction(packet.zoneUpdate, (byte) -1);
		}

		return true;
	}

	// This project's layout: the widget that shows the container's first slot (the next slots in
	// the widgets after it; -1 for none) and the container id (4 and 2 bytes), then for INV_FULL the
	// slot count (2 bytes) and each slot in order, for INV_SLOTS each slot led by its index (2
	// bytes) up to the packet's end; a slot is the item id (2 bytes, 65535 for none) and the amount
	// (4 bytes). INV_FULL empties the container first; INV_REMOVE is the container id alone.
	static void readInventory(PacketBuffer in, int length, boolean whole) {
		int widgetId = in.readInt(791193785);
		int containerId = in.readUnsignedShort(-1599513957);
		if (whole) {
			// INV_FULL empties the container before any slot is set; INV_SLOTS leaves slots it
			// does not name alone.
			ItemQuantityComparator.resetSlotStates(containerId, 0);
		}

		// INV_SLOTS has a 6-byte header and 8 bytes per slot (index 2, item 2, amount 4): a length
		// of 22 gives 2 slots.
		int count = whole ? in.readUnsignedShort(-1599513957) : (length - 6) / 8;
		for (int index = 0; index < count; ++index) {
			int slot = whole ? index : in.readUnsignedShort(-1599513957);
			int itemId = in.readUnsignedShort(-1599513957);
			itemId = itemId == 65535 ? -1 : itemId;
			int amount = in.readInt(791193785);
			TextCodec.setCacheEntry(containerId, slot, itemId, amount, 0);
			// Slot widgets are consecutive ids: slot 3 of widget w is w + 3.
			Widget2 widget = widgetId == -1 ? null : FloorUnderlayDef.modelStore.getWidget(widgetId + slot, (byte) -1);
			if (widget != null) {
				widget.itemId = itemId * 1855659511;
				widget.itemQuantity = amount * -986468695;
				TextUtil.markFlag(widget, 65280);
			}
		}
	}

	// This project's camera layouts, tiles in the scene and heights above the ground. MOVE_TO and
	// LOOK_AT: tile x, tile y (bytes), height (short), speed, acceleration (bytes: a step is speed
	// plus acceleration thousandths of the distance left). ARC: end tile x, y, a tile x, y it passes,
	// the end height (short), the duration in frames (short) and the Tween easing (byte). RESET:
	// speed and acceleration of the way back to the player's camera.
	static void readCamera(ServerPacket packet, PacketBuffer in) {
		// Every camera packet locks the camera.
		client.cameraLocked = true;
		if (packet == CAMERA_RESET) {
			int speed = in.readUnsignedByte(-389896463);
			int acceleration = in.readUnsignedByte(-389896463);
			// RESET writes both the MOVE_TO pair (ScriptOpcodes.counter,
			// CursorState.frameDuration) and the LOOK_AT pair (cameraSpeed, cameraAcceleration).
			ScriptOpcodes.counter = speed * 424342917;
			CursorState.frameDuration = acceleration * -1421438395;
			client.cameraSpeed = speed * 1214890567;
			client.cameraAcceleration = acceleration * 1905820343;
			client.cameraReturning = true;
			return;
		}
		// MOVE_TO, LOOK_AT and ARC cancel a return in progress.
		client.cameraReturning = false;
		int x = in.readUnsignedByte(-389896463);
		int y = in.readUnsignedByte(-389896463);
		if (packet == CAMERA_ARC) {
			int midX = in.readUnsignedByte(-389896463);
			int midY = in.readUnsignedByte(-389896463);
			int height = in.readShort(-1599513957);
			int duration = in.readUnsignedShort(-1599513957);
			int easing = in.readUnsignedByte(-389896463);
			int fromX = TextEditor2.sharedCounter * -1662123705;
			int fromY = WorldMapSection2.cachedIndex * 1651679029;
			// The arc starts from the camera's current position; its height is taken relative to
			// the ground there.
			int fromHeight = SyncState.sampleHeight(Game.scene, fromX, fromY, -208768165 * Game.scene.plane, 1284755731) - ClientConfig.cameraZ * 1453953703;
			// Packet tiles are turned into tile centres; the start point is already in those
			// units.
			client.cameraPositionTarget = new ArcPath(fromX, fromY, fromHeight, TileUtils.tileCenter(x, (byte) 0), TileUtils.tileCenter(y, (byte) 0), height, TileUtils.tileCenter(midX, (byte) 0), TileUtils.tileCenter(midY, (byte) 0), duration, easing);
			client.absoluteCameraHeight = false;
			client.useCameraPositionTarget = true;
			return;
		}
		int height = in.readShort(-1599513957);
		int speed = in.readUnsignedByte(-389896463);
		int acceleration = in.readUnsignedByte(-389896463);
		if (packet == CAMERA_MOVE_TO) {
			SceneView.frameCounter = x * 360960107;
			CacheUtil.counter = y * 1894550467;
			AnimableBase.cameraFollowHeight = height * 1747797541;
			ScriptOpcodes.counter = speed * 424342917;
			CursorState.frameDuration = acceleration * -1421438395;
			client.useCameraPositionTarget = false;
		} else {
			ClientTimers.lookAtX = x * -1726072515;
			WorldListLoader.loadCount = y * -492592635;
			PanelState.lookAtHeight = height * 603879459;
			client.cameraSpeed = speed * 1214890567;
			client.cameraAcceleration = acceleration * 1905820343;
			client.useCameraAngleTargets = false;
		}
	}

	// The channel slot byte, then the delta as ActionGroup reads it, applied to that slot's channel.
	static void readClanChannelDelta(PacketBuffer in) {
		int slot = in.readUnsignedByte(-389896463);
		// The slot byte picks the clan channel the delta is applied to.
		new ActionGroup(in).applyChecked(client.clanChannels[slot], (byte) 5);
	}

	// The settings slot byte, then the delta as ComponentTree reads it, applied to that slot's settings.
	static void readClanSettingsDelta(PacketBuffer in) {
		int slot = in.readUnsignedByte(-389896463);
		new ComponentTree(in).dispatchUpdate(client.clanSettings[slot], (byte) -2);
	}

	// This project's own layout (the tree reads only the instanced form, TextRange.loadMapData):
	// the local player's index and the scene's base tile x and y (2 bytes each), the player block of
	// PlayerList.initializePlayers, a region count byte and each region's id (2 bytes, x << 8 | y). The
	// regions' files are fetched as loadMapData fetches them, with no XTEA keys.
	static void readRebuildRegion(Scene scene, PacketBuffer in) {
		// Each value is stored multiplied.
		client.localPlayerIndex = in.readUnsignedShort(-1599513957) * 450090103;
		scene.baseX = in.readUnsignedShort(-1599513957) * 1598300863;
		scene.baseY = in.readUnsignedShort(-1599513957) * 142484011;
		scene.playerList.initializePlayers(in, true, 0);
		int count = in.readUnsignedByte(-389896463);
		// All six arrays are rebuilt at the region count on every rebuild, dropping the previous
		// region's data.
		CurveLoadTask.curveTable = new int[count][4];
		EncodedBlob.intBuffer = new int[count];
		Huffman.lengthBuffer = new int[count];
		MapLabelSize.tempInts = new int[count];
		RestClient.mapFileData = new byte[count][];
		ScriptContext.landFileData = new byte[count][];
		for (int index = 0; index < count; ++index) {
			int region = in.readUnsignedShort(-1599513957);
			EncodedBlob.intBuffer[index] = region;
			// Region 12850 is 50 << 8 | 50, giving the groups "m50_50" and "l50_50".
			Huffman.lengthBuffer[index] = ArchiveData.archive.getGroupId("m" + (region >> 8 & 255) + "_" + (region & 255), (byte) 0);
			MapLabelSize.tempInts[index] = ArchiveData.archive.getGroupId("l" + (region >> 8 & 255) + "_" + (region & 255), (byte) 0);
		}

		AxComparator.setGameState(25, (byte) 1);
		client.showLoading = true;
		// Marks the scene as the non-instanced form before loading starts.
		client.isInInstance = false;
		HttpMethod.loader = scene;
		FontDescriptor.loadScene(scene, -1678770759);
	}

	// This project's own layout: the entity's slot in Scene.entities (2 bytes), its scene's size x and y
	// in tiles (a byte each, whole 8-tile chunks; size x 0 removes it), then the scene tile (x, y bytes)
	// its scene's centre stands on: a new entity is put there, one already in the slot walks there.
	static void readWorldEntity(Scene scene, PacketBuffer in) {
		int slot = in.readUnsignedShort(-1599513957);
		int sizeX = in.readUnsignedByte(-389896463);
		int sizeY = in.readUnsignedByte(-389896463);
		int x = in.readUnsignedByte(-389896463);
		int y = in.readUnsignedByte(-389896463);
		PathingEntity entity = scene.entities[slot];
		if (sizeX == 0) {
			scene.entities[slot] = null;
			int count = 0;
			// Removal compacts entityIndices in place, keeping the order of the other slots.
			for (int index = 0; index < scene.entityCount * -1644830975; ++index) {
				if (scene.entityIndices[index] != slot) {
					scene.entityIndices[count++] = scene.entityIndices[index];
				}
			}
			scene.entityCount = count * 1531650305;
		} else if (entity == null) {
			entity = scene.entities[slot] = new PathingEntity(slot, sizeX, sizeY, 25, ToggleMode.ENABLED);
			entity.resetPath(x, y, 1437847093);
			// entityCount is incremented first, so count - 1 is the new last position.
			scene.entityIndices[(scene.entityCount += 1531650305) * -1644830975 - 1] = slot;
		} else {
			entity.setDestination(x, y, MoveSpeed.WALK_SLOW);
		}
	}

	// Answers the oldest reflection check the server asked for (MapDecoder.processReflectionEntries
	// writes the answer) in a REFLECTION_CHECK_REPLY led by its length byte.
	static void answerReflectionCheck() {
		// With no check queued, nothing is sent.
		if (MemberCache.memberSlot.nextValue() == null) {
			return;
		}

		OutgoingPacket packet = LabelComponent.createFrame(PacketType.REFLECTION_CHECK_REPLY, client.packetWriter.cipher, (byte) 0);
		// A placeholder length byte, filled in once the entries are written; the body has to fit
		// in that one byte.
		packet.buffer.writeByte(0, (byte) 0);
		int start = packet.buffer.position * -1594286423;
		MapDecoder.processReflectionEntries(packet.buffer, (short) 334);
		// The length is the bytes written after the placeholder.
		packet.buffer.data[start - 1] = (byte) (packet.buffer.position * -1594286423 - start);
		client.packetWriter.addPacket(packet, 0);
	}
}
