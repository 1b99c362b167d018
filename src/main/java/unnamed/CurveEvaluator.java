package unnamed;

import java.io.IOException;

/**
 * A REST query that RestQueryTask polls until it is answered; a failure while polling shows as
 * an IOException.
 */
public interface CurveEvaluator
{
	boolean isPending(int check) throws IOException;

	/**
	 * Read the result once isPending reports false.
	 */
	HttpResponse getResult(int check);
}
