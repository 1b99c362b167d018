/*
 * Releases the archive entries handed in at construction; entries not in
 * SelectionManager.activeEntries are skipped. For each one still there, the attached request's
 * priority field is adjusted while its scaled priority is positive, and the request is restarted
 * once the scaled priority is zero. Every SelectionManager listener is then notified with the
 * entry's group and sub index, and the entry is removed. All three execute variants follow this
 * flow. An exception on any entry is reported through ScriptContext.reportError, aborts the task
 * and clears all active entries, and the method still returns true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends Task2 {
	/**
	 * The task keeps the caller's list reference, not a copy, so later changes to that list are
	 * seen when the task runs.
	 */
	public ClearRequestTask(Task2 parent, ArrayList requests) {
		super(parent);
		this.name = "ClearRequestTask";
		this.requests = requests;
	}

	@Override
	public boolean executeChecked(int check) {
		try {
			// An empty list finishes at once without touching activeEntries.
			if (this.requests.isEmpty()) {
				if (check != 734274820) {
					throw new IllegalStateException();
				}

				return true;
			}

			Iterator iterator = this.requests.iterator();

			while (iterator.hasNext()) {
				ArchiveEntry entry = (ArchiveEntry) iterator.next();

				try {
					if (SelectionManager.activeEntries.contains(entry)) {
						if (check != 734274820) {
							throw new IllegalStateException();
						}

						// activeEntries can hold null; a null entry is removed without touching an
						// effect or calling listeners.
						if (null == entry) {
							if (check != 734274820) {
								throw new IllegalStateException();
							}

							SelectionManager.activeEntries.remove(entry);
							continue;
						}

						// The two tests run in order, so an adjustment that brings the scaled
						// priority to zero is followed by the restart in the same pass.
						if (1707039073 * entry.effect.priority > 0) {
							if (check != 734274820) {
								throw new IllegalStateException();
							}

							entry.effect.priority -= -234157407;
						}

						if (0 == 1707039073 * entry.effect.priority) {
							if (check != 734274820) {
								throw new IllegalStateException();
							}

							entry.effect.reset(1603328742);
							entry.effect.activate((byte) 27);
							entry.effect.setStatus(0, 2050929682);
						}

						int groupId = -277647425 * entry.groupId;
						int subIndex = entry.subIndex * 2066235199;
						Iterator listenerIterator = SelectionManager.listeners.iterator();

						while (listenerIterator.hasNext()) {
							if (check != 734274820) {
								throw new IllegalStateException();
							}

							PointerListener listener = (PointerListener) listenerIterator.next();
							listener.onPointEvent(groupId, subIndex, 1730118154);
						}

						// Removal comes after notification, so listeners still find the entry in
						// activeEntries while they run.
						SelectionManager.activeEntries.remove(entry);
					}
				} catch (Exception e) {
					ScriptContext.reportError((String) null, e, (byte) 0);
					this.abort(e.getMessage(), (byte) -107);
					SelectionManager.activeEntries.clear();
					return true;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					"qk.ab(" + ')');
		}
	}

	/**
	 * Elements are cast to ArchiveEntry when iterated and may be null.
	 */
	ArrayList requests;
	public static final int CLEAR_REQUEST_TYPE = 13;
	@Override
	public boolean execute() {
		if (this.requests.isEmpty()) {
			return true;
		} else {
			Iterator iterator = this.requests.iterator();

			while (iterator.hasNext()) {
				ArchiveEntry entry = (ArchiveEntry) iterator.next();

				try {
					if (SelectionManager.activeEntries.contains(entry)) {
						if (null == entry) {
							SelectionManager.activeEntries.remove(entry);
							continue;
						}

						if (1707039073 * entry.effect.priority > 0) {
							entry.effect.priority -= -234157407;
						}

						if (0 == 1707039073 * entry.effect.priority) {
							entry.effect.reset(1998404288);
							entry.effect.activate((byte) -3);
							entry.effect.setStatus(0, 1210944906);
						}

						int groupId = -277647425 * entry.groupId;
						int subIndex = entry.subIndex * 2066235199;
						Iterator listenerIterator = SelectionManager.listeners.iterator();

						while (listenerIterator.hasNext()) {
							PointerListener listener = (PointerListener) listenerIterator.next();
							listener.onPointEvent(groupId, subIndex, 473963555);
						}

						SelectionManager.activeEntries.remove(entry);
					}
				} catch (Exception e) {
					ScriptContext.reportError((String) null, e,
							(byte) 0);
					this.abort(e.getMessage(), (byte) -53);
					SelectionManager.activeEntries.clear();
					return true;
				}
			}

			return true;
		}
	}

	@Override
	public boolean executeAlt() {
		if (this.requests.isEmpty()) {
			return true;
		} else {
			Iterator iterator = this.requests.iterator();

			while (iterator.hasNext()) {
				ArchiveEntry entry = (ArchiveEntry) iterator.next();

				try {
					if (SelectionManager.activeEntries.contains(entry)) {
						if (null == entry) {
							SelectionManager.activeEntries.remove(entry);
							continue;
						}

						if (1707039073 * entry.effect.priority > 0) {
							entry.effect.priority -= -234157407;
						}

						if (0 == 2085383985 * entry.effect.priority) {
							entry.effect.reset(1277770977);
							entry.effect.activate((byte) -5);
							entry.effect.setStatus(0, 2032792893);
						}

						int groupId = -277647425 * entry.groupId;
						int subIndex = entry.subIndex * 2066235199;
						Iterator listenerIterator = SelectionManager.listeners.iterator();

						while (listenerIterator.hasNext()) {
							PointerListener listener = (PointerListener) listenerIterator.next();
							listener.onPointEvent(groupId, subIndex, 1270132371);
						}

						SelectionManager.activeEntries.remove(entry);
					}
				} catch (Exception e) {
					ScriptContext.reportError((String) null, e,
							(byte) 0);
					this.abort(e.getMessage(), (byte) -101);
					SelectionManager.activeEntries.clear();
					return true;
				}
			}

			return true;
		}
	}
}
