/*
 * Constants naming type ids, plus three predicates that run the same test despite their different
 * names.
 */
package unnamed;

public class TypeRanges
{

	static final int MAX_BUFFER_SIZE = 2048;
	protected static final boolean DEBUG_ENABLED = false;
	public static final int TYPE_BOOL = 13;
	public static final int TYPE_MAX = 76;
	public static final int TYPE_ARRAY = 17;
	public static final int TYPE_FLOAT = 16;
	public static final int TYPE_DOUBLE = 15;
	public static final int TYPE_INT = 11;
	public static final int TYPE_STRING_LIKE = 12;

	/**
	 * True only for ids 10 through 17 inclusive, so TYPE_INT, TYPE_STRING_LIKE, TYPE_BOOL,
	 * TYPE_DOUBLE, TYPE_FLOAT and TYPE_ARRAY pass and TYPE_MAX does not.
	 */
	public static boolean isNumericType(int type)
	{
		return type == 10 || type == 11 || 12 == type || 13 == type || 14 == type || 15 == type || 16 == type || 17 == type;
	}

	public static boolean isFloatType(int type)
	{
		return type == 10 || type == 11 || 12 == type || type == 13 || 14 == type || 15 == type || type == 16 || 17 == type;
	}

	public static boolean isIntegerType(int type)
	{
		return type == 10 || type == 11 || 12 == type || type == 13 || 14 == type || 15 == type || type == 16 || type == 17;
	}

	/**
	 * Error is not a RuntimeException, so it escapes the catch and every construction attempt
	 * fails.
	 */
	TypeRanges() throws Throwable
	{
		try
		{
			throw new Error();
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ue.<init>(" + ')');
		}
	}
}
