/*
 * Static helpers only; the constructor always throws Error. addItemToMenu builds a one-entry list
 * for a group id and hands it to the panel builder chosen by client.legacyMode. getCachedObject
 * looks up a ValueType by code and pops a cached value of that type from SoundCache.
 */
package unnamed;

import java.util.ArrayList;

public class ItemActions {
	public static final int MAX_ITEMS = 10000;

	ItemActions() throws Throwable {
		throw new Error();
	}

	static void addItemToMenu(int groupId, int check) {
		try {
			// groupId -1 refreshes panels and returns when not in legacy mode. In legacy mode it
			// falls through and nothing happens, since the later block requires a group id other
			// than -1.
			if (-1 == groupId) {
				if (check != 480859890) {
					return;
				}

				if (!client.legacyMode) {
					if (check != 480859890) {
						return;
					}

					StepType.refreshPanels(0, 0, (byte) 3);
					return;
				}
			}

			if (groupId != -1) {
				boolean alreadySelected;
				int matchFlag;
				// The add is skipped when the first selected entry already has this group id, or
				// when the preference volume is 0.
				if (!SelectionManager.selectedEntries.isEmpty()) {
					if (check != 480859890) {
						throw new IllegalStateException();
					}

					ArchiveEntry entry = (ArchiveEntry) SelectionManager.selectedEntries.get(0);
					if (entry != null) {
						if (check != 480859890) {
							throw new IllegalStateException();
						}

						if (groupId == entry.groupId * -277647425) {
							if (check != 480859890) {
								throw new IllegalStateException();
							}

							matchFlag = 1;
						} else {
							matchFlag = 0;
						}
					} else {
						matchFlag = 0;
					}

					alreadySelected = matchFlag != 0;
				} else {
					alreadySelected = false;
				}

				if (!alreadySelected && ActorNode.preferences.getVolume(-239496525) != 0) {
					if (check != 480859890) {
						throw new IllegalStateException();
					}

					ArrayList entries = new ArrayList();
					entries.add(new ArchiveEntry(ConditionNode.nodeCacheAlt, groupId, 0, ActorNode.preferences.getVolume(-1940067509), false));
					if (client.legacyMode) {
						if (check != 480859890) {
							throw new IllegalStateException();
						}

						SelectionManager.buildEntryPanel(entries, 0, 100, 100, 0, false);
					} else {
						LazyRef.populateWidgets(entries, 0, 100, 100, 0, false, (byte) 0);
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qm.ig(" + ')');
		}
	}

	/**
	 * flag is not read; the result of the code lookup is cast to ValueType before the pop.
	 */
	static Object getCachedObject(int code, byte flag) {
		try {
			return SoundCache.popValueOfType2((ValueType) KeyframeCurve.findByCode(ValueType.values((byte) 28), code, 2145962217), 252727326);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qm.cl(" + ')');
		}
	}
}
