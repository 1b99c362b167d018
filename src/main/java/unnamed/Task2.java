package unnamed;

/**
 * One step-wise music task. Each call of a step method does one tick of work and returns true once
 * the task is finished; then the task given to the constructor runs, and so on down the chain.
 * execute, executeAlt and executeChecked(734274820) are the same step.
 */
public abstract class Task2 {
	Task2 next;
	String name;
	String error;
	boolean finished;

	Task2(Task2 next) {
		this.next = next;
	}

	public abstract boolean execute();

	public abstract boolean executeAlt();

	public abstract boolean executeChecked(int check);

	/**
	 * Runs one tick of this task, or of the first unfinished one after it. True once the whole
	 * chain is finished.
	 */
	boolean advance() {
		if (!this.finished) {
			this.finished = this.executeChecked(734274820);
			if (!this.finished) {
				return false;
			}
		}

		return this.next == null || this.next.advance();
	}

	void abort(String message, byte guard) {
		this.error = message;
		this.finished = true;
		this.next = null;
	}

	void reportError(String message, byte guard) {
		this.abort(message, guard);
	}
}
