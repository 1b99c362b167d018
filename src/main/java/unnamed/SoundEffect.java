/*
 * Decodes a sound of up to ten synthesizer voices plus loop points from an archive file, and
 * renders it as 8-bit signed PCM at 22050 Hz. Each voice is synthesized over its own length and
 * mixed, with clamping, into a shared byte array at its own delay. The toPcmNode methods wrap that
 * array in a RawSound, with the loop points converted from milliseconds to samples. The
 * trimSilence methods shift every voice delay and the loop earlier by a common multiple of 20 ms.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {

	int loopEnd;

	/**
	 * Ten fixed slots; a null slot is a voice absent from the file and is skipped in every loop.
	 */
	Synthesizer[] effects = new Synthesizer[10];

	int loopStart;

	static final int SAMPLE_RATE = 22050;

	/**
	 * The output length is the largest voice delay plus length, in ms. A sound with no voices, or
	 * whose voices all total zero, gives an empty array.
	 */
	final byte[] renderBytes() {
		int duration = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopStart + this.effects[i].loopEnd > duration) {
				duration = this.effects[i].loopStart + this.effects[i].loopEnd;
			}
		}

		if (duration == 0) {
			return new byte[0];
		} else {
			// Converts ms to samples: a voice of length 500 and delay 200 gives 700 ms, so 22050 *
			// 700 / 1000 = 15435 bytes.
			i = SAMPLE_RATE * duration / 1000;
			byte[] bytes = new byte[i];

			for (int j = 0; j < 10; ++j) {
				if (this.effects[j] != null) {
					// A voice's loopStart is used as its length and its loopEnd as its start
					// delay; with the numbers above, it fills 11025 samples starting at byte 4410.
					int sampleCount = SAMPLE_RATE * this.effects[j].loopStart / 1000;
					int offset = SAMPLE_RATE * this.effects[j].loopEnd / 1000;
					int[] samples = this.effects[j].synthesize(sampleCount, this.effects[j].loopStart);

					for (int k = 0; k < sampleCount; ++k) {
						// Samples are scaled down by 8 bits and added to whatever earlier voices
						// wrote at the same position.
						int mixed = bytes[k + offset] + (samples[k] >> 8);
						// This is true only when the sum lies outside -128..127. The sign trick
						// then clamps it, so 200 becomes 0 ^ 127 = 127 and -300 becomes -1 ^ 127 =
						// -128.
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						bytes[k + offset] = (byte) mixed;
					}
				}
			}

			return bytes;
		}
	}

	/**
	 * Returns null when the archive has no such file; otherwise the bytes are decoded through the
	 * constructor.
	 */
	public static SoundEffect loadSound(Archive archive, int groupIndex, int fileIndex) {
		byte[] data = archive.getFile(groupIndex, fileIndex, -1709711252);
		if (data == null) {
			return null;
		} else {
			return new SoundEffect(new ByteBuffer(data));
		}
	}

	public static SoundEffect loadSoundAlt(Archive archive, int groupIndex, int fileIndex) {
		byte[] data = archive.getFile(groupIndex, fileIndex, -1281857112);

		if (data == null)
			return null;

		return new SoundEffect(new ByteBuffer(data));
	}

	/**
	 * Loop points are in ms and become sample positions; for example, a loopStart of 1000 gives
	 * 22050.
	 */
	public RawSound toPcmNode() {
		byte[] bytes = this.renderBytesAlt();
		return new RawSound(SAMPLE_RATE, bytes, this.loopStart * SAMPLE_RATE / 1000, this.loopEnd * SAMPLE_RATE / 1000);
	}

	final byte[] renderBytesAlt() {
		int duration = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopStart + this.effects[i].loopEnd > duration) {
				duration = this.effects[i].loopStart + this.effects[i].loopEnd;
			}
		}

		if (duration == 0) {
			return new byte[0];
		} else {
			i = 22050 * duration / 1000;
			byte[] bytes = new byte[i];

			for (int j = 0; j < 10; ++j) {
				if (this.effects[j] != null) {
					int sampleCount = 22050 * this.effects[j].loopStart / 1000;
					int offset = 22050 * this.effects[j].loopEnd / 1000;
					int[] samples = this.effects[j].synthesize(sampleCount, this.effects[j].loopStart);

					for (int k = 0; k < sampleCount; ++k) {
						int mixed = bytes[k + offset] + (samples[k] >> 8);
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						bytes[k + offset] = (byte) mixed;
					}
				}
			}

			return bytes;
		}
	}

	/**
	 * Finds the largest common 20 ms step that every voice delay allows, and the loop start too
	 * when a loop exists (start before end). It subtracts that step and returns the number of
	 * steps.
	 */
	public final int trimSilence() {
		int minStep = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopEnd / 20 < minStep) {
				minStep = this.effects[i].loopEnd / 20;
			}
		}

		// A loop's end moves by the same amount as its start, so only the start limits the step,
		// and the loop length is kept.
		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minStep) {
			minStep = this.loopStart / 20;
		}

		// 9999999 remains only when there are no voices and no loop; that value or 0 means nothing
		// changes. Example: delays 130 and 65 give 6 and 3, and a loop 100..400 gives 5, so the
		// step count is 3. The delays become 70 and 5, the loop becomes 40..340, and 3 is
		// returned.
		if (minStep != 9999999 && minStep != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.effects[i] != null) {
					this.effects[i].loopEnd -= minStep * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minStep * 20;
				this.loopEnd -= minStep * 20;
			}

			return minStep;
		} else {
			return 0;
		}
	}

	public static SoundEffect loadSoundFallback(Archive archive, int groupIndex, int fileIndex) {
		byte[] data = archive.getFile(groupIndex, fileIndex, 1944687557);

		if (data == null)
			return null;

		return new SoundEffect(new ByteBuffer(data));
	}

	public RawSound toPcmNodeAlt() {
		byte[] bytes = this.renderBytesAlt();
		return new RawSound(22050, bytes, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	/**
	 * For each of the ten slots, a zero byte marks it empty; otherwise the voice decodes starting
	 * from that same byte. The loop start and end follow as unsigned shorts.
	 */
	SoundEffect(ByteBuffer buffer) {
		for (int i = 0; i < 10; ++i) {
			if (buffer.readUnsignedByte(-366144959) != 0) {
				// step back so the synthesizer reads the byte again
				buffer.position -= 1214539161;
				this.effects[i] = new Synthesizer();
				this.effects[i].decodeRev3(buffer);
			}
		}

		this.loopStart = buffer.readUnsignedShort(-1550937063);
		this.loopEnd = buffer.readUnsignedShort(-1995965377);
	}

	public RawSound toPcmNodeDefault() {
		byte[] bytes = this.renderBytesAlt();
		return new RawSound(22050, bytes, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	public final int trimSilenceFast() {
		int minStep = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopEnd / 20 < minStep) {
				minStep = this.effects[i].loopEnd / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minStep) {
			minStep = this.loopStart / 20;
		}

		if (minStep != 9999999 && minStep != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.effects[i] != null) {
					this.effects[i].loopEnd -= minStep * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minStep * 20;
				this.loopEnd -= minStep * 20;
			}

			return minStep;
		} else {
			return 0;
		}
	}

	public final int trimSilenceSlow() {
		int minStep = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopEnd / 20 < minStep) {
				minStep = this.effects[i].loopEnd / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minStep) {
			minStep = this.loopStart / 20;
		}

		if (minStep != 9999999 && minStep != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.effects[i] != null) {
					this.effects[i].loopEnd -= minStep * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minStep * 20;
				this.loopEnd -= minStep * 20;
			}

			return minStep;
		} else {
			return 0;
		}
	}

	public final int trimSilenceFull() {
		int minStep = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopEnd / 20 < minStep) {
				minStep = this.effects[i].loopEnd / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minStep) {
			minStep = this.loopStart / 20;
		}

		if (minStep != 9999999 && minStep != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.effects[i] != null) {
					this.effects[i].loopEnd -= minStep * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minStep * 20;
				this.loopEnd -= minStep * 20;
			}

			return minStep;
		} else {
			return 0;
		}
	}

	final byte[] renderBytesCopy() {
		int duration = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopStart + this.effects[i].loopEnd > duration) {
				duration = this.effects[i].loopStart + this.effects[i].loopEnd;
			}
		}

		if (duration == 0) {
			return new byte[0];
		} else {
			i = 22050 * duration / 1000;
			byte[] bytes = new byte[i];

			for (int j = 0; j < 10; ++j) {
				if (this.effects[j] != null) {
					int sampleCount = 22050 * this.effects[j].loopStart / 1000;
					int offset = 22050 * this.effects[j].loopEnd / 1000;
					int[] samples = this.effects[j].synthesize(sampleCount, this.effects[j].loopStart);

					for (int k = 0; k < sampleCount; ++k) {
						int mixed = bytes[k + offset] + (samples[k] >> 8);
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						bytes[k + offset] = (byte) mixed;
					}
				}
			}

			return bytes;
		}
	}

	final byte[] renderBytesFull() {
		int duration = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.effects[i] != null && this.effects[i].loopStart + this.effects[i].loopEnd > duration) {
				duration = this.effects[i].loopStart + this.effects[i].loopEnd;
			}
		}

		if (duration == 0) {
			return new byte[0];
		} else {
			i = 22050 * duration / 1000;
			byte[] bytes = new byte[i];

			for (int j = 0; j < 10; ++j) {
				if (this.effects[j] != null) {
					int sampleCount = 22050 * this.effects[j].loopStart / 1000;
					int offset = 22050 * this.effects[j].loopEnd / 1000;
					int[] samples = this.effects[j].synthesize(sampleCount, this.effects[j].loopStart);

					for (int k = 0; k < sampleCount; ++k) {
						int mixed = bytes[k + offset] + (samples[k] >> 8);
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						bytes[k + offset] = (byte) mixed;
					}
				}
			}

			return bytes;
		}
	}

	public static SoundEffect loadSoundLegacy(Archive archive, int groupIndex, int fileIndex) {
		byte[] data = archive.getFile(groupIndex, fileIndex, -1963448841);

		if (data == null)
			return null;

		return new SoundEffect(new ByteBuffer(data));
	}

	@Override
	public RSRawSound toRawAudioNode() {
		return toPcmNode();
	}
}
