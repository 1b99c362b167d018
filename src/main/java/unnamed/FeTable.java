/*
 * Holds a platform description as plain data. The constructor copies its arguments, in order, into
 * the fields of the same name, with no checks or conversions. What each value means therefore
 * depends entirely on the code that builds the table.
 */
package unnamed;

/**
 * A platform description: OS code, 64-bit flag, OS release, Java vendor and version, memory and
 * processor count, then further details a desktop provider leaves at zero or empty.
 */
public class FeTable {
	int os;
	boolean is64bit;
	int osRelease;
	int vendor;
	int versionMajor;
	int versionMinor;
	int versionPatch;
	boolean flag;
	int maxMemoryMb;
	int cpuCount;
	int detailInt1;
	int detailInt2;
	String detailText1;
	String detailText2;
	String detailText3;
	String detailText4;
	int detailInt3;
	int detailInt4;
	int detailInt5;
	int detailInt6;
	String detailText5;
	String detailText6;
	int[] detailInts;
	int detailInt7;
	String detailText7;
	String detailText8;
	String detailText9;

	/**
	 * The argument order must match the field order exactly, because many neighbouring arguments
	 * share a type and a swap would still compile.
	 */
	FeTable(int os, boolean is64bit, int osRelease, int vendor, int versionMajor, int versionMinor, int versionPatch, boolean flag, int maxMemoryMb, int cpuCount, int detailInt1, int detailInt2, String detailText1, String detailText2, String detailText3, String detailText4, int detailInt3, int detailInt4, int detailInt5, int detailInt6, String detailText5, String detailText6, int[] detailInts, int detailInt7, String detailText7, String detailText8, String detailText9) {
		this.os = os;
		this.is64bit = is64bit;
		this.osRelease = osRelease;
		this.vendor = vendor;
		this.versionMajor = versionMajor;
		this.versionMinor = versionMinor;
		this.versionPatch = versionPatch;
		this.flag = flag;
		this.maxMemoryMb = maxMemoryMb;
		this.cpuCount = cpuCount;
		this.detailInt1 = detailInt1;
		this.detailInt2 = detailInt2;
		this.detailText1 = detailText1;
		this.detailText2 = detailText2;
		this.detailText3 = detailText3;
		this.detailText4 = detailText4;
		this.detailInt3 = detailInt3;
		this.detailInt4 = detailInt4;
		this.detailInt5 = detailInt5;
		this.detailInt6 = detailInt6;
		this.detailText5 = detailText5;
		this.detailText6 = detailText6;
		// Only the array reference is stored, so if the caller changes the array afterwards, this
		// table sees the change.
		this.detailInts = detailInts;
		this.detailInt7 = detailInt7;
		this.detailText7 = detailText7;
		this.detailText8 = detailText8;
		this.detailText9 = detailText9;
	}
}
