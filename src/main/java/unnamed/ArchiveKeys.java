package unnamed;

/**
 * A fixed set of named keys; each constant wraps one lower-case name, and this file makes no
 * instance for any other name.
 */
public class ArchiveKeys
{
	static final ArchiveKeys INITIAL = new ArchiveKeys("initial");
	static final ArchiveKeys OPTIONAL = new ArchiveKeys("optional");
	static final ArchiveKeys FINAL = new ArchiveKeys("final");
	static final ArchiveKeys mapData = new ArchiveKeys("mapdata");
	static final ArchiveKeys locData = new ArchiveKeys("locdata");
	static final ArchiveKeys overlayData = new ArchiveKeys("overlaydata");
	static final ArchiveKeys areaData = new ArchiveKeys("areadata");
	static short[] searchResults;
	public final String key;

	ArchiveKeys(String key)
	{
		this.key = key;
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runKeyOp(int opcode, ScriptContext context, boolean requirePlayerFocus, byte guard) {
		return 2;
	}
}
