package unnamed;

import java.text.Normalizer;

/**
 * One decoding job of a music player's loader queue: task is the patch whose samples are decoded,
 * sortKey orders the queue (the tick at which the track first uses the patch).
 */
public class CharNormalizer {
	AudioPatch task;
	int sortKey;

	CharNormalizer(AudioPatch task, int sortKey) {
		this.task = task;
		this.sortKey = sortKey * -1239356041;
	}

	/**
	 * The letter without its accent, so that accented letters compare equal to their base letter;
	 * under Spanish rules n with tilde stays a letter of its own.
	 */
	static char normalize(char ch, PanelState language, int guard) {
		// Below 192 lie ASCII and Latin-1 symbols, which have no accent to drop.
		if (ch < 192) {
			return ch;
		}

		if ((ch == '\u00f1' || ch == '\u00d1') && language == PanelState.SPANISH) {
			return ch;
		}

		// NFD puts the base letter first, so charAt(0) drops the accent; a letter with no
		// decomposition comes back unchanged.
		String decomposed = Normalizer.normalize(String.valueOf(ch), Normalizer.Form.NFD);
		return decomposed.isEmpty() ? ch : decomposed.charAt(0);
	}

	/**
	 * Drops the music actions and songs still queued, so nothing starts playing after a reset.
	 */
	static void reset(int guard) {
		SelectionManager.actions.clear();
		SelectionManager.pendingQueue.clear();
	}
}
