package unnamed;

/**
 * The way round of a folded angle difference (see ScriptOptionHandler.getShortestRotation).
 */
public enum ClientUpdater
{
	/**
	 * Only two directions; the order of the constants sets their ordinals.
	 */
	FORWARD, BACKWARD;
}
