package unnamed;

public class CountedValue {

	public static final int SIZE = 4;

	/**
	 * Holds the constructor argument times a constant. Each getter applies the inverse multiplier.
	 */
	int value;

	public int getValue() {
		return this.value * 1304685955;
	}

	public int getRawValue() {
		return this.value * 1304685955;
	}

	public int getOffsetValue(int unused) {
		try {
			return this.value * 1304685955;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qg.ab()");
		}
	}

	CountedValue(int initialValue, boolean unused) {
		this.value = initialValue * -1923839701;
	}
}
