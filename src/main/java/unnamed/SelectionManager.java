/*
 * Keeps static shared state for a set of selected and active ArchiveEntry objects and a queue of
 * Task2 actions. buildEntryPanel ages out old active entries, filters incoming entries into
 * pendingQueue and selectedEntries, and replaces the action queue with a fixed sequence of tasks.
 * runActions then advances that queue tick by tick. applySelected and its twins reset the selected
 * entries and hand them to LazyRef.populateWidgets. clearEntries stops every active entry's effect
 * and notifies the registered listeners. The four spacing and base fields are set together and
 * read back through scaling constants.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionManager {
	
	static final String GAME_MODE = "oldschool";

	public static ArrayList pendingSelection = null;
	/**
	 * Entries from the last build that passed the group and sub-index filter; cleared at the start
	 * of each build.
	 */
	public static LinkedList pendingQueue = new LinkedList();
	
	/**
	 * Entries whose effects tickEntries and clearEntries stop; slot 0 decides hasPendingActions
	 * and receives volume changes, and null slots are pruned by tickEntries.
	 */
	public static ArrayList activeEntries = new ArrayList(3);
	
	/**
	 * Entries chosen by the last build or by selectEntries; applySelected and its twins reset and
	 * dispatch these.
	 */
	public static ArrayList selectedEntries = new ArrayList(3);
	
	/**
	 * Queue of Task2 objects drained from the head by runActions; the panel builders clear it, and
	 * insertSwapPair appends to it.
	 */
	public static ArrayList actions = new ArrayList();
	
	/**
	 * spacingA, spacingB, baseX and baseY are always written as an argument times one constant and
	 * read times another. Set them only through setOffsets or its twins so that the values read
	 * back stay consistent.
	 */
	static int spacingA = 0;
	
	static int spacingB = 0;
	
	/** Registered listeners, notified when active entries are cleared */
	public final static List listeners = new ArrayList();
	static int baseX = 0;
	static int baseY = 0;
	
	public static Archive sceneRef;
	
	/**
	 * With brightness false, tickEntries ages the active entries and selectedEntries is replaced
	 * by the accepted entries. With brightness true, only the world map labels are cleared and the
	 * current selection is kept.
	 */
	public static void buildEntryPanel(ArrayList entries, int x, int y, int w, int h, boolean brightness) {
		if (entries.isEmpty()) return;
		
		// Clearing actions here drops whatever runActions had not finished, even when every entry
		// is later filtered out and the method returns early.
		SelectionManager.pendingQueue.clear();
		SelectionManager.actions.clear();
		
		SelectionManager.tickEntries(brightness);

		if (!brightness) SelectionManager.selectedEntries.clear();

		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)entries) {
			// Skips entries whose group or sub-index reads as -1 after the usual scaling.
			if (-1 == entry.groupId * -277647425 || -1 == entry.subIndex * 2066235199) continue;

			if (!brightness) SelectionManager.selectedEntries.add(entry);

			SelectionManager.pendingQueue.add(entry);
		}

		// Nothing valid remains: return with the queue already empty and the camera bounds
		// untouched.
		if (SelectionManager.pendingQueue.isEmpty()) return;

		UserComparator.setCameraBounds(x, y, w, h, (byte)10);

		SelectionManager.actions.add(new AddRequestTask(null));

		SelectionManager.actions.add(
			new HeaderWidget(null, WorldMapStatics.archive, SpotAnimationUpdater.soundPlayer, sceneRef)
		);

		ArrayList headerPanels = new ArrayList();

		ListWidget listWidget = new ListWidget(
			new FadeInTask(null, 0, true, -1567107183 * spacingA)
		);

		headerPanels.add(listWidget);

		// Checked after tickEntries, so entries removed during this call no longer count. Example:
		// with brightness false and every active entry already dirty, the tick empties the list,
		// and the else branch queues only a bare delay and the list panel.
		if (!SelectionManager.activeEntries.isEmpty()) {
			ArrayList footerPanels = new ArrayList();

			// This branch queues one ClientState2 that holds two delayed fades: the list panel
			// under the baseX delay, then a footer built from a copy of the ParamMap registry
			// under the baseY delay.
			ClientState2 mapEntry = new ClientState2(null, headerPanels);

			DelayFadeTask headerPanel = new DelayFadeTask(mapEntry, 550690283 * baseX);
			footerPanels.add(headerPanel);

			ArrayList footerList = ParamMap.copyRegistry(-468892939);

			ClearRequestTask fontRenderer = new ClearRequestTask(null, footerList);

			FooterPanel footerPanel = new FooterPanel(fontRenderer, 0, false, spacingB * 56397263);

			headerPanel = new DelayFadeTask(footerPanel, baseY * -95479787);
			footerPanels.add(headerPanel);

			mapEntry = new ClientState2(null, footerPanels);

			SelectionManager.actions.add(mapEntry);
		} 
		else {
			DelayFadeTask headerPanel = new DelayFadeTask(null, baseX * 550690283);

			SelectionManager.actions.add(headerPanel);

			ClientState2 menuPanel = new ClientState2(null, headerPanels);

			SelectionManager.actions.add(menuPanel);
		}
	}
	
	public static void clearSelection() {
		SelectionManager.selectedEntries.clear();
	}
	
	public static void addListener(PointerListener listener) {
		if (!SelectionManager.listeners.contains(listener))
			SelectionManager.listeners.add(listener);
	}
	
	/**
	 * True while any action is queued. With an empty queue, the result is whether the first active
	 * entry's effect reports active, and false when that entry or its effect is null or no entries
	 * exist.
	 */
	public static boolean hasPendingActions() {
		if (!SelectionManager.actions.isEmpty()) {
			return true;
		} else if (!SelectionManager.activeEntries.isEmpty()) {
			ArchiveEntry currentEntry = (ArchiveEntry)SelectionManager.activeEntries.get(0);
			
			if (null != currentEntry) {
				if (null != currentEntry.effect) {
					return currentEntry.effect.isActive(364199980);
				}
			}
		}
		
		return false;
	}
	
	public static void addHandler(PointerListener listener) {
		if (!SelectionManager.listeners.contains(listener))
			SelectionManager.listeners.add(listener);
	}
	
	/**
	 * Repeats buildEntryPanel step for step, so a change to one must be mirrored in the other.
	 */
	public static void rebuildEntryPanel(ArrayList entries, int x, int y, int w, int h, boolean brightness) {
		if (entries.isEmpty()) return;
		
		SelectionManager.pendingQueue.clear();
		SelectionManager.actions.clear();
		
		SelectionManager.tickEntries(brightness);

		if (!brightness) SelectionManager.selectedEntries.clear();

		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)entries) {
			if (-1 == entry.groupId * -277647425 || -1 == entry.subIndex * 2066235199) continue;

			if (!brightness) SelectionManager.selectedEntries.add(entry);

			SelectionManager.pendingQueue.add(entry);
		}

		if (SelectionManager.pendingQueue.isEmpty()) return;

		UserComparator.setCameraBounds(x, y, w, h, (byte)10);

		SelectionManager.actions.add(new AddRequestTask(null));

		SelectionManager.actions.add(
			new HeaderWidget(null, WorldMapStatics.archive, SpotAnimationUpdater.soundPlayer, sceneRef)
		);

		ArrayList headerPanels = new ArrayList();

		ListWidget listWidget = new ListWidget(
			new FadeInTask(null, 0, true, -1567107183 * spacingA)
		);

		headerPanels.add(listWidget);

		if (!SelectionManager.activeEntries.isEmpty()) {
			ArrayList footerPanels = new ArrayList();

			ClientState2 mapEntry = new ClientState2(null, headerPanels);

			DelayFadeTask headerPanel = new DelayFadeTask(mapEntry, 550690283 * baseX);
			footerPanels.add(headerPanel);

			ArrayList footerList = ParamMap.copyRegistry(-468892939);

			ClearRequestTask fontRenderer = new ClearRequestTask(null, footerList);

			FooterPanel footerPanel = new FooterPanel(fontRenderer, 0, false, spacingB * 56397263);

			headerPanel = new DelayFadeTask(footerPanel, baseY * -95479787);
			footerPanels.add(headerPanel);

			mapEntry = new ClientState2(null, footerPanels);

			SelectionManager.actions.add(mapEntry);
		} 
		else {
			DelayFadeTask headerPanel = new DelayFadeTask(null, baseX * 550690283);

			SelectionManager.actions.add(headerPanel);

			ClientState2 menuPanel = new ClientState2(null, headerPanels);

			SelectionManager.actions.add(menuPanel);
		}
	}
	
	/**
	 * Maps a to baseY, b to spacingB, x to baseX and y to spacingA; setOffsetsAlt and
	 * setOffsetsOther use the same order.
	 */
	static void setOffsets(int a, int b, int x, int y) {
		baseY = a * 1459615549;
		spacingB = b * -1707386577;
		baseX = 1594319555 * x;
		spacingA = 1957284209 * y;
	}
	
	/**
	 * Writes the scaled brightness to the offset of every non-null active entry. The effect volume
	 * changes only on entry 0, and only when its effect is active and the entry is not ready;
	 * volume then records the value applied.
	 */
	public static void setActiveRange(int brightness) {
		if (!SelectionManager.activeEntries.isEmpty()) {
			for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
				if (null == entry) continue;
				
				entry.offset = 204581351 * brightness;
			}
			
			ArchiveEntry effectEntry = (ArchiveEntry)SelectionManager.activeEntries.get(0);

			if (null != effectEntry && null != effectEntry.effect && effectEntry.effect.isActive(364199980) && !effectEntry.ready) {
				effectEntry.effect.setVolume(brightness, -36550177);
				effectEntry.volume = brightness;
			}
		}
	}
	
	/**
	 * Same result as setActiveRange, but it returns early on a null first entry instead of folding
	 * that check into the condition.
	 */
	public static void setActiveValue(int brightness) {
		if (!SelectionManager.activeEntries.isEmpty()) {
			for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
				if (null == entry) continue;
				
				entry.offset = 204581351 * brightness;
			}
			
			ArchiveEntry menu = (ArchiveEntry)SelectionManager.activeEntries.get(0);
			if (null == menu) return;
			
			if (null != menu.effect && menu.effect.isActive(364199980) && !menu.ready) {
				menu.effect.setVolume(brightness, -364731);
				menu.volume = brightness;
			}
		}
	}
	
	/**
	 * Shallow copy of activeEntries that keeps null slots and the same entry objects, so callers
	 * can iterate it while the original list is cleared.
	 */
	static ArrayList copyEntries() {
		ArrayList copy = new ArrayList();
		
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			copy.add(entry);
		}

		return copy;
	}

	/**
	 * Same checks as hasPendingActions.
	 */
	public static boolean isActionReady() {
		if (!SelectionManager.actions.isEmpty()) {
			return true;
		} else if (!SelectionManager.activeEntries.isEmpty()) {
			ArchiveEntry currentEntry = (ArchiveEntry)SelectionManager.activeEntries.get(0);
			
			if (null != currentEntry) {
				if (null != currentEntry.effect) {
					return currentEntry.effect.isActive(364199980);
				}
			}
		}
		
		return false;
	}
	
	public static void resetSelection() {
		SelectionManager.selectedEntries.clear();
	}
	
	/**
	 * One tick of the queued music actions, run in order: the first one advances, and once it has
	 * finished the next starts in the same tick. A task that ended with an error drops the rest.
	 */
	public static void runActions() {
		while (!SelectionManager.actions.isEmpty()) {
			// A null slot is removed without being advanced.
			Task2 task = (Task2) SelectionManager.actions.get(0);
			// When advance returns false, the head task needs more ticks; it stays queued and the
			// tasks behind it wait.
			if (task != null && !task.advance()) {
				return;
			}

			SelectionManager.actions.remove(0);
			// The error check runs after removal, so the failed task is also gone when the rest
			// are dropped.
			if (task != null && task.error != null) {
				SelectionManager.actions.clear();
				return;
			}
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	SelectionManager() throws Throwable {
		throw new Error();
	}

	public static void clearSelectionList() {
		SelectionManager.selectedEntries.clear();
	}

	/**
	 * Needs at least two active entries whose effects are both active; otherwise nothing is
	 * queued. Unlike the panel builders, it appends to actions rather than replacing them, and
	 * then rotates the selection. Example: with active [A, B] and selected [C, D], selected
	 * becomes [B, C].
	 */
	public static void insertSwapPair(int x, int y, int w, int h) {
		if (SelectionManager.activeEntries.size() <= 1 || null == SelectionManager.activeEntries.get(0) || 
				!((ArchiveEntry)SelectionManager.activeEntries.get(0)).effect.isActive(364199980))
			return;

		if (null == SelectionManager.activeEntries.get(1) || 
				!((ArchiveEntry)SelectionManager.activeEntries.get(1)).effect.isActive(364199980))
			return;

		UserComparator.setCameraBounds(x, y, w, h, (byte)10);
		
		SelectionManager.actions.add(new MapEntry(null));

		ArrayList headerPanels = new ArrayList();

		DelayFadeTask headerPanel = new DelayFadeTask(
				new FadeInTask(null, 1, false, spacingA * -1567107183), 550690283 * baseX);
		headerPanels.add(headerPanel);

		headerPanel = new DelayFadeTask(new FooterPanel(null, 0, false, spacingB * 56397263), baseY * -95479787);
		headerPanels.add(headerPanel);

		ClientState2 mapEntry = new ClientState2(null, headerPanels);

		SelectionManager.actions.add(mapEntry);

		// The swap runs only when both selected slots are non-null; the queued tasks stay either
		// way.
		if (SelectionManager.selectedEntries.get(0) == null || SelectionManager.selectedEntries.get(1) == null)
			return;

		ArchiveEntry temp = (ArchiveEntry)SelectionManager.selectedEntries.get(0);
		SelectionManager.selectedEntries.set(0, SelectionManager.activeEntries.get(1));
		SelectionManager.selectedEntries.set(1, temp);
	}
	
	public static void registerListener(PointerListener listener) {
		if (!SelectionManager.listeners.contains(listener))
			SelectionManager.listeners.add(listener);
	}

	/**
	 * Same steps as insertSwapPair.
	 */
	public static void insertSwapPairAlt(int x, int y, int w, int h) {
		if (SelectionManager.activeEntries.size() <= 1 || null == SelectionManager.activeEntries.get(0) || 
				!((ArchiveEntry)SelectionManager.activeEntries.get(0)).effect.isActive(364199980))
			return;

		if (null == SelectionManager.activeEntries.get(1) || 
				!((ArchiveEntry)SelectionManager.activeEntries.get(1)).effect.isActive(364199980))
			return;

		UserComparator.setCameraBounds(x, y, w, h, (byte)10);
		
		SelectionManager.actions.add(new MapEntry(null));

		ArrayList headerPanels = new ArrayList();

		DelayFadeTask headerPanel = new DelayFadeTask(
				new FadeInTask(null, 1, false, spacingA * -1567107183), 550690283 * baseX);
		headerPanels.add(headerPanel);

		headerPanel = new DelayFadeTask(new FooterPanel(null, 0, false, spacingB * 56397263), baseY * -95479787);
		headerPanels.add(headerPanel);

		ClientState2 mapEntry = new ClientState2(null, headerPanels);

		SelectionManager.actions.add(mapEntry);

		if (SelectionManager.selectedEntries.get(0) == null || SelectionManager.selectedEntries.get(1) == null)
			return;

		ArchiveEntry temp = (ArchiveEntry)SelectionManager.selectedEntries.get(0);
		SelectionManager.selectedEntries.set(0, SelectionManager.activeEntries.get(1));
		SelectionManager.selectedEntries.set(1, temp);
	}
	
	/**
	 * Resets each selected entry in place and binds it to archive with the scaled brightness
	 * offset and zero volume. A fresh list of the same objects then goes to
	 * LazyRef.populateWidgets, with the four spacing fields read back in baseY, spacingB, baseX,
	 * spacingA order.
	 */
	public static void applySelected(Archive archive, int brightness) {
		if (SelectionManager.selectedEntries.isEmpty()) return;
		
		ArrayList newEntries = new ArrayList();

		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.selectedEntries) {
			entry.muted = false;
			entry.paused = false;
			entry.ready = false;
			
			// With dirty false, the next tickEntries only marks the entry instead of stopping it,
			// which gives it one tick of grace.
			entry.dirty = false;
			entry.archive = archive;
			entry.offset = 204581351 * brightness;
			entry.volume = 0f;
			
			newEntries.add(entry);
		}


		LazyRef.populateWidgets
				(newEntries, -95479787 * SelectionManager.baseY, 
						56397263 * SelectionManager.spacingB, 
						SelectionManager.baseX * 550690283, 
						-1567107183 * SelectionManager.spacingA, false, (byte)0);
		
	}
	
	static void setOffsetsAlt(int x, int y, int a, int b) {
		baseY = x * 1459615549;
		spacingB = y * -1707386577;
		baseX = 1594319555 * a;
		spacingA = b * 1957284209;
	}
	
	/**
	 * Identical to applySelected.
	 */
	public static void dispatchSelected(Archive archive, int brightness) {
		if (SelectionManager.selectedEntries.isEmpty()) return;
		
		ArrayList newEntries = new ArrayList();

		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.selectedEntries) {
			entry.muted = false;
			entry.paused = false;
			entry.ready = false;
			
			entry.dirty = false;
			entry.archive = archive;
			entry.offset = 204581351 * brightness;
			entry.volume = 0f;
			
			newEntries.add(entry);
		}


		LazyRef.populateWidgets(newEntries, -95479787 * SelectionManager.baseY, 
				56397263 * SelectionManager.spacingB, 
				SelectionManager.baseX * 550690283, 
				-1567107183 * SelectionManager.spacingA, false, (byte)0);
		
	}
	
	/**
	 * Stops the effect of every non-null active entry, zeroes its volume and priority, and reports
	 * the entry's group and sub-index to each listener, in registration order, through
	 * onPointEvent. The list is then emptied, nulls included.
	 */
	public static void clearEntries() {
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			if (null == entry) continue;
			
			entry.effect.clearState(1539928373);
			entry.effect.stopEffect((byte)-25);
			entry.effect.setVolume(0, 1278081529);
			entry.effect.priority = 0;
			
			int groupId = entry.groupId * -277647425;
			int subIndex = entry.subIndex * 2066235199;
			for (PointerListener handler : (List<PointerListener>)SelectionManager.listeners) {
				handler.onPointEvent(groupId, subIndex, 1848681056);
			}
		}
		
		SelectionManager.activeEntries.clear();
	}

	/**
	 * Identical to applySelected.
	 */
	public static void launchSelected(Archive archive, int brightness) {
		if (SelectionManager.selectedEntries.isEmpty()) return;
		
		ArrayList newEntries = new ArrayList();

		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.selectedEntries) {
			entry.muted = false;
			entry.paused = false;
			entry.ready = false;
			
			entry.dirty = false;
			entry.archive = archive;
			entry.offset = 204581351 * brightness;
			entry.volume = 0f;
			
			newEntries.add(entry);
		}


		LazyRef.populateWidgets
				(newEntries, -95479787 * SelectionManager.baseY, 
						56397263 * SelectionManager.spacingB, 
						SelectionManager.baseX * 550690283, 
						-1567107183 * SelectionManager.spacingA, false, (byte)0);
		
	}
	
	/**
	 * Same shallow copy as copyEntries.
	 */
	static ArrayList copyEntriesB() {
		ArrayList copy = new ArrayList();
		
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			copy.add(entry);
		}

		return copy;
	}
	
	static ArrayList copyEntriesC() {
		ArrayList copy = new ArrayList();
		
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			copy.add(entry);
		}

		return copy;
	}
	
	static ArrayList copyEntriesD() {
		ArrayList copy = new ArrayList();
		
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			copy.add(entry);
		}

		return copy;
	}

	/**
	 * Replaces the selection with all the given entries, without the -1 filtering, and passes the
	 * four int arguments in order to setCameraBounds.
	 */
	public static void selectEntries(ArrayList entries, int brightness, int x, int y, int w) {
		selectedEntries.clear();
		selectedEntries.addAll(entries);

		UserComparator.setCameraBounds(brightness, x, y, w, (byte)10);
	}
	
	public static void selectEntriesAlt(ArrayList entries, int brightness, int x, int y, int w) {
		selectedEntries.clear();
		selectedEntries.addAll(entries);

		UserComparator.setCameraBounds(brightness, x, y, w, (byte)10);
	}
	
	/**
	 * Same field mapping as setOffsets.
	 */
	static void setOffsetsOther(int x, int y, int a, int b) {
		baseY = x * 1459615549;
		spacingB = y * -1707386577;
		baseX = 1594319555 * a;
		spacingA = b * 1957284209;
	}
	
	/**
	 * Same as clearEntries apart from the constants passed to the effect and the listeners.
	 */
	public static void resetEntries() {
		for (ArchiveEntry entry : (ArrayList<ArchiveEntry>)SelectionManager.activeEntries) {
			if (null == entry) continue;
			
			entry.effect.clearState(1955819859);
			entry.effect.stopEffect((byte)-81);
			entry.effect.setVolume(0, 788788337);
			entry.effect.priority = 0;
			
			int groupId = entry.groupId * -277647425;
			int subIndex = entry.subIndex * 2066235199;
			for (PointerListener handler : (List<PointerListener>)SelectionManager.listeners) {
				handler.onPointEvent(groupId, subIndex, -1021761737);
			}
		}
		
		SelectionManager.activeEntries.clear();
	}
	
	/**
	 * With isSelection false, runs one aging pass over activeEntries. Null slots are removed, an
	 * entry that is not yet dirty is marked and kept, and an entry that is already dirty has its
	 * effect stopped and silenced and is then removed. An entry reset with dirty false therefore
	 * lasts two passes. With isSelection true, only the world map labels are cleared and the
	 * active entries are left alone.
	 */
	static void tickEntries(boolean isSelection) {
		if (!isSelection) {
			for (int i = 0; i < SelectionManager.activeEntries.size(); i++) {
				ArchiveEntry entry = (ArchiveEntry)SelectionManager.activeEntries.get(i);
				if (null == entry) {
					SelectionManager.activeEntries.remove(i);
					// Steps back so that the element shifted into slot i is not skipped.
					i--;
					continue;
				}

				if (!entry.dirty) {
					entry.dirty = true;
					continue;
				}
				
				// Priority is adjusted only while its scaled reading is positive.
				if (entry.effect.priority * 1707039073 > 0)
					entry.effect.priority -= -234157407;
				
				entry.effect.clearState(1667916861);
				entry.effect.stopEffect((byte)-88);
				entry.effect.setVolume(0, 744941905);

				SelectionManager.activeEntries.remove(i);
				i--;
			}
		} else {
			MapLabelSize.clearWorldMapLabels(-1435208317);
		}
	}

	/**
	 * Same pass as tickEntries.
	 */
	static void updateEntries(boolean isSelection) {
		if (!isSelection) {
			for (int i = 0; i < SelectionManager.activeEntries.size(); i++) {
				ArchiveEntry entry = (ArchiveEntry)SelectionManager.activeEntries.get(i);
				if (null == entry) {
					SelectionManager.activeEntries.remove(i);
					i--;
					continue;
				}

				if (!entry.dirty) {
					entry.dirty = true;
					continue;
				}

				if (entry.effect.priority * 1707039073 > 0) {
					entry.effect.priority -= -234157407;
				}
				
				entry.effect.clearState(2005233211);
				entry.effect.stopEffect((byte)-101);
				entry.effect.setVolume(0, 1490960950);

				SelectionManager.activeEntries.remove(i);
				i--;
			}
		} else {
			MapLabelSize.clearWorldMapLabels(-1882678876);
		}
	}
	
	/**
	 * True when rotY lies between the lower and upper limits inclusive, or equals the exact limit,
	 * all read with the same scaling. Example with limits read as 10, 20 and 25: 15 returns true
	 * at once; 25 passes the lower check, fails the upper and matches exact; 5 fails both and
	 * returns false. On the fall-through paths, dummy must equal the expected value, or an
	 * IllegalStateException is raised.
	 */
	public static boolean isWithinRange(int rotY, int dummy) {
		try {
			if (rotY >= RangeLimits.lower.value * 1134257479) {
				if (rotY <= RangeLimits.upper.value * 1134257479) {
					return true;
				}
				if (dummy != -81250696) {
					throw new IllegalStateException();
				}
			}
			if (RangeLimits.exact.value * 1134257479 != rotY) {
				return false;
			}
			if (dummy != -81250696) {
				throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown, wrapped with a fixed tag, through
			// AnimatedGraphicsObject.wrapException.
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("mz.au(").append(')').toString());
		}
	}
	
}
