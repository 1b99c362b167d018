/*
 * Runs a slice of a shared CurveLoadJob array, from workStart inclusive to workEnd exclusive,
 * calling each job in order on the current thread. runJobs() does the same without wrapping
 * exceptions. An empty range does nothing. If one job throws, the later jobs in the slice do not
 * run.
 */
package unnamed;

import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {

	public static final int FIRST_INDEX = 0;

	static final int BATCH_COUNT = 3;

	static int[][] curveTable;

	public static String name;

	static final int BATCH_SIZE = 14;

	final FrameSet frameSet;

	final int workStart;

	final int workEnd;

	final CurveLoadJob[] curveLoadJobs;

	CurveLoadTask(FrameSet frameSet, int workStart, int workEnd, CurveLoadJob[] curveLoadJobs) {
		this.frameSet = frameSet;
		this.workStart = workStart;
		this.workEnd = workEnd;
		this.curveLoadJobs = curveLoadJobs;
	}

	public Object runJobs() {
		for (int jobIndex = this.workStart; jobIndex < this.workEnd; ++jobIndex) {
			this.curveLoadJobs[jobIndex].call();
		}

		return null;
	}

	@Override
	public Object call() {
		try {
			for (int jobIndex = this.workStart; jobIndex < this.workEnd; ++jobIndex) {
				this.curveLoadJobs[jobIndex].call();
			}

			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fi.call(" + ')');
		}
	}
}
