package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SoundTest
{
	/**
	 * One square-wave slot of 100 ms at 441 Hz whose volume rises from 0 to full at the middle and
	 * falls back to 0; the effect loops from 20 to 80 ms.
	 */
	static byte[] effectBytes()
	{
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(128);
		out.put((byte) 1).putInt(441).putInt(441).put((byte) 2).putShort((short) 0).putShort((short) 0).putShort((short) -1).putShort((short) -1);
		out.put((byte) 0).putInt(0).putInt(0).put((byte) 3).putShort((short) 0).putShort((short) 0).putShort((short) 32768).putShort((short) -1).putShort((short) -1).putShort((short) 0);
		out.put((byte) 0).put((byte) 0).put((byte) 0);
		out.put((byte) 100).put((byte) 64).put((byte) 0).put((byte) 0);
		out.put((byte) 0).put((byte) 0).putShort((short) 100).putShort((short) 0).put((byte) 0);
		out.put(new byte[9]).putShort((short) 20).putShort((short) 80);
		return java.util.Arrays.copyOf(out.array(), out.position());
	}

	static int peak(byte[] samples, int from, int to)
	{
		int peak = 0;
		for (int i = from; i < to; i++)
		{
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		return peak;
	}

	@Test
	void effectSynthesizesEnvelopedSquareWave()
	{
		RawSound sound = new SoundEffect(new ByteBuffer(effectBytes())).toPcmNode();

		assertEquals(22050, sound.sampleRate);
		assertEquals(2205, sound.samples.length);
		assertEquals(441, sound.start);
		assertEquals(1764, sound.end);
		assertTrue(peak(sound.samples, 0, 100) < 15);
		assertEquals(64, peak(sound.samples, 540, 560), 2);
		assertTrue(peak(sound.samples, 1050, 1150) >= 126);
		assertEquals(64, peak(sound.samples, 1645, 1665), 2);
		assertTrue(peak(sound.samples, 2105, 2205) < 15);
		// a square wave: each 25-sample half period holds one sign
		assertTrue(sound.samples[1110] * sound.samples[1111] > 0 && sound.samples[1110] * sound.samples[1135] < 0);
	}

	@Test
	void decimatorHalvesRateLengthAndLoop()
	{
		RawSound sound = new SoundEffect(new ByteBuffer(effectBytes())).toPcmNode().readFromBuffer(new SoundResampler(22050, 11025));

		assertEquals(11025, sound.sampleRate);
		assertEquals(2205 / 2 + 14, sound.samples.length);
		assertEquals(441 / 2 + 6, sound.start);
		assertEquals(1764 / 2 + 6, sound.end);
		assertTrue(peak(sound.samples, 0, 50) < 15);
		assertTrue(peak(sound.samples, 530, 580) >= 110);
		assertTrue(peak(sound.samples, 1060, 1116) < 15);
	}

	@Test
	void fadeStepsVolumeLinearlyThenStops()
	{
		byte[] flat = new byte[64];
		java.util.Arrays.fill(flat, (byte) 64);
		FileIndex stream = FileIndex.create(new RawSound(22050, flat, 0, 0), 100, 256);
		int[] mixed = new int[8];

		stream.fadeOut(4);
		stream.writeSamples(mixed, 0, 8);

		int unit = 64 << 8;
		assertArrayEquals(new int[] {unit * 256, unit * 192, unit * 128, unit * 64, 0, 0, 0, 0}, mixed);
		assertTrue(stream.isFinished());
	}

	/** A patch whose 128 keys all play sample id sampleId at their own pitch, full volume, centre pan. */
	static AudioPatch patch(int sampleId)
	{
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(300);
		out.put(new byte[] {0, 1, 0, 0, 0, 0, 0, 0, 0, 0});
		out.put(new byte[128]).put((byte) 0);
		for (int key = 1; key < 128; key++)
		{
			out.put((byte) 1);
		}
		out.put((byte) sampleId).put((byte) 127).put((byte) 127).put((byte) 0).put((byte) 0);
		return new AudioPatch(java.util.Arrays.copyOf(out.array(), out.position()));
	}

	/** Plays key 60 of the patch for 4410 output samples (twice the sample's length) and returns the mix. */
	static int[] playKey(int sampleId, boolean[] stillPlaying)
	{
		Utils.applyConfig(22050, false, 0, 0);
		byte[] effect = effectBytes();
		Archive sounds = new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public int getGroupCount(int guard)
			{
				return 1;
			}

			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return group == 0 && file == 0 ? effect : null;
			}
		};
		AudioPatch patch = patch(sampleId);
		java.util.BitSet keys = new java.util.BitSet();
		keys.set(60);
		assertTrue(patch.loadSamples(new SoundCache(sounds, sounds), keys));
		Request player = new Request();
		player.patches.addNode(patch, 0L);

		player.noteOn(0, 60, 127);
		int[] mixed = new int[4410];
		player.patchStream.writeSamples(mixed, 0, 4410);
		stillPlaying[0] = player.patchStream.streamQueue.peekHeadCursor() != null;
		return mixed;
	}

	static boolean silent(int[] mixed, int from, int to)
	{
		for (int i = from; i < to; i++)
		{
			if (mixed[i] != 0)
			{
				return false;
			}
		}
		return true;
	}

	@Test
	void loopedPatchSampleKeepsPlayingPastItsEnd()
	{
		boolean[] playing = new boolean[1];
		int[] once = playKey(1, playing);
		assertFalse(silent(once, 1000, 1200));
		assertTrue(silent(once, 2300, 4410));

		int[] looped = playKey(3, playing);
		assertTrue(playing[0]);
		assertFalse(silent(looped, 1000, 1200));
		assertFalse(silent(looped, 3900, 4410));
	}
}
