package unnamed;

/**
 * A cache of at most capacity entries, with the Mode that picks which entry goes first.
 * WidgetLoader builds two (capacity 10); nothing in this tree fills or reads one, and
 * NodeComparator keeps a reference to its owning list.
 */
public class NodeList {
	final int capacity;
	final Mode mode;

	/**
	 * Capacity and mode are fixed once built; neither is checked here.
	 */
	NodeList(int capacity, Mode mode) {
		this.capacity = capacity;
		this.mode = mode;
	}
}
