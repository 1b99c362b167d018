package unnamed;

public class MemberCache {
	/** Per scene row: the running count the landscape blend pass keeps (104 rows). */
	static int[] indexTable;
	/** The reflection checks waiting for an answer. */
	static MemberSlot memberSlot = new MemberSlot();

	/** Drops the reflection checks still waiting for an answer. */
	static void flushPending(byte guard) {
		memberSlot.removeAllNodes();
	}

	/**
	 * The date of birth typed into the eight digit boxes (LoginState.pinDigits, DDMMYYYY); null
	 * while a box is empty.
	 */
	static java.util.Date parseBuildDate(int guard) throws java.text.ParseException {
		StringBuilder digits = new StringBuilder();
		for (int box = 0; box < 8; ++box) {
			String digit = LoginState.pinDigits[box];
			if (digit == null) {
				return null;
			}

			digits.append(digit);
		}

		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("ddMMyyyy");
		// Lenient parsing is off, so 31022000 is rejected instead of rolling into March.
		format.setLenient(false);
		// Digits that form no real date throw ParseException.
		return format.parse(digits.toString());
	}
}
