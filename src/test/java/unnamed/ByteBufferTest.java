/*
 * Checks that ByteBuffer reads back each width it writes, that XTEA decryption restores what
 * encryption changed, and that two ISAAC ciphers with one seed mask and unmask opcodes in step.
 * Most tests write into one buffer and then read through a second buffer over the same array, so
 * the reads must follow the writes' order and widths exactly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ByteBufferTest
{
	@Test
	void writtenValuesReadBack()
	{
		ByteBuffer out = new ByteBuffer(64);
		// 200 is above 127, so only an unsigned read gives 200 back; a signed read of the same
		// byte would give -56.
		out.writeByte(200, 0);
		out.writeShort(-2, 2059231589);
		out.writeMedium(0x123456, 0);
		out.writeInt(-559038737, 0);
		out.writeLong(0x0123456789ABCDEFL);
		out.writeString("caf\u00e9 \u20ac5", 0);
		// This lone zero byte is what readOptionalString reads back as null.
		out.writeByte(0, 0);

		ByteBuffer in = new ByteBuffer(out.data);
		assertEquals(200, in.readUnsignedByte(0));
		assertEquals(-2, in.readShort(0));
		assertEquals(0x123456, in.readMedium(0));
		assertEquals(-559038737, in.readInt(0));
		assertEquals(0x0123456789ABCDEFL, in.readLong(0));
		assertEquals("caf\u00e9 \u20ac5", in.readString(1));
		assertNull(in.readOptionalString(0));
		// Equal end positions show that the reads consumed exactly the bytes written, no more and
		// no fewer.
		assertEquals(out.position * -1594286423, in.position * -1594286423);
	}

	@Test
	void smartsAndVarIntsReadBackAcrossTheirByteBoundaries()
	{
		int[] values = { 0, 127, 128, 32767 };
		int[] varInts = { 0, 127, 128, 16384, Integer.MAX_VALUE };
		ByteBuffer out = new ByteBuffer(64);
		for (int value : values) {
			out.writeUnsignedSmart(value, 0);
		}
		// Six bytes for four values fits 0 and 127 taking one byte each and 128 and 32767 taking
		// two each.
		assertEquals(6, out.position * -1594286423);
		for (int value : varInts) {
			out.writeVarInt(value, 0);
		}

		ByteBuffer in = new ByteBuffer(out.data);
		for (int value : values) {
			assertEquals(value, in.readUnsignedSmart(0));
		}
		for (int value : varInts) {
			assertEquals(value, in.readVarInt(0));
		}
		assertEquals(out.position * -1594286423, in.position * -1594286423);
	}

	@Test
	void xteaDecryptUndoesEncrypt()
	{
		int[] key = { 1, -2, 3, -4 };
		ByteBuffer buffer = new ByteBuffer(16);
		buffer.writeLong(42L);
		buffer.writeLong(-7L);
		// The snapshot is taken before the ciphers run, so the comparison is not made against the
		// array they work on.
		byte[] plain = buffer.data.clone();

		buffer.encryptXtea(key, 0);
		buffer.decryptXtea(key, 0);

		assertArrayEquals(plain, buffer.data);
		assertEquals(16, buffer.position * -1594286423);
	}

	@Test
	void isaacMaskedOpcodesReadBackWithASecondCipherOfTheSameSeed()
	{
		int[] seed = { 11, 22, 33, 44 };
		int[] opcodes = { 5, 0, 255, 130 };
		PacketBuffer out = new PacketBuffer(opcodes.length);
		out.setIsaacKeys(seed);
		for (int opcode : opcodes) {
			out.writeByteIsaac(opcode);
		}

		PacketBuffer in = new PacketBuffer(opcodes.length);
		in.setIsaacKeys(seed);
		// The reader shares the writer's array but keeps its own position and its own cipher,
		// which must produce the same sequence to unmask each opcode.
		in.data = out.data;
		for (int opcode : opcodes) {
			assertEquals(opcode, in.readUnsignedByteIsaac(0));
		}
	}

	@Test
	void isaacGivesThePublishedValuesForAZeroSeed()
	{
		IsaacCipher cipher = new IsaacCipher(new int[0]);
		int value = 0;
		int previous = 0;
		for (int i = 0; i < 512; ++i) {
			previous = value;
			value = cipher.takeValueChecked(0);
		}

		assertEquals(0xf650e4c8, value);
		assertEquals(0xe448e96d, previous);
	}
}
