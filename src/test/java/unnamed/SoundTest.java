package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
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
		// Loop bounds of 20 and 80 ms. At 22050 Hz these are samples 441 and 1764, as checked
		// below.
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
		// 100 ms at 22050 Hz is 2205 samples.
		assertEquals(2205, sound.samples.length);
		assertEquals(441, sound.start);
		assertEquals(1764, sound.end);
		assertTrue(peak(sound.samples, 0, 100) < 15);
		// Near sample 550 (about 25 ms), halfway up the rise to the 50 ms peak, the amplitude is
		// about 64, half of full scale.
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
		// The resampler returns 14 samples beyond the halved count and moves both loop points by
		// 6. These exact figures pin its output.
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
		// fadeOut(4) steps the volume from 256 down by 64 per sample: 256, 192, 128, 64, then 0.
		// After that the stream reports finished.
		assertArrayEquals(new int[] {unit * 256, unit * 192, unit * 128, unit * 64, 0, 0, 0, 0}, mixed);
		assertTrue(stream.isFinished());
	}

	/** A patch whose 128 keys all play sample id sampleId at their own pitch, full volume, centre pan. */
	static AudioPatch patch(int sampleId)
	{
		return new AudioPatch(patchBytes(sampleId));
	}

	static byte[] patchBytes(int sampleId)
	{
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(300);
		out.put(new byte[] {0, 1, 0, 0, 0, 0, 0, 0, 0, 0});
		out.put(new byte[128]).put((byte) 0);
		for (int key = 1; key < 128; key++)
		{
			out.put((byte) 1);
		}
		out.put((byte) sampleId).put((byte) 127).put((byte) 127).put((byte) 0).put((byte) 0);
		return java.util.Arrays.copyOf(out.array(), out.position());
	}

	/** Plays key 60 of the patch for 4410 output samples (twice the sample's length) and returns the mix. */
	static int[] playKey(int sampleId, boolean[] stillPlaying)
	{
		// Output at 22050 Hz matches the effect's rate, so one output sample is one effect sample.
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
		// Records whether a voice is still queued after the mix. Only the looped sample is
		// expected to leave one.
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
		// Sample id 1 plays once: there is sound mid-effect and silence after its 2205 samples.
		int[] once = playKey(1, playing);
		assertFalse(silent(once, 1000, 1200));
		assertTrue(silent(once, 2300, 4410));

		// Sample id 3 loops, so sound reaches the last 500 samples and its voice is still queued.
		int[] looped = playKey(3, playing);
		assertTrue(playing[0]);
		assertFalse(silent(looped, 1000, 1200));
		assertFalse(silent(looped, 3900, 4410));
	}

	/** The packets of an Ogg stream, in order. */
	static List<byte[]> oggPackets(byte[] ogg)
	{
		List<byte[]> packets = new ArrayList<>();
		java.io.ByteArrayOutputStream packet = new java.io.ByteArrayOutputStream();
		for (int page = 0; page < ogg.length;)
		{
			// Byte 26 of an Ogg page header is the segment count, and the lacing table starts at
			// byte 27.
			int segments = ogg[page + 26] & 255;
			int body = page + 27 + segments;
			for (int i = 0; i < segments; i++)
			{
				int size = ogg[page + 27 + i] & 255;
				packet.write(ogg, body, size);
				body += size;
				// A lacing value under 255 ends a packet. A value of 255 means the packet
				// continues in the next segment, possibly on the next page.
				if (size < 255)
				{
					packets.add(packet.toByteArray());
					packet.reset();
				}
			}
			page = body;
		}
		return packets;
	}

	/**
	 * 0.6 s of a decaying 261.63 Hz tone with three overtones, encoded by oggenc (vorbis-tools) and laid
	 * out as the sample archive holds it (group 0: the block sizes and the setup header; group 1: rate,
	 * length, loop range, then the audio packets), plays on key 60 of a patch rooted there and decodes
	 * back to the tone it was made from.
	 */
	@Test
	void vorbisSampleFromEncoderDecodesToItsSource() throws Exception
	{
		int rate = 22050;
		int length = rate * 6 / 10;
		short[] tone = new short[length];
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(length * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < length; i++)
		{
			double t = (double) i / rate;
			double wave = 0;
			for (int k = 1; k <= 4; k++)
			{
				wave += Math.sin(2 * Math.PI * 261.63 * k * t) / (1 << k - 1);
			}
			tone[i] = (short) (wave / 1.9 * Math.min(1, t / 0.01) * Math.exp(-4 * t) * 0.9 * 32767);
			wav.putShort(tone[i]);
		}
		Path dir = Files.createTempDirectory("vorbis");
		Path source = dir.resolve("tone.wav");
		Path encoded = dir.resolve("tone.ogg");
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(wav.array()), new AudioFormat(rate, 16, 1, true, false), length), AudioFileFormat.Type.WAVE, source.toFile());
		assertEquals(0, new ProcessBuilder("oggenc", "-Q", "-q", "0", "-o", encoded.toString(), source.toString()).inheritIO().start().waitFor());
		List<byte[]> packets = oggPackets(Files.readAllBytes(encoded));

		java.io.ByteArrayOutputStream setup = new java.io.ByteArrayOutputStream();
		// Byte 28 of the identification header holds the two block-size exponents.
		setup.write(packets.get(0)[28]);
		// The setup header, without its 7-byte type and "vorbis" prefix.
		setup.write(packets.get(2), 7, packets.get(2).length - 7);
		java.io.ByteArrayOutputStream sample = new java.io.ByteArrayOutputStream();
		// Rate, length, loop start 0, loop end at length, then the audio packet count, which
		// excludes the three headers.
		new java.io.DataOutputStream(sample).write(java.nio.ByteBuffer.allocate(20).putInt(rate).putInt(length).putInt(0).putInt(length).putInt(packets.size() - 3).array());
		for (byte[] packet : packets.subList(3, packets.size()))
		{
			// Each packet size is written as 255-byte runs ended by a value under 255. A size of
			// exactly 255 is written as 255 followed by 0.
			for (int size = packet.length; size >= 0; size -= 255)
			{
				sample.write(Math.min(size, 255));
			}
			sample.write(packet, 0, packet.length);
		}
		byte[][] entries = {setup.toByteArray(), sample.toByteArray()};
		Archive samples = new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public int getGroupCount(int guard)
			{
				return 2;
			}

			@Override
			public int getFileCount(int group, byte guard)
			{
				return 1;
			}

			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return file == 0 ? entries[group] : null;
			}
		};
		AudioPatch patch = patch((1 << 2 | 1) + 1);
		java.util.BitSet keys = new java.util.BitSet();
		keys.set(60);
		assertTrue(patch.loadSamples(new SoundCache(null, samples), keys));
		RawSound sound = patch.samples[60].getValue(0);

		assertEquals(rate, sound.sampleRate);
		assertEquals(length, sound.samples.length);
		double error = 0;
		double signal = 0;
		for (int i = 0; i < length; i++)
		{
			// Decoded samples are bytes, so the 16-bit source is scaled by 1/256 before comparing.
			double expected = tone[i] / 256.0;
			error += (sound.samples[i] - expected) * (sound.samples[i] - expected);
			signal += expected * expected;
		}
		// The test passes when error energy stays under 2% of signal energy.
		assertTrue(error < signal * 0.02, "error " + Math.sqrt(error / length) + " against " + Math.sqrt(signal / length));
	}

	/**
	 * A script's sound effect, asked for twice after one cycle, waits out its delay, then plays through
	 * the effect mixer: the whole effect, its loop once more, then nothing.
	 */
	@Test
	void queuedEffectPlaysWithItsLoopAfterItsDelay()
	{
		Utils.applyConfig(22050, false, 0, 0);
		byte[] effect = effectBytes();
		Game.soundArchive = new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public int[] getGroupFileIds(int group, int guard)
			{
				return group == 0 ? new int[] {0} : null;
			}

			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return group == 0 && file == 0 ? effect : null;
			}
		};
		ActorNode.preferences = new ArchiveData();
		IdComparator.defaultTable = new SoundResampler(22050, 22050);
		ResourcePools.scriptPool = new StreamPacket();
		// The count is static; it is reset so effects queued by other tests do not play.
		client.soundEffectCount = 0;
		DiskArchive.queueSoundEffect(0, 2, 1, 0);
		int[] mixed = new int[4410];

		// The first cycle only counts down the delay, so nothing is mixed.
		client.playSoundEffects();
		ResourcePools.scriptPool.writeSamples(mixed, 0, 4410);
		assertTrue(silent(mixed, 0, 4410));

		client.playSoundEffects();
		assertEquals(0, client.soundEffectCount);
		ResourcePools.scriptPool.writeSamples(mixed, 0, 4410);
		assertFalse(silent(mixed, 1000, 1200));
		// the loop (441 to 1764) plays once more: its loudest part comes back 1323 samples later
		assertFalse(silent(mixed, 2323, 2523));
		assertTrue(silent(mixed, 3600, 4410));
	}

	/**
	 * A packed track (program 0; key 60 on at tick 0 and off at tick 96, 96 ticks a beat: half a
	 * second at the default tempo) has its patch loaded by the player from the patch archive and
	 * sounds its looped sample for that half second, then the song ends.
	 */
	@Test
	void packedTrackSoundsItsNoteForItsLengthThenEnds() throws Exception
	{
		Utils.applyConfig(22050, false, 0, 0);
		byte[] packed = {6, 0, 1, 7, 0, 0, 96, 0, 60, 0, 100, 64, 0, 1, 0, 96};
		MusicTrack track = new MusicTrack(new ByteBuffer(packed));
		byte[] effect = effectBytes();
		byte[] looped = patchBytes(3);
		Archive archive = new Archive(null, null, null, 0, false, false, false, false, false)
		{
			@Override
			public int getGroupCount(int guard)
			{
				return 1;
			}

			@Override
			public byte[] getFile(int id, int guard)
			{
				return id == 0 ? looped : null;
			}

			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return group == 0 && file == 0 ? effect : null;
			}
		};
		Request player = new Request();
		assertTrue(player.loadMusicTrack(track, archive, new SoundCache(archive, archive)));
		// Polls until the player can process, and only then sets the track; the sleep yields while
		// loading completes.
		while (!player.canProcess(0))
		{
			Thread.sleep(1L);
		}
		player.setMusicTrack(track, false);
		int[] mixed = new int[22050];
		player.writeSamples(mixed, 0, 22050);

		assertFalse(silent(mixed, 0, 200));
		// Half a second is 11025 samples: there is sound just before it and silence from 11500 on.
		assertFalse(silent(mixed, 10800, 11000));
		assertTrue(silent(mixed, 11500, 22050));
		assertFalse(player.isActive(0));
	}
}
