package unnamed;

/**
 * The eleven kinds KeyInputQueue.keyRowsFor lists, in their fixed order.
 */
public enum MemberKind
{
	/**
	 * The order fixes each kind's ordinal, so reordering changes what keyRowsFor returns.
	 */
	FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH;
}
