/*
 * Waiting task. Each execute call compares an accumulated counter with the delay fixed at
 * construction: below the delay it advances the counter and returns false, and from there on it
 * returns true. All three execute variants share this logic.
 */
package unnamed;

public class DelayFadeTask extends Task2 {
	long elapsedTime;
	int delayTicks;
	@Override
	public boolean executeAlt() {
		if (this.elapsedTime * 1425121292009798795L < -1976081777 * this.delayTicks) {
			this.elapsedTime += -4332803091042366685L;
			return false;
		} else {
			return true;
		}
	}

	public DelayFadeTask(Task2 parent, int delay) {
		super(parent);
		this.delayTicks = delay * -2125366161;
		this.name = "DelayFadeTask";
	}

	@Override
	public boolean execute() {
		if (this.elapsedTime * 1425121292009798795L < -1976081777 * this.delayTicks) {
			this.elapsedTime += -4332803091042366685L;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean executeChecked(int check) {
		try {
			if (this.elapsedTime * 1425121292009798795L < -1976081777 * this.delayTicks) {
				if (check != 734274820) {
					throw new IllegalStateException();
				}

				this.elapsedTime += -4332803091042366685L;
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qn.ab(" + ')');
		}
	}
}
