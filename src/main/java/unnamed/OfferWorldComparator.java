/*
 * Orders GrandExchangeEvent objects by their itemId field, comparing each side's itemId multiplied
 * by the same constant and returning -1, 0 or 1, and offers a whole-array UTF-8 decode.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

final class OfferWorldComparator implements Comparator, RSGrandExchangeOfferWorldComparator {

	public static final int LIMIT = 13;

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ph.equals(" + ')');
		}
	}

	/**
	 * Returns -1 when the left product is smaller, 0 when the products are equal and 1 otherwise;
	 * only guard 425578369 makes the less-than case throw IllegalStateException, which is then
	 * wrapped.
	 */
	int compareWorld(GrandExchangeEvent left, GrandExchangeEvent right, int guard) {
		try {
			int result;
			if (left.itemId * -216608671 < -216608671 * right.itemId) {
				if (guard == 425578369) {
					throw new IllegalStateException();
				}
				result = -1;
			} else {

				result = -216608671 * left.itemId == right.itemId * -216608671 ? 0 : 1;

			}
			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ph.ab(" + ')');
		}
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			// The guard passed here is not 425578369, so the less-than case returns -1.
			return compareWorld((GrandExchangeEvent) left, (GrandExchangeEvent) right, 349887779);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ph.compare(" + ')');
		}
	}

	public int compareWorldA(Object left, Object right) {
		return this.compareWorld((GrandExchangeEvent) left, (GrandExchangeEvent) right, -999665588);
	}

	public int compareWorldB(Object left, Object right) {
		return this.compareWorld((GrandExchangeEvent) left, (GrandExchangeEvent) right, -1413854626);
	}

	public int compareWorldC(Object left, Object right) {
		return this.compareWorld((GrandExchangeEvent) left, (GrandExchangeEvent) right, -352411164);
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Same result as compareWorld with no guard and no wrap; compareWorldE repeats it.
	 */
	int compareWorldD(GrandExchangeEvent left, GrandExchangeEvent right) {
		return left.itemId * -216608671 < -216608671 * right.itemId ? -1 : -216608671 * left.itemId == right.itemId * -216608671 ? 0 : 1;
	}

	int compareWorldE(GrandExchangeEvent left, GrandExchangeEvent right) {
		return left.itemId * -216608671 < -216608671 * right.itemId ? -1 : -216608671 * left.itemId == right.itemId * -216608671 ? 0 : 1;
	}

	public static String decodeUtf8(byte[] bytes, int guard) {
		try {
			// Decodes the whole array from offset 0; a null array fails at bytes.length, and the
			// NullPointerException is wrapped.
			return PathGrid.decodeUtf8(bytes, 0, bytes.length, 1057971079);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ph.ab(" + ')');
		}
	}
}
