package unnamed;

import java.nio.ByteBuffer;

/**
 * An array of more than 136 bytes, kept in a direct buffer outside the heap (see
 * EncodedBlob.wrapBuffer). Every getter returns a fresh copy; every setter copies the array in.
 */
public class EncodedBlobLarge extends EncodedBlob
{
	ByteBuffer stored;

	EncodedBlobLarge()
	{
	}

	byte[] copyOut()
	{
		// Capacity equals the length copied in, so the result is exactly the array stored.
		byte[] data = new byte[this.stored.capacity()];
		this.stored.position(0);
		this.stored.get(data);
		return data;
	}

	void copyIn(byte[] data)
	{
		// Every write allocates a new direct buffer sized to data; the old one is dropped, not
		// reused.
		this.stored = ByteBuffer.allocateDirect(data.length);
		this.stored.position(0);
		this.stored.put(data);
	}

	@Override
	byte[] toByteArray()
	{
		return this.copyOut();
	}

	@Override
	byte[] getPacked()
	{
		return this.copyOut();
	}

	@Override
	void loadWithKey(byte[] data, byte key)
	{
		this.copyIn(data);
	}

	@Override
	byte[] encodeWithKey(int key)
	{
		return this.copyOut();
	}

	@Override
	byte[] getEncoded()
	{
		return this.copyOut();
	}

	@Override
	byte[] getBytesCopy()
	{
		return this.copyOut();
	}

	@Override
	byte[] getBuffer()
	{
		return this.copyOut();
	}

	@Override
	void decodeInto(byte[] data)
	{
		this.copyIn(data);
	}

	@Override
	void setPayload(byte[] data)
	{
		this.copyIn(data);
	}
}
