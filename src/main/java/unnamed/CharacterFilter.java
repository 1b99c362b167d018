/*
 * Tests and folds username characters: digits and ASCII letters pass, and space, no-break space,
 * underscore and hyphen all fold to underscore.
 */
package unnamed;

public class CharacterFilter
{
	CharacterFilter()
	{
	}

	static boolean isUsernameChar(char c, byte guard)
	{
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == 160 || c == ' ' || c == '_' || c == '-';
	}

	static char normalizeUsernameChar(char c, byte guard)
	{
		if (c == 160 || c == ' ' || c == '_' || c == '-')
		{
			return '_';
		}
		return Character.toLowerCase(c);
	}
}
