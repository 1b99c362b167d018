/*
 * Orders FriendSortable entries by username through Username.compareNames. When order is true the
 * first argument is compared against the second; when false the operands swap, reversing the
 * order. Every compare entry point casts both arguments and reaches the same comparison.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

public class OrderComparator implements Comparator, RSUserComparator2 {

	/**
	 * True compares a against b, false compares b against a.
	 */
	final boolean order;

	public int compareObjects(Object a, Object b) {
		return this.compareEntries((FriendSortable) a, (FriendSortable) b, -706871586);
	}

	/**
	 * With order true, a check of 1103860659 or more throws IllegalStateException; every caller in
	 * this class passes a negative value.
	 */
	int compareEntries(FriendSortable a, FriendSortable b, int check) {
		try {
			int result;
			if (this.order) {
				if (check >= 1103860659) {
					throw new IllegalStateException();
				}

				// Names "a" and "b" give a negative result, so "a" sorts first; an entry without a
				// cleaned name compares as greater and sorts last.
				result = a.getUsername(-394111872).compareNames(b.getUsername(-394111872), (short) 132);
			} else {
				// Swapped operands: "b" sorts before "a", and entries without a cleaned name come
				// first.
				result = b.getUsername(-394111872).compareNames(a.getUsername(-394111872), (short) 132);
			}

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vn.ab(" + ')');
		}
	}

	public boolean isSameComparator(Object other) {
		return super.equals(other);
	}

	/**
	 * super is Object here, so this is reference identity.
	 */
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vn.equals(" + ')');
		}
	}

	/**
	 * Casting other types throws ClassCastException, which the catch rewraps via wrapException.
	 */
	public int compare(Object a, Object b) {
		try {
			return this.compareEntries((FriendSortable) a, (FriendSortable) b, -927639770);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vn.compare(" + ')');
		}
	}

	public int compareReverse(Object a, Object b) {
		return this.compareEntries((FriendSortable) a, (FriendSortable) b, -1806162240);
	}

	public int compareForward(Object a, Object b) {
		return this.compareEntries((FriendSortable) a, (FriendSortable) b, -896196802);
	}

	public OrderComparator(boolean order) {
		this.order = order;
	}

	/**
	 * Same result as compareEntries, without the check argument.
	 */
	int compareAsc(FriendSortable a, FriendSortable b) {
		return this.order ? a.getUsername(-394111872).compareNames(b.getUsername(-394111872), (short) 132) : b.getUsername(-394111872).compareNames(a.getUsername(-394111872), (short) 132);
	}

	int compareDesc(FriendSortable a, FriendSortable b) {
		return this.order ? a.getUsername(-394111872).compareNames(b.getUsername(-394111872), (short) 132) : b.getUsername(-394111872).compareNames(a.getUsername(-394111872), (short) 132);
	}
}
