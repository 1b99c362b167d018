package unnamed;

/**
 * Filters the keys and characters a widget's text field takes (ObjectCache.allocator): KeyHandler
 * edits the field only for what accepts* lets through, and returns what on* reports. This plain
 * filter lets everything through and reports each key and character as handled, so none of them
 * reaches the game behind a focused field.
 */
public class Allocator
{
	/** The filter of the login screen's fields; reset when the login screen is released. */
	static Allocator instance = new Allocator();

	Allocator()
	{
	}

	/** This filter keeps no state, so there is nothing to clear. */
	void reset(byte guard)
	{
	}

	/**
	 * A false here would keep the character out of the field; this filter never returns false.
	 */
	boolean acceptsChar(char ch, int guard)
	{
		return true;
	}

	boolean onCharTyped(char ch, int guard)
	{
		return true;
	}

	/**
	 * Likewise every key code is let through to the field.
	 */
	boolean acceptsKey(int keyCode, int guard)
	{
		return true;
	}

	boolean onKeyPressed(int keyCode, int guard)
	{
		return true;
	}
}
