package unnamed;

/**
 * Markup and separators the menu and widget text is built with.
 */
public class Prefs {
	/** Between the selected item or spell and its target in a menu entry. */
	static final String targetSeparator = "->";
	/**
	 * Ends the colour set by an earlier colour tag in the same text.
	 */
	static final String colorEnd = "</col>";
	/** A line break in widget text (four characters). */
	static final String lineBreak = "<br>";
}
