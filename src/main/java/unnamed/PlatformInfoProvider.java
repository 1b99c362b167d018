/*
 * Builds a description of the host for the client and returns it as a new FeTable. The description
 * covers the operating system family and release, whether the JVM architecture is 64-bit, the Java
 * vendor and version, the heap ceiling in megabytes and, for a major version above 3, the
 * processor count. Each getter reads AppletContext.osName and the os.arch, os.version, java.vendor
 * and java.version system properties, then maps them to small integer codes by prefix or substring
 * tests. It then calls parseVersionAuto, which writes the three instance version fields that the
 * getter reads back right away. Fields are written one at a time, so a version string that only
 * partly parses leaves the remaining fields from an earlier call.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDesktopPlatformInfoProvider;

/**
 * Supplies the desktop platform description as an FeTable. The four getters repeat the same
 * detection steps and differ only in the guard passed to parseVersionAuto. The version fields
 * keep their last parsed values between calls.
 */
public class PlatformInfoProvider implements ColorSource, RSDesktopPlatformInfoProvider
{
	/**
	 * Holds the parsed major version multiplied by 1038453817 with int wraparound, not the plain
	 * number. Every shown reader multiplies it by -1245535735 before comparing or returning it, so
	 * the raw field should not be used directly.
	 */
	int versionMajor;
	/**
	 * Same text as the literal the build-suffix parsers split on, which turns "0_292" into "0" and
	 * "292".
	 */
	static final String buildSeparator = "_";
	/**
	 * Stored through a multiplier like versionMajor; the getters read it back as versionPatch *
	 * -1550354909.
	 */
	int versionPatch;
	/**
	 * Stored through a multiplier like versionMajor; the getters read it back as versionMinor *
	 * -1634191385.
	 */
	int versionMinor;
	static final int MIN_HEAP_SCALE = 30;
	public static final int MIN_SUPPORTED_LEVEL = 25;
	static final int BASE_OFFSET = 0;

