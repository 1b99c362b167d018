/*
 * An offer whose state byte packs status in bits 0 to 2 and type in bit 3; each setter clears its
 * own bits first.
 */
package unnamed;

public class GrandExchangeOffer
{
	byte state;
	public int id;
	public int unitPrice;
	public int totalQuantity;
	public int currentQuantity;
	public int currentPrice;

	public GrandExchangeOffer()
	{
	}

	void setStatus(int status, byte guard)
	{
		this.state &= -8;
		this.state = (byte) (this.state | status & 7);
	}

	void setType(byte type, byte guard)
	{
		this.state &= -9;
		if (type == 1)
		{
			this.state = (byte) (this.state | 8);
		}
	}
}
