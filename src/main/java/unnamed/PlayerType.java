/*
 * Defines player types as static instances, each with an id and a rank stored multiplied by
 * constants, plus members and tradeable flags, exposed through getAll and the IntProvider getters.
 * applyDynamicObject picks the wall, wall decoration, ground or floor entity at a scene tile by
 * decorType. Where one exists, it replaces that entity's renderables with DynamicObject instances
 * built from the given animation id, each wrapping the renderable it replaces, and returns whether
 * it changed anything. addDecoration checks that two opposite corners of a rectangle lie inside
 * the scene graph.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerType implements IntProvider, RSPlayerType {

	public final boolean isMembers;

	public final boolean isTradeable;

	static final PlayerType ALL_VALUES_SLOT;

	static final PlayerType NORMAL;

	static final PlayerType MODERATOR;

	static final PlayerType HARDCORE;

	static final PlayerType UNRANKED;

		final int id;

	/**
	 * Initialised inline, so it exists before the static block runs; its rank argument is -1, and
	 * it is the only instance created with isMembers false and isTradeable true.
	 */
	static final PlayerType NONE = new PlayerType(0, -1, true, false, true);

	static final PlayerType GROUP_IRONMAN;

	public final int rank;

	static final PlayerType HARDCORE_GROUP;

	static final PlayerType IRONMAN;

	static final PlayerType SEASONAL;

	static final PlayerType TEST;

	static final PlayerType BETA;

	static final PlayerType DEADMAN;

	static final PlayerType LEAGUE;

	static final PlayerType PVP;

	static final PlayerType ADMIN;

	static final PlayerType ULTIMATE;

	static {
		NORMAL = new PlayerType(1, 0, true, true, true);
		MODERATOR = new PlayerType(2, 1, true, true, false);
		ADMIN = new PlayerType(3, 2, false, false, true);
		ALL_VALUES_SLOT = new PlayerType(4, 3, false, false, true);
		HARDCORE = new PlayerType(5, 10, false, false, true);
		ULTIMATE = new PlayerType(6, 22, false, false, true);
		GROUP_IRONMAN = new PlayerType(7, 41, false, false, true);
		HARDCORE_GROUP = new PlayerType(8, 42, false, false, true);
		IRONMAN = new PlayerType(9, 43, false, false, true);
		SEASONAL = new PlayerType(10, 44, false, false, true);
		UNRANKED = new PlayerType(11, 45, false, false, true);
		BETA = new PlayerType(12, 46, false, false, true);
		DEADMAN = new PlayerType(13, 47, false, false, true);
		LEAGUE = new PlayerType(14, 48, false, false, true);
		PVP = new PlayerType(15, 49, false, false, true);
		TEST = new PlayerType(16, 52, false, false, true);
	}

	/**
	 * Builds a new array on each call, so callers may change it freely; it lists all 17 instances,
	 * including NONE, in no id order.
	 */
	public static PlayerType[] getAll() {
		return new PlayerType[]{UNRANKED, IRONMAN, MODERATOR, HARDCORE_GROUP, GROUP_IRONMAN, PVP, ULTIMATE, LEAGUE, ADMIN, ALL_VALUES_SLOT, TEST, NORMAL, DEADMAN, BETA, NONE, SEASONAL, HARDCORE};
	}

	@Override
	public int getSecondValue(byte dummy) {
		try {
			return this.id * -1322775975;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("oo.ab(").append(')').toString());
		}
	}

	/**
	 * id and rank are stored multiplied by constants; getFirstValue and getSecondValue multiply id
	 * by -1322775975.
	 */
	PlayerType(int id, int rank, boolean isTournament, boolean isMembers, boolean isTradeable) {
		this.id = id * -1557750295;
		this.rank = -1318948345 * rank;
		this.isMembers = isMembers;
		this.isTradeable = isTradeable;
	}

	@Override
	public int getFirstValue() {
		return this.id * -1322775975;
	}

	@Override
	public int getThirdValue() {
		return this.id * 825226536;
	}

	/**
	 * Returns false when decorType matches none of the four DecorationType ids or when no entity
	 * exists at the tile. Any recognised decorType throws IllegalStateException if dummy is
	 * -2064708497 or more, so callers must pass a smaller value.
	 */
	static boolean applyDynamicObject(int level, int x, int y, int shape, int rotation, int decorType, int animationId, int dummy) {
		try {
			AnimationController renderer = Game.scene.graph;
			WallEntity wall;
			DecorEntity decor;
			GroundEntity ground;
			FloorEntity floor;
			int objectId;
			if (-20084053 * DecorationType.WALL.id == decorType) {
				if (dummy >= -2064708497) {
					throw new IllegalStateException();
				}
				wall = renderer.getWall(level, x, y);
				if (null != wall) {
					// The object id passed to each DynamicObject comes from Tween.highBits of the
					// entity's multiplied tag.
					objectId = Tween.highBits(wall.tag * -5494974717742791213L);
					// A primary-wall shape yields two shape 2 renderables: the primary at rotation
					// + 4 and the secondary at (rotation + 1) & 3. For example, rotation 3 gives 7
					// and 0.
					if (shape == RangeLimits.PRIMARY_WALL.value * 1134257479) {
						if (dummy >= -2064708497) {
							throw new IllegalStateException();
						}
						wall.primary = new DynamicObject(Game.scene, objectId, 2, rotation + 4, level, x, y, animationId, false, wall.primary);
						wall.secondary = new DynamicObject(Game.scene, objectId, 2, rotation + 1 & 3, level, x, y, animationId, false, wall.secondary);
					} else {
						wall.primary = new DynamicObject(Game.scene, objectId, shape, rotation, level, x, y, animationId, false, wall.primary);
					}

					return true;
				}
			} else if (decorType == -20084053 * DecorationType.WALL_DECORATION.id) {
				if (dummy >= -2064708497) {
					throw new IllegalStateException();
				}
				decor = renderer.getDecor(level, x, y);
				if (decor != null) {
					if (dummy >= -2064708497) {
						throw new IllegalStateException();
					}
					objectId = Tween.highBits(decor.tag * 1381089231700164173L);
					// DIAGONAL_WALL and CORNER_A fall through to one shape 4 renderable at the
					// plain rotation. Any other shape returns true, even when none of CORNER_B,
					// CORNER_C or CORNER_D matches and nothing changes.
					if (RangeLimits.DIAGONAL_WALL.value * 1134257479 != shape) {
						if (dummy >= -2064708497) {
							throw new IllegalStateException();
						}
						if (1134257479 * RangeLimits.CORNER_A.value != shape) {
							if (shape == 1134257479 * RangeLimits.CORNER_B.value) {
								if (dummy >= -2064708497) {
									throw new IllegalStateException();
								}
								decor.primary = new DynamicObject(Game.scene, objectId, 4, rotation + 4, level, x, y, animationId, false, decor.primary);
								return true;
							}

							if (shape == 1134257479 * RangeLimits.CORNER_C.value) {
								if (dummy >= -2064708497) {
									throw new IllegalStateException();
								}
								// (rotation + 2) & 3 takes the opposite rotation within 0 to 3,
								// and the result is then offset by 4; for example, rotation 3
								// gives 5.
								decor.primary = new DynamicObject(Game.scene, objectId, 4, (rotation + 2 & 3) + 4, level, x, y, animationId, false, decor.primary);
								return true;
							}

							if (shape == RangeLimits.CORNER_D.value * 1134257479) {
								decor.primary = new DynamicObject(Game.scene, objectId, 4, rotation + 4, level, x, y, animationId, false, decor.primary);
								decor.secondary = new DynamicObject(Game.scene, objectId, 4, (rotation + 2 & 3) + 4, level, x, y, animationId, false, decor.secondary);
							}

							return true;
						}
						if (dummy >= -2064708497) {
							throw new IllegalStateException();
						}
					}

					decor.primary = new DynamicObject(Game.scene, objectId, 4, rotation, level, x, y, animationId, false, decor.primary);
					return true;
				}
			} else if (DecorationType.GROUND_DECORATION.id * -20084053 == decorType) {
				if (dummy >= -2064708497) {
					throw new IllegalStateException();
				}
				ground = renderer.getGround(level, x, y);
				// A NONE_SLOT shape is replaced by DEFAULT_SLOT before use; the lookup above has
				// already run, so a missing entity still returns false.
				if (1134257479 * RangeLimits.NONE_SLOT.value == shape) {
					if (dummy >= -2064708497) {
						throw new IllegalStateException();
					}
					shape = 1134257479 * RangeLimits.DEFAULT_SLOT.value;
				}

				if (null != ground) {
					if (dummy >= -2064708497) {
						throw new IllegalStateException();
					}
					ground.primary = new DynamicObject(Game.scene, Tween.highBits(ground.tag * 8385204499142695701L), shape, rotation, level, x, y, animationId, false, ground.primary);
					return true;
				}
			} else if (DecorationType.FLOOR.id * -20084053 == decorType) {
				if (dummy >= -2064708497) {
					throw new IllegalStateException();
				}
				floor = renderer.getFloor(level, x, y);
				if (null != floor) {
					if (dummy >= -2064708497) {
						throw new IllegalStateException();
					}
					// Floor entities always get shape 22, whatever shape argument was passed in.
					floor.primary = new DynamicObject(Game.scene, Tween.highBits(floor.tag * 1898908440981449569L), 22, rotation, level, x, y, animationId, false, floor.primary);
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("oo.kn(").append(')').toString());
		}
	}

	/**
	 * Whether a width x height area of tiles at (x, y) on plane lies in the scene graph, so it can
	 * be drawn.
	 */
	static boolean addDecoration(int plane, int x, int y, int width, int height, int unusedA, int unusedB, int guard) {
		AnimationController graph = Game.scene.graph;
		// Both corners must be inside, so a width and height of 1 test a single tile; unusedA,
		// unusedB and guard do not affect the result.
		return graph.inside(plane, x, y) && graph.inside(plane, x + width - 1, y + height - 1);
	}
}