	@Override
	public FeTable getTertiary()
	{
		// Coarse OS code from a case-sensitive prefix of AppletContext.osName: 1 for win, 2 for
		// mac, 3 for linux, 4 for anything else. The code also selects which release table runs
		// below.
		int os;

		if (AppletContext.osName.startsWith("win"))
		{
			os = 1;
		}
		else if (AppletContext.osName.startsWith("mac"))
		{
			os = 2;
		}
		else if (AppletContext.osName.startsWith("linux"))
		{
			os = 3;
		}
		else
		{
			os = 4;
		}

		String arch;
		// A missing os.arch makes toLowerCase throw NullPointerException, and getProperty may
		// throw under a security manager. Both land in the catch, leaving an empty string, so
		// is64bit comes out false.
		try
		{
			arch = System.getProperty("os.arch").toLowerCase();
		}
		catch (Exception e)
		{
			arch = "";
		}

		String osVersion;
		// Same fallback as for arch: an empty osVersion matches no release test below, so
		// osRelease stays 0.
		try
		{
			osVersion = System.getProperty("os.version").toLowerCase();
		}
		catch (Exception e)
		{
			osVersion = "";
		}

		// Defaults used when reading the properties throws. The two reads share one try, so if
		// java.version fails after java.vendor succeeds, the real vendor is kept with version
		// "1.1". That string parses as major 1 and leaves minor and patch as they were.
		String vender = "Unknown";
		String javaVersion = "1.1";

		try
		{
			vender = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		}
		catch (Exception e)
		{
		}

		// Only the amd64 and x86_64 prefixes count as 64-bit; any other name, such as aarch64,
		// gives false.
		boolean is64bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		int osRelease = 0;
		// Windows releases are found by substring search in order, and the first match wins. The
		// codes do not follow check order (5.2 gives 8, 6.0 gives 6), so they are labels, not a
		// ranking. For example, os.version "6.1" fails every earlier test and sets 7, while an
		// unlisted version leaves 0.
		if (os == 1)
		{
			if (osVersion.indexOf("4.0") != -1)
			{
				osRelease = 1;
			}
			else if (osVersion.indexOf("4.1") != -1)
			{
				osRelease = 2;
			}
			else if (osVersion.indexOf("4.9") != -1)
			{
				osRelease = 3;
			}
			else if (osVersion.indexOf("5.0") != -1)
			{
				osRelease = 4;
			}
			else if (osVersion.indexOf("5.1") != -1)
			{
				osRelease = 5;
			}
			else if (osVersion.indexOf("5.2") != -1)
			{
				osRelease = 8;
			}
			else if (osVersion.indexOf("6.0") != -1)
			{
				osRelease = 6;
			}
			else if (osVersion.indexOf("6.1") != -1)
			{
				osRelease = 7;
			}
			else if (osVersion.indexOf("6.2") != -1)
			{
				osRelease = 9;
			}
			else if (osVersion.indexOf("6.3") != -1)
			{
				osRelease = 10;
			}
			else if (osVersion.indexOf("10.0") != -1)
			{
				osRelease = 11;
			}
		}
		else if (os == 2)
		{
			// macOS codes run from 20 to 29 for 10.4 through 10.13. "10.10" contains none of 10.4
			// to 10.9, so it reaches 26; "10.15.7" matches nothing and leaves 0, as does every
			// Linux or other host.
			if (osVersion.indexOf("10.4") != -1)
			{
				osRelease = 20;
			}
			else if (osVersion.indexOf("10.5") != -1)
			{
				osRelease = 21;
			}
			else if (osVersion.indexOf("10.6") != -1)
			{
				osRelease = 22;
			}
			else if (osVersion.indexOf("10.7") != -1)
			{
				osRelease = 23;
			}
			else if (osVersion.indexOf("10.8") != -1)
			{
				osRelease = 24;
			}
			else if (osVersion.indexOf("10.9") != -1)
			{
				osRelease = 25;
			}
			else if (osVersion.indexOf("10.10") != -1)
			{
				osRelease = 26;
			}
			else if (osVersion.indexOf("10.11") != -1)
			{
				osRelease = 27;
			}
			else if (osVersion.indexOf("10.12") != -1)
			{
				osRelease = 28;
			}
			else if (osVersion.indexOf("10.13") != -1)
			{
				osRelease = 29;
			}
		}

		int vendor;
		// Vendor code from a lowercase substring test: sun gives 1, microsoft 2, apple 3, oracle
		// 5, and anything else 4. For example, "Oracle Corporation" gives 5 and "Eclipse Adoptium"
		// gives 4.
		if (vender.toLowerCase().indexOf("sun") != -1)
		{
			vendor = 1;
		}
		else if (vender.toLowerCase().indexOf("microsoft") != -1)
		{
			vendor = 2;
		}
		else if (vender.toLowerCase().indexOf("apple") != -1)
		{
			vendor = 3;
		}
		else if (vender.toLowerCase().indexOf("oracle") != -1)
		{
			vendor = 5;
		}
		else
		{
			vendor = 4;
		}

		// Refreshes the shared version fields from java.version. It has to run before the cpuCount
		// test and the FeTable call, because both read those fields.
		parseVersionAuto(javaVersion, (byte)-2);
		int cpuCount = 0;
		// Heap ceiling in whole MiB plus one: a 256 MiB limit (268435456 bytes) gives 256 + 1 =
		// 257.
		int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
		// The processor count is only queried when the decoded major version is above 3.
		// "1.8.0_292" gives major 8, so availableProcessors is used, while "1.3.1" gives 3 and
		// cpuCount stays 0.
		if (versionMajor * -1245535735 > 3)
		{
			cpuCount = Runtime.getRuntime().availableProcessors();
		}

		// Only the first ten arguments come from detection. The rest are fixed zeros, empty
		// strings, false and a fresh three-element int array, so no two calls share that array.
		return new FeTable(os, is64bit, osRelease, vendor, versionMajor * -1245535735, versionMinor * -1634191385, versionPatch * -1550354909, false, maxMemoryMb, cpuCount, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[3], 0, "", "", "");
	}

