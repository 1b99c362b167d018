package unnamed;

/**
 * Whether the terms shown on the login screen (login state 12) were accepted in this session.
 */
public class LegalNotice
{
	static boolean accepted;

	LegalNotice()
	{
	}

	/**
	 * Nothing here sets the flag back to false. guard is unused.
	 */
	static void recordAccepted(byte guard)
	{
		accepted = true;
	}
}
