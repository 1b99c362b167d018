/*
 * Installs one KeyframeCurve into a FrameSet table. call() and runJob() first run initSamples on
 * the curve, then choose a table from the style. The curve is written at the row given by index
 * and the column given by the channel's getPosition. Because the write comes after initSamples, a
 * failure in initSamples leaves the table slot unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CurveLoadJob implements Callable {

	static final String TOKENS_PATH = "game-session/v1/tokens";

	static final int DEFAULT_COUNT = 5;

	public static String status;

	static final int UNSET = -2;

	final FrameSet frameSet;

	final KeyframeCurve entry;

	final TextStyle kind;

	final ChannelType level;

	final int index;

	CurveLoadJob(FrameSet frameSet, KeyframeCurve entry, TextStyle kind, ChannelType level, int index) {
		this.frameSet = frameSet;
		this.entry = entry;
		this.kind = kind;
		this.level = level;
		this.index = 1172525875 * index;
	}

	@Override
	public Object call() {
		try {
			this.entry.initSamples(-574257784);
			KeyframeCurve[][] groups;
			// Only TextStyle.BOLD selects primaryGroups; every other style, including null, goes
			// to alternateGroups.
			if (this.kind == TextStyle.BOLD) {
				groups = this.frameSet.primaryGroups;
			} else {
				groups = this.frameSet.alternateGroups;
			}

			KeyframeCurve[][] target = groups;
			target[this.index * 952950779][this.level.getPosition(1596449850)] = this.entry;
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fg.call(" + ')');
		}
	}

	public Object runJob() {
		this.entry.initSamples(-680031573);
		KeyframeCurve[][] groups;
		if (this.kind == TextStyle.BOLD) {
			groups = this.frameSet.primaryGroups;
		} else {
			groups = this.frameSet.alternateGroups;
		}

		groups[952950779 * this.index][this.level.getPosition(2133027752)] = this.entry;
		return null;
	}
}
