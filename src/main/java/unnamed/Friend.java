/*
 * Holds one friend's world, previous-world stamp and rank as ints kept in scaled form: writers
 * multiply by one constant and readers by a partner constant, and every world test and getter that
 * returns the written number goes through -822428629. The four setters write world and lastWorld
 * identically. The online checks treat only a positive world as online.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public class Friend extends FriendSortable implements RSBuddy
{
	public int lastWorld;
	static ObjectPool pool;
	public int rank;
	public static final int MAX_NAME_LENGTH = 112;
	/**
	 * Kept in scaled form like every write here, so read it back through getWorldId rather than
	 * using the field directly.
	 */
	public int world = 1675877757;

	public boolean isOnline(byte i)
	{
		try {
			boolean bool;
			if (world * -822428629 > 0) {
				if (i == 14) {
					throw new IllegalStateException();
				}
				bool = true;
			} else {
				bool = false;
			}
			return bool;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sc.bt(" + ')');
		}
	}

	/**
	 * Writes the same scaled pair as resetWorld, updateWorld and assignWorld.
	 */
	void setWorldState(int world, int lastWorld, int flags)
	{
		try {
			this.world = world * -1675877757;
			this.lastWorld = -605268887 * lastWorld;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sc.bf(" + ')');
		}
	}

	public int getWorldId()
	{
		return world * -822428629;
	}

	void resetWorld(int world, int lastWorld)
	{
		this.world = world * -1675877757;
		this.lastWorld = -605268887 * lastWorld;
	}

	void updateWorld(int world, int lastWorld)
	{
		this.world = world * -1675877757;
		this.lastWorld = -605268887 * lastWorld;
	}

	static void logFriendEvent(String eventType, String name, String details, int flags)
	{
		try {
			LoginState.setState(7, (byte) -88);
			SplineMath.setConfigStrings(eventType, name, details, -2125144733);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sc.aj(" + ')');
		}
	}

	void assignWorld(int world, int lastWorld)
	{
		this.world = world * -1675877757;
		this.lastWorld = -605268887 * lastWorld;
	}

	Friend()
	{
	}

	public int getWorldIdScaled()
	{
		return world * -1217271636;
	}

	public int getWorldIdOffset()
	{
		return world * -357271886;
	}

	public int getWorldIdRaw()
	{
		return world * -822428629;
	}

	/**
	 * Zero and negative worlds, including the -1 that FriendList checks for, count as offline
	 * here, as they do in isActive and isConnected.
	 */
	public boolean isLoggedIn()
	{
		return world * -822428629 > 0;
	}

	public boolean isActive()
	{
		return world * -822428629 > 0;
	}

	public boolean isConnected()
	{
		return world * -822428629 > 0;
	}



	public int getWorldIdChecked(byte i)
	{
		try {
			return world * -822428629;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sc.bq(" + ')');
		}
	}

	public int getRSRank()
	{
		return rank * 1519908463;
	}

	/**
	 * Delegates to getWorldIdChecked, so it returns the same number as getWorldId.
	 */
	public int getWorld() {
		return getWorldIdChecked((byte) 56);
	}
}
