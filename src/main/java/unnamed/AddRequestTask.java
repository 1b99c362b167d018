/*
 * Drains the shared pending queue of archive entries. Each entry gets the request chosen from
 * SelectionManager.pendingSelection and moves into SelectionManager.activeEntries. All three
 * execute variants run the same loop and call findNextRequestChecked. The other finders repeat its
 * scan but pass different arguments to reset, activate and setStatus, and findNextRequestWeighted
 * subtracts a different amount from priority. Every finder walks the whole selection and keeps a
 * winner, then lowers the winner's priority field; a winner with status 0 that can process is
 * reset, activated and set to status 0 again.
 */
package unnamed;

import java.util.Iterator;

public class AddRequestTask extends Task2 {
	public static final int ADD_REQUEST_TYPE = 12;
	@Override
	public boolean execute() {
		// The loop runs until the queue is empty, so one call handles all queued work. A null head
		// is popped without being added to activeEntries.
		while (!SelectionManager.pendingQueue.isEmpty()) {
			ArchiveEntry entry = (ArchiveEntry) SelectionManager.pendingQueue
					.peek();
			if (entry == null)
				SelectionManager.pendingQueue.pop();
			else {
				// The chosen request is null when the selection holds no non-null request; the
				// entry still moves to activeEntries, with a null effect.
				entry.effect = findNextRequestChecked(-1287981005);
				SelectionManager.activeEntries.add(entry);
				SelectionManager.pendingQueue.pop();
			}
		}

		return true;
	}

	/**
	 * Linear scan. The first non-null request becomes the winner, and a later one replaces it if
	 * the winner's scaled priority is larger or the candidate has status 0 and can process.
	 * Example: A and B have equal scaled priority and B has status 1, so A stays; if B had status
	 * 0 and could process, B would win.
	 */
	Request findNextRequest() {
		Request request = null;
		Iterator iterator = SelectionManager.pendingSelection.iterator();

		// The endless loop acts as plain iteration: each continue moves to the next element, and
		// the exit path runs once after the last element.
		while (true) {
			if (iterator.hasNext()) {
				Request current = (Request) iterator.next();

				if (null != current) {
					if (request == null
							|| request.priority * 1707039073 > current.priority * 1707039073
							|| 0 == current.getStatus(-112461490)
									&& current.canProcess(364199980)) {
						request = current;
						continue;
					}

					continue;
				}

				continue;
			}

			if (null != request) {
				// The priority field is decreased on every pick, whether or not the request is
				// then reset.
				request.priority -= 234157407;
				if (0 == request.getStatus(-112461490)
						&& request.canProcess(364199980)) {
					request.reset(1988497502);
					request.activate((byte) -31);
					request.setStatus(0, 2044047984);
				}
			}

			return request;
		}
	}

	/**
	 * Uses the same selection rule as findNextRequest. Every check must equal -1287981005 or an
	 * IllegalStateException is thrown, and any RuntimeException is rethrown through
	 * AnimatedGraphicsObject.wrapException with a location tag.
	 */
	Request findNextRequestChecked(int check) {
		try {
			Request request = null;
			Iterator iterator = SelectionManager.pendingSelection.iterator();

			while (true) {
				if (iterator.hasNext()) {
					if (check != -1287981005) {
						throw new IllegalStateException();
					}

					Request current = (Request) iterator.next();
					if (null != current) {
						if (check != -1287981005) {
							throw new IllegalStateException();
						}

						if (request == null || request.priority
								* 1707039073 > current.priority
										* 1707039073
								|| 0 == current.getStatus(-112461490)
										&& current.canProcess(364199980)) {
							if (check != -1287981005) {
								throw new IllegalStateException();
							}

							request = current;
							continue;
						}
						continue;
					}

					continue;
				}

				if (null != request) {
					if (check != -1287981005) {
						throw new IllegalStateException();
					}

					request.priority -= 234157407;
					if (0 == request.getStatus(-112461490)) {
						if (check != -1287981005) {
							throw new IllegalStateException();
						}

						if (request.canProcess(364199980)) {
							if (check != -1287981005) {
								throw new IllegalStateException();
							}

							request.reset(1447562295);
							request.activate((byte) -74);
							request.setStatus(0, 539156926);
						}
					}
				}

				return request;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					"qj.ay(" + ')');
		}
	}

