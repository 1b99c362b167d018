package unnamed;

/**
 * The host the client runs on: its OS name, lower-cased.
 */
public class AppletContext {
	public static String osName;

	static {
		try {
			osName = System.getProperty("os.name");
		} catch (Exception e) {
			// Reading a system property can throw a SecurityException; the host then counts as
			// unknown.
			osName = "Unknown";
		}
		// Runs after either branch, so the fallback is lower-cased too.
		osName = osName.toLowerCase();
	}
}
