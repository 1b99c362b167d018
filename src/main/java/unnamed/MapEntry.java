package unnamed;

import java.util.Collections;

/**
 * Swap task: the second active song becomes the first (the one whose player the music state
 * follows), ahead of the crossfade queued after it.
 */
public class MapEntry extends Task2 {
	/** A swap waiting to be queued; dropped by the session reset. */
	static MapEntry pending;
	public MapEntry(Task2 next) {
		super(next);
		this.name = "MapEntry";
	}

	@Override
	public boolean execute() {
		// With fewer than two songs nothing changes, and the task still returns true.
		if (SelectionManager.activeEntries.size() > 1) {
			Collections.swap(SelectionManager.activeEntries, 0, 1);
		}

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
