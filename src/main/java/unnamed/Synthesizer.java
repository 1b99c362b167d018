/*
 * Renders one synthesized sound into integer samples clamped to the signed 16-bit range. One of
 * the decode methods must run first: it reads the pitch and volume envelopes, optional vibrato,
 * tremolo and gate envelope pairs, per-voice amplitude, pitch and delay, echo settings and a
 * filter from a ByteBuffer. synthesize, or the matching synthesizeCopy, then mixes the active
 * voices into the static sampleBuffer, applies the gate, echo and time-varying filter in that
 * order, and clamps each sample. Waveforms come from generateSample, which reads sine and noise
 * tables built once in the static initializer. Every instance shares the static buffer and the
 * per-voice scratch arrays, so each render overwrites the previous one.
 */
package unnamed;

import java.util.Random;

import net.runelite.rs.api.RSInstrument;

public class Synthesizer implements RSInstrument {

	SoundEnvelope volumeEnvelope;
	/**
	 * Per-voice scratch state, filled at the start of each render and shared by every instance, so
	 * two renders must not run at the same time.
	 */
	static int[] voiceDelaySamples;
	/**
	 * A zero amplitude marks a voice as off, and the render loops skip it; only five voice slots
	 * exist.
	 */
	int[] voiceAmplitude = new int[]{0, 0, 0, 0, 0};
	/**
	 * Used as the exponent of SEMITONE_RATIO: 0 leaves a voice's phase step unchanged, positive
	 * values raise it and negative values lower it.
	 */
	int[] voicePitch = new int[]{0, 0, 0, 0, 0};
	SoundEnvelope pitchEnvelope;
	/**
	 * Converted to a sample offset by multiplying by the render's length-to-rate scale.
	 */
	int[] voiceDelayMs = new int[]{0, 0, 0, 0, 0};
	SoundEnvelope vibratoRateEnvelope;
	SoundEnvelope vibratoEnvelope;
	/**
	 * This default and the ones for loopEnd and echoFeedback are overwritten by every decode
	 * method.
	 */
	int loopStart = 500;
	SoundEnvelope tremoloRateEnvelope;
	static int[] voiceOffset;
	SoundEnvelope gateEnvelope;
	SoundEnvelope gateRateEnvelope;
	int loopEnd = 0;
	SoundEnvelope tremoloEnvelope;
	static int[] voiceVolume;
	/**
	 * Percentage of the delayed signal added back in: 100 adds a full copy and 50 adds half.
	 */
	int echoFeedback = 100;
	SoundEnvelope filterEnvelope;
	static int[] voicePhase;
	SynthFilter filter;
	int echoDelay = 0;
	static int[] voiceStep;
	static final double SEMITONE_RATIO = 1.0057929410678534;
	/**
	 * Shared output buffer; a render writes indexes 0 to length-1, so length must not exceed its
	 * 220500 entries.
	 */
	static int[] sampleBuffer;
	static int[] noiseTable;
	static int[] sineTable;

	static {
		// fixed seed, so the noise table is the same on every run
		Random random = new Random(0L);
		noiseTable = new int['耀'];

		for (int i = 0; i < 32768; ++i) {
			// nextInt() & 2 is either 0 or 2, so each entry is -1 or 1.
			noiseTable[i] = (random.nextInt() & 2) - 1;
		}

		sineTable = new int['耀'];

		for (int i = 0; i < 32768; ++i) {
			// 5215.1903 times 2π is about 32768, so the table holds exactly one sine cycle; the
			// peak of 16384 (1 << 14) is undone by the >> 14 in generateSample.
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384.0D);
		}

