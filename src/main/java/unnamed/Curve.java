package unnamed;

/**
 * A Tween whose eased value is read as getProgress.
 */
public abstract class Curve extends Tween {

	Curve(int duration, int easing) {
		super(duration, easing);
	}

	abstract int getX(int marker);

	abstract int getY(byte marker);

	abstract int getZ(int marker);

	/**
	 * Simply the inherited eased value; subclasses supply the position getters.
	 */
	double getProgress(byte marker) {
		return this.getValueAt(marker);
	}
}
