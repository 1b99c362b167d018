package unnamed;

import java.io.IOException;

/**
 * Two strays under one name: the cache files' closing on reset (PathGrid.resetClientState) and the
 * script opcodes 6700 to 6799. The pointer's pick list that callers first named HintState is
 * HitState (active, ticks, keys).
 */
public class HintState {
	/**
	 * Closes the cache files (data, master index, index files, random file) before the cache is
	 * opened anew; the callers drop the references after.
	 */
	static void reset(int guard) {
		// Null files are skipped. One IOException stops the remaining flushes and is dropped, so
		// the reset still goes on.
		try {
			if (Urls.dataFile != null) {
				Urls.dataFile.flush(0);
			}
			if (Urls.indexFile != null) {
				Urls.indexFile.flush(0);
			}
			if (Urls.indexFiles != null) {
				for (BufferedFile file : Urls.indexFiles) {
					if (file != null) {
						file.flush(0);
					}
				}
			}
			if (Urls.keyFile != null) {
				Urls.keyFile.flush(0);
			}
		} catch (IOException e) {
		}
	}

	/** Script opcodes 6700 to 6799: none is defined in this client, so 2 (not handled) is returned. */
	static int runHintOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
