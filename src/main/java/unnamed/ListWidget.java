package unnamed;

/**
 * Music start task: once every active song's player has its patches decoded, each player that is
 * not playing starts its entry's track, looping, at the entry's volume.
 */
public class ListWidget extends Task2 {
	public ListWidget(Task2 next) {
		super(next);
		this.name = "ListWidget";
	}

	@Override
	public boolean execute() {
		try {
			for (int i = 0; i < SelectionManager.activeEntries.size(); ++i) {
				ArchiveEntry entry = (ArchiveEntry) SelectionManager.activeEntries.get(i);
				// This returns false while any player with a track, not yet active, cannot process
				// yet, so nothing starts until all are ready.
				if (entry != null && entry.effect != null && entry.track != null && !entry.effect.isActive(364199980) && !entry.effect.canProcess(364199980)) {
					return false;
				}
			}

			for (int i = 0; i < SelectionManager.activeEntries.size(); ++i) {
				ArchiveEntry entry = (ArchiveEntry) SelectionManager.activeEntries.get(i);
				// Players that are already active are left playing.
				if (entry != null && entry.effect != null && entry.track != null && !entry.effect.isActive(364199980)) {
					entry.effect.setVolume((int) entry.volume, 0);
					entry.effect.setMusicTrack(entry.track, true);
				}
			}
		} catch (Exception e) {
			// After an exception is reported, the task still returns true.
			this.reportError(e.getMessage(), (byte) 0);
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
