/*
 * Compresses sample data with Commons Compress and checks that Bzip2Decompressor restores it byte
 * for byte; unpack also asserts that the decoder reports the full length as written.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class Bzip2DecompressorTest
{
	static byte[] compress(byte[] data) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Level 1 gives 100,000-byte blocks, the smallest bzip2 allows, so larger inputs are split
		// across several blocks.
		try (BZip2CompressorOutputStream stream = new BZip2CompressorOutputStream(out, 1))
		{
			stream.write(data);
		}
		return out.toByteArray();
	}

	static byte[] unpack(byte[] data) throws IOException
	{
		byte[] packed = compress(data);
		byte[] out = new byte[data.length];
		// The decoder starts at the first block header, so the 4-byte "BZh1" is skipped.
		assertEquals(data.length, Bzip2Decompressor.decompressBytes(out, data.length, packed, packed.length, 4));
		return out;
	}

	@Test
	void textWithRunsUnpacks() throws IOException
	{
		byte[] data = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaabbbbbbbbbb hello bzip2, hello archive\n".repeat(50).getBytes(StandardCharsets.US_ASCII);
		assertArrayEquals(data, unpack(data));
	}

	@Test
	void dataSpanningSeveralBlocksUnpacks() throws IOException
	{
		Random random = new Random(7);
		// 250,000 bytes exceed two level-1 blocks, and the fixed seed keeps the data identical on
		// each run.
		byte[] data = new byte[250000];
		for (int i = 0; i < data.length; ++i)
		{
			// About one byte in three is random and the rest cycle through 'a' to 'e', mixing
			// compressible and noisy input.
			data[i] = (byte) (random.nextInt(3) == 0 ? random.nextInt(256) : 'a' + i % 5);
		}
		assertArrayEquals(data, unpack(data));
	}
}
