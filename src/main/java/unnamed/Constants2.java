package unnamed;

public class Constants2 {

	public static int encodedCount = 1469558631;
	static final int MAX_SIZE = 10;

	/**
	 * Always throws, so the class only holds static values.
	 */
	Constants2() throws Throwable {
		throw new Error();
	}
}
