/*
 * Streams one RawSound into a mixer buffer. The mixer calls writeSamples or skipSamples, and both
 * run render under the object lock; the setters and fades take the same lock, so they never
 * interleave with a block being rendered. render moves position, counts loop wraps and steps the
 * fade once per output sample. Once ended is set, the stream stays silent.
 */
package unnamed;

/**
 * Plays one RawSound: 8.8 fixed-point position stepped by rate, volume 0-256 (256 = unity), pan
 * 0-16384 (8192 = centre), a loop over the sound's start..end repeated loopCount times (-1 without
 * end), and linear fades.
 */
public class FileIndex extends AudioStream {
	RawSound sound;
	int position;
	int rate;
	int volume;
	int pan;
	/**
	 * A value of 0 plays straight through; a positive value drops by one on each wrap; a negative
	 * value is never decremented and loops for ever.
	 */
	int loopCount;
	int targetVolume;
	/**
	 * The number of output samples left in the current fade; 0 means there is no fade.
	 */
	int fadeRemaining;
	boolean stopAfterFade;
	boolean ended;

	FileIndex(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.rate = rate;
		this.volume = volume;
		this.targetVolume = volume;
		this.pan = pan;
		this.position = 0;
		this.loopCount = 0;
	}

	static FileIndex create(RawSound sound, int rate, int volume, int pan) {
		// Refuses to build a stream with no samples, so render never indexes an empty array.
		if (sound == null || sound.samples == null || sound.samples.length == 0) {
			return null;
		}

		return new FileIndex(sound, rate, volume, pan);
	}

	/**
	 * rate is a percentage of the sound's own speed, so 100 plays it unchanged.
	 */
	static FileIndex create(RawSound sound, int rate, int volume) {
		// For example, rate 100 becomes 256, one sample per output sample, and 50 becomes 128,
		// half speed. Pan is fixed at centre.
		return create(sound, rate * 256 / 100, volume, 8192);
	}

	int getRate() {
		return this.rate;
	}

	int getVolume() {
		return this.volume;
	}

	int getPan() {
		return this.pan;
	}

	synchronized void setRate(int rate) {
		this.rate = rate;
	}

	synchronized void setPan(int pan) {
		this.pan = pan;
	}

	synchronized void setLoopCount(int count) {
		this.loopCount = count;
	}

	@Override
	protected synchronized void setVolume(int volume) {
		// Setting the volume directly cancels any running fade.
		this.volume = volume;
		this.targetVolume = volume;
		this.fadeRemaining = 0;
	}

	/**
	 * The duration is counted in output samples, because render decrements fadeRemaining once per
	 * sample. This call clears stopAfterFade, so a fadeTo issued after fadeOut cancels the pending
	 * stop.
	 */
	synchronized void fadeTo(int duration, int volume) {
		if (duration <= 0) {
			this.setVolume(volume);
			return;
		}

		this.targetVolume = volume;
		this.fadeRemaining = duration;
		this.stopAfterFade = false;
	}

	synchronized void fadeOut(int duration) {
		// With no time to fade, or nothing audible, the stream ends at once.
		if (duration <= 0 || this.volume == 0) {
			this.volume = 0;
			this.ended = true;
			return;
		}

		this.fadeTo(duration, 0);
		// This must come after fadeTo, because fadeTo clears the flag.
		this.stopAfterFade = true;
	}

	boolean isFinished() {
		return this.ended;
	}

	boolean isPlaying() {
		return !this.ended;
	}

	@Override
	protected synchronized void writeSamples(int[] buffer, int offset, int length) {
		this.render(buffer, offset, length);
	}

	@Override
	protected synchronized void skipSamples(int length) {
		this.render(null, 0, length);
	}

	@Override
	protected void fillBuffer(int[] buffer, int offset, int length) {
		// Goes through writeSamples so that the render runs under the lock.
		this.writeSamples(buffer, offset, length);
	}

	/**
	 * Mixes length output samples into buffer from offset (frames, interleaved left/right when
	 * stereo), or only advances when buffer is null.
	 */
	void render(int[] buffer, int offset, int length) {
		if (this.ended) {
			return;
		}

		byte[] samples = this.sound.samples;
		// The end and the loop bounds are shifted into the same 8.8 units as position.
		int last = samples.length << 8;
		int loopStart = this.sound.start << 8;
		int loopEnd = this.sound.end << 8;
		// The stream loops only if the loop has a positive length and lies inside the samples.
		boolean looped = loopEnd > loopStart && loopEnd <= last;
		boolean stereo = ContentType.strictMode;

		for (int i = 0; i < length; ++i) {
			if (this.loopCount != 0 && looped) {
				// Wraps back by the loop length. Once loopCount reaches 0 it stops wrapping, so
				// the last pass plays on to the end. For example, start 100, end 200 and position
				// 51300 (200.4 samples) become 25700 (100.4 samples).
				while (this.position >= loopEnd) {
					this.position -= loopEnd - loopStart;
					if (this.loopCount > 0) {
						--this.loopCount;
					}
					if (this.loopCount == 0) {
						break;
					}
				}
			}

			// Running past the last sample, or before the first, ends the stream.
			if (this.position < 0 || this.position >= last) {
				this.ended = true;
				return;
			}

			if (buffer != null) {
				int index = this.position >> 8;
				int frac = this.position & 255;
				// This is the neighbour sample used for interpolation; past the end it is silent.
				int next = index + 1 < samples.length ? samples[index + 1] : 0;
				// At the loop end, the stream blends towards the loop's first sample instead of
				// the sample that follows the loop.
				if (looped && this.loopCount != 0 && index + 1 == this.sound.end) {
					next = samples[this.sound.start];
				}

				// Linear interpolation in 8.8 form. For example, samples 10 and 20 at frac 128
				// give 2560 + 1280 = 3840, which is 15.
				int sample = (samples[index] << 8) + (next - samples[index]) * frac;
				if (stereo) {
					// Only the far channel is scaled. Pan 8192 gives both channels the full
					// volume; pan 4096 keeps the left at full volume and halves the right; pan
					// 16384 silences the left.
					int left = this.pan >= 8192 ? this.volume * (16384 - this.pan) >> 13 : this.volume;
					int right = this.pan <= 8192 ? this.volume * this.pan >> 13 : this.volume;
					// Stereo frames are interleaved, so frame i occupies slots 2(offset+i) and
					// 2(offset+i)+1.
					buffer[(offset + i) << 1] += sample * left;
					buffer[((offset + i) << 1) + 1] += sample * right;
				} else {
					buffer[offset + i] += sample * this.volume;
				}
			}

			this.position += this.rate;
			if (this.fadeRemaining > 0) {
				// Each sample closes 1/fadeRemaining of the gap, which gives a linear ramp. For
				// example, 256 to 0 over 4 samples runs 192, 128, 64, 0.
				this.volume += (this.targetVolume - this.volume) / this.fadeRemaining;
				if (--this.fadeRemaining == 0) {
					this.volume = this.targetVolume;
					if (this.stopAfterFade) {
						this.ended = true;
						return;
					}
				}
			}
		}
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	/**
	 * The mixing cost of one block.
	 */
	@Override
	protected int getLength() {
		return 1;
	}

	@Override
	protected AudioStream getNextStream() {
		return null;
	}

	@Override
	protected AudioStream getPreviousStream() {
		return null;
	}

	@Override
	protected AudioStream getParent() {
		return null;
	}

	@Override
	protected AudioStream getClone() {
		return null;
	}

	@Override
	protected AudioStream getMixer() {
		return null;
	}

	@Override
	protected AudioStream getSource() {
		return null;
	}
}
