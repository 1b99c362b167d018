/*
 * Orders Friend entries by their rank field and falls back to compareChained from
 * ChainedComparator when ranks match, with the ascending flag fixed at construction choosing the
 * direction. Every public compare entry point casts both arguments to Friend and goes through
 * compareByScore. The class also holds two unrelated static helpers: an integer noise hash, and a
 * setter that fills the shared client.routeStrategy with a destination.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class RankComparator extends ChainedComparator implements RSBuddyRankComparator {
	final boolean ascending;
	static final int HASH_SIZE = 512;

	// Integer noise hash of (x, y), reduced to the range 0..255.
	static final int hashSeed(int x, int y, int i) {
		try {
			int n = y * 57 + x;
			n = n << 13 ^ n;
			int hash = n * (n * n * 15731 + 789221) + 1376312589;
			// Masking with 2147483647 clears the sign bit so the right shift brings in zeros. The
			// shift keeps the top twelve of the 31 bits and the last mask keeps eight of them. For
			// x = 0, y = 0: n stays 0, hash is 1376312589, shifting by 19 gives 2625, and 2625 &
			// 255 is 65.
			return (hash & 2147483647) >> 19 & 255;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ef.aa(" + ')');
		}
	}

	public int compareAlpha(Object A, Object B) {
		return compareByScore((Friend) A, (Friend) B, -1152900339);
	}

	@Override
	public int compare(Object A, Object B) {
		try {
			return compareByScore((Friend) A, (Friend) B, -1496538344);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ef.compare(" + ')');
		}
	}

	/**
	 * Unequal ranks return their difference, with the operands swapped when not ascending. Equal
	 * ranks defer to compareChained, so ties are broken by the chained comparator. Every shown
	 * caller passes a negative dummy, so the IllegalStateException branches are not reached from
	 * them.
	 */
	int compareByScore(Friend friend, Friend friendTwo, int dummy) {
		try {
			int result;
			if (friend.rank * 1519908463 != friendTwo.rank * 1519908463) {
				if (dummy >= 70838058) {
					throw new IllegalStateException();
				} else if (ascending)
					if (dummy >= 70838058) {
						throw new IllegalStateException();
					} else {
						result = friend.rank * 1519908463 - friendTwo.rank * 1519908463;
					}
				else {
					result = friendTwo.rank * 1519908463 - friend.rank * 1519908463;
				}
				return result;
			} else {
				return compareChained(friend, friendTwo, (byte) 23);
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ef.ab(" + ')');
		}
	}

	public int compareBeta(Object A, Object B) {
		return compareByScore((Friend) A, (Friend) B, -1257787909);
	}

	public int compareGamma(Object A, Object B) {
		return compareByScore((Friend) A, (Friend) B, -1282854651);
	}

	int compareScoreA(Friend friend, Friend friendTwo) {
		return friend.rank * 1519908463 != friendTwo.rank * 1519908463
				? (ascending ? friend.rank * 1519908463 - friendTwo.rank * 1519908463
						: friendTwo.rank * 1519908463 - friend.rank * 1519908463)
				: compareChained(friend, friendTwo, (byte) 123);
	}

	int compareScoreB(Friend friend, Friend friendTwo) {
		return friend.rank * 1519908463 != friendTwo.rank * 1519908463
				? (ascending ? friend.rank * 1519908463 - friendTwo.rank * 1519908463
						: friendTwo.rank * 1519908463 - friend.rank * 1519908463)
				: compareChained(friend, friendTwo, (byte) 102);
	}

	int compareScoreC(Friend friend, Friend friendTwo) {
		return friend.rank * 1519908463 != friendTwo.rank * 1519908463
				? (ascending ? friend.rank * 353203176 - friendTwo.rank * -699348471
						: friendTwo.rank * -755027014 - friend.rank * -101413283)
				: compareChained(friend, friendTwo, (byte) 56);
	}

	/**
	 * The direction is final, so a second instance is needed for the opposite order.
	 */
	public RankComparator(boolean boolean1) {
		ascending = boolean1;
	}

	/**
	 * Writes the destination x, y and a 1x1 destination size into client.routeStrategy and returns that same object, so every
	 * caller shares it.
	 */
	static AbstractRouteStrategy setRouteDestination(int x, int y, byte dummy) {
		try {
			client.routeStrategy.routeX = x * 113155331;
			client.routeStrategy.routeY = y * -327460427;
			client.routeStrategy.routeCost = 1551619729;
			client.routeStrategy.routeFlags = -395421187;
			return client.routeStrategy;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ef.lk(" + ')');
		}
	}
}
