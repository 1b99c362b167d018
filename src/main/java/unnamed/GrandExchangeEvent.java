package unnamed;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class GrandExchangeEvent implements RSGrandExchangeEvent
{
	
	String displayName;
	
	String name;
	
	static final int SIXTEEN = 16;
	
	public final int itemId;

	public final long eventTime;
	
	public final GrandExchangeOffer offer;

	/** The trade offer events the server sent, in the order they came. */
	static final java.util.ArrayList<GrandExchangeEvent> events = new java.util.ArrayList<>();

	// This project's own layout: until the packet's end, each event led by its offer's type byte
	// and the offer's id (short).
	static void readEvents(ByteBuffer buffer, int length)
	{
		while (buffer.position * -1594286423 < length)
		{
			byte type = buffer.readByte(2088348113);
			events.add(new GrandExchangeEvent(buffer, type, buffer.readUnsignedShort(-1599513957)));
		}
	}
	
	/**
	 * Fields are read in a fixed order: two strings, a short, a long, then two ints. Changing the
	 * order of these reads would misalign every field after it.
	 */
	GrandExchangeEvent(ByteBuffer buffer, byte type, int id) {
		this.displayName = buffer.readString((byte) 1);
		this.name = buffer.readString((byte) 1);
		// numeric fields are stored multiplied by obfuscation keys
		this.itemId = buffer.readShort(-1627285411) * 1179112353;
		this.eventTime = buffer.readLong((byte) 111) * 3123544967173001931L;
		int unitPrice = buffer.readInt(-1099276798);
		int totalQuantity = buffer.readInt(-1211426141);
		this.offer = new GrandExchangeOffer();
		// Only type, unit price, total quantity and id come from the input. Status is fixed at 2,
		// and current quantity and price start at zero.
		this.offer.setStatus(2, (byte) 126);
		this.offer.setType(type, (byte) -113);
		this.offer.unitPrice = unitPrice * -745107463;
		this.offer.totalQuantity = totalQuantity * 1910032555;
		this.offer.currentQuantity = 0;
		this.offer.currentPrice = 0;
		this.offer.id = id * -1118946981;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getDisplayNameSafe(byte check) {
		try {
			return this.displayName;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "px.ab(" + ')');
		}
	}

	public String getDisplayNameRaw() {
		return this.displayName;
	}

	public String getName() {
		return this.name;
	}
	
	public String getNameSafe(byte check) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "px.ay(" + ')');
		}
	}
	
	public String getNameRaw() {
		return this.name;
	}
}
