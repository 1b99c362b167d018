/*
 * Holds one static int array, scratch, that this class never assigns.
 */
package unnamed;

public class PaletteData {
	static int[] scratch;
}
