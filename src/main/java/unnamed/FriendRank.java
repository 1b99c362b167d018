/*
 * Defines four fixed ranks, each with an index and a scaled value; all three IntProvider getters
 * read back the same value. values() and copyValues() build a new array on each call, ordered
 * NOBODY, OWNER, ANYONE, FRIEND rather than by index.
 */
package unnamed;

public class FriendRank implements IntProvider
{

	// Values
	static final FriendRank ANYONE;
	public static final int MAX_LEVEL = 105;
	static final FriendRank FRIEND;
	static final FriendRank NOBODY;
	static final FriendRank OWNER;

	// State
	final int value;
	final int index;
	static final int DEFAULT_LEVEL = 42;

	static {
		// For example, NOBODY has index 0 and value 2, and OWNER has index 3 and value 10.
		NOBODY = new FriendRank(0, 2);
		OWNER = new FriendRank(3, 10);
		ANYONE = new FriendRank(2, 1);
		FRIEND = new FriendRank(1, 3);
	}

	@Override public int getFirstValue()
	{

		return -721672707 * value;
	}

	@Override public int getSecondValue(byte i)
	{
		try {
			return -721672707 * value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sd.ab(" + ')');
		}
	}

	FriendRank(int index, int value)
	{
		this.index = -1373801539 * index;
		this.value = -17768619 * value;
	}

	@Override public int getThirdValue()
	{

		return -721672707 * value;
	}

	static FriendRank[] values()
	{
		return (new FriendRank[]{NOBODY, OWNER, ANYONE, FRIEND});
	}

	static FriendRank[] copyValues()
	{

		return (new FriendRank[]{NOBODY, OWNER, ANYONE, FRIEND});
	}

}
