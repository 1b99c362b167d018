/*
 * A RuntimeException that keeps its message and cause in its own fields rather than passing them
 * to the superclass.
 */
package unnamed;

public class WrappedException extends RuntimeException
{
	String message;
	Throwable throwable;

	WrappedException(Throwable throwable, String message)
	{
		this.message = message;
		this.throwable = throwable;
	}
}
