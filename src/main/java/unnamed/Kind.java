/*
 * Defines six kind constants, each with a scaled code and flags. All three value getters return
 * the code multiplied by one factor, and every predicate reports whether this instance is KIND_2.
 */
package unnamed;

public class Kind implements IntProvider {

	public static final Kind KIND_2 = new Kind(4, 2);

	/**
	 * KIND_6, KIND_7, KIND_8 and KIND_5 are assigned in the static block at the end, after KIND_2
	 * and KIND_0.
	 */
	static final Kind KIND_6;

	public static final Kind KIND_0 = new Kind(2, 0);

	static final Kind KIND_7;
	final int code;
	static final Kind KIND_8;

	static final Kind KIND_5;
	final int flags;

	public int getFirstValue() {
		return -267232427 * this.code;
	}

	public int getSecondValue(byte dummy) {
		try {
			return -267232427 * this.code;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vk.ab(" + ')');
		}
	}

	/**
	 * True only for KIND_2, which also requires dummy to be -2100978975 or throws
	 * IllegalStateException; other kinds return false without checking it.
	 */
	public boolean isFirst(int dummy) {
		try {
			boolean result;
			if (this == KIND_2) {
				if (dummy != -2100978975) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vk.au(" + ')');
		}
	}

	public boolean isSecond() {
		return this == KIND_2;
	}

	public boolean isThird() {
		return this == KIND_2;
	}

	public int getThirdValue() {
		return -267232427 * this.code;
	}

	/**
	 * Arguments come flags first, so new Kind(4, 2) gives flags 4 and code 2 before scaling.
	 */
	Kind(int flags, int code) {
		this.flags = -29286427 * flags;
		this.code = -7419395 * code;
	}

	public boolean isFourth() {
		return this == KIND_2;
	}

	public boolean isFifth() {
		return this == KIND_2;
	}

	static {
		KIND_6 = new Kind(0, 6);
		KIND_7 = new Kind(3, 7);
		KIND_8 = new Kind(1, 8);
		KIND_5 = new Kind(5, 5);
	}
}
