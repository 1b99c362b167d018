/*
 * Decodes one map data record and builds right-click entries for players. read takes the record's
 * fields from a buffer once its leading type byte matches WorldMapType.ONE. decodeHeader, reached
 * through each of the four decode methods, sizes the tile arrays by the flags value (capped at 4),
 * checks that the tile data names the same width, height, chunkX and chunkY, and then reads all 64
 * tiles of an 8 by 8 grid. hashCode and equals key instances on those same four values, so read
 * must run before an instance goes into a hashed collection. drawPlayerMenu is a static helper
 * that uses no instance state.
 */
package unnamed;

public class WorldMapIcon2 extends WorldMapData2
{
	/**
	 * Read by read along with the other header fields.
	 */
	int sourceChunkX;
	int sourceChunkY;
	int chunkX;
	int chunkY;

	WorldMapIcon2()
	{
	}

	/**
	 * Adds the menu entries for a player on the hovered tile: "use" of the selected item, the
	 * selected spell when it may target players (target bit 8), otherwise the player options
	 * the server set (client.playerMenuActions, slot 7 first). The player's slot is the entry's
	 * identifier; the local player gets no player options.
	 */
	static final void drawPlayerMenu(Player player, int index, int x, int y, int instance, int guard)
	{
		if (player == null)
		{
			return;
		}
		// The target text is the player's name behind a colour tag for 16777215 (0xffffff, white).
		String target = Matrix4.colorTag(16777215, 0) + player.name;
		// In chat mode 1, with chat not disabled, the only entry is the chat action (opcode 14),
		// and the method ends there.
		if (!ParticleUpdater.chatDisabled && 1 == 427506737 * client.chatMode)
		{
			ArrayUtil.addMenuEntry(ActionTypes.CHAT_ACTION, client.chatPrefix + " " + Prefs.targetSeparator + " " + target, 14, index, x, y, -1, false, instance, (byte) 0);
			return;
		}
		// While targeting, no other entry is offered. The spell entry (opcode 15) is added only
		// when bit 8 of the target mask is set: a mask of 12 passes and a mask of 4 does not.
		if (client.isTargeting)
		{
			if ((AxComparator.sortCounter * 336241031 & 8) == 8)
			{
				ArrayUtil.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + Prefs.targetSeparator + " " + target, 15, index, x, y, -1, false, instance, (byte) 0);
			}
			return;
		}
		// The local player is compared by reference with the scene's slot at the local index, so
		// only that exact object is skipped.
		if (player == Game.scene.players[client.localIndex * -1939635249])
		{
			return;
		}
		// Each entry's opcode is 44 plus its slot, so slot 2 gives 46. Null slots are skipped.
		for (int slot = 7; slot >= 0; --slot)
		{
			String action = client.playerMenuActions[slot];
			if (action != null)
			{
				ArrayUtil.addMenuEntry(action, target, 44 + slot, index, x, y, -1, false, instance, (byte) 0);
			}
		}
	}

	void read(ByteBuffer buffer, byte guard)
	{
		// Any other type byte throws before a field is touched, so a buffer holding another record
		// type is never half-read into this object.
		int type = buffer.readUnsignedByte(26901992);
		if (WorldMapType.ONE.index * 1057214995 != type)
		{
			throw new IllegalStateException("");
		}
		// The fields come in the record's exact byte order, with bytes and shorts interleaved.
		// Moving any line shifts every field read after it.
		this.originX = buffer.readUnsignedByte(-869783453) * -828533949;
		this.flags = buffer.readUnsignedByte(-1240283229) * 1049594827;
		this.level = buffer.readUnsignedShort(-1720999022) * 552000457;
		this.sourceChunkX = buffer.readUnsignedByte(-869783453);
		this.originY = buffer.readUnsignedShort(-1538711284) * -1255186389;
		this.sourceChunkY = buffer.readUnsignedByte(-869783453);
		this.width = buffer.readUnsignedShort(-2127640592) * -113107111;
		this.chunkX = buffer.readUnsignedByte(-869783453);
		this.height = buffer.readUnsignedShort(-1489665358) * -1262231293;
		this.chunkY = buffer.readUnsignedByte(-869783453);
		this.fileKey = buffer.readInt(780125860) * 244254371;
		this.archiveId = buffer.readInt(1387708161) * -1738622705;
	}

	void decodeHeader(ByteBuffer buffer, int guard)
	{
		// The flags value is capped at 4 before it sizes the per-plane arrays below. Heights
		// always get a single plane.
		this.flags = Math.min(110739939 * this.flags, 4) * 1049594827;
		this.heights = new short[1][8][8];
		this.overlays = new short[110739939 * this.flags][8][8];
		this.overlayShapes = new byte[110739939 * this.flags][8][8];
		this.overlayRotations = new byte[110739939 * this.flags][8][8];
		this.locations = new WorldMapDecoration[110739939 * this.flags][8][8][];
		// The tile data must open with the LoadState.LOADED value, or decoding stops with an
		// exception.
		int type = buffer.readUnsignedByte(-666644002);
		if (LoadState.LOADED.stateValue * -1725404129 != type)
		{
			throw new IllegalStateException("");
		}
		int checkRegionX = buffer.readUnsignedByte(-887966901);
		int checkRegionY = buffer.readUnsignedByte(-1315533948);
		int checkChunkX = buffer.readUnsignedByte(-887966901);
		int checkChunkY = buffer.readUnsignedByte(-1315533948);
		// The tile data must belong to the record read earlier. Its four identity bytes are
		// checked against width, height, chunkX and chunkY, and any mismatch throws before a tile
		// is read.
		if (checkRegionX != 1390819561 * this.width || checkRegionY != -1450012245 * this.height || checkChunkX != this.chunkX || checkChunkY != this.chunkY)
		{
			throw new IllegalStateException("");
		}
		// Tiles are read with x in the outer loop and y in the inner loop, 64 in all, and this
		// order must match the stream.
		for (int x = 0; x < 8; ++x)
		{
			for (int y = 0; y < 8; ++y)
			{
				this.readTileChecked(x, y, buffer, (byte) -30);
			}
		}
	}

	void decodeLocations(ByteBuffer buffer)
	{
		this.decodeHeader(buffer, -2033952891);
	}

	void decodeLayers(ByteBuffer buffer)
	{
		this.decodeHeader(buffer, -2033952891);
	}

	void decodeNames(ByteBuffer buffer)
	{
		this.decodeHeader(buffer, -2033952891);
	}

	void decodeLabels(ByteBuffer buffer)
	{
		this.decodeHeader(buffer, -2033952891);
	}

	public int hashCode()
	{
		// Packs the four identity values one byte each. Values above 255 spill into the next byte;
		// that only weakens the hash's spread, because equals compares all four values in full.
		return 1390819561 * this.width | -1450012245 * this.height << 8 | this.chunkX << 16 | this.chunkY << 24;
	}

	public boolean equals(Object other)
	{
		// Only another WorldMapIcon2 can be equal, and instanceof also turns away null.
		if (!(other instanceof WorldMapIcon2))
		{
			return false;
		}
		WorldMapIcon2 data = (WorldMapIcon2) other;
		return 1390819561 * this.width == 1390819561 * data.width && -1450012245 * this.height == -1450012245 * data.height && this.chunkX == data.chunkX && this.chunkY == data.chunkY;
	}
}
