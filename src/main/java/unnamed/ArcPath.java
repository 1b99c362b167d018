/*
 * Moves a point along the circular arc through three points and interpolates a separate integer
 * between a start and an end value. The constructor works out the circle's center, radius and
 * start and end angles once. After that, each X or Y getter turns the progress from getValueAt
 * into an angle on that arc and rounds the resulting point. Each position getter interpolates
 * linearly using the same progress. The fields set in the constructor are the only shared state.
 */
package unnamed;

public class ArcPath extends Curve {

	public int getY(byte marker) {
		try {
			// Progress 0 gives startAngle and 1 gives endAngle; every Y getter uses this formula
			// with sine and every X getter uses it with cosine.
			double progress = this.getValueAt((byte) 32);
			double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
			return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tk.ay(").append(')').toString());
		}
	}

	public int getX(int marker) {
		try {
			double progress = this.getValueAt((byte) 29);
			double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
			return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tk.ab(").append(')').toString());
		}
	}

	public int getYEnd() {
		double progress = this.getValueAt((byte) 117);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	double radius = 0.0D;

	public int getPosition() {
		double progress = this.getValueAt((byte) 69);
		// Linear interpolation: progress 0 yields the scaled start term and 1 yields the scaled
		// end term.
		return (int) Math.round(
				(double) (this.startPosition * 1223778797)
						+ (double) (this.endPosition * -556328297 - this.startPosition * 1223778797) * progress);
	}

	double startAngle = 0.0D;

	public int getXEnd() {
		double progress = this.getValueAt((byte) 20);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	double endAngle = 0.0D;

	public int getPositionAlt() {
		double progress = this.getValueAt((byte) 67);
		return (int) Math.round(
				(double) (this.startPosition * 1223778797)
						+ (double) (this.endPosition * -556328297 - this.startPosition * 1223778797) * progress);
	}

	public int getYStart() {
		double progress = this.getValueAt((byte) 9);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	public int getZ(int marker) {
		try {
			double progress = this.getValueAt((byte) 116);
			return (int) Math.round(
					(double) (this.startPosition * 1223778797)
							+ (double) (this.endPosition * -556328297 - this.startPosition * 1223778797) * progress);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tk.an(").append(')').toString());
		}
	}

	double centerX = 0.0D;
	double centerY = 0.0D;
	int startPosition = 0;
	int endPosition = 0;

	public ArcPath(int x0, int y0, int pos0, int x1, int y1, int pos1, int x2, int y2, int durationMs, int easing) {
		super(durationMs, easing);
		// The position getters multiply these stored fields by their own constants before
		// interpolating, so any change here must be matched there.
		this.startPosition = pos0 * -2005916699;
		this.endPosition = pos1 * -1195768537;
		// Points on one line give no arc: stay at the end point (x1, y1).
		if ((y1 - y2) * (x2 - x0) == (y2 - y0) * (x1 - x2)) {
			// Radius and both angles stay 0, so every X and Y getter returns (x1, y1). This branch
			// also catches y0 == y1 == y2, so the code below never sees two horizontal chords.
			this.centerX = x1;
			this.centerY = y1;
		} else {
			double midX0 = (double) ((float) (x0 + x2) / 2.0F);
			double midY0 = (double) ((float) (y0 + y2) / 2.0F);
			double midX1 = (double) ((float) (x1 + x2) / 2.0F);
			double midY1 = (double) ((float) (y2 + y1) / 2.0F);
			// These are the slopes of the perpendicular bisectors of chords p0-p2 and p1-p2. A
			// horizontal chord gives a non-finite slope here, and the branches below then avoid
			// using that slope.
			double slope0 = -1.0 * (x2 - x0) / (y2 - y0);
			double slope1 = (x1 - x2) * -1.0 / (y1 - y2);
			// Circle center where the two perpendicular bisectors cross.
			if (y2 == y0) {
				this.centerX = midX0;
				this.centerY = midY1 + slope1 * (this.centerX - midX1);
			} else if (y1 == y2) {
				this.centerX = midX1;
				this.centerY = midY0 + slope0 * (this.centerX - midX0);
			} else {
				// Example: p0 (10,0), p1 (-10,0), p2 (0,10) give midpoints (5,5) and (-5,5) and
				// slopes 1 and -1. So centerX = (5 - 5 + 5 - 5) / 2 = 0, centerY = 5 + 1 * (0 - 5)
				// = 0, and the radius is 10.
				this.centerX = (slope0 * midX0 - midX1 * slope1 + midY1 - midY0) / (slope0 - slope1);
				this.centerY = midY0 + slope0 * (this.centerX - midX0);
			}
			this.radius = Math.sqrt(Math.pow(this.centerX - (double) x0, 2.0D)
					+ Math.pow(this.centerY - (double) y0, 2.0D));
			// atan2 gives angles in -π..π, so the plain sweep from start to end can take the side
			// of the circle that misses (x2, y2).
			this.startAngle = Math.atan2((double) y0 - this.centerY, (double) x0 - this.centerX);
			double midAngle = Math.atan2((double) y2 - this.centerY, (double) x2 - this.centerX);
			this.endAngle = Math.atan2((double) y1 - this.centerY, (double) x1 - this.centerX);
			boolean passesMid = this.startAngle <= midAngle && midAngle <= this.endAngle
					|| this.endAngle <= midAngle && midAngle <= this.startAngle;
			// Go round the other way so the arc passes through (x2, y2).
			if (!passesMid) {
				byte turns;
				// Example: with start 0 and end π, a p2 of (0,-10) has angle -π/2, which lies
				// outside [0, π]. start - end is negative, so turns = -2 and endAngle becomes -π,
				// and the sweep now passes through -π/2.
				if (this.startAngle - this.endAngle > 0.0D) {
					turns = 2;
				} else {
					turns = -2;
				}

				this.endAngle += (double) turns * Math.PI;
			}

		}
	}

	public int getYMid() {
		double progress = this.getValueAt((byte) 29);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	public int getPositionFixed() {
		double progress = this.getValueAt((byte) 28);
		return (int) Math.round(
				(double) (this.startPosition * 1223778797)
						+ (double) (this.endPosition * -556328297 - this.startPosition * 1223778797) * progress);
	}

	public int getXMid() {
		double progress = this.getValueAt((byte) 98);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	public int getPositionRaw() {
		double progress = this.getValueAt((byte) 92);
		return (int) Math.round(
				(double) (this.startPosition * 1223778797)
						+ (double) (this.endPosition * -556328297 - this.startPosition * 1223778797) * progress);
	}

}