		sampleBuffer = new int[220500];
		voicePhase = new int[5];
		voiceDelaySamples = new int[5];
		voiceVolume = new int[5];
		voiceStep = new int[5];
		voiceOffset = new int[5];
	}

	/**
	 * Result is the shared sampleBuffer itself, not a copy, and only its first length entries are
	 * valid; pitchEnvelope, volumeEnvelope, filter and filterEnvelope are dereferenced without
	 * null checks, so a decode method must have run first.
	 */
	final int[] synthesize(int length, int rate) {
		// Clears only the range about to be written, so entries beyond length keep data from
		// earlier renders.
		ArrayUtil.clear(sampleBuffer, 0, length);

		// A rate below 10 returns silence and leaves the envelopes untouched.
		if (rate < 10)
			return sampleBuffer;

		// Samples per rate unit; with length 22050 and rate 1000, scale is 22.05, and every delay
		// and phase step below is converted through it.
		double scale = (double) length / ((double) rate);
		this.pitchEnvelope.resetState();
		this.volumeEnvelope.resetState();

		int vibratoStepInc = 0;
		int vibratoStepBase = 0;
		int vibratoPhase = 0;
		if (this.vibratoEnvelope != null) {
			this.vibratoEnvelope.resetState();
			this.vibratoRateEnvelope.resetState();
			// The LFO's phase step per sample runs from vibratoStepBase up to vibratoStepBase +
			// vibratoStepInc as the envelope sample rises; with endDelay 100 and scale 22.05 the
			// base is 100 * 32.768 / 22.05, which truncates to 148 phase units out of the 32768 in
			// one waveform cycle.
			vibratoStepInc = (int) ((double) (this.vibratoEnvelope.releaseDelay - this.vibratoEnvelope.endDelay) * 32.768D / scale);
			vibratoStepBase = (int) ((double) this.vibratoEnvelope.endDelay * 32.768D / scale);
		}

		int tremoloStepInc = 0;
		int tremoloStepBase = 0;
		int tremoloPhase = 0;
		if (this.tremoloEnvelope != null) {
			this.tremoloEnvelope.resetState();
			this.tremoloRateEnvelope.resetState();
			tremoloStepInc = (int) ((double) (this.tremoloEnvelope.releaseDelay - this.tremoloEnvelope.endDelay) * 32.768D / scale);
			tremoloStepBase = (int) ((double) this.tremoloEnvelope.endDelay * 32.768D / scale);
		}

		for (int voice = 0; voice < 5; ++voice) {
			if (this.voiceAmplitude[voice] != 0) {
				voicePhase[voice] = 0;
				// With voiceDelayMs 100 and scale 22.05 the voice starts 2205 samples late.
				voiceDelaySamples[voice] = (int) ((double) this.voiceDelayMs[voice] * scale);
				// Maps amplitude to a 1 << 14 scale: an amplitude of 50 gives 8192, and the >> 15
				// in the mixing step then passes a quarter of the volume envelope.
				voiceVolume[voice] = (this.voiceAmplitude[voice] << 14) / 100;
				// The span between the pitch envelope's endDelay and releaseDelay becomes the step
				// range, multiplied by SEMITONE_RATIO raised to the voice's pitch; a span of 200
				// at pitch 0 and scale 22.05 gives 297.
				voiceStep[voice] = (int) ((double) (this.pitchEnvelope.releaseDelay - this.pitchEnvelope.endDelay) * 32.768D * Math.pow(SEMITONE_RATIO, (double) this.voicePitch[voice]) / scale);
				voiceOffset[voice] = (int) ((double) this.pitchEnvelope.endDelay * 32.768D / scale);
			}
		}

		for (int sample = 0; sample < length; ++sample) {
			// The envelopes are stepped once per output sample, so each must be stepped here even
			// for voices that are skipped.
			int pitchSample = this.pitchEnvelope.nextSampleAlt(length);
			int volumeSample = this.volumeEnvelope.nextSampleAlt(length);
			int vibratoSample;
			int tremoloSample;
			if (this.vibratoEnvelope != null) {
				vibratoSample = this.vibratoEnvelope.nextSampleAlt(length);
				// The envelope named vibratoRateEnvelope sets the LFO's depth and
				// vibratoEnvelope.startDelay picks its waveform; the output is halved and added to
				// the pitch sample, so it bends every voice at once.
				tremoloSample = generateSample(vibratoPhase, this.vibratoRateEnvelope.nextSampleAlt(length), this.vibratoEnvelope.startDelay) >> 1;
				pitchSample += tremoloSample;
				vibratoPhase += (vibratoSample * vibratoStepInc >> 16) + vibratoStepBase;
			}

			if (this.tremoloEnvelope != null) {
				vibratoSample = this.tremoloEnvelope.nextSampleAlt(length);
				tremoloSample = generateSample(tremoloPhase, this.tremoloRateEnvelope.nextSampleAlt(length), this.tremoloEnvelope.startDelay) >> 1;
				// Scales the volume by (1 + tremolo / 32768): a tremolo output of 16384 gives 1.5
				// times the volume, -16384 gives half, and 0 leaves it unchanged.
				volumeSample = volumeSample * (tremoloSample + 32768) >> 15;
				tremoloPhase += (vibratoSample * tremoloStepInc >> 16) + tremoloStepBase;
			}

			// vibratoSample and tremoloSample are reused from here as the voice index and the
			// delayed write position.
			for (vibratoSample = 0; vibratoSample < 5; ++vibratoSample) {
				if (this.voiceAmplitude[vibratoSample] != 0) {
					tremoloSample = sample + voiceDelaySamples[vibratoSample];
					// Output that would land past the end is dropped, and that voice's phase stops
					// advancing from then on.
					if (tremoloSample < length) {
						// pitchEnvelope.startDelay is passed as the waveform type, so all voices
						// share one waveform.
						sampleBuffer[tremoloSample] += generateSample(voicePhase[vibratoSample], volumeSample * voiceVolume[vibratoSample] >> 15, this.pitchEnvelope.startDelay);
						// Phase step is the voice offset plus the pitch sample scaled into
						// voiceStep; a pitch sample of 32768 adds half of voiceStep.
						voicePhase[vibratoSample] += (pitchSample * voiceStep[vibratoSample] >> 16) + voiceOffset[vibratoSample];
					}
				}
			}
		}

		int pos;
		// Gate alternates between muting and passing the mix, with the length of each stretch
		// taken from a different envelope.
		if (this.gateEnvelope != null) {
			this.gateEnvelope.resetState();
			this.gateRateEnvelope.resetState();
			int gateCounter = 0;
			int gateTemp = 0;
			// Starts at 1, which mutes, so the first stretch of the sound is silent.
			int gateOpen = 1;

			for (pos = 0; pos < length; ++pos) {
				int gateValue = this.gateEnvelope.nextSampleAlt(length);
				int gateRateValue = this.gateRateEnvelope.nextSampleAlt(length);
				int gateLimit;
				if (gateOpen != 0) {
					// While muting, the stretch length comes from gateEnvelope; while passing, it
					// comes from gateRateEnvelope. Both are mapped between endDelay and
					// releaseDelay with >> 8: with endDelay 256, releaseDelay 1280 and a value of
					// 128 the limit is 768.
					gateLimit = this.gateEnvelope.endDelay + ((this.gateEnvelope.releaseDelay - this.gateEnvelope.endDelay) * gateValue >> 8);
				} else {
					gateLimit = this.gateEnvelope.endDelay + ((this.gateEnvelope.releaseDelay - this.gateEnvelope.endDelay) * gateRateValue >> 8);
				}

				// Adding 256 per sample, a limit of 768 flips the gate on the third sample of a
				// stretch.
				gateCounter += 256;
				if (gateCounter >= gateLimit) {
					gateCounter = 0;
					gateOpen = gateOpen == 0 ? 1 : 0;
				}

				if (gateOpen != 0) {
					sampleBuffer[pos] = 0;
				}
			}
		}

		// Runs only when both values are positive, so feedback 0 or delay 0 skips echo.
		if (this.echoDelay > 0 && this.echoFeedback > 0) {
			pos = (int) ((double) this.echoDelay * scale);
			for (int i = pos; i < length; ++i) {
				// Works in place and in ascending order, so earlier echoes are echoed again: with
				// pos 220 and feedback 50, sample 300 gains half of sample 80, and sample 440
				// gains half of a sample 220 that already carries an echo.
				sampleBuffer[i] += sampleBuffer[i - pos] * this.echoFeedback / 100;
			}
		}

		// Filter runs only if either of its two coefficient sets has a nonzero pair count.
		if (this.filter.pairs[0] > 0 || this.filter.pairs[1] > 0) {
			this.filterEnvelope.resetState();
			// Envelope value over 65536 is passed to compute, which returns the tap count for set
			// 0 (filterA) or set 1 (filterB) and fills SynthFilter.coefficients.
			pos = this.filterEnvelope.nextSampleAlt(length + 1);
			int filterA = this.filter.compute(0, (float) pos / 65536.0F);
			int filterB = this.filter.compute(1, (float) pos / 65536.0F);
			// Sounds shorter than the combined tap counts are left unfiltered.
			if (length >= filterA + filterB) {
				int pos2 = 0;

				// Start-up stretch: fewer than filterB outputs exist yet, so the feedback sum
				// below uses only the pos2 outputs already written.
				int limit = filterB;
				if (limit > length - filterA) {
					limit = length - filterA;
				}

				int coeff;
				int loop;
				while (pos2 < limit) {
					// Reads input filterA samples ahead, which has not been overwritten yet, while
					// the feedback terms read outputs already stored behind pos2; this lets the
					// filter run in place.
					coeff = (int) ((long) sampleBuffer[pos2 + filterA] * SynthFilter.forwardGain >> 16);

					for (loop = 0; loop < filterA; ++loop) {
						coeff += (int) ((long) sampleBuffer[pos2 + filterA - 1 - loop] * SynthFilter.coefficients[0][loop] >> 16);
					}

					for (loop = 0; loop < pos2; ++loop) {
						coeff -= (int) ((long) sampleBuffer[pos2 - 1 - loop] * SynthFilter.coefficients[1][loop] >> 16);
					}

					sampleBuffer[pos2] = coeff;
					// Envelope advances every sample, but its latest value is only applied when
					// the coefficients are recomputed between blocks.
					pos = this.filterEnvelope.nextSampleAlt(length + 1);
					++pos2;
				}

				// coefficients are recomputed every 128 samples
				limit = 128;

				// Each pass filters up to limit, then either finishes the tail and breaks or
				// recomputes the tap counts and moves limit on by 128.
				while (true) {
					// Recomputed tap counts can change filterA, so the cap is rechecked on each
					// pass to keep pos2 + filterA within the buffer.
					if (limit > length - filterA) {
						limit = length - filterA;
					}

					while (pos2 < limit) {
						coeff = (int) ((long) sampleBuffer[pos2 + filterA] * SynthFilter.forwardGain >> 16);

						for (loop = 0; loop < filterA; ++loop) {
							coeff += (int) ((long) sampleBuffer[pos2 + filterA - 1 - loop] * SynthFilter.coefficients[0][loop] >> 16);
						}

						for (loop = 0; loop < filterB; ++loop) {
							coeff -= (int) ((long) sampleBuffer[pos2 - 1 - loop] * SynthFilter.coefficients[1][loop] >> 16);
						}

						sampleBuffer[pos2] = coeff;
						pos = this.filterEnvelope.nextSampleAlt(length + 1);
						++pos2;
					}

					// Within filterA of the end, the forward-gain term is dropped and the
					// feed-forward sum skips taps that would read past the buffer.
					if (pos2 >= length - filterA) {
						while (pos2 < length) {
							coeff = 0;

							// Starting loop at pos2 + filterA - length keeps the index below
							// length: with length 1000, filterA 4 and pos2 997, loop starts at 1
							// and the first index read is 999.
							for (loop = pos2 + filterA - length; loop < filterA; ++loop) {
								coeff += (int) ((long) sampleBuffer[pos2 + filterA - 1 - loop] * SynthFilter.coefficients[0][loop] >> 16);
							}

							for (loop = 0; loop < filterB; ++loop) {
								coeff -= (int) ((long) sampleBuffer[pos2 - 1 - loop] * SynthFilter.coefficients[1][loop] >> 16);
							}

							sampleBuffer[pos2] = coeff;
							// Called only to keep the envelope stepping once per sample; the value
							// is not needed after the last block.
							this.filterEnvelope.nextSampleAlt(length + 1);
							++pos2;
						}
						break;
					}

					// Next block's coefficients come from the envelope value reached at the end of
					// the current block.
					filterA = this.filter.compute(0, (float) pos / 65536.0F);
					filterB = this.filter.compute(1, (float) pos / 65536.0F);
					limit += 128;
				}
			}
		}

		// Echo, voice sums and filter feedback can exceed 16 bits, so every sample is saturated to
		// -32768..32767.
		for (pos = 0; pos < length; ++pos) {
			if (sampleBuffer[pos] < -32768) {
				sampleBuffer[pos] = -32768;
			}

			if (sampleBuffer[pos] > 32767) {
				sampleBuffer[pos] = 32767;
			}
		}

		// Same array for every call and instance; callers must copy it before the next render.
		return sampleBuffer;
	}

	/**
	 * Read order: pitch and volume envelopes, three optional envelope pairs each behind a flag
	 * byte, voice triples ended by a zero amplitude, echo delay and feedback, two unsigned shorts
	 * into loopStart and loopEnd, then the filter and its envelope.
	 */
	final void decodeRev1(ByteBuffer buffer) {
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readHeaderFallback(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readHeaderFallback(buffer);
		// peek the flag byte, then step back so the envelope reads it again
		int vibratoFlag = buffer.readUnsignedByte(-1018388123);
		// When the flag is zero the envelope fields are not assigned, so on a new instance they
		// stay null and synthesize skips vibrato.
		if (vibratoFlag != 0) {
			buffer.position -= 1214539161;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readHeaderFallback(buffer);
			this.vibratoRateEnvelope = new SoundEnvelope();
			this.vibratoRateEnvelope.readHeaderFallback(buffer);
		}

		int tremoloFlag = buffer.readUnsignedByte(-1988930170);
		if (tremoloFlag != 0) {
			buffer.position -= 1214539161;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readHeaderFallback(buffer);
			this.tremoloRateEnvelope = new SoundEnvelope();
			this.tremoloRateEnvelope.readHeaderFallback(buffer);
		}

		int gateFlag = buffer.readUnsignedByte(-2087539247);
		if (gateFlag != 0) {
			buffer.position -= 1214539161;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readHeaderFallback(buffer);
			this.gateRateEnvelope = new SoundEnvelope();
			this.gateRateEnvelope.readHeaderFallback(buffer);
		}

		// Stops at the first zero amplitude; slots after it keep their previous values.
		for (int voiceIndex = 0; voiceIndex < 10; ++voiceIndex) {
			int voiceAmplitude = buffer.readUnsignedSmart((byte) 26);
			if (voiceAmplitude == 0) {
				break;
			}

			this.voiceAmplitude[voiceIndex] = voiceAmplitude;
			this.voicePitch[voiceIndex] = buffer.readSignedSmart(-1541559829);
			this.voiceDelayMs[voiceIndex] = buffer.readUnsignedSmart((byte) 46);
		}

		this.echoDelay = buffer.readUnsignedSmart((byte) 36);
		this.echoFeedback = buffer.readUnsignedSmart((byte) 32);
		this.loopStart = buffer.readUnsignedShort(-1415498528);
		this.loopEnd = buffer.readUnsignedShort(-1585536923);
		// Filter and filterEnvelope are always created, so synthesize can read filter.pairs
		// without a null check.
		this.filter = new SynthFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Reads the same fields in the same order as decodeRev1; only the integer arguments passed to
	 * the ByteBuffer reads differ.
	 */
	final void decodeRev2(ByteBuffer buffer) {
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readHeaderFallback(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readHeaderFallback(buffer);
		int vibratoFlag = buffer.readUnsignedByte(-1476861787);
		if (vibratoFlag != 0) {
			buffer.position -= 1214539161;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readHeaderFallback(buffer);
			this.vibratoRateEnvelope = new SoundEnvelope();
			this.vibratoRateEnvelope.readHeaderFallback(buffer);
		}

		int tremoloFlag = buffer.readUnsignedByte(-1699268192);
		if (tremoloFlag != 0) {
			buffer.position -= 1214539161;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readHeaderFallback(buffer);
			this.tremoloRateEnvelope = new SoundEnvelope();
			this.tremoloRateEnvelope.readHeaderFallback(buffer);
		}

		int gateFlag = buffer.readUnsignedByte(-374768058);
		if (gateFlag != 0) {
			buffer.position -= 1214539161;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readHeaderFallback(buffer);
			this.gateRateEnvelope = new SoundEnvelope();
			this.gateRateEnvelope.readHeaderFallback(buffer);
		}

		for (int voiceIndex = 0; voiceIndex < 10; ++voiceIndex) {
			int voiceAmplitude = buffer.readUnsignedSmart((byte) 83);
			if (voiceAmplitude == 0) {
				break;
			}

			this.voiceAmplitude[voiceIndex] = voiceAmplitude;
			this.voicePitch[voiceIndex] = buffer.readSignedSmart(-1541559829);
			this.voiceDelayMs[voiceIndex] = buffer.readUnsignedSmart((byte) 28);
		}

		this.echoDelay = buffer.readUnsignedSmart((byte) 53);
		this.echoFeedback = buffer.readUnsignedSmart((byte) 68);
		this.loopStart = buffer.readUnsignedShort(-1450721268);
		this.loopEnd = buffer.readUnsignedShort(-1986370302);
		this.filter = new SynthFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Returns one waveform value in about -amplitude..amplitude for a phase whose low 15 bits are
	 * one cycle of 32768: type 1 square, 2 sine, 3 sawtooth, 4 noise, any other type silence.
	 */
	final int generateSample(int phase, int amplitude, int type) {
		if (type == 1) {
			// Positive for the first half of each cycle, negative for the second.
			return (phase & 32767) < 16384 ? amplitude : -amplitude;
		} else if (type == 2) {
			return sineTable[phase & 32767] * amplitude >> 14;
		} else if (type == 3) {
			// Rises from -amplitude to about +amplitude over a cycle: phase 8192 with amplitude
			// 1000 gives (8192 * 1000 >> 14) - 1000 = -500.
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else {
			// Integer division holds each noise value for a run of phases, and the mask wraps the
			// index into the 32768-entry table.
			return type == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
		}
	}

	/**
	 * Same algorithm and output as synthesize, with the same shared-buffer result; several locals
	 * are reused below for unrelated values.
	 */
	final int[] synthesizeCopy(int length, int rate) {
		ArrayUtil.clear(sampleBuffer, 0, length);

		if (rate < 10) {
			return sampleBuffer;
		} else {
			final double scale = (double) length / ((double) rate);
			this.pitchEnvelope.resetState();
			this.volumeEnvelope.resetState();
			int vibratoStepInc = 0;
			int vibratoStepBase = 0;
			int vibratoPhase = 0;

			if (this.vibratoEnvelope != null) {
				this.vibratoEnvelope.resetState();
				this.vibratoRateEnvelope.resetState();
				vibratoStepInc = (int) ((double) (this.vibratoEnvelope.releaseDelay - this.vibratoEnvelope.endDelay) * 32.768D / scale);
				vibratoStepBase = (int) ((double) this.vibratoEnvelope.endDelay * 32.768D / scale);
			}

			int tremoloStepInc = 0;
			int tremoloStepBase = 0;
			int tremoloPhase = 0;

			if (this.tremoloEnvelope != null) {
				this.tremoloEnvelope.resetState();
				this.tremoloRateEnvelope.resetState();
				tremoloStepInc = (int) ((double) (this.tremoloEnvelope.releaseDelay - this.tremoloEnvelope.endDelay) * 32.768D / scale);
				tremoloStepBase = (int) ((double) this.tremoloEnvelope.endDelay * 32.768D / scale);
			}

			for (int voice = 0; voice < 5; ++voice) {
				if (this.voiceAmplitude[voice] != 0) {
					voicePhase[voice] = 0;
					voiceDelaySamples[voice] = (int) ((double) this.voiceDelayMs[voice] * scale);
					voiceVolume[voice] = (this.voiceAmplitude[voice] << 14) / 100;
					voiceStep[voice] = (int) ((double) (this.pitchEnvelope.releaseDelay - this.pitchEnvelope.endDelay) * 32.768D * Math.pow(SEMITONE_RATIO, (double) this.voicePitch[voice]) / scale);
					voiceOffset[voice] = (int) ((double) this.pitchEnvelope.endDelay * 32.768D / scale);
				}
			}

			// temp, pitchSample and volumeSample are reused later as the gate's spare counter and
			// the filter's tap counts and position.
			int sample;
			int temp;
			int pitchSample;
			int volumeSample;
			for (sample = 0; sample < length; ++sample) {
				pitchSample = this.pitchEnvelope.nextSampleAlt(length);
				volumeSample = this.volumeEnvelope.nextSampleAlt(length);
				int vibratoSample;
				int tremoloSample;
				if (this.vibratoEnvelope != null) {
					vibratoSample = this.vibratoEnvelope.nextSampleAlt(length);
					tremoloSample = generateSample(vibratoPhase, this.vibratoRateEnvelope.nextSampleAlt(length), this.vibratoEnvelope.startDelay) >> 1;
					pitchSample += tremoloSample;
					vibratoPhase += (vibratoSample * vibratoStepInc >> 16) + vibratoStepBase;
				}

				if (this.tremoloEnvelope != null) {
					vibratoSample = this.tremoloEnvelope.nextSampleAlt(length);
					tremoloSample = generateSample(tremoloPhase, this.tremoloRateEnvelope.nextSampleAlt(length), this.tremoloEnvelope.startDelay) >> 1;
					volumeSample = volumeSample * (tremoloSample + 32768) >> 15;
					tremoloPhase += (vibratoSample * tremoloStepInc >> 16) + tremoloStepBase;
				}

				for (vibratoSample = 0; vibratoSample < 5; ++vibratoSample) {
					if (this.voiceAmplitude[vibratoSample] != 0) {
						tremoloSample = sample + voiceDelaySamples[vibratoSample];
						if (tremoloSample < length) {
							sampleBuffer[tremoloSample] += generateSample(voicePhase[vibratoSample], volumeSample * voiceVolume[vibratoSample] >> 15, this.pitchEnvelope.startDelay);
							voicePhase[vibratoSample] += (pitchSample * voiceStep[vibratoSample] >> 16) + voiceOffset[vibratoSample];
						}
					}
				}
			}

			if (this.gateEnvelope != null) {
				this.gateEnvelope.resetState();
				this.gateRateEnvelope.resetState();
				int gateCounter = 0;
				temp = 0;
				// pitchSample serves as the gate flag here; 1 means the current stretch is muted.
				pitchSample = 1;

				for (volumeSample = 0; volumeSample < length; ++volumeSample) {
					int gateValue = this.gateEnvelope.nextSampleAlt(length);
					int gateRateValue = this.gateRateEnvelope.nextSampleAlt(length);
					int gateLimit;
					if (pitchSample != 0) {
						gateLimit = this.gateEnvelope.endDelay + ((this.gateEnvelope.releaseDelay - this.gateEnvelope.endDelay) * gateValue >> 8);
					} else {
						gateLimit = this.gateEnvelope.endDelay + ((this.gateEnvelope.releaseDelay - this.gateEnvelope.endDelay) * gateRateValue >> 8);
					}

					gateCounter += 256;
					if (gateCounter >= gateLimit) {
						gateCounter = 0;
						pitchSample = pitchSample == 0 ? 1 : 0;
					}

					if (pitchSample != 0) {
						sampleBuffer[volumeSample] = 0;
					}
				}
			}

			if (this.echoDelay > 0 && this.echoFeedback > 0) {
				// sample holds the echo offset in samples here.
				sample = (int) ((double) this.echoDelay * scale);

				for (temp = sample; temp < length; ++temp) {
					sampleBuffer[temp] += sampleBuffer[temp - sample] * this.echoFeedback / 100;
				}
			}

			if (this.filter.pairs[0] > 0 || this.filter.pairs[1] > 0) {
				this.filterEnvelope.resetState();
				sample = this.filterEnvelope.nextSampleAlt(length + 1);
				// temp is the feed-forward tap count and pitchSample the feedback tap count for
				// the rest of the filter.
				temp = this.filter.compute(0, (float) sample / 65536.0F);
				pitchSample = this.filter.compute(1, (float) sample / 65536.0F);
				if (length >= temp + pitchSample) {
					// volumeSample is the in-place output position and loop the running sum in the
					// filter below.
					volumeSample = 0;
					int limit = pitchSample;
					if (pitchSample > length - temp) {
						limit = length - temp;
					}

					int loop;
					while (volumeSample < limit) {
						loop = (int) ((long) sampleBuffer[volumeSample + temp] * SynthFilter.forwardGain >> 16);

						int j;
						for (j = 0; j < temp; ++j) {
							loop += (int) ((long) sampleBuffer[volumeSample + temp - 1 - j] * SynthFilter.coefficients[0][j] >> 16);
						}

						for (j = 0; j < volumeSample; ++j) {
							loop -= (int) ((long) sampleBuffer[volumeSample - 1 - j] * SynthFilter.coefficients[1][j] >> 16);
						}

						sampleBuffer[volumeSample] = loop;
						sample = this.filterEnvelope.nextSampleAlt(length + 1);
						++volumeSample;
					}

					limit = 128;

					while (true) {
						if (limit > length - temp) {
							limit = length - temp;
						}

						while (volumeSample < limit) {
							loop = (int) ((long) sampleBuffer[volumeSample + temp] * SynthFilter.forwardGain >> 16);

							int j;
							for (j = 0; j < temp; ++j) {
								loop += (int) ((long) sampleBuffer[volumeSample + temp - 1 - j] * SynthFilter.coefficients[0][j] >> 16);
							}

							for (j = 0; j < pitchSample; ++j) {
								loop -= (int) ((long) sampleBuffer[volumeSample - 1 - j] * SynthFilter.coefficients[1][j] >> 16);
							}

							sampleBuffer[volumeSample] = loop;
							sample = this.filterEnvelope.nextSampleAlt(length + 1);
							++volumeSample;
						}

						// Tail handling matches synthesize: no forward-gain term, and feed-forward
						// taps past the end are skipped.
						if (volumeSample >= length - temp) {
							while (volumeSample < length) {
								loop = 0;

								int j;
								for (j = volumeSample + temp - length; j < temp; ++j) {
									loop += (int) ((long) sampleBuffer[volumeSample + temp - 1 - j] * SynthFilter.coefficients[0][j] >> 16);
								}

								for (j = 0; j < pitchSample; ++j) {
									loop -= (int) ((long) sampleBuffer[volumeSample - 1 - j] * SynthFilter.coefficients[1][j] >> 16);
								}

								sampleBuffer[volumeSample] = loop;
								this.filterEnvelope.nextSampleAlt(length + 1);
								++volumeSample;
							}
							break;
						}

						// Recomputed once per 128-sample block from the last envelope value read.
						temp = this.filter.compute(0, (float) sample / 65536.0F);
						pitchSample = this.filter.compute(1, (float) sample / 65536.0F);
						limit += 128;
					}
				}
			}

			// Saturates to the signed 16-bit range, as in synthesize.
			for (sample = 0; sample < length; ++sample) {
				if (sampleBuffer[sample] < -32768) {
					sampleBuffer[sample] = -32768;
				}

				if (sampleBuffer[sample] > 32767) {
					sampleBuffer[sample] = 32767;
				}
			}

			return sampleBuffer;
		}
	}

	/**
	 * Computes the same waveform as generateSample for every type.
	 */
	final int generateSampleAlt(int phase, int amplitude, int type) {
		if (type == 1) {
			return (phase & 32767) < 16384 ? amplitude : -amplitude;
		} else if (type == 2) {
			return sineTable[phase & 32767] * amplitude >> 14;
		} else if (type == 3) {
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else {
			return type == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
		}
	}

	/**
	 * Computes the same waveform as generateSample for every type.
	 */
	final int generateSampleAlt2(int phase, int amplitude, int type) {
		if (type == 1) {
			return (phase & 32767) < 16384 ? amplitude : -amplitude;
		} else if (type == 2) {
			return sineTable[phase & 32767] * amplitude >> 14;
		} else if (type == 3) {
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else {
			return type == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
		}
	}

	/**
	 * Leaves the envelopes and filter null until a decode method runs.
	 */
	Synthesizer() {
	}

	/**
	 * Reads the same field sequence as decodeRev1; only the integer arguments to the ByteBuffer
	 * reads differ.
	 */
	final void decodeRev3(ByteBuffer buffer) {
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readHeaderFallback(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readHeaderFallback(buffer);
		int vibratoFlag = buffer.readUnsignedByte(-1516819931);
		if (vibratoFlag != 0) {
			buffer.position -= 1214539161;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readHeaderFallback(buffer);
			this.vibratoRateEnvelope = new SoundEnvelope();
			this.vibratoRateEnvelope.readHeaderFallback(buffer);
		}

		int tremoloFlag = buffer.readUnsignedByte(-1857664129);
		if (tremoloFlag != 0) {
			buffer.position -= 1214539161;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readHeaderFallback(buffer);
			this.tremoloRateEnvelope = new SoundEnvelope();
			this.tremoloRateEnvelope.readHeaderFallback(buffer);
		}

		int gateFlag = buffer.readUnsignedByte(-1750191659);
		if (gateFlag != 0) {
			buffer.position -= 1214539161;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readHeaderFallback(buffer);
			this.gateRateEnvelope = new SoundEnvelope();
			this.gateRateEnvelope.readHeaderFallback(buffer);
		}

		for (int voiceIndex = 0; voiceIndex < 10; ++voiceIndex) {
			int voiceAmplitude = buffer.readUnsignedSmart((byte) 97);
			if (voiceAmplitude == 0) {
				break;
			}

			this.voiceAmplitude[voiceIndex] = voiceAmplitude;
			this.voicePitch[voiceIndex] = buffer.readSignedSmart(-1541559829);
			this.voiceDelayMs[voiceIndex] = buffer.readUnsignedSmart((byte) 91);
		}

		this.echoDelay = buffer.readUnsignedSmart((byte) 98);
		this.echoFeedback = buffer.readUnsignedSmart((byte) 82);
		this.loopStart = buffer.readUnsignedShort(-1485670868);
		this.loopEnd = buffer.readUnsignedShort(-1894942629);
		this.filter = new SynthFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Reads the same field sequence as decodeRev1; only the integer arguments to the ByteBuffer
	 * reads differ.
	 */
	final void decodeRev4(ByteBuffer buffer) {
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readHeaderFallback(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readHeaderFallback(buffer);
		int vibratoFlag = buffer.readUnsignedByte(297953836);
		if (vibratoFlag != 0) {
			buffer.position -= 1214539161;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readHeaderFallback(buffer);
			this.vibratoRateEnvelope = new SoundEnvelope();
			this.vibratoRateEnvelope.readHeaderFallback(buffer);
		}

		int tremoloFlag = buffer.readUnsignedByte(-332170597);
		if (tremoloFlag != 0) {
			buffer.position -= 1214539161;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readHeaderFallback(buffer);
			this.tremoloRateEnvelope = new SoundEnvelope();
			this.tremoloRateEnvelope.readHeaderFallback(buffer);
		}

		int gateFlag = buffer.readUnsignedByte(-267900304);
		if (gateFlag != 0) {
			buffer.position -= 1214539161;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readHeaderFallback(buffer);
			this.gateRateEnvelope = new SoundEnvelope();
			this.gateRateEnvelope.readHeaderFallback(buffer);
		}

		for (int voiceIndex = 0; voiceIndex < 10; ++voiceIndex) {
			int voiceAmplitude = buffer.readUnsignedSmart((byte) 103);
			if (voiceAmplitude == 0) {
				break;
			}

			this.voiceAmplitude[voiceIndex] = voiceAmplitude;
			this.voicePitch[voiceIndex] = buffer.readSignedSmart(-1541559829);
			this.voiceDelayMs[voiceIndex] = buffer.readUnsignedSmart((byte) 104);
		}

		this.echoDelay = buffer.readUnsignedSmart((byte) 83);
		this.echoFeedback = buffer.readUnsignedSmart((byte) 38);
		this.loopStart = buffer.readUnsignedShort(-2042748296);
		this.loopEnd = buffer.readUnsignedShort(-1602634876);
		this.filter = new SynthFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}

	/**
	 * Reads the same field sequence as decodeRev1; only the integer arguments to the ByteBuffer
	 * reads differ.
	 */
	final void decodeRev5(ByteBuffer buffer) {
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readHeaderFallback(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readHeaderFallback(buffer);
		int vibratoFlag = buffer.readUnsignedByte(282470221);
		if (vibratoFlag != 0) {
			buffer.position -= 1214539161;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readHeaderFallback(buffer);
			this.vibratoRateEnvelope = new SoundEnvelope();
			this.vibratoRateEnvelope.readHeaderFallback(buffer);
		}

		int tremoloFlag = buffer.readUnsignedByte(-1493985248);
		if (tremoloFlag != 0) {
			buffer.position -= 1214539161;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readHeaderFallback(buffer);
			this.tremoloRateEnvelope = new SoundEnvelope();
			this.tremoloRateEnvelope.readHeaderFallback(buffer);
		}

		int gateFlag = buffer.readUnsignedByte(266977182);
		if (gateFlag != 0) {
			buffer.position -= 1214539161;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readHeaderFallback(buffer);
			this.gateRateEnvelope = new SoundEnvelope();
			this.gateRateEnvelope.readHeaderFallback(buffer);
		}

		for (int voiceIndex = 0; voiceIndex < 10; ++voiceIndex) {
			int voiceAmplitude = buffer.readUnsignedSmart((byte) 69);
			if (voiceAmplitude == 0) {
				break;
			}

			this.voiceAmplitude[voiceIndex] = voiceAmplitude;
			this.voicePitch[voiceIndex] = buffer.readSignedSmart(-1541559829);
			this.voiceDelayMs[voiceIndex] = buffer.readUnsignedSmart((byte) 57);
		}

		this.echoDelay = buffer.readUnsignedSmart((byte) 52);
		this.echoFeedback = buffer.readUnsignedSmart((byte) 90);
		this.loopStart = buffer.readUnsignedShort(-1823206510);
		this.loopEnd = buffer.readUnsignedShort(-2112203571);
		this.filter = new SynthFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.decode(buffer, this.filterEnvelope);
	}
}
