package unnamed;

public class ColorConverter {
	/** The conversions keep no cache, so releasing the caches has nothing to do here. */
	static void reset(int guard) {
	}

	/** 0xRRGGBB of the colour with hue 0..1 (a full turn), saturation 0..1 and lightness 0..1. */
	static int toRgb(double hue, double saturation, double lightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		if (saturation != 0.0D) {
			// Upper bound: l(1+s) below half lightness, l+s-ls from half up. For example, l=0.25
			// and s=0.5 give 0.375, and lower is 0.125.
			double upper = lightness < 0.5D ? lightness * (1.0D + saturation) : lightness + saturation - lightness * saturation;
			double lower = 2.0D * lightness - upper;
			red = channel(lower, upper, hue + 0.3333333333333333D);
			green = channel(lower, upper, hue);
			blue = channel(lower, upper, hue - 0.3333333333333333D);
		}
		// Scaling by 256 makes 1.0 become 256, so each channel is clamped to 255.
		return Math.min((int) (red * 256.0D), 255) << 16 | Math.min((int) (green * 256.0D), 255) << 8 | Math.min((int) (blue * 256.0D), 255);
	}

	static double channel(double lower, double upper, double hue) {
		// Wraps the shifted hue back into 0..1 once, which is enough for the shifts of one third
		// above.
		if (hue < 0.0D) {
			++hue;
		}
		if (hue > 1.0D) {
			--hue;
		}
		if (6.0D * hue < 1.0D) {
			return lower + (upper - lower) * 6.0D * hue;
		}
		if (2.0D * hue < 1.0D) {
			return upper;
		}
		if (3.0D * hue < 2.0D) {
			return lower + (upper - lower) * (0.6666666666666666D - hue) * 6.0D;
		}
		return lower;
	}
}
