package unnamed;

/**
 * A Tween whose eased value is read as getProgress.
 */
public abstract class Curve extends Tween {

	Curve(int duration, int easing) {
		super(duration, easing);
	}

	double getProgress(byte marker) {
		return this.getValueAt(marker);
	}
}
