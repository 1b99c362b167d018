package unnamed;

/**
 * The eight kinds ReflectionCheck.getEntryKinds lists, in their fixed order.
 */
public enum EntryKind
{
	/**
	 * Order is fixed: ordinal() follows this listing.
	 */
	FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH;
}
