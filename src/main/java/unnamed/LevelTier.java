/*
 * Holds five LevelTier constants, LOWEST to MAX, with codes and levels 0 to 4, and two static
 * helpers. byCode and byLevel search a fresh array of the five and fall back to LOWEST. The three
 * IntProvider getters all return the same level-derived value. changeWorld copies region, logo,
 * world id, properties, address and ports from a CacheFile into client state and ends by calling
 * client.postChangeWorld.
 */
package unnamed;

public class LevelTier implements IntProvider {

	static PcmPlayerBase pool;

	static final int DEFAULT_KEY = 1076101600;

	static final LevelTier LOWEST;

	static final LevelTier LOW;

	static final LevelTier MID;

	static final LevelTier HIGH;

	static final LevelTier MAX;

	final int code;

	final int level;

	static {
		LOWEST = new LevelTier(0, 0);
		LOW = new LevelTier(1, 1);
		MID = new LevelTier(2, 2);
		HIGH = new LevelTier(3, 3);
		MAX = new LevelTier(4, 4);
	}

	LevelTier(int code, int level) {
		this.code = code * 891658571;
		this.level = level * -238264435;
	}

	// Switches the client to the given world and derives its connection ports.
	static void changeWorld(CacheFile world, int guard) {
		try {
			// RegionState.update runs only when the region actually changes, so a repeated call
			// for the same region skips it.
			if (world.getRegion(-13866456) != client.currentRegion) {
				client.currentRegion = world.getRegion(-1812483527);
				RegionState.update(world.getRegion(-98427218), (byte) -12);
			}

			// The logo reloads only when the world's properties differ from the client's. The
			// flags are tested in the order deadman, seasonal, speedrunning, so a world with
			// several flags gets the first match. A world with none of them gets the plain logo.
			if (-1120706147 * world.properties != client.worldProperties * -1526339177) {
				// A guard other than 2043360595 throws here. On the speedrunning branch and the
				// environment-0 primary port branch, a mismatch instead skips the remaining steps
				// and calls postChangeWorld at once.
				if (guard != 2043360595) {
					throw new IllegalStateException();
				}

				Archive index = SampleResampler.sharedRenderer;
				int properties = -1120706147 * world.properties;
				if ((properties & FlagHolder.DEADMAN.getId((byte) 34)) != 0) {
					FillMode.cachedObject = ScriptHandler.loadArchive(index, "logo_deadman_mode", "", (byte) 63);
				} else if ((properties & FlagHolder.SEASONAL.getId((byte) -34)) != 0) {
					if (guard != 2043360595) {
						throw new IllegalStateException();
					}

					FillMode.cachedObject = ScriptHandler.loadArchive(index, "logo_seasonal_mode", "", (byte) 44);
				} else if ((properties & FlagHolder.SPEEDRUNNING.getId((byte) -43)) != 0) {
					if (guard != 2043360595) {
						client.postChangeWorld(world);
						return;
					}

					FillMode.cachedObject = ScriptHandler.loadArchive(index, "logo_speedrunning", "", (byte) 42);
				} else {
					FillMode.cachedObject = ScriptHandler.loadArchive(index, "logo", "", (byte) 93);
				}
			}

			TrigTable.lastText = world.activity;
			client.worldId = -1036743713 * world.id;
			client.onWorldHopped(-1);
			client.worldProperties = -60805909 * world.properties;
			CollisionMap.debugName = world.address;
			int primaryPort;
			// Environment 0 uses the fixed ports 43594 and 443. Any other environment adds 40000
			// and 50000 to the id value recovered through its multiplier. A recovered id of 301
			// gives 40301 and 50301.
			if (0 == -81469145 * client.environment) {
				if (guard != 2043360595) {
					client.postChangeWorld(world);
					return;
				}

				primaryPort = 43594;
			} else {
				primaryPort = world.id * 1491934777 + 40000;
			}

			// The primary port goes to SoundCache.nextId and is copied on to VarpDefinition.lastId
			// after the secondary port is stored in InputMode.counter.
			SoundCache.nextId = 242069935 * primaryPort;
			int secondaryPort;
			if (0 == -81469145 * client.environment) {
				if (guard != 2043360595) {
					throw new IllegalStateException();
				}

				secondaryPort = 443;
			} else {
				secondaryPort = 50000 + world.id * 1491934777;
			}

			InputMode.counter = secondaryPort * 165668405;
			VarpDefinition.lastId = SoundCache.nextId * 637876871;
			client.postChangeWorld(world);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fk.ar(" + ')');
		}
	}

	/**
	 * byCode and byLevel differ only in their constant argument. An id that matches no tier
	 * returns LOWEST.
	 */
	static LevelTier byCode(int id) {
		LevelTier tier = (LevelTier) KeyframeCurve.findByCode(new LevelTier[]{LOWEST, LOW, MID, HIGH, MAX}, id, 2015898403);
		if (tier == null) {
			tier = LOWEST;
		}

		return tier;
	}

	static LevelTier byLevel(int id) {
		LevelTier tier = (LevelTier) KeyframeCurve.findByCode(new LevelTier[]{LOWEST, LOW, MID, HIGH, MAX}, id, 1471670561);
		if (tier == null) {
			tier = LOWEST;
		}

		return tier;
	}

	@Override
	public int getFirstValue() {
		return this.level * -1561855163;
	}

	@Override
	public int getThirdValue() {
		return this.level * -1561855163;
	}

	@Override
	public int getSecondValue(byte guard) {
		try {
			return this.level * -1561855163;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fk.ab(" + ')');
		}
	}

	// Difference of two products in 16.16 fixed point.
	static final int crossFixed(int a, int b, int c, int d, int guard) {
		try {
			// The products are 32-bit ints and can wrap before the shift. With a = c = 65536 and b
			// = d = 0, a*c is 2^32, which wraps to 0, so the result is 0 rather than 65536.
			return a * c - b * d >> 16;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fk.an(" + ')');
		}
	}
}
