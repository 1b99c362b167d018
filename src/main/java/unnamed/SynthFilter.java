package unnamed;

/**
 * The synthesizer's filter: up to 15 zero pairs (feedforward) and 15 pole pairs (feedback), each a
 * conjugate pair at angle pi * frequency / 65536 and radius magnitude / 65536, plus a gain in 1/256
 * dB above 32768. Every value has a start and an end, mixed by the filter envelope. Layout: one
 * byte (zero pairs << 4 | pole pairs; 0 = no filter), the start gain, a byte of flags (1: zeros
 * change, 2: poles change, 4: gain changes), each pair's start frequency and magnitude (zeros
 * first), then the end values of what changes (same order, gain last) and, when anything changes,
 * the filter envelope's segments.
 */
public class SynthFilter {
	static int forwardGain;
	static int[][] coefficients = new int[2][32];
	int[] pairs = new int[2];
	int[][][] frequencies = new int[2][2][15];
	int[][][] magnitudes = new int[2][2][15];
	int[] gains = new int[2];

	SynthFilter() {
	}

	final void decode(ByteBuffer buffer, SoundEnvelope envelope) {
		int count = buffer.readUnsignedByte(-2114020952);
		this.pairs[0] = count >> 4;
		this.pairs[1] = count & 15;
		if (count == 0) {
			this.gains[0] = this.gains[1] = 32768;
			return;
		}

		this.gains[0] = this.gains[1] = buffer.readUnsignedShort(-1997027020);
		int changes = buffer.readUnsignedByte(-2114020952);

		for (int dir = 0; dir < 2; ++dir) {
			for (int i = 0; i < this.pairs[dir]; ++i) {
				this.frequencies[dir][0][i] = this.frequencies[dir][1][i] = buffer.readUnsignedShort(-1997027020);
				this.magnitudes[dir][0][i] = this.magnitudes[dir][1][i] = buffer.readUnsignedShort(-1997027020);
			}
		}

		for (int dir = 0; dir < 2; ++dir) {
			if ((changes >> dir & 1) != 0) {
				for (int i = 0; i < this.pairs[dir]; ++i) {
					this.frequencies[dir][1][i] = buffer.readUnsignedShort(-1997027020);
					this.magnitudes[dir][1][i] = buffer.readUnsignedShort(-1997027020);
				}
			}
		}

		if ((changes & 4) != 0) {
			this.gains[1] = buffer.readUnsignedShort(-1997027020);
		}

		if (changes != 0) {
			envelope.readSegments(buffer);
		}
	}

	/**
	 * Fills coefficients[dir] (16.16) for envelope position t (0-1) and returns the order, twice the
	 * pair count. Direction 0 also sets forwardGain and scales its taps by it.
	 */
	int compute(int dir, float t) {
		double gain = 1.0D;
		if (dir == 0) {
			float level = (float) this.gains[0] + (float) (this.gains[1] - this.gains[0]) * t;
			gain = Math.pow(10.0D, (double) (level - 32768.0F) / 5120.0D);
			forwardGain = (int) (gain * 65536.0D);
		}

		int order = this.pairs[dir] * 2;
		double[] poly = new double[order + 1];
		poly[0] = 1.0D;
		int degree = 0;

		for (int i = 0; i < this.pairs[dir]; ++i) {
			float frequency = (float) this.frequencies[dir][0][i] + (float) (this.frequencies[dir][1][i] - this.frequencies[dir][0][i]) * t;
			float magnitude = (float) this.magnitudes[dir][0][i] + (float) (this.magnitudes[dir][1][i] - this.magnitudes[dir][0][i]) * t;
			double radius = (double) magnitude / 65536.0D;
			double b1 = -2.0D * radius * Math.cos(3.141592653589793D * (double) frequency / 65536.0D);
			double b2 = radius * radius;
			degree += 2;

			for (int k = degree; k >= 1; --k) {
				poly[k] += b1 * poly[k - 1] + (k >= 2 ? b2 * poly[k - 2] : 0.0D);
			}
		}

		for (int k = 0; k < order; ++k) {
			coefficients[dir][k] = (int) (gain * poly[k + 1] * 65536.0D);
		}

		return order;
	}
}
