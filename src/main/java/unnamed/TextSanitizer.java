/*
 * Stores a name into LoginState.currentName, blanking names that start with '#', and holds a
 * 64-entry label LruCache.
 */
package unnamed;

public class TextSanitizer extends LinkedDualNode
{
	public static final int MAX_LABEL_LENGTH = 50;
	static LruCache labelCache = new LruCache(64);

	/**
	 * Always throws, so only the static members are used.
	 */
	TextSanitizer() throws Throwable
	{
		throw new Error();
	}

	// Stores the given name, or an empty string when it is null, empty or starts with '#'.
	static void setSanitizedName(String name, int guard)
	{
		try
		{
			String sanitized;
			if (null != name)
			{
				// This guard value throws for any non-null name, and the exception is rethrown
				// through wrapException; a null name never reaches the check.
				if (guard == -952070181)
				{
					throw new IllegalStateException();
				}

				if (!name.isEmpty())
				{
					if (guard == -952070181)
					{
						throw new IllegalStateException();
					}

					if (name.charAt(0) != '#')
					{
						sanitized = name;
					}
					else
					{
						if (guard == -952070181)
						{
							throw new IllegalStateException();
						}

						sanitized = "";
					}
				}
				else
				{
					sanitized = "";
				}
			}
			else
			{
				sanitized = "";
			}

			// Null, empty and '#'-prefixed names all end as the same empty string, so they cannot
			// be told apart afterwards.
			LoginState.currentName = sanitized;
		}
		catch (RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ij.bg(" + ')');
		}
	}
}