	/**
	 * Runs the same detection as the other getters, but each branch that tests guard throws
	 * IllegalStateException when guard is 1 or more. Not every branch tests it: Linux and other OS
	 * names, amd64, Windows 5.1 and 6.1, macOS 10.13, and the microsoft, apple and default vendors
	 * skip it. With guard 1, a Windows host always throws at the OS step, while a Linux amd64 host
	 * with an unknown vendor and major version 3 or less returns normally.
	 */
	@Override
	public FeTable getByIndex(byte guard)
	{
		try
		{
			int os;

			if (AppletContext.osName.startsWith("win"))
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				os = 1;
			}
			else if (AppletContext.osName.startsWith("mac"))
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				os = 2;
			}
			else if (AppletContext.osName.startsWith("linux"))
			{
				os = 3;
			}
			else
			{
				os = 4;
			}

			String arch;
			try
			{
				arch = System.getProperty("os.arch").toLowerCase();
			}
			catch (Exception e)
			{
				arch = "";
			}

			String osVersion;
			try
			{
				osVersion = System.getProperty("os.version").toLowerCase();
			}
			catch (Exception e)
			{
				osVersion = "";
			}

			String vender = "Unknown";
			String javaVersion = "1.1";

			try
			{
				vender = System.getProperty("java.vendor");
				javaVersion = System.getProperty("java.version");
			}
			catch (Exception e)
			{
			}

