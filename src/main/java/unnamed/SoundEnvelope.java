/*
 * Describes a piecewise-linear envelope as segments of 16-bit time and level, decoded from a
 * buffer, and steps through it one sample at a time. nextSample converts segment times to sample
 * positions using a scale and interpolates between levels in fixed point with 15 fractional bits.
 * It also advances its own state, so each pass over the envelope starts from reset. The default
 * envelope ramps from 0 to 65535 over the full time range.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {

	int sampleIndex;
	int[] segmentTimes;
	int[] segmentLevels;
	int startDelay;
	int releaseDelay;
	int segmentCount = 2;
	int nextBoundary;
	int segmentIndex;
	int stepSize;
	int currentLevel;
	int endDelay;

	final void readHeader(ByteBuffer buffer) {
		this.startDelay = buffer.readUnsignedByte(-2114020952);
		this.endDelay = buffer.readInt(-2136205151);
		this.releaseDelay = buffer.readInt(-64142652);
		this.readSegments(buffer);
	}

	final void readHeaderFallback(ByteBuffer buffer) {
		this.startDelay = buffer.readUnsignedByte(-194866051);
		this.endDelay = buffer.readInt(-1762464546);
		this.releaseDelay = buffer.readInt(-490905950);
		this.readSegments(buffer);
	}

	/**
	 * The segment count comes from one unsigned byte, so there are at most 255 segments. A count
	 * of zero leaves empty arrays, which nextSample cannot read.
	 */
	final void readSegments(ByteBuffer buffer) {
		this.segmentCount = buffer.readUnsignedByte(-170216843);
		this.segmentTimes = new int[this.segmentCount];
		this.segmentLevels = new int[this.segmentCount];

		for (int i = 0; i < this.segmentCount; ++i) {
			this.segmentTimes[i] = buffer.readUnsignedShort(-1997027020);
			this.segmentLevels[i] = buffer.readUnsignedShort(-1532241294);
		}

	}

	/**
	 * On crossing a boundary, the level jumps to the current segment's value, and the next
	 * boundary becomes segmentTimes * scale / 65536 samples. The step is the level difference
	 * spread over the samples up to that boundary. The last segment is never passed, and the step
	 * is recomputed only when the boundary lies ahead of the current sample.
	 */
	final int nextSample(int scale) {
		if (this.sampleIndex >= this.nextBoundary) {
			// Levels up to 65535 shifted left by 15 stay below 2^31, so they fit in an int.
			this.currentLevel = this.segmentLevels[this.segmentIndex++] << 15;
			if (this.segmentIndex >= this.segmentCount) {
				this.segmentIndex = this.segmentCount - 1;
			}

			this.nextBoundary = (int) ((double) this.segmentTimes[this.segmentIndex] / 65536.0D * (double) scale);
			if (this.nextBoundary > this.sampleIndex) {
				// Example with the default envelope and a scale of 22050: the boundary is 65535 /
				// 65536 * 22050 = 22049, and the step is (65535 << 15) / 22049 = 97394.
				this.stepSize = ((this.segmentLevels[this.segmentIndex] << 15) - this.currentLevel) / (this.nextBoundary - this.sampleIndex);
			}
		}

		this.currentLevel += this.stepSize;
		++this.sampleIndex;
		// Returns the level from before this step, so the first call after reset returns segment
		// 0's level exactly.
		return this.currentLevel - this.stepSize >> 15;
	}

	final int nextSampleAlt(int scale) {
		if (this.sampleIndex >= this.nextBoundary) {
			this.currentLevel = this.segmentLevels[this.segmentIndex++] << 15;
			if (this.segmentIndex >= this.segmentCount) {
				this.segmentIndex = this.segmentCount - 1;
			}
			this.nextBoundary = (int) ((double) this.segmentTimes[this.segmentIndex] / 65536.0D * (double) scale);
			if (this.nextBoundary > this.sampleIndex) {
				this.stepSize = ((this.segmentLevels[this.segmentIndex] << 15) - this.currentLevel) / (this.nextBoundary - this.sampleIndex);
			}
		}
		this.currentLevel += this.stepSize;
		++this.sampleIndex;
		return this.currentLevel - this.stepSize >> 15;
	}

	final void readHeaderLegacy(ByteBuffer buffer) {
		this.startDelay = buffer.readUnsignedByte(380045040);
		this.endDelay = buffer.readInt(-1918463391);
		this.releaseDelay = buffer.readInt(-352911583);
		this.readSegments(buffer);
	}

	/**
	 * Clearing nextBoundary and sampleIndex makes the next nextSample call reload segment 0.
	 */
	final void reset() {
		this.nextBoundary = 0;
		this.segmentIndex = 0;
		this.stepSize = 0;
		this.currentLevel = 0;
		this.sampleIndex = 0;
	}

	final void readSegmentsLegacy(ByteBuffer buffer) {
		this.segmentCount = buffer.readUnsignedByte(-1817865586);
		this.segmentTimes = new int[this.segmentCount];
		this.segmentLevels = new int[this.segmentCount];

		for (int i = 0; i < this.segmentCount; i++) {
			this.segmentTimes[i] = buffer.readUnsignedShort(-1882931858);
			this.segmentLevels[i] = buffer.readUnsignedShort(-1716045386);
		}
	}

	final void readSegmentsCompact(ByteBuffer buffer) {
		this.segmentCount = buffer.readUnsignedByte(-573759424);
		this.segmentTimes = new int[this.segmentCount];
		this.segmentLevels = new int[this.segmentCount];

		for (int i = 0; i < this.segmentCount; i++) {
			this.segmentTimes[i] = buffer.readUnsignedShort(-1527460536);
			this.segmentLevels[i] = buffer.readUnsignedShort(-2099716339);
		}
	}

	final void resetState() {
		this.nextBoundary = 0;
		this.segmentIndex = 0;
		this.stepSize = 0;
		this.currentLevel = 0;
		this.sampleIndex = 0;
	}

	final void resetCounters() {
		this.nextBoundary = 0;
		this.segmentIndex = 0;
		this.stepSize = 0;
		this.currentLevel = 0;
		this.sampleIndex = 0;
	}

	SoundEnvelope() {
		this.segmentTimes = new int[2];
		this.segmentLevels = new int[2];
		this.segmentTimes[0] = 0;
		this.segmentTimes[1] = 65535;
		this.segmentLevels[0] = 0;
		this.segmentLevels[1] = 65535;
	}

	final int nextSampleLegacy(int scale) {
		if (sampleIndex >= nextBoundary) {
			currentLevel = segmentLevels[segmentIndex++] << 15;
			if (segmentIndex >= segmentCount) {
				segmentIndex = segmentCount - 1;
			}
			nextBoundary = (int) ((double) segmentTimes[segmentIndex] / 65536.0D * (double) scale);
			if (nextBoundary > sampleIndex) {
				stepSize = ((segmentLevels[segmentIndex] << 15) - currentLevel) / (nextBoundary - sampleIndex);
			}
		}
		currentLevel += stepSize;
		sampleIndex++;
		return currentLevel - stepSize >> 15;
	}

}
