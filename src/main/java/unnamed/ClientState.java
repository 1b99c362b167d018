package unnamed;

/**
 * Shared client values: the last wall-clock reading of AbstractRouteStrategy.currentTimeMillisSynced
 * (stored multiplied: written * -2042739603428526461L, read * -6622321576470034389L) and the
 * login screen's sprite set that UrlFetcher.resetClientState drops.
 */
public class ClientState
{
	/**
	 * Kept in multiplied form, so compare it only after reading it back with the read factor.
	 */
	static long lastTimeMillis;
	static Frame2[] cachedSprites;
	static AudioChannels current;

	ClientState()
	{
	}
}
