/*
 * An immutable holder of two objects whose equality and hash use both of them, with null allowed
 * in either slot. equals and matches share one null-safe comparison, hashCode and computeHash
 * share one sum, and the string forms print "first, second".
 */
package unnamed;

public class Pair {
	public final Object first;
	public final Object second;

	public boolean matches(Object o) {
		if (null != o && o instanceof Pair) {
			Pair other = (Pair) o;
			if (null == this.first) {
				if (null != other.first) {
					return false;
				}
			} else if (!this.first.equals(other.first)) {
				return false;
			}

			if (this.second == null) {
				if (other.second != null) {
					return false;
				}
			} else if (!this.second.equals(other.second)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public int computeHash() {
		int hash = 0;
		if (null != this.first) {
			hash += this.first.hashCode();
		}

		if (this.second != null) {
			hash += 31 * this.second.hashCode();
		}

		return hash;
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (null != o && o instanceof Pair) {
				Pair other = (Pair) o;
				// Two nulls count as equal, a null against a non-null does not, and a non-null
				// first is compared with its own equals.
				if (null == this.first) {
					if (null != other.first) {
						return false;
					}
				} else if (!this.first.equals(other.first)) {
					return false;
				}

				if (this.second == null) {
					if (other.second != null) {
						return false;
					}
				} else if (!this.second.equals(other.second)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tj.equals(").append(')').toString());
		}
	}

	@Override
	public int hashCode() {
		try {
			// The hash is hash(first) + 31 * hash(second), with null slots adding 0. For example,
			// (null, "a") gives 31 * 97 = 3007, so swapping the two objects usually changes the
			// hash.
			int hash = 0;
			if (null != this.first) {
				hash += this.first.hashCode();
			}

			if (this.second != null) {
				hash += 31 * this.second.hashCode();
			}

			return hash;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tj.hashCode(").append(')').toString());
		}
	}

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * This multiplies second's hash by a different constant from hashCode, so its results differ
	 * from hashCode whenever second has a non-zero hash.
	 */
	public int hashCodeScaled() {
		int hash = 0;
		if (null != this.first)
			hash += this.first.hashCode();

		if (this.second != null)
			hash += 1619716732 * this.second.hashCode();

		return hash;
	}

	static final int HASH_BASE = 0;

	public String describe() {
		return first + ", " + second;
	}

	@Override
	public String toString() {
		try {
			// String concatenation prints a null slot as "null"; for example, ("x", null) gives
			// "x, null".
			return first + ", " + second;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("tj.toString(").append(')').toString());
		}
	}

	public String toDisplayString() {
		return first + ", " + second;
	}

}
