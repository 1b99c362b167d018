/*
 * Holds byte samples with their sample rate and a start/end position pair. It rewrites itself in
 * place through a SoundResampler, which converts the samples, the rate and both positions
 * together. applyResampler casts the given decimator to SoundResampler, runs writeToBuffer and
 * returns this same object.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends SoundNode implements RSRawSound {
	public boolean hasFlag;

	public byte[] samples;

	public int start;

	int end;

	public int sampleRate;

	/**
	 * Changes this object and returns it. If start and end are equal they stay equal after
	 * scaling. If they differ but scale to the same value, start is lowered by one so the span
	 * keeps one position: if 10 and 11 both scale to 5, the result is start 4, end 5.
	 */
	public RawSound readFromBuffer(SoundResampler resampler) {
		this.samples = resampler.resampleBytes(this.samples, (byte) 32);
		this.sampleRate = resampler.scaleDown(this.sampleRate, -479024212);
		if (this.start == this.end) {
			this.start = this.end = resampler.scaleUp(this.start, 1028545603);
		} else {
			this.start = resampler.scaleUp(this.start, 1028545603);
			this.end = resampler.scaleUp(this.end, 1028545603);
			if (this.start == this.end) {
				--this.start;
			}
		}

		return this;
	}

	RawSound(int sampleRate, byte[] samples, int start, int end) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.start = start;
		this.end = end;
	}

	/**
	 * Follows the same steps as readFromBuffer; only the extra arguments passed to the resampler
	 * differ.
	 */
	public RawSound writeToBuffer(SoundResampler resampler) {
		this.samples = resampler.resampleBytes(this.samples, (byte) -18);
		this.sampleRate = resampler.scaleDown(this.sampleRate, -1735305768);
		if (this.start == this.end) {
			this.start = this.end = resampler.scaleUp(this.start, 1028545603);
		} else {
			this.start = resampler.scaleUp(this.start, 1028545603);
			this.end = resampler.scaleUp(this.end, 1028545603);
			if (this.start == this.end) {
				--this.start;
			}
		}

		return this;
	}

	RawSound(int sampleRate, byte[] samples, int start, int end, boolean hasFlag) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.start = start;
		this.end = end;
		this.hasFlag = hasFlag;
	}

    @Override
    public RSRawSound applyResampler(RSDecimator decimator)
    {
        // A decimator that is not a SoundResampler makes this cast throw ClassCastException.
        return writeToBuffer((SoundResampler)decimator);
    }
}
