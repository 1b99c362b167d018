package unnamed;

public class OfferStateTable {
	/**
	 * The base kind of each column type id of the database tables (Base37.getEventState): 1 int,
	 * 2 string, 3 long. The ids are this client's own: they are the ValueType codes (0 int, 1 long,
	 * 2 string).
	 */
	static final int[] types = {1, 3, 2};
}
