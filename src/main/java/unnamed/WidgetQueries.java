package unnamed;

/**
 * Widget value queries for script opcodes.
 */
public class WidgetQueries {
	/**
	 * Script opcodes 1709 and 2709 on widget: no such query is defined in this client, so 2 (not
	 * handled) is returned.
	 */
	static int readWidgetValue(Widget2 widget, int guard) {
		return 2;
	}
}
