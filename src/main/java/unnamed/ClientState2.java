package unnamed;

import java.util.ArrayList;

/**
 * Runs a list of task chains side by side, one tick of each per step, and finishes when all of
 * them have.
 */
public class ClientState2 extends Task2 {
	/** The runner in use; the session reset stops its chains. */
	static ClientState2 instance;
	ArrayList tasks;

	public ClientState2(Task2 next, ArrayList tasks) {
		super(next);
		this.name = "ClientState2";
		this.tasks = tasks;
	}

	/** Drops every chain still running. */
	void resetState(byte guard) {
		this.tasks.clear();
	}

	@Override
	public boolean execute() {
		for (int i = 0; i < this.tasks.size(); ++i) {
			Task2 task = (Task2) this.tasks.get(i);
			// A null entry or a finished chain is removed, and i steps back so the next entry is
			// not skipped.
			if (task == null || task.advance()) {
				this.tasks.remove(i);
				--i;
			}
		}

		// True only once every chain is done; an empty list finishes on the first step.
		return this.tasks.isEmpty();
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
