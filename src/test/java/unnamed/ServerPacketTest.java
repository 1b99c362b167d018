package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import server.GameServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerPacketTest
{
	/** Stands in for the game connection: hands over the bytes the test has sent, as they arrive. */
	static class FeedSocket extends AbstractSocket
	{
		byte[] bytes = new byte[0];
		int read;

		/**
		 * True only when that many unread bytes are there; readWithFlag copies without a check, so
		 * callers must ask first or the copy throws.
		 */
		public boolean checkAvailable(int amount, int check) { return bytes.length - read >= amount; }
		public int readWithFlag(byte[] buffer, int offset, int length, byte check)
		{
			System.arraycopy(bytes, read, buffer, offset, length);
			read += length;
			return length;
		}
		public boolean hasPending(int check) { return false; }
		public void flush() { }
		public int readUnsignedByte() { return 0; }
		public int readBytes(byte[] buffer, int offset, int length) { return 0; }
		public void shutdown(int check) { }
		public int writeBytes(byte[] buffer, int offset, int length) { return 0; }
		public int available(int check) { return 0; }
		public void sendBytes(byte[] buffer, int offset, int length) { }
		public void readFully(byte[] buffer, int offset, int length) { }
		public boolean hasData(int check) { return false; }
		public int skipBytes(int check) { return 0; }
		public int readSize() { return 0; }
		public int readLength() { return 0; }
		public int readHeader() { return 0; }
		public int readTag() { return 0; }
		public void writeFully(byte[] buffer, int offset, int length) { }
		public void writeWithFlag(byte[] buffer, int offset, int length, int check) { }
	}

	/** Bit fields written MSB first, then whole bytes from the next byte boundary. */
	static class Payload
	{
		byte[] data = new byte[1024];
		int bit;

		Payload bits(int count, int value)
		{
			// Only the low count bits of value are written, highest first; bits past data's 1024
			// bytes throw.
			for (int i = count - 1; i >= 0; --i, ++bit)
			{
				if ((value >> i & 1) != 0)
				{
					data[bit >> 3] |= 0x80 >> (bit & 7);
				}
			}
			return this;
		}

		Payload bytes(int... values)
		{
			// Rounds up to the next byte: 13 becomes 16; an aligned position stays.
			bit = bit + 7 & ~7;
			for (int value : values)
			{
				bits(8, value);
			}
			return this;
		}

		byte[] done()
		{
			// Whole bytes covering every bit written: 13 bits give 2 bytes.
			return Arrays.copyOf(data, bit + 7 >> 3);
		}
	}

	/**
	 * Client and test buffers share these ISAAC keys so their opcode masks match.
	 */
	static final int[] SEED = { 9, 8, 7, 6 };
	FeedSocket socket = new FeedSocket();
	PacketBuffer server = new PacketBuffer(1);
	Scene scene;

	@BeforeEach
	void loggedIn()
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.socket = socket;
		client.packetWriter.inBuffer.setIsaacKeys(SEED);
		server.setIsaacKeys(SEED);
		scene = Game.scene = new Scene(0, 104, 104, 25, ToggleMode.ENABLED);
		ActorNode.preferences = new ArchiveData();
		client.localPlayerIndex = 1 * 450090103;
		// The login's player block: local player 1 at tile (50, 50), every other index in region 0.
		PacketBuffer login = new PacketBuffer(5000);
		login.data = new Payload().bits(30, PackedCoord.pack(0, 50, 50, 0)).done();
		// Padded so the reads past the local player's 30 bits see zeros.
		login.data = Arrays.copyOf(login.data, 5000);
		scene.playerList.initializePlayers(login, true, 0);
	}

	/** Definitions made here from no data must not stand in the caches for the cache's own in later tests. */
	@AfterEach
	void forgetDefinitions()
	{
		NPCComposition.cache.clear();
		HealthBarDefinition.cache.clear();
		SpotAnimation.spotAnimCache.clear();
		CompositionData.cacheA.clear();
		ObjectDefinition.cache.clear();
	}

	void arrive(byte... more)
	{
		int old = socket.bytes.length;
		// Appends, so a packet can arrive in pieces over several calls.
		socket.bytes = Arrays.copyOf(socket.bytes, old + more.length);
		System.arraycopy(more, 0, socket.bytes, old, more.length);
	}

	byte opcode(int opcode)
	{
		// Each call draws the next ISAAC value, so opcodes must be made in the order the client
		// reads them.
		server.position = 0;
		server.writeByteIsaac(opcode);
		return server.data[0];
	}

	void send(ServerPacket packet, byte[] payload) throws Exception
	{
		// The length goes as two bytes, high first; only its low 16 bits are kept.
		arrive(opcode(packet.opcode * -63361197), (byte) (payload.length >> 8), (byte) payload.length);
		arrive(payload);
		assertTrue(ServerPacket.readPacket(client.packetWriter));
	}

	@Test
	void dispatcherReadsMaskedOpcodesAndWaitsForWholePackets() throws Exception
	{
		arrive(opcode(5), (byte) 33);
		// Only the 33 has arrived, so the read waits; once 44 follows the packet completes.
		assertFalse(ServerPacket.readPacket(client.packetWriter));
		arrive((byte) 44);
		assertTrue(ServerPacket.readPacket(client.packetWriter));
		assertEquals(33, IntCodec.cacheVersion * 1420449803);
		assertEquals(44, Palette.paletteIndex * -1534686219);

		// A second packet: the opcode is unmasked with the next ISAAC value and the short length read.
		send(ServerPacket.PLAYER_UPDATE, new Payload().bits(1, 0).bits(2, 0).bytes().bits(1, 0).bits(2, 3).bits(11, 2045).done());
		// Every byte sent has been consumed.
		assertEquals(socket.bytes.length, socket.read);
	}

	@Test
	void skipRunsOfEveryWidthLandTheAddOnItsIndex() throws Exception
	{
		Payload update = new Payload().bits(1, 0).bits(2, 0).bytes();
		// A skip of n covers n + 1 indices, so 200 covers 2 to 202; the 2-bit field 1, 2 or 3
		// picks a 5, 8 or 11 bit count.
		update.bits(1, 0).bits(2, 2).bits(8, 200);   // indices 2 to 202
		update.bits(1, 0).bits(2, 1).bits(5, 20);    // 203 to 223
		update.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, 60).bits(13, 40).bits(1, 0);   // 224 added at (60, 40)
		update.bits(1, 0).bits(2, 3).bits(11, 1822); // 225 to 2047

		send(ServerPacket.PLAYER_UPDATE, update.done());

		Player added = scene.players[224];
		assertNotNull(added);
		assertEquals(60, added.pathX[0]);
		assertEquals(40, added.pathY[0]);
		// Only local player 1 and the added 224 are left.
		assertEquals(2, Arrays.stream(scene.players).filter(p -> p != null).count());
	}

	@Test
	void playerLeavingAndComingBackGetsItsAnimationAndFacingBack() throws Exception
	{
		// Index 5 added with blocks 0x40 (facing entity 77) and 1 (animation 808).
		Payload add = new Payload().bits(1, 0).bits(2, 0).bytes();
		add.bits(1, 0).bits(2, 1).bits(5, 2);
		add.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, 52).bits(13, 50).bits(1, 1);
		add.bits(1, 0).bits(2, 3).bits(11, 2041);
		// The animation goes high byte first: 808 >> 8 = 3, 808 & 255 = 40.
		send(ServerPacket.PLAYER_UPDATE, add.bytes(0x41 + 128, 0, 77, 0, 808 >> 8, 808 & 255).done());
		assertEquals(808, scene.players[5].defaultAnim * 304279249);

		// Skipped last cycle, so the local players come in pass 2: 1 stays, 5 leaves; then the externals.
		send(ServerPacket.PLAYER_UPDATE, new Payload().bits(1, 0).bits(2, 0).bits(1, 1).bits(1, 0).bits(2, 0).bits(1, 0).bytes()
				.bits(1, 0).bits(2, 3).bits(11, 2044).done());
		assertNull(scene.players[5]);

		// 5 was not skipped when it left, so it alone comes in pass 4.
		send(ServerPacket.PLAYER_UPDATE, new Payload().bits(1, 0).bits(2, 0).bytes().bits(1, 0).bits(2, 3).bits(11, 2044).bytes()
				.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, 52).bits(13, 50).bits(1, 0).done());

		Player back = scene.players[5];
		assertNotNull(back);
		assertEquals(808, back.defaultAnim * 304279249);
		assertEquals(77, back.interactingEntity * -634951883);
	}

	@Test
	void npcNotKeptIsRemoved() throws Exception
	{
		// Definition 3 is put in the cache so adding the NPC reads no archive.
		NPCComposition.cache.put(new NPCComposition(), 3);
		client.cycle = 10 * -764600333;
		// NPC 7 added at offset (+2, -1) from the local player, definition 3; too few bits are left after it for another.
		send(ServerPacket.NPC_UPDATE, new Payload().bits(8, 0).bits(16, 7).bits(1, 0).bits(1, 0).bits(3, 0).bits(5, 2).bits(5, 31)
				.bits(14, 3).bits(1, 0).done());
		assertNotNull(scene.npcs[7]);

		client.cycle = 11 * -764600333;
		// One NPC kept from last time, marked for update with type 3, which removes it.
		send(ServerPacket.NPC_UPDATE, new Payload().bits(8, 1).bits(1, 1).bits(2, 3).done());

		assertNull(scene.npcs[7]);
		assertEquals(0, scene.npcCount * -1220558653);
	}

	@Test
	void standInWorldThroughTheDispatcherSetsThePlayerAndNpcLists() throws Exception
	{
		// Gives no file and no group for any name, so every definition is built from no data;
		// forgetDefinitions clears them afterwards.
		Archive empty = new Archive(null, null, null, 2, false, false, false, false, false)
		{
			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return null;
			}

			@Override
			public int getGroupId(String name, byte guard)
			{
				return -1;
			}
		};
		// The graphics object posts its creation to the host: a client made without its applet constructor (no display here).
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		ArchiveData.archive = NPCComposition.archive = HealthBarDefinition.archive = SpotAnimation.spotAnimArchive = CompositionData.archive = ObjectDefinition.archive = SectionEntry.sequenceArchive = empty;
		// One client cycle per server tick, as the in-game loop reads them.
		int cycle = 20;
		for (java.util.List<byte[]> tick : GameServer.worldTicks(SEED))
		{
			// The cycle advances before each tick's packets are read.
			client.cycle = ++cycle * -764600333;
			for (byte[] packet : tick)
			{
				arrive(packet);
				assertTrue(ServerPacket.readPacket(client.packetWriter));
			}
		}

		assertEquals(1, client.localPlayerIndex * -337361593);
		assertEquals(3200, scene.baseX * 171461951);
		Player local = scene.players[1];
		assertTrue(local == InputMode.dialog);
		assertEquals("Stand-in", local.name);
		assertEquals(33, local.pathX[0]);
		assertEquals(32, local.pathY[0]);
		Player runner = scene.players[2];
		assertEquals(37, runner.pathX[0]);
		assertTrue(runner.moveTypes[0] == MoveSpeed.RUN);
		assertEquals(808, runner.defaultAnim * 304279249);
		assertTrue(Arrays.stream(runner.hitSplatValues).anyMatch(v -> v == 3));
		assertNotNull(runner.healthBars.firstNode());
		Player talker = scene.players[3];
		assertEquals(35, talker.pathY[0]);
		assertEquals("Hello from the stand-in", talker.overheadText);
		assertEquals(3, Arrays.stream(scene.players).filter(p -> p != null).count());

		assertNull(scene.npcs[10]);
		assertEquals(1, scene.npcCount * -1220558653);
		assertEquals(11, scene.npcIndices[0]);
		assertEquals(30, scene.npcs[11].pathX[0]);
		// About a tick of 20 ms cycles later the walked and run tiles are reached: 128 fine units a tile.
		for (int i = 0; i < 70; ++i)
		{
			Actor.stepActors(scene);
		}
		// 33 * 128 + 64 = 4288, the centre of tile 33.
		assertEquals(33 * 128 + 64, local.x * -2036971109);
		assertEquals(37 * 128 + 64, runner.x * -2036971109);
		assertEquals((30 << 7) + (scene.npcs[11].getSizeOffset(0) << 6), scene.npcs[11].x * -2036971109);
		assertNotNull(scene.graphicsObjects.firstNode());
		assertNotNull(scene.groundItems[0][33][33]);
		// The last sound queued; the count must be at least 1 here.
		assertEquals(0, client.soundEffectIds[client.soundEffectCount * -1200488643 - 1]);
		// 35 << 16 | 34 << 8 | 5 = 2302469.
		assertEquals(35 << 16 | 34 << 8 | 5, client.soundEffectLocations[client.soundEffectCount * -1200488643 - 1]);

		// The reflection check asked for client.cycle; the reply carries the check's id, 0 and the value.
		client.packetWriter.cipher = new IsaacCipher(SEED);
		client.cycle = 5 * -764600333;
		ServerPacket.answerReflectionCheck();
		byte[] reply = client.packetWriter.packets.peekFirst().buffer.data;
		assertEquals(13, reply[1]);
		assertEquals(7, reply[5]);
		assertEquals(0, reply[6]);
		// Bytes 7 to 10 of the reply hold the value as a big-endian int.
		assertEquals(client.cycle, java.nio.ByteBuffer.wrap(reply, 7, 4).getInt());
		assertNull(MemberCache.memberSlot.nextValue());
	}
}
