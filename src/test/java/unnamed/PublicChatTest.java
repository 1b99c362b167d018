/*
 * Checks that ClientUtil.sendPublicMessage queues one PUBLIC_CHAT packet for each non-empty line.
 * It also checks that the payload, read back through TextCodec with the Huffman table loaded from
 * the cache file, gives the typed text. Each test sets the static writer and codec afresh, so
 * neither depends on what another test left behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PublicChatTest
{
	@Test
	void typedLineGoesOutInTheHuffmanCodeThatTheClientDecodesAndAnEmptyLineNotAtAll() throws Exception
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		TextCodec.codec = new Huffman(Files.readAllBytes(Path.of("stubs/server/cache/10/1.dat")));

		ClientUtil.sendPublicMessage("", (byte) 0);
		ClientUtil.sendPublicMessage("hello there", (byte) 0);

		// The empty line adds no packet, so the only packet is the one for "hello there".
		assertEquals(1, client.packetWriter.packets.size());
		OutgoingPacket packet = client.packetWriter.packets.peekFirst();
		assertEquals(PacketType.PUBLIC_CHAT, packet.type);
		byte[] payload = Arrays.copyOfRange(packet.buffer.data, 2, packet.buffer.position * -1594286423);
		// Byte 1 holds the payload length as an unsigned byte (masked to 0–255), and the payload
		// starts right after it.
		assertEquals(payload.length, packet.buffer.data[1] & 255);
		assertEquals("hello there", TextCodec.readString(new ByteBuffer(payload)));
	}

	@Test
	void aLineWithACodePageSignComesBackAsTyped() throws Exception
	{
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		TextCodec.codec = new Huffman(Files.readAllBytes(Path.of("stubs/server/cache/10/1.dat")));

		// The euro sign is not ASCII, so this line exercises the code-page mapping in both
		// encoding and decoding.
		ClientUtil.sendPublicMessage("5\u20ac each", (byte) 0);

		OutgoingPacket packet = client.packetWriter.packets.peekFirst();
		byte[] payload = Arrays.copyOfRange(packet.buffer.data, 2, packet.buffer.position * -1594286423);
		assertEquals("5\u20ac each", TextCodec.readString(new ByteBuffer(payload)));
	}
}