	public AddRequestTask(Task2 parent) {
		super(parent);
		this.name = "AddRequestTask";
	}

	@Override
	public boolean executeAlt() {
		while (!SelectionManager.pendingQueue.isEmpty()) {
			ArchiveEntry entry = (ArchiveEntry) SelectionManager.pendingQueue
					.peek();
			if (entry == null)
				SelectionManager.pendingQueue.pop();
			else {
				entry.effect = this.findNextRequestChecked(-1287981005);
				SelectionManager.activeEntries.add(entry);
				SelectionManager.pendingQueue.pop();
			}
		}

		return true;
	}

	/**
	 * Uses the same selection rule, written as a plain while loop over the iterator.
	 */
	Request findNextRequestAlt() {
		Request request = null;
		Iterator iterator = SelectionManager.pendingSelection.iterator();

		while (iterator.hasNext()) {
			Request current = (Request) iterator.next();

			if (null != current) {
				if (request == null
						|| request.priority * 1707039073 > current.priority * 1707039073
						|| 0 == current.getStatus(-112461490)
								&& current.canProcess(364199980)) {
					request = current;
				}
			}
		}

		if (null != request) {
			request.priority -= 234157407;
			if (0 == request.getStatus(-112461490)
					&& request.canProcess(364199980)) {
				request.reset(1989882932);
				request.activate((byte) 7);
				request.setStatus(0, -285826907);
			}
		}

		return request;
	}

	/**
	 * Differs from findNextRequest only in the amount taken off priority and the arguments passed
	 * to reset, activate and setStatus.
	 */
	Request findNextRequestWeighted() {
		Request request = null;
		Iterator iterator = SelectionManager.pendingSelection.iterator();

		while (true) {
			if (iterator.hasNext()) {
				Request current = (Request) iterator.next();

				if (null != current) {
					if (request == null || request.priority * 1707039073 > current.priority * 1707039073
							|| 0 == current.getStatus(-112461490)
									&& current.canProcess(364199980)) {
						request = current;
						continue;
					}

					continue;
				}

				continue;
			}

			if (null != request) {
				request.priority -= 949512697;
				if (0 == request.getStatus(-112461490)
						&& request.canProcess(364199980)) {
					request.reset(1706586972);
					request.activate((byte) -48);
					request.setStatus(0, 282595450);
				}
			}

			return request;
		}
	}

	Request findNextRequestLast() {
		Request request = null;
		Iterator iterator = SelectionManager.pendingSelection.iterator();

		while (true) {
			if (iterator.hasNext()) {
				Request current = (Request) iterator.next();

				if (null != current) {
					if (request == null
							|| request.priority * 1707039073 > current.priority * 1707039073
							|| 0 == current.getStatus(-112461490)
									&& current.canProcess(364199980)) {
						request = current;
						continue;
					}

					continue;
				}

				continue;
			}

			if (null != request) {
				request.priority -= 234157407;
				if (0 == request.getStatus(-112461490)
						&& request.canProcess(364199980)) {
					request.reset(2144030796);
					request.activate((byte) -60);
					request.setStatus(0, 1205361425);
				}
			}

			return request;
		}
	}

	@Override
	public boolean executeChecked(int check) {
		try {
			while (!SelectionManager.pendingQueue.isEmpty()) {
				if (check != 734274820) {
					throw new IllegalStateException();
				}

				ArchiveEntry entry = (ArchiveEntry) SelectionManager.pendingQueue.peek();
				if (entry == null) {
					if (check != 734274820) {
						throw new IllegalStateException();
					}

					SelectionManager.pendingQueue.pop();
				} else {
					entry.effect = this.findNextRequestChecked(-1287981005);
					SelectionManager.activeEntries.add(entry);
					SelectionManager.pendingQueue.pop();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					"qj.ab(" + ')');
		}
	}
}
