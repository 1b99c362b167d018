/*
 * Each node keeps a scrambled seed and a 128-bit flag set. Two static helpers build a fixed-order
 * player type array and store a long into a shared stack.
 */
package unnamed;

import java.util.BitSet;

public class NodeBase extends Node2 {
	public static final int NO_VALUE = -3;
	int hashSeed;
	BitSet flags;
	public static final int SOUND_OPCODE_LIMIT = 104;
	public static final int WORKER_COUNT = 6;
	public static final int DEFAULT_DELAY = 27;

	NodeBase(int seed) {
		// The product wraps on int overflow, so hashSeed keeps only the low 32 bits.
		this.hashSeed = seed * 1913728303;
		this.flags = new BitSet(128);
	}

	public static PlayerType[] getPlayerTypes(short sentinel) {
		try {
			// A new 17-element array is built on every call, and the sentinel argument is never
			// read.
			return new PlayerType[] {PlayerType.UNRANKED, PlayerType.IRONMAN, PlayerType.MODERATOR, PlayerType.HARDCORE_GROUP,
					PlayerType.GROUP_IRONMAN, PlayerType.PVP, PlayerType.ULTIMATE, PlayerType.LEAGUE, PlayerType.ADMIN, PlayerType.ALL_VALUES_SLOT, PlayerType.TEST, PlayerType.NORMAL, PlayerType.DEADMAN, PlayerType.BETA, PlayerType.NONE, PlayerType.SEASONAL, PlayerType.HARDCORE};
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nn.au(" + ')');
		}
	}

	static final void recordSeed(long value) {
		try {
			// push the value onto the long stack
			HitState.keys[(HitState.ticks += 1325363921) * 2031101489 - 1] = value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nn.aj(" + ')');
		}
	}
}
