/*
 * Runtime exception whose message is built by String.format from a format string and its
 * arguments.
 */
package unnamed;

public class FormattedException extends RuntimeException {
	public FormattedException(String format, Object[] args) {
		super(String.format(format, args));
	}
	
	static Widget2 fallbackTarget;
}
