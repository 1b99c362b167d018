/*
 * Declares three ByteBuffer conversions that every implementer must provide.
 */
package unnamed;

public interface ValueTransform {

	ByteBuffer convert(ByteBuffer buffer);
	
	ByteBuffer transform(ByteBuffer buffer);
	
	ByteBuffer translate(ByteBuffer buffer);
}
