/*
 * Tracks the eased progress of an animation as a value from 0 to 1, and changes it only when a
 * step method is called. The constructor clamps the easing choice and computes the starting value.
 * Each step adds a fixed amount to elapsed while elapsed is below duration, then stores
 * computeEase's result in value, which getValue and getValueAt return unchanged. The int fields
 * are stored multiplied by constants, and every read multiplies by the read constant used
 * throughout, so edits must keep those constants consistent.
 */
package unnamed;

public abstract class Tween {

	int duration = 0;
	int elapsed = 0;
	double value = 0.0;
	int easing = 0;

	public void step() {
		// Once elapsed reaches duration, further calls leave value as it was.
		if (elapsed * -1395718219 < duration * -1774109329) {
			elapsed += 723971741;
			value = computeEase(elapsed * -1395718219, duration * -1774109329, easing * 1128149071);
		}

	}

	public static int highBits(long packed) {
		try {
			// Shifts right by 17 without sign extension and keeps the low 32 bits; for example,
			// packed = 3L << 17 returns 3.
			return (int) (packed >>> 17 & 0xFFFFFFFFL);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tf.am(").append(')').toString());
		}
	}

	public void advance(int delta) {
		try {
			if (this.elapsed * -1395718219 < duration * -1774109329) {
				this.elapsed += 723971741;
				this.value = computeEase(this.elapsed * -1395718219, duration * -1774109329, easing * 1128149071);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tf.aj(").append(')').toString());
		}
	}

	/**
	 * Ignores marker and returns the value from the last step, or from the constructor if no step
	 * has run.
	 */
	double getValueAt(byte marker) {
		try {
			return value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tf.as(").append(')').toString());
		}
	}

	public void stepNext() {
		if (elapsed * -1395718219 < -1774109329 * duration) {
			elapsed += 723971741;
			value = computeEase(-1395718219 * elapsed, -1774109329 * duration, easing * 1128149071);
		}
	}

	double getValue() {
		return value;
	}

	Tween(int duration, int easing) {
		this.duration = duration * 513982863;
		elapsed = 0;
		// Easing codes outside 0..MAX_EASING fall back to 0, the linear curve, before scaling.
		this.easing = (easing >= 0 && easing <= MAX_EASING ? easing : 0) * -636819793;
		value = computeEase(-1395718219 * elapsed, this.duration * -1774109329, this.easing * 1128149071);
	}

	static double computeEase(int elapsed, int duration, int easing) {
		double t;
		// t is elapsed over duration, clamped to 0..1; a duration of 0 or less counts as finished,
		// so the result is 1.0 at once. For example, elapsed 25 and duration 100 give t = 0.25.
		if (duration > 0) {
			t = (double) Math.max(0.0F, Math.min(1.0F, (float) elapsed / (float) duration));
		} else {
			t = 1.0D;
		}

		// The ends are pinned to exactly 0 and 1, so curves that overshoot still start and stop on
		// the endpoints.
		if (t <= 0.0D) {
			return 0.0D;
		} else if (t >= 1.0D) {
			return 1.0D;
		} else {
			// Codes come in groups of three (ease in, ease out, ease in-out): sine 1-3, quadratic
			// 4-6, cubic 7-9, quartic 10-12, quintic 13-15, exponential 16-18, circular 19-21,
			// back 22-24 and elastic 25-27. Code 0 and unknown codes are linear. With t = 0.25,
			// code 4 gives 0.0625 and code 5 gives 0.4375.
			switch (easing) {
			case 0:
				return t;
			case 1:
				return 1.0D - Math.cos(Math.PI * t / 2L);
			case 2:
				return Math.sin(t * Math.PI / 2L);
			case 3:
				return -(Math.cos(Math.PI * t) - 1.0D) / 2L;
			case 4:
				return t * t;
			case 5:
				return 1.0D - (1.0D - t) * (1.0D - t);
			case 6:
				// In-out curves split at t = 0.5 into mirrored halves. For example, t = 0.25 gives
				// 2 * 0.0625 = 0.125, and t = 0.75 takes the other branch and gives 1 - 0.25 / 2 =
				// 0.875.
				return t < 0.5D ? 2.0D * t * t : 1.0D - Math.pow(t * -2.0D + 2.0D, 2L) / 2L;
			case 7:
				return t * (t * t);
			case 8:
				return 1.0D - Math.pow(1.0D - t, 3L);
			case 9:
				return t < 0.5D ? t * (t * 4.0D * t) : 1.0D - Math.pow(t * -2.0D + 2.0D, 3L) / 2L;
			case 10:
				return t * (t * t * t);
			case 11:
				return 1.0D - Math.pow(1.0D - t, 4L);
			case 12:
				return t < 0.5D ? t * (t * (t * (t * 8.0D))) : 1.0D - Math.pow(-2.0D * t + 2.0D, 4L) / 2L;
			case 13:
				return t * (t * t * t) * t;
			case 14:
				return 1.0D - Math.pow(1.0D - t, 5L);
			case 15:
				return t < 0.5D ? t * 16.0D * t * t * t * t : 1.0D - Math.pow(2.0D + -2.0D * t, 5L) / 2L;
			case 16:
				return Math.pow(2.0D, 10.0D * t - 10.0D);
			case 17:
				return 1.0D - Math.pow(2.0D, -10.0D * t);
			case 18:
				return t < 0.5D ? Math.pow(2.0D, 20.0D * t - 10.0D) / 2L
						: (2.0D - Math.pow(2.0D, 10.0D + t * -20.0D)) / 2L;
			case 19:
				return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2L));
			case 20:
				return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2L));
			case 21:
				return t < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2L))) / 2L
						: (Math.sqrt(1.0D - Math.pow(2.0D + -2.0D * t, 2L)) + 1.0D) / 2L;
			case 22:
				double c1 = 1.70158D;
				double c3 = 2.70158D;
				// Back curves leave the 0..1 range partway through: at t = 0.5 this gives about
				// 0.3377 - 0.4254 = -0.088, so callers must accept values below 0 or above 1.
				return 2.70158D * t * t * t - t * (t * 1.70158D);
			case 23:
				c1 = 1.70158D;
				c3 = 2.70158D;
				return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3L) + 1.70158D * Math.pow(t - 1.0D, 2L);
			case 24:
				c1 = 1.70158D;
				double c2 = 2.5949095D;
				return t < 0.5D ? Math.pow(t * 2.0D, 2L) * (t * 7.189819D - 2.5949095D) / 2L
						: (Math.pow(t * 2.0D - 2.0D, 2L) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2L;
			case 25:
				double c4 = 2.0943951023931953D;
				// Elastic curves also swing outside 0..1 (at t = 0.9 this returns -0.25) before
				// settling on the pinned endpoint.
				return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 10.75D));
			case 26:
				double c5 = 2.0943951023931953D;
				return Math.pow(2.0D, -10.0D * t) * Math.sin((t * 10.0D - 0.75D) * 2.0943951023931953D) + 1.0D;
			case 27:
				double c6 = 1.3962634015954636D;
				double c7 = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
				return t < 0.5D ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * c7) / 2L
						: Math.pow(2.0D, 10.0D + t * -20.0D) * c7 / 2L + 1.0D;
			default:
				return t;
			}
		}
	}

	public void stepFast() {
		if (elapsed * -1395718219 < -1774109329 * duration) {
			elapsed += 723971741;
			value = computeEase(elapsed * -1395718219, duration * -1774109329, easing * 1128149071);
		}
	}

	/**
	 * Uses the same formulas as computeEase, code for code, so both give the same results for the
	 * same arguments.
	 */
	static double computeEaseAlt(int elapsed, int duration, int easing) {
		double t;
		if (duration > 0) {
			t = (double) Math.max(0.0F, Math.min(1.0F, (float) elapsed / (float) duration));
		} else {
			t = 1.0D;
		}

		if (t <= 0.0D) {
			return 0.0D;
		} else if (t >= 1.0D) {
			return 1.0D;
		} else {
			switch (easing) {
			case 0:
				return t;
			case 1:
				return 1.0D - Math.cos(Math.PI * t / 2L);
			case 2:
				return Math.sin(t * Math.PI / 2L);
			case 3:
				return -(Math.cos(Math.PI * t) - 1.0D) / 2L;
			case 4:
				return t * t;
			case 5:
				return 1.0D - (1.0D - t) * (1.0D - t);
			case 6:
				return t < 0.5D ? 2.0D * t * t : 1.0D - Math.pow(t * -2.0D + 2.0D, 2L) / 2L;
			case 7:
				return t * (t * t);
			case 8:
				return 1.0D - Math.pow(1.0D - t, 3L);
			case 9:
				return t < 0.5D ? t * (t * 4.0D * t) : 1.0D - Math.pow(t * -2.0D + 2.0D, 3L) / 2L;
			case 10:
				return t * (t * t * t);
			case 11:
				return 1.0D - Math.pow(1.0D - t, 4L);
			case 12:
				return t < 0.5D ? t * (t * (t * (t * 8.0D))) : 1.0D - Math.pow(-2.0D * t + 2.0D, 4L) / 2L;
			case 13:
				return t * (t * t * t) * t;
			case 14:
				return 1.0D - Math.pow(1.0D - t, 5L);
			case 15:
				return t < 0.5D ? t * 16.0D * t * t * t * t : 1.0D - Math.pow(2.0D + -2.0D * t, 5L) / 2L;
			case 16:
				return Math.pow(2.0D, 10.0D * t - 10.0D);
			case 17:
				return 1.0D - Math.pow(2.0D, -10.0D * t);
			case 18:
				return t < 0.5D ? Math.pow(2.0D, 20.0D * t - 10.0D) / 2L
						: (2.0D - Math.pow(2.0D, 10.0D + t * -20.0D)) / 2L;
			case 19:
				return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2L));
			case 20:
				return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2L));
			case 21:
				return t < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2L))) / 2L
						: (Math.sqrt(1.0D - Math.pow(2.0D + -2.0D * t, 2L)) + 1.0D) / 2L;
			case 22:
				double c1 = 1.70158D;
				double c3 = 2.70158D;
				return 2.70158D * t * t * t - t * (t * 1.70158D);
			case 23:
				c1 = 1.70158D;
				c3 = 2.70158D;
				return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3L) + 1.70158D * Math.pow(t - 1.0D, 2L);
			case 24:
				c1 = 1.70158D;
				double c2 = 2.5949095D;
				return t < 0.5D ? Math.pow(t * 2.0D, 2L) * (t * 7.189819D - 2.5949095D) / 2L
						: (Math.pow(t * 2.0D - 2.0D, 2L) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2L;
			case 25:
				double c4 = 2.0943951023931953D;
				return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 10.75D));
			case 26:
				double c5 = 2.0943951023931953D;
				return Math.pow(2.0D, -10.0D * t) * Math.sin((t * 10.0D - 0.75D) * 2.0943951023931953D) + 1.0D;
			case 27:
				double c6 = 1.3962634015954636D;
				double c7 = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
				return t < 0.5D ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * c7) / 2L
						: Math.pow(2.0D, 10.0D + t * -20.0D) * c7 / 2L + 1.0D;
			default:
				return t;
			}
		}
	}

	public void stepSlow() {
		if (elapsed * -1395718219 < -1774109329 * duration) {
			elapsed += 723971741;
			value = computeEase(-1395718219 * elapsed, -1774109329 * duration, easing * 1128149071);
		}
	}

	public void stepAlt() {
		if (-1395718219 * elapsed < -1774109329 * duration) {
			elapsed += 723971741;
			value = computeEase(-1395718219 * elapsed, duration * -1774109329, easing * 1128149071);
		}

	}

	static final int MAX_EASING = 27;
}
