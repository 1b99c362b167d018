package unnamed;

public class MemberCache {
	/** Per scene row: the running count the landscape blend pass keeps (104 rows). */
	static int[] indexTable;
}
