package unnamed;

import java.util.ArrayList;

public class OptionListBuilder {
	/**
	 * Plays the music tracks ids (group ids of the music archive) at the music volume, with the
	 * four fade arguments, the way ItemActions starts a single track.
	 */
	static void build(ArrayList ids, int first, int second, int third, int fourth, byte guard) {
		ArrayList entries = new ArrayList();
		for (Object id : ids) {
			entries.add(new ArchiveEntry(ConditionNode.nodeCacheAlt, (Integer) id, 0, ActorNode.preferences.getVolume(-1940067509), false));
		}
		// legacyMode picks which panel receives the entries; both get the same four fade
		// arguments.
		if (client.legacyMode) {
			SelectionManager.buildEntryPanel(entries, first, second, third, fourth, false);
		} else {
			LazyRef.populateWidgets(entries, first, second, third, fourth, false, (byte) 0);
		}
	}

	/** Script opcodes 7200 to 7499: none is defined in this client, so 2 (not handled) is returned. */
	static int runListOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}
}
