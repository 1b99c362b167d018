/*
 * Defines a fixed set of login-type constants, each keeping a scaled index and a name that
 * toString, getName and getLabel all return.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType
{
	/**
	 * Holds id times 452396949 in overflowing int arithmetic rather than the id; ZERO's index is
	 * 0.
	 */
	public final int index;
	final String name;
	static final int LIMIT = 2;
	static final LoginType ZERO = new LoginType(0, 1, "", "");
	static final LoginType ONE = new LoginType(1, 2, "", "");
	static final LoginType TWO = new LoginType(2, 3, "", "");
	public static final LoginType THREE = new LoginType(3, 0, "", "");
	static final LoginType FOUR;
	static final LoginType SIX;
	static final LoginType FIVE;
	static final LoginType EIGHT;
	public static final LoginType COMPOSITE;

	static {
		FOUR = new LoginType(4, 5, "", "");
		SIX = new LoginType(6, 6, "", "");
		FIVE = new LoginType(5, 7, "", "");
		EIGHT = new LoginType(8, 4, "", "");
		// Built with id 7 and order -1, and given five of the other constants as members.
		COMPOSITE = new LoginType(7, -1, "", "", true, new LoginType[]{THREE, ZERO, ONE, EIGHT, TWO});
	}

	LoginType(int id, int order, String label, String name) {
		this.index = 452396949 * id;
		this.name = name;
	}

	LoginType(int id, int order, String label, String name, boolean composite, LoginType[] members) {
		this.index = 452396949 * id;
		this.name = name;
	}

	@Override
	public String toString() {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "uk.toString(" + ')');
		}
	}

    public String getName() {
        return this.name;
    }

    /**
     * Returns name, the same as getName.
     */
    public String getLabel() {
        return this.name;
    }
}
