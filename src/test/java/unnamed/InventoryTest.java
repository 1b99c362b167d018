/*
 * Feeds inventory packets through the client's real packet reader. send frames each payload built
 * by GameServer with an opcode byte masked by an ISAAC cipher, seeded the same as the client's
 * input buffer, and puts the frame into a FeedSocket that the PacketWriter reads. The test checks
 * the container cache and the slot widgets after a full update, after a partial slot update and
 * after a removal. The two ciphers stay in step only while every packet goes through send, in
 * order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import server.GameServer;

class InventoryTest
{
	/**
	 * Holds the bytes the client reads next; send replaces them and rewinds read to 0.
	 */
	ServerPacketTest.FeedSocket socket = new ServerPacketTest.FeedSocket();
	/**
	 * Used only to mask opcode bytes with the server-side cipher; position is reset to 0 before
	 * each single-byte write.
	 */
	PacketBuffer server = new PacketBuffer(1);

	/** The packet as the stand-in sends it: the opcode masked by the next ISAAC value, a length short but for INV_REMOVE's fixed size. */
	void send(ServerPacket packet, byte[] payload) throws Exception
	{
		server.position = 0;
		server.writeByteIsaac(packet.opcode * -63361197);
		// INV_REMOVE carries no length bytes, so its header is the opcode alone. The others get a
		// two-byte big-endian length: a 300-byte payload gives 1, 44.
		byte[] header = packet == ServerPacket.INV_REMOVE ? new byte[] {server.data[0]} : new byte[] {server.data[0], (byte) (payload.length >> 8), (byte) payload.length};
		socket.bytes = new byte[header.length + payload.length];
		System.arraycopy(header, 0, socket.bytes, 0, header.length);
		System.arraycopy(payload, 0, socket.bytes, header.length, payload.length);
		socket.read = 0;
		assertTrue(ServerPacket.readPacket(client.packetWriter));
	}

	@Test
	void wholeContainerAndSlotPacketsLeaveTheIdsAndAmountsAsSent() throws Exception
	{
		int[] seed = {4, 3, 2, 1};
		client.packetWriter = new PacketWriter();
		client.packetWriter.socket = socket;
		// Both ciphers get the same seed so that each opcode mask matches on both sides.
		client.packetWriter.inBuffer.setIsaacKeys(seed);
		server.setIsaacKeys(seed);
		// The root interface's group with only the inventory's slot widgets in it.
		FloorUnderlayDef.modelStore = new WidgetLoader(null, null, null, null, null);
		// Only the four slots from INVENTORY_WIDGET onward are filled; earlier entries stay null.
		Widget2[] root = new Widget2[GameServer.INVENTORY_WIDGET + 4];
		for (int slot = 0; slot < 4; ++slot)
		{
			root[GameServer.INVENTORY_WIDGET + slot] = new Widget2();
		}
		FloorUnderlayDef.modelStore.widgets = new Widget2[][] {root};
		DateFormats.loaded = new boolean[] {true};
		int[][] container = {GameServer.ITEMS.clone(), GameServer.AMOUNTS.clone()};

		send(ServerPacket.INV_FULL, GameServer.inventory(ServerPacket.INV_FULL.opcode * -63361197, container));
		// Slot 3 becomes item 2 with amount 70000, and slot 1's amount drops to 0. The partial
		// packet is built for slots 3 and 1, the two that changed.
		container[0][3] = 2;
		container[1][3] = 70000;
		container[1][1] = 0;
		send(ServerPacket.INV_SLOTS, GameServer.inventory(ServerPacket.INV_SLOTS.opcode * -63361197, container, 3, 1));

		ConfigEntry entry = (ConfigEntry) ConfigEntry.cache.get(GameServer.INVENTORY);
		// The whole cached container must match the edited arrays, so slots missing from the
		// partial packet keep their INV_FULL values.
		assertArrayEquals(container[0], entry.ids);
		assertArrayEquals(container[1], entry.amounts);
		Widget2 last = root[GameServer.INVENTORY_WIDGET + 3];
		assertEquals(2, last.itemId * 1850258375);
		assertEquals(70000, last.itemQuantity * 1975178649);

		// The remove payload names the inventory id; afterward the cache holds no entry for it.
		send(ServerPacket.INV_REMOVE, new byte[] {0, GameServer.INVENTORY});
		assertNull(ConfigEntry.cache.get(GameServer.INVENTORY));
	}
}
