package unnamed;

/**
 * A Tween with its duration and easing curve set at construction; getProgress is its eased value.
 */
public abstract class Curve extends Tween {

	Curve(int duration, int easing) {
		this.duration = duration * 513982863;
		this.easing = easing * -636819793;
	}

	double getProgress(byte marker) {
		return this.getValueAt(marker);
	}
}
