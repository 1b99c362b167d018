package unnamed;

/**
 * A game option that scripts read and set by id (music, sound and ambient volume, one toggle),
 * beside the device options of StepType. NONE stands for no game option.
 */
public class DisplayMode implements IntProvider
{
	/**
	 * An id of -1 matches no script option id, so NONE is never selected by id.
	 */
	static final DisplayMode NONE = new DisplayMode(0, -1);
	static final DisplayMode TOGGLE = new DisplayMode(1, 7);
	static final DisplayMode LEGACY_3203 = new DisplayMode(2, 8);
	static final DisplayMode LEGACY_3205 = new DisplayMode(3, 9);
	static final DisplayMode LEGACY_3207 = new DisplayMode(4, 10);
	static ChunkPoint minimapSprite;
	final int index;
	final int id;

	// Ids follow on from the device option ids (2..6) so that no id names both kinds.
	DisplayMode(int index, int id)
	{
		this.index = index * -66529637;
		this.id = id;
	}

	@Override
	public int getFirstValue()
	{
		// All three accessors return the same id.
		return this.id;
	}

	@Override
	public int getSecondValue(byte guard)
	{
		return this.id;
	}

	@Override
	public int getThirdValue()
	{
		return this.id;
	}

	/**
	 * Builds a new array on each call, in index order, so callers may change it freely.
	 */
	static DisplayMode[] values()
	{
		return new DisplayMode[]{NONE, TOGGLE, LEGACY_3203, LEGACY_3205, LEGACY_3207};
	}

	static boolean isActive(short guard)
	{
		return client.clientFlag;
	}
}
