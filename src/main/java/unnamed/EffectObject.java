package unnamed;

/**
 * A projectile: a spot animation flying from a source point to a target between two game cycles.
 * It starts startDistance units from the source towards the target, leaves at the given slope
 * (in 256ths of a turn) and falls under a constant vertical acceleration chosen so that it reaches
 * the target height at endCycle. A target actor (targetIndex > 0: NPC targetIndex - 1,
 * targetIndex < 0: player -targetIndex - 1) is followed while it moves.
 */
public class EffectObject extends AnimableBase {
	/**
	 * Slope is in 256ths of a full turn. Example: slope 16 gives 22.5 degrees.
	 */
	static final double SLOPE_UNIT = Math.PI * 2.0D / 256.0D;
	final int id;
	final int plane;
	final int sourceX;
	final int sourceY;
	final int sourceZ;
	final int startCycle;
	final int endCycle;
	final int slope;
	final int startDistance;
	final int sourceIndex;
	final int targetIndex;
	final int endHeight;
	boolean moving;
	double x;
	double y;
	double z;
	double speedX;
	double speedY;
	double speedZ;
	double speedXY;
	double accelerationZ;
	int yaw;
	SectionEntry sequenceDefinition;
	int frame;
	int frameCycle;

	EffectObject(int id, int plane, int sourceX, int sourceY, int sourceZ, int startCycle, int endCycle, int slope, int startDistance, int sourceIndex, int targetIndex, int endHeight) {
		this.id = id;
		this.plane = plane;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.sourceZ = sourceZ;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startDistance = startDistance;
		this.sourceIndex = sourceIndex;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
		int sequenceId = Definitions.getDefinition(id, -2033942171).sequence * 704081159;
		if (sequenceId != -1) {
			this.sequenceDefinition = FrameSet2.loadSequenceDefinition(sequenceId, (byte) -69);
		}
	}

	/** Aims the flight at (targetX, targetY, targetZ), to be reached at endCycle; cycle is now. */
	final void setTarget(int targetX, int targetY, int targetZ, int cycle, byte guard) {
		// The start point is set only before the first advance; later calls re-aim from the
		// current position.
		if (!this.moving) {
			double dx = targetX - this.sourceX;
			double dy = targetY - this.sourceY;
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = this.sourceX;
			this.y = this.sourceY;
			// When source and target coincide, the projectile starts exactly at the source.
			if (distance > 0.0D) {
				this.x += dx * this.startDistance / distance;
				this.y += dy * this.startDistance / distance;
			}
			this.z = this.sourceZ;
		}
		// These are the cycles left, including the current one. Example: endCycle 50 and cycle 40
		// give 11.
		double remaining = this.endCycle + 1 - cycle;
		this.speedX = (targetX - this.x) / remaining;
		this.speedY = (targetY - this.y) / remaining;
		this.speedXY = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.moving) {
			// Vertical launch speed comes from the slope once; re-aiming in flight keeps the
			// current speedZ.
			this.speedZ = -this.speedXY * Math.tan(this.slope * SLOPE_UNIT);
		}
		// Solves z + speedZ*t + a*t*t/2 = targetZ for a, so the path ends at targetZ after
		// remaining cycles.
		this.accelerationZ = 2.0D * (targetZ - this.z - this.speedZ * remaining) / (remaining * remaining);
	}

	/** Moves the projectile on by ticks cycles and steps its animation. */
	final void advance(int ticks) {
		this.moving = true;
		this.x += this.speedX * ticks;
		this.y += this.speedY * ticks;
		this.z += this.speedZ * ticks + 0.5D * this.accelerationZ * ticks * ticks;
		this.speedZ += this.accelerationZ * ticks;
		// 325.949 is about 2048/(2*pi), turning radians into 2048ths of a turn; +1024 turns it
		// half round and & 2047 wraps it.
		this.yaw = (int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047;
		if (this.sequenceDefinition != null) {
			this.frameCycle += ticks;
			int[] durations = this.sequenceDefinition.frameDurations;
			// A null or empty duration table leaves the frame where it is.
			while (durations != null && durations.length > 0 && this.frameCycle > durations[this.frame]) {
				this.frameCycle -= durations[this.frame];
				this.frame = (this.frame + 1) % durations.length;
			}
		}
	}

	@Override
	protected final Model2 getModel(int guard) {
		SpotAnimation spotAnimation = Definitions.getDefinition(this.id, -2033942171);
		// When there is no sequence, frame -1 is passed instead of the stale frame field.
		return spotAnimation.buildTransformedModel(this.sequenceDefinition == null ? -1 : this.frame, 31258242);
	}
}
