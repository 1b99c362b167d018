/*
 * Shared interpreter state for script ops: 1000-slot int and string stacks, five int arrays and
 * close flags. It is never instantiated.
 */
package unnamed;

public class ScriptStack {
	static int[] intStack = new int[1000];
	static int intStackSize;
	static String[] stringStack = new String[1000];
	static int[] arrayLengths = new int[5];
	static int[][] arrayRefs = new int[5][5000];
	static boolean busy;
	static boolean closeBlocked;
	static boolean closeRequested;
	static Object stackData;

	ScriptStack() throws Throwable {
		throw new Error();
	}
}
