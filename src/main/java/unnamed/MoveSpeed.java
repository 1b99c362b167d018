/*
 * Defines a fixed set of movement speeds, each pairing a byte code from -1 to 7 with a float
 * factor, and exposes the code through all three IntProvider getters. The instances are built once
 * during static initialisation and gathered in ALL_VALUES in an order that does not follow the
 * codes, so find a speed by its code rather than by its position. flushScene walks a Scene's
 * active entity list and asks each present entity to update its path.
 */
package unnamed;

public class MoveSpeed implements IntProvider {

	public static final MoveSpeed MOVE_FAST_FLAG;
	public static final MoveSpeed STAND = new MoveSpeed((byte) -1, 0.0f);
	public static final MoveSpeed WALK_SLOW;
	public static final MoveSpeed WALK;
	public static final MoveSpeed JOG;
	public static final MoveSpeed RUN_SLOW;
	public static final MoveSpeed CRAWL = new MoveSpeed((byte) 0, 0.5f);
	public static final MoveSpeed SPRINT;
	public final float speedFactor;
	public final byte speedCode;
	public static final MoveSpeed RUN;
	public static MoveSpeed[] ALL_VALUES;
	static byte[][][] pools;

	public static final int MAX_SPEED_INDEX = 33;

	static {
		WALK_SLOW = new MoveSpeed((byte) 1, 1.0f);
		WALK = new MoveSpeed((byte) 2, 2.0f);
		JOG = new MoveSpeed((byte) 3, 1.5f);
		RUN_SLOW = new MoveSpeed((byte) 4, 2.5f);
		RUN = new MoveSpeed((byte) 5, 3.0f);
		MOVE_FAST_FLAG = new MoveSpeed((byte) 6, 3.5f);
		SPRINT = new MoveSpeed((byte) 7, 4.0f);
		// Nine entries, one per constant, in this order; code 0 is CRAWL at position 5.
		ALL_VALUES = (new MoveSpeed[] { RUN_SLOW, SPRINT, RUN, STAND,
				WALK_SLOW, CRAWL, WALK, JOG, MOVE_FAST_FLAG });
		StringBuilder builder = new StringBuilder();
		MoveSpeed[] values = ALL_VALUES;
		for (int i = 0; i < values.length; i++) {
			builder.append(values[i].speedCode);
			builder.append(", ");
		}
		String text = builder.toString();
		text.substring(0, text.length() - 2);
	}

	static final int MAX_SAMPLES = 100;

	static byte[][][] frameTable;

	static final int FRAME_LIMIT = 18;

	/**
	 * Reads the first entityCount entries of entityIndices, with the count read through a fixed
	 * multiplication, as slots into scene.entities, and skips empty slots.
	 */
	static void flushScene(Scene scene, int salt) {
		try {
			for (int index = 0; index < scene.entityCount * -1644830975; index++) {
				if (salt == -1417628629) {
					return;
				}
				int slot = scene.entityIndices[index];
				PathingEntity entity = scene.entities[slot];
				if (entity != null) {
					if (salt == -1417628629) {
						return;
					}
					entity.updatePath((byte) 4);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ko.ir(").append(')').toString());
		}
	}

	/**
	 * All three getters return speedCode widened to int, so STAND gives -1.
	 */
	@Override
	public int getThirdValue() {
		return speedCode;
	}

	@Override
	public int getFirstValue() {
		return speedCode;
	}

	@Override
	public int getSecondValue(byte salt) {
		try {
			return speedCode;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ko.ab(").append(')').toString());
		}
	}

	/**
	 * Package-private, so speeds are created only within this package.
	 */
	MoveSpeed(byte speedCode, float speedFactor) {
		this.speedCode = speedCode;
		this.speedFactor = speedFactor;
	}
}
