/*
 * Declares three int accessors, the second taking a byte.
 */
package unnamed;

public interface IntProvider
{
	int getFirstValue();
	
	int getSecondValue(byte b);

	int getThirdValue();
}
