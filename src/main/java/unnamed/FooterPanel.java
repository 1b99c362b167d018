/*
 * Lowers one ArchiveEntry's volume by a fixed step on each execute call, passing every new level
 * to the entry's effect. execute returns false while steps remain. It returns true when the fade
 * is done, when there is nothing to fade, or after reporting an exception. executeAlt and
 * executeChecked run the same step.
 */
package unnamed;

/**
 * Fades one song's volume down to zero: entry index of pendingQueue (fromPending) or of
 * activeEntries, by its starting volume divided by duration per step.
 */
public class FooterPanel extends Task2 {
	ArchiveEntry target;
	int duration;
	float step;

	public FooterPanel(Task2 next, int index, boolean fromPending, int duration) {
		super(next);
		this.name = "FooterPanel";
		this.duration = duration;
		if (index < 0) {
			return;
		}

		if (fromPending && index < SelectionManager.pendingQueue.size()) {
			this.target = (ArchiveEntry) SelectionManager.pendingQueue.get(index);
		} else if (!fromPending && index < SelectionManager.activeEntries.size()) {
			this.target = (ArchiveEntry) SelectionManager.activeEntries.get(index);
		}
	}

	@Override
	public boolean execute() {
		if (this.target == null || this.target.effect == null) {
			return true;
		}

		this.target.ready = true;
		try {
			if (this.step == 0.0F) {
				// The step is worked out once, on the first call with a nonzero volume. For
				// example, volume 100 over duration 4 gives a step of 25, so four calls return
				// false (75, 50, 25, 0) and a fifth returns true.
				this.step = this.duration <= 0 ? this.target.volume : this.target.volume / (float) this.duration;
			}

			if (this.target.volume > 0.0F && this.step > 0.0F) {
				this.target.volume = Math.max(this.target.volume - this.step, 0.0F);
				this.target.effect.setVolume((int) this.target.volume, 0);
				return false;
			}
		} catch (Exception e) {
			this.reportError(e.getMessage(), (byte) 0);
			return true;
		}

		this.target.ready = false;
		return true;
	}

	@Override
	public boolean executeAlt() {
		return this.execute();
	}

	@Override
	public boolean executeChecked(int check) {
		return this.execute();
	}
}
