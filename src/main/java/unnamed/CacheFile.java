package unnamed;

/**
 * One world of the world list: its id, property flags, host address, activity text, location and
 * population, and its index in the list as read.
 */
public class CacheFile {
	static int count;
	static int position;
	static int[] sortKeys = new int[]{0, 0, 0, 0};
	static int[] sortValues = new int[]{1, 1, 1, 1};
	// The tree names no bit for these tests (nor the flag the list sort reads): the lowest bits; hasFlag is members.
	// DEADMAN must equal FlagHolder.DEADMAN's id, which LevelTier tests.
	static final int MEMBERS = 1;
	static final int PVP = 2;
	static final int BETA = 4;
	static final int DEADMAN = 8;

	int id;
	int properties;
	String activity;
	String address;
	int location;
	int population;
	int index;

	CacheFile() {
	}

	int getRegion(int guard) {
		return this.location * 396738583;
	}

	/**
	 * Each test reads its own bit, so a world may carry several flags at once, such as members and
	 * deadman together.
	 */
	boolean isMembers(byte guard) {
		return (this.properties * -1120706147 & MEMBERS) != 0;
	}

	boolean isPvp(int guard) {
		return (this.properties * -1120706147 & PVP) != 0;
	}

	boolean isDeadman(int guard) {
		return (this.properties * -1120706147 & DEADMAN) != 0;
	}

	boolean isBeta(int guard) {
		return (this.properties * -1120706147 & BETA) != 0;
	}

	boolean hasFlag(int guard) {
		return this.isMembers((byte) 0);
	}

	void playerCountChanged(int guard) {
	}
}