			boolean is64bit;
			// The 64-bit test is split into branches here. Only the x86_64 branch checks guard;
			// the amd64 branch does not.
			if (!arch.startsWith("amd64"))
			{
				if (!arch.startsWith("x86_64"))
				{
					is64bit = false;
				}
				else
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					is64bit = true;
				}
			}
			else
			{
				is64bit = true;
			}

			int osRelease = 0;
			if (os == 1)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				if (osVersion.indexOf("4.0") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 1;
				}
				else if (osVersion.indexOf("4.1") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 2;
				}
				else if (osVersion.indexOf("4.9") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 3;
				}
				else if (osVersion.indexOf("5.0") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 4;
				}
				else if (osVersion.indexOf("5.1") != -1)
				{
					osRelease = 5;
				}
				else if (osVersion.indexOf("5.2") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 8;
				}
				else if (osVersion.indexOf("6.0") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 6;
				}
				else if (osVersion.indexOf("6.1") != -1)
				{
					osRelease = 7;
				}
				else if (osVersion.indexOf("6.2") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 9;
				}
				else if (osVersion.indexOf("6.3") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 10;
				}
				else if (osVersion.indexOf("10.0") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 11;
				}
			}
			else if (os == 2)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				if (osVersion.indexOf("10.4") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 20;
				}
				else if (osVersion.indexOf("10.5") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 21;
				}
				else if (osVersion.indexOf("10.6") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 22;
				}
				else if (osVersion.indexOf("10.7") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 23;
				}
				else if (osVersion.indexOf("10.8") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 24;
				}
				else if (osVersion.indexOf("10.9") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 25;
				}
				else if (osVersion.indexOf("10.10") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 26;
				}
				else if (osVersion.indexOf("10.11") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 27;
				}
				else if (osVersion.indexOf("10.12") != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					osRelease = 28;
				}
				else if (osVersion.indexOf("10.13") != -1)
				{
					osRelease = 29;
				}
			}

			int vendor;
			if (vender.toLowerCase().indexOf("sun") != -1)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				vendor = 1;
			}
			else if (vender.toLowerCase().indexOf("microsoft") != -1)
			{
				vendor = 2;
			}
			else if (vender.toLowerCase().indexOf("apple") != -1)
			{
				vendor = 3;
			}
			else if (vender.toLowerCase().indexOf("oracle") != -1)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				vendor = 5;
			}
			else
			{
				vendor = 4;
			}

			// The fixed byte -15 is passed rather than guard, so parseVersionAuto's own check does
			// not depend on this method's argument.
			parseVersionAuto(javaVersion, (byte)-15);
			int cpuCount = 0;
			int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
			if (versionMajor * -1245535735 > 3)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				cpuCount = Runtime.getRuntime().availableProcessors();
			}

			return new FeTable(os, is64bit, osRelease, vendor, versionMajor * -1245535735, versionMinor * -1634191385, versionPatch * -1550354909, false, maxMemoryMb, cpuCount, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[3], 0, "", "", "");
		}
		catch (RuntimeException e)
		{
			// Every RuntimeException from the body, including the IllegalStateException from the
			// guard checks, leaves as whatever wrapException returns, tagged with the text
			// "tg.ab()".
			throw AnimatedGraphicsObject.wrapException(e, "tg.ab(" + ')');
		}
	}

	void parseVersion(String version, int crc32)
	{
		try
		{
			String[] parts = version.split("\\.");

			try
			{
				versionMajor = Integer.parseInt(parts[0]) * 1038453817;
				versionMinor = Integer.parseInt(parts[1]) * 459860951;
				versionPatch = Integer.parseInt(parts[2]) * 740288907;
			}
			catch (Exception e)
			{
			}
		}
		catch (RuntimeException e)
		{
			// Only failures outside the inner catch reach here, such as a null version making
			// split throw NullPointerException. They are rethrown through wrapException tagged
			// "tg.au()".
			throw AnimatedGraphicsObject.wrapException(e, "tg.au(" + ')');
		}
	}

	/**
	 * Handles the "1.x.y_b" form by skipping the leading 1. "1.8.0_292" splits into "1", "8" and
	 * "0_292", so major is 8, and splitting the third part on the underscore gives minor 0 and
	 * patch 292. "1.6.0" sets major 6 and minor 0, then fails on the missing build part and leaves
	 * patch unchanged.
	 */
	void parseVersionWithBuild(String version, byte guard)
	{
		try
		{
			String[] versionParts = version.split("\\.");

			try
			{
				versionMajor = Integer.parseInt(versionParts[1]) * 1038453817;
				String[] buildParts = versionParts[2].split("_");
				versionMinor = Integer.parseInt(buildParts[0]) * 459860951;
				versionPatch = Integer.parseInt(buildParts[1]) * 740288907;
			}
			catch (Exception e)
			{
			}
		}
		catch (RuntimeException e)
		{
			// Reached only by failures outside the inner catch; they are rethrown tagged
			// "tg.an()".
			throw AnimatedGraphicsObject.wrapException(e, "tg.an(" + ')');
		}
	}

	/**
	 * Chooses the parser by prefix: "1.8.0_292" goes to the build-suffix form and gives major 8,
	 * while "10.0.1" starts with "10", not "1.", so it goes to the plain form and gives major 10.
	 * A guard of exactly 6 throws IllegalStateException only on the "1." path. The getters shown
	 * pass -2, -15, 50, 78 and -83.
	 */
	void parseVersionAuto(String version, byte guard)
	{
		try
		{
			if (version.startsWith("1."))
			{
				if (guard == 6)
				{
					throw new IllegalStateException();
				}

				parseVersionWithBuild(version, (byte)-96);
			}
			else
			{
				parseVersion(version, -848175093);
			}

		}
		catch (RuntimeException e)
		{
			// A RuntimeException from either parser, or a NullPointerException from a null
			// version, is rethrown via wrapException tagged "tg.ay()".
			throw AnimatedGraphicsObject.wrapException(e, "tg.ay(" + ')');
		}
	}

	/**
	 * Uses the same detection steps and constants as getTertiary. Only the guard byte differs.
	 */
	@Override
	public FeTable getPrimary()
	{
		int os;

		if (AppletContext.osName.startsWith("win"))
		{
			os = 1;
		}
		else if (AppletContext.osName.startsWith("mac"))
		{
			os = 2;
		}
		else if (AppletContext.osName.startsWith("linux"))
		{
			os = 3;
		}
		else
		{
			os = 4;
		}

		String arch;
		try
		{
			arch = System.getProperty("os.arch").toLowerCase();
		}
		catch (Exception e)
		{
			arch = "";
		}

		String osVersion;
		try
		{
			osVersion = System.getProperty("os.version").toLowerCase();
		}
		catch (Exception e)
		{
			osVersion = "";
		}

		String vender = "Unknown";
		String javaVersion = "1.1";

		try
		{
			vender = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		}
		catch (Exception e)
		{
		}

		boolean is64bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		int osRelease = 0;
		// Only Windows and macOS have release tables. Windows codes run from 1 to 11 and macOS
		// codes from 20 to 29, so the two ranges never overlap.
		if (os == 1)
		{
			if (osVersion.indexOf("4.0") != -1)
			{
				osRelease = 1;
			}
			else if (osVersion.indexOf("4.1") != -1)
			{
				osRelease = 2;
			}
			else if (osVersion.indexOf("4.9") != -1)
			{
				osRelease = 3;
			}
			else if (osVersion.indexOf("5.0") != -1)
			{
				osRelease = 4;
			}
			else if (osVersion.indexOf("5.1") != -1)
			{
				osRelease = 5;
			}
			else if (osVersion.indexOf("5.2") != -1)
			{
				osRelease = 8;
			}
			else if (osVersion.indexOf("6.0") != -1)
			{
				osRelease = 6;
			}
			else if (osVersion.indexOf("6.1") != -1)
			{
				osRelease = 7;
			}
			else if (osVersion.indexOf("6.2") != -1)
			{
				osRelease = 9;
			}
			else if (osVersion.indexOf("6.3") != -1)
			{
				osRelease = 10;
			}
			else if (osVersion.indexOf("10.0") != -1)
			{
				osRelease = 11;
			}
		}
		else if (os == 2)
		{
			if (osVersion.indexOf("10.4") != -1)
			{
				osRelease = 20;
			}
			else if (osVersion.indexOf("10.5") != -1)
			{
				osRelease = 21;
			}
			else if (osVersion.indexOf("10.6") != -1)
			{
				osRelease = 22;
			}
			else if (osVersion.indexOf("10.7") != -1)
			{
				osRelease = 23;
			}
			else if (osVersion.indexOf("10.8") != -1)
			{
				osRelease = 24;
			}
			else if (osVersion.indexOf("10.9") != -1)
			{
				osRelease = 25;
			}
			else if (osVersion.indexOf("10.10") != -1)
			{
				osRelease = 26;
			}
			else if (osVersion.indexOf("10.11") != -1)
			{
				osRelease = 27;
			}
			else if (osVersion.indexOf("10.12") != -1)
			{
				osRelease = 28;
			}
			else if (osVersion.indexOf("10.13") != -1)
			{
				osRelease = 29;
			}
		}

		int vendor;
		if (vender.toLowerCase().indexOf("sun") != -1)
		{
			vendor = 1;
		}
		else if (vender.toLowerCase().indexOf("microsoft") != -1)
		{
			vendor = 2;
		}
		else if (vender.toLowerCase().indexOf("apple") != -1)
		{
			vendor = 3;
		}
		else if (vender.toLowerCase().indexOf("oracle") != -1)
		{
			vendor = 5;
		}
		else
		{
			vendor = 4;
		}

		parseVersionAuto(javaVersion, (byte)50);
		int cpuCount = 0;
		// Integer division truncates before the +1, so a 1.5 GiB ceiling (1610612736 bytes) gives
		// 1536 + 1 = 1537, and any limit under 1 MiB still reports 1.
		int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
		if (versionMajor * -1245535735 > 3)
		{
			cpuCount = Runtime.getRuntime().availableProcessors();
		}

		return new FeTable(os, is64bit, osRelease, vendor, versionMajor * -1245535735, versionMinor * -1634191385, versionPatch * -1550354909, false, maxMemoryMb, cpuCount, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[3], 0, "", "", "");
	}

	/**
	 * Same prefix dispatch as parseVersionAuto, but without the guard check or the exception
	 * wrapping, so a null version throws NullPointerException straight to the caller.
	 */
	void parseVersionAutoB(String version)
	{
		if (version.startsWith("1."))
		{
			parseVersionWithBuild(version, (byte)-115);
		}
		else
		{
			parseVersion(version, -848175093);
		}

	}

	/**
	 * Plain dotted parse with no catch around the split, so a null version throws out of split.
	 * Number and length failures are absorbed after any fields already set, as in parseVersion.
	 */
	void parseVersionPlain(String version)
	{
		String[] parts = version.split("\\.");

		try
		{
			versionMajor = Integer.parseInt(parts[0]) * 1038453817;
			versionMinor = Integer.parseInt(parts[1]) * 459860951;
			versionPatch = Integer.parseInt(parts[2]) * -1124969132;
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public FeTable getFallback()
	{
		int os;
		if (AppletContext.osName.startsWith("win"))
		{
			os = 1;
		}
		else if (AppletContext.osName.startsWith("mac"))
		{
			os = 2;
		}
		else if (AppletContext.osName.startsWith("linux"))
		{
			os = 3;
		}
		else
		{
			os = 4;
		}

		String arch;
		try
		{
			arch = System.getProperty("os.arch").toLowerCase();
		}
		catch (Exception e)
		{
			arch = "";
		}

		String osVersion;
		try
		{
			osVersion = System.getProperty("os.version").toLowerCase();
		}
		catch (Exception e)
		{
			osVersion = "";
		}

		String vender = "Unknown";
		String javaVersion = "1.1";

		try
		{
			vender = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		}
		catch (Exception e)
		{
		}

		// os.arch describes the running JVM, so a 32-bit JVM on a 64-bit machine reports a 32-bit
		// name and gives false here.
		boolean is64bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		int osRelease = 0;
		if (os == 1)
		{
			if (osVersion.indexOf("4.0") != -1)
			{
				osRelease = 1;
			}
			else if (osVersion.indexOf("4.1") != -1)
			{
				osRelease = 2;
			}
			else if (osVersion.indexOf("4.9") != -1)
			{
				osRelease = 3;
			}
			else if (osVersion.indexOf("5.0") != -1)
			{
				osRelease = 4;
			}
			else if (osVersion.indexOf("5.1") != -1)
			{
				osRelease = 5;
			}
			else if (osVersion.indexOf("5.2") != -1)
			{
				osRelease = 8;
			}
			else if (osVersion.indexOf("6.0") != -1)
			{
				osRelease = 6;
			}
			else if (osVersion.indexOf("6.1") != -1)
			{
				osRelease = 7;
			}
			else if (osVersion.indexOf("6.2") != -1)
			{
				osRelease = 9;
			}
			else if (osVersion.indexOf("6.3") != -1)
			{
				osRelease = 10;
			}
			else if (osVersion.indexOf("10.0") != -1)
			{
				osRelease = 11;
			}
		}
		else if (os == 2)
		{
			if (osVersion.indexOf("10.4") != -1)
			{
				osRelease = 20;
			}
			else if (osVersion.indexOf("10.5") != -1)
			{
				osRelease = 21;
			}
			else if (osVersion.indexOf("10.6") != -1)
			{
				osRelease = 22;
			}
			else if (osVersion.indexOf("10.7") != -1)
			{
				osRelease = 23;
			}
			else if (osVersion.indexOf("10.8") != -1)
			{
				osRelease = 24;
			}
			else if (osVersion.indexOf("10.9") != -1)
			{
				osRelease = 25;
			}
			else if (osVersion.indexOf("10.10") != -1)
			{
				osRelease = 26;
			}
			else if (osVersion.indexOf("10.11") != -1)
			{
				osRelease = 27;
			}
			else if (osVersion.indexOf("10.12") != -1)
			{
				osRelease = 28;
			}
			else if (osVersion.indexOf("10.13") != -1)
			{
				osRelease = 29;
			}
		}

		int vendor;
		if (vender.toLowerCase().indexOf("sun") != -1)
		{
			vendor = 1;
		}
		else if (vender.toLowerCase().indexOf("microsoft") != -1)
		{
			vendor = 2;
		}
		else if (vender.toLowerCase().indexOf("apple") != -1)
		{
			vendor = 3;
		}
		else if (vender.toLowerCase().indexOf("oracle") != -1)
		{
			vendor = 5;
		}
		else
		{
			vendor = 4;
		}

		// 78 is not 6, so this call can never hit parseVersionAuto's guard throw.
		parseVersionAuto(javaVersion, (byte)78);
		int cpuCount = 0;
		int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
		if (versionMajor * -1245535735 > 3)
		{
			cpuCount = Runtime.getRuntime().availableProcessors();
		}

		return new FeTable(os, is64bit, osRelease, vendor, versionMajor * -1245535735, versionMinor * -1634191385, versionPatch * -1550354909, false, maxMemoryMb, cpuCount, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[3], 0, "", "", "");
	}

	/**
	 * Same dispatch as parseVersionAutoB; only the byte passed to parseVersionWithBuild differs.
	 */
	void parseVersionAutoC(String version)
	{
		if (version.startsWith("1."))
		{
			parseVersionWithBuild(version, (byte)-25);
		}
		else
		{
			parseVersion(version, -848175093);
		}

	}

	/**
	 * Same dispatch as parseVersionAutoB and parseVersionAutoC, with another byte for
	 * parseVersionWithBuild.
	 */
	void parseVersionAutoD(String version)
	{
		if (version.startsWith("1."))
		{
			parseVersionWithBuild(version, (byte)-80);
		}
		else
		{
			parseVersion(version, -848175093);
		}

	}

	/**
	 * Same steps as parseVersionPlain. A short string such as "9" still sets the major before the
	 * index failure is absorbed.
	 */
	void parseVersionPlainB(String version)
	{
		String[] parts = version.split("\\.");

		try
		{
			versionMajor = Integer.parseInt(parts[0]) * 1038453817;
			versionMinor = Integer.parseInt(parts[1]) * 459860951;
			versionPatch = Integer.parseInt(parts[2]) * 740288907;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Prefix dispatch like the other parseVersionAuto variants; a version starting with "1." takes
	 * the build-suffix path.
	 */
	void parseVersionAutoE(String version)
	{
		if (version.startsWith("1."))
		{
			parseVersionWithBuild(version, (byte)-74);
		}
		else
		{
			parseVersion(version, -848175093);
		}

	}

	/**
	 * Same skip-the-leading-part parse as parseVersionWithBuild, without its outer catch.
	 * "1.7.0_80" gives major 7, then minor 0 and patch 80 from "0_80".
	 */
	void parseVersionWithBuildPlain(String argument)
	{
		String[] versionParts = argument.split("\\.");

		try
		{
			versionMajor = Integer.parseInt(versionParts[1]) * 1038453817;
			String[] buildParts = versionParts[2].split("_");
			versionMinor = Integer.parseInt(buildParts[0]) * 640827784;
			versionPatch = Integer.parseInt(buildParts[1]) * 740288907;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Plain dotted parse with failures absorbed inside the try; "8.0" sets major 8 and minor 0,
	 * then stops at the missing third part.
	 */
	void parseVersionPlainC(String version)
	{
		String[] parts = version.split("\\.");

		try
		{
			versionMajor = Integer.parseInt(parts[0]) * 1038453817;
			versionMinor = Integer.parseInt(parts[1]) * 459860951;
			versionPatch = Integer.parseInt(parts[2]) * 740288907;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Same steps as parseVersionPlainC; a null version throws from split because that call sits
	 * outside the try.
	 */
	void parseVersionPlainD(String version)
	{
		String[] parts = version.split("\\.");

		try
		{
			versionMajor = Integer.parseInt(parts[0]) * 1038453817;
			versionMinor = Integer.parseInt(parts[1]) * 459860951;
			versionPatch = Integer.parseInt(parts[2]) * 740288907;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Produces the same table as getTertiary for the same host state, since its steps and
	 * constants match and -83 is not 6.
	 */
	@Override
	public FeTable getSecondary()
	{
		int os;
		if (AppletContext.osName.startsWith("win"))
		{
			os = 1;
		}
		else if (AppletContext.osName.startsWith("mac"))
		{
			os = 2;
		}
		else if (AppletContext.osName.startsWith("linux"))
		{
			os = 3;
		}
		else
		{
			os = 4;
		}

		String arch;
		try
		{
			arch = System.getProperty("os.arch").toLowerCase();
		}
		catch (Exception e)
		{
			arch = "";
		}

		String osVersion;
		try
		{
			osVersion = System.getProperty("os.version").toLowerCase();
		}
		catch (Exception e)
		{
			osVersion = "";
		}

		String vender = "Unknown";
		String javaVersion = "1.1";

		try
		{
			vender = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		}
		catch (Exception e)
		{
		}

		boolean is64bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		int osRelease = 0;
		// An os.version of "10.0" contains none of the earlier patterns, so it reaches the last
		// test and gives 11.
		if (os == 1)
		{
			if (osVersion.indexOf("4.0") != -1)
			{
				osRelease = 1;
			}
			else if (osVersion.indexOf("4.1") != -1)
			{
				osRelease = 2;
			}
			else if (osVersion.indexOf("4.9") != -1)
			{
				osRelease = 3;
			}
			else if (osVersion.indexOf("5.0") != -1)
			{
				osRelease = 4;
			}
			else if (osVersion.indexOf("5.1") != -1)
			{
				osRelease = 5;
			}
			else if (osVersion.indexOf("5.2") != -1)
			{
				osRelease = 8;
			}
			else if (osVersion.indexOf("6.0") != -1)
			{
				osRelease = 6;
			}
			else if (osVersion.indexOf("6.1") != -1)
			{
				osRelease = 7;
			}
			else if (osVersion.indexOf("6.2") != -1)
			{
				osRelease = 9;
			}
			else if (osVersion.indexOf("6.3") != -1)
			{
				osRelease = 10;
			}
			else if (osVersion.indexOf("10.0") != -1)
			{
				osRelease = 11;
			}
		}
		else if (os == 2)
		{
			if (osVersion.indexOf("10.4") != -1)
			{
				osRelease = 20;
			}
			else if (osVersion.indexOf("10.5") != -1)
			{
				osRelease = 21;
			}
			else if (osVersion.indexOf("10.6") != -1)
			{
				osRelease = 22;
			}
			else if (osVersion.indexOf("10.7") != -1)
			{
				osRelease = 23;
			}
			else if (osVersion.indexOf("10.8") != -1)
			{
				osRelease = 24;
			}
			else if (osVersion.indexOf("10.9") != -1)
			{
				osRelease = 25;
			}
			else if (osVersion.indexOf("10.10") != -1)
			{
				osRelease = 26;
			}
			else if (osVersion.indexOf("10.11") != -1)
			{
				osRelease = 27;
			}
			else if (osVersion.indexOf("10.12") != -1)
			{
				osRelease = 28;
			}
			else if (osVersion.indexOf("10.13") != -1)
			{
				osRelease = 29;
			}
		}

		int vendor;
		if (vender.toLowerCase().indexOf("sun") != -1)
		{
			vendor = 1;
		}
		else if (vender.toLowerCase().indexOf("microsoft") != -1)
		{
			vendor = 2;
		}
		else if (vender.toLowerCase().indexOf("apple") != -1)
		{
			vendor = 3;
		}
		else if (vender.toLowerCase().indexOf("oracle") != -1)
		{
			vendor = 5;
		}
		else
		{
			vendor = 4;
		}

		parseVersionAuto(javaVersion, (byte)-83);
		int cpuCount = 0;
		int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
		if (versionMajor * -1245535735 > 3)
		{
			cpuCount = Runtime.getRuntime().availableProcessors();
		}

		return new FeTable(os, is64bit, osRelease, vendor, versionMajor * -1245535735, versionMinor * -1634191385, versionPatch * -1550354909, false, maxMemoryMb, cpuCount, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[3], 0, "", "", "");
	}

	// True only when the client's Discord id or username is on the fixed lists below.
	public static boolean platformValidate() {
		// Both values come from the client instance cast to RSClient; if that instance is not an
		// RSClient, the cast throws ClassCastException.
		String discordId = ((RSClient) client.clientInstance).getDiscordId();
		String discordUsername = ((RSClient) client.clientInstance).getDiscordUsername();
		
		// With both values null there is nothing to match, so the method returns false early. If
		// only one is null, equalsIgnoreCase returns false for it against every entry, and the
		// other list alone decides.
		if (discordUsername == null && discordId == null) {
			return false;
		}
		// Ids are compared as strings ignoring case, so only an exact digit match succeeds. A
		// username differing from a listed name only in letter case still matches.
		String[] insiders = {"100000000000000001", "100000000000000002", "100000000000000003","100000000000000004"};
        String[] insidersName = {"example_user_one", "example_user_two", "example_user_three"};
		for (String insider : insiders) {
            if(insider.equalsIgnoreCase(discordId)) {
				return true;
			}
        }

		// Checked only when no id matched; either list returns true on the first hit, so the order
		// of the two loops does not change the result.
		for (String insider : insidersName) {
            if(insider.equalsIgnoreCase(discordUsername)) {
				return true;
			}
        }

		return false;
	}
	
}
