/*
 * Declares a bit-level reader interface; getX forwards to skipBits and getY forwards to readFlag.
 */
package unnamed;

public interface BitSource {

	int getPosition();

	int getLength();

	int readBits(int count);

	int skipBits(int count);

	int readByte();

	int readInt();

	int available();

	int readFlag(byte mode);

	default int getX(int guard)
	{
		return this.skipBits(guard);
	}

	default int getY(byte guard)
	{
		return this.readFlag(guard);
	}
}
