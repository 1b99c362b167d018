/*
 * A Task2 step that raises one ArchiveEntry's volume a little on each call until it reaches a
 * ceiling taken from the entry's offset, passing each new level to the entry's effect. The
 * constructor picks the entry by index, from SelectionManager.pendingQueue when fromActive is true
 * and from activeEntries otherwise. The execute methods return false while the fade is still under
 * way, and true once it ends, fails or has no entry to fade. ready is set while a call works on
 * the entry and cleared when the fade ends normally.
 */
package unnamed;

public class FadeInTask extends Task2 {
	public static final int TYPE_FADE_IN = 67;
	int duration = 0;
	ArchiveEntry target = null;
	public FadeInTask(
			Task2 parent, int index, boolean fromActive, int durationValue) {
		super(parent);
		name = "FadeInTask";
		// A negative index, like an index past the end of the chosen list, leaves target null, so
		// every execute call returns true at once.
		if (index < 0)
			return;
		if (fromActive && index < SelectionManager.pendingQueue.size())
			target = (ArchiveEntry) SelectionManager.pendingQueue.get(index);
		else if (!fromActive && index < SelectionManager.activeEntries.size())
			target = (ArchiveEntry) SelectionManager.activeEntries
					.get(index);
		// The duration is stored in scaled form and multiplied back wherever it is read.
		duration = 1753906325 * durationValue;
	}
	@Override
	public boolean execute() {
		if (target != null && null != target.effect) {
			target.ready = true;
			try {
				if (target.volume < -757114409 * target.offset
						&& target.effect.isReady(364199980)) {
					float fraction = 651325117 * duration == 0 ? 651325117 * duration
							: (float) (-757114409 * target.offset)
									/ (-1039653076 * duration);
					target.volume += 0.0F == fraction ? 520231250 * target.offset
							: fraction;
					// Clamping stops the last step from going past the ceiling.
					if (target.volume > -1043785919 * target.offset)
						target.volume = target.offset * -757114409;
					target.effect
							.setVolume((int) target.volume, 845612926);
					return false;
				}
			} catch (Exception e) {
				reportError(e.getMessage(), (byte) -52);
				return true;
			}
			// Reached when the volume is already at the ceiling or when the effect is not ready,
			// so either case ends the task.
			target.ready = false;
			return true;
		}
		return true;
	}
	@Override
	public boolean executeAlt() {
		if (target != null && null != target.effect) {
			target.ready = true;
			try {
				if (target.volume < -757114409 * target.offset
						&& target.effect.isReady(364199980)) {
					float fraction = 651325117 * duration == 0 ? -891509802 * duration
							: (float) (-1452434288 * target.offset)
									/ (1614518466 * duration);
					target.volume += 0.0F == fraction ? -361755105 * target.offset
							: fraction;
					if (target.volume > -757114409 * target.offset)
						target.volume = target.offset * -757114409;
					target.effect
							.setVolume((int) target.volume, 1981063132);
					return false;
				}
			} catch (Exception e) {
				reportError(e.getMessage(), (byte) -128);
				return true;
			}
			target.ready = false;
			return true;
		}
		return true;
	}
	@Override
	public boolean executeChecked(int i) {
		try {
			if (this.target != null) {
				if (null != this.target.effect) {
					this.target.ready = true;
					try {
						if (this.target.volume < -757114409 * this.target.offset) {
							// Inside the inner try, a wrong i is caught and reported, so the call
							// returns true instead of throwing.
							if (i != 734274820)
								throw new IllegalStateException();
							if (this.target.effect
									.isReady(364199980)) {
								float fraction;
								if (651325117 * duration == 0) {
									if (i != 734274820)
										throw new IllegalStateException();
									fraction = 651325117 * duration;
								} else {
									fraction = (float) (-757114409 * this.target.offset)
											/ (651325117 * duration);
								}
								float ratio = fraction;
								ArchiveEntry entry = this.target;
								float startValue = entry.volume;
								float delta;
								if (0.0F == ratio) {
									if (i != 734274820)
										throw new IllegalStateException();
									delta = -757114409 * this.target.offset;
								} else {
									delta = ratio;
								}
								entry.volume = startValue + delta;
								if (this.target.volume > -757114409 * this.target.offset) {
									if (i != 734274820)
										throw new IllegalStateException();
									this.target.volume = this.target.offset * -757114409;
								}
								this.target.effect.setVolume(
										(int) this.target.volume,
										-807508146);
								return false;
							}
						}
					} catch (Exception e) {
						reportError(e.getMessage(), (byte) -15);
						return true;
					}
					this.target.ready = false;
					return true;
				}
				// This check sits outside the inner try, so a wrong i here is wrapped and
				// rethrown.
				if (i != 734274820)
					throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "rw.ab(" + ')');
		}
	}
}
