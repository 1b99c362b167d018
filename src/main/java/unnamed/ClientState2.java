package unnamed;

import java.util.ArrayList;

/**
 * Runs a list of task chains side by side, one tick of each per step, and finishes when all of
 * them have.
 */
public class ClientState2 extends Task2 {
	ArrayList tasks;

	public ClientState2(Task2 next, ArrayList tasks) {
		super(next);
		this.name = "ClientState2";
		this.tasks = tasks;
	}

	@Override
	public boolean execute() {
		for (int i = 0; i < this.tasks.size(); ++i) {
			Task2 task = (Task2) this.tasks.get(i);
			if (task == null || task.advance()) {
				this.tasks.remove(i);
				--i;
			}
		}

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
