/*
 * Holds shared int constants; the constructor always throws Error, so no instance can be made and
 * the values are read statically.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public class PlatformConstants implements RSPlatformInfoProvider {


	public static final int FLAG_A = 64;
	public static final int FLAG_B = 128;
	public static final int FLAG_C = 1;
	public static final int BUFFER_SIZE = 262144;
	public static final int FLAG_D = 4;
	public static final int FLAG_E = 4;
	public static final int FLAG_F = 16;

	PlatformConstants() throws Throwable {
		throw new Error();
	}
}
