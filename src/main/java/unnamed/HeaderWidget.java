package unnamed;

/**
 * Music loading task: reads the track of each active song entry from its archive and has the
 * entry's player load the patches and samples the track uses. Finishes once all are loaded.
 */
public class HeaderWidget extends Task2 {
	Archive patchArchive;
	Archive soundArchive;
	Archive sampleArchive;

	public HeaderWidget(Task2 next, Archive patchArchive, Archive soundArchive, Archive sampleArchive) {
		super(next);
		this.name = "HeaderWidget";
		this.patchArchive = patchArchive;
		this.soundArchive = soundArchive;
		this.sampleArchive = sampleArchive;
	}

	@Override
	public boolean execute() {
		boolean loaded = true;
		try {
			for (int i = 0; i < SelectionManager.activeEntries.size(); ++i) {
				ArchiveEntry entry = (ArchiveEntry) SelectionManager.activeEntries.get(i);
				if (entry == null || entry.effect == null) {
					continue;
				}

				if (entry.track == null) {
					// A track not yet readable leaves this entry for a later call. loaded false
					// keeps the task running meanwhile.
					entry.track = MusicTrack.readTrack(entry.archive, -277647425 * entry.groupId, 2066235199 * entry.subIndex);
					if (entry.track == null) {
						loaded = false;
						continue;
					}
				}

				if (entry.sequence == null) {
					// The sound cache is made once per entry and reused on later calls.
					entry.sequence = new SoundCache(this.soundArchive, this.sampleArchive);
				}

				// loadMusicTrack may take several calls, giving false until its patches and
				// samples are in.
				if (!entry.effect.loadMusicTrack(entry.track, this.patchArchive, entry.sequence)) {
					loaded = false;
				}
			}
		} catch (Exception e) {
			// An error ends the task (true) rather than retrying.
			this.reportError(e.getMessage(), (byte) 0);
			return true;
		}

		return loaded;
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
