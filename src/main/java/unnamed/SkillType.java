package unnamed;

/**
 * The kinds of zone update that SoundMixer.processTileAction decodes.
 */
public final class SkillType {
	/**
	 * Compared by identity; a constant carries no data of its own.
	 */
	static final SkillType PLAYER_LOC = new SkillType();
	static final SkillType OBJ_COUNT = new SkillType();
	static final SkillType LOC_DEL = new SkillType();
	static final SkillType TILE_EVENT = new SkillType();
	static final SkillType LOC_ADD = new SkillType();
	static final SkillType LOC_ANIM = new SkillType();
	static final SkillType MAP_EFFECT = new SkillType();
	static final SkillType AREA_SOUND = new SkillType();
	static final SkillType TILE_UPDATE = new SkillType();
	static final SkillType MAP_ANIM = new SkillType();
	static final SkillType MAP_PROJECTILE = new SkillType();

	SkillType() {
	}

	/**
	 * Smoothed value noise at (x, y), 0-255: the point's hash weighs 1/4, its four sides 1/8 each
	 * and its four corners 1/16 each.
	 */
	static final int noiseAt(int x, int y, byte guard) {
		int corners = RankComparator.hashSeed(x - 1, y - 1, 0) + RankComparator.hashSeed(x + 1, y - 1, 0) + RankComparator.hashSeed(x - 1, y + 1, 0) + RankComparator.hashSeed(x + 1, y + 1, 0);
		int sides = RankComparator.hashSeed(x - 1, y, 0) + RankComparator.hashSeed(x + 1, y, 0) + RankComparator.hashSeed(x, y - 1, 0) + RankComparator.hashSeed(x, y + 1, 0);
		int centre = RankComparator.hashSeed(x, y, 0);
		// Each term is truncated on its own: with every hash 255 the result is 63 + 127 + 63 =
		// 253.
		return corners / 16 + sides / 8 + centre / 4;
	}
}
