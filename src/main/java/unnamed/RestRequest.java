/*
 * Tracks one REST call as either a pending Future or a stored failure message. A request counts as
 * settled once message is set or reply is null. fail() sets message and cancels and drops the
 * future. The reply getters return a response built from message when settled, null while the
 * future runs, and otherwise the future's result.
 */
package unnamed;

import java.util.concurrent.Future;

public class RestRequest {
	/**
	 * Null while pending; fail() turns a null argument into an empty string, so any failure leaves
	 * this non-null.
	 */
	String message;
	Future reply;

	/**
	 * Starts the request already failed; reply is still null here, so fail() has nothing to
	 * cancel.
	 */
	RestRequest(String message2) {
		fail(message2, 1550082118);
	}

	/**
	 * Clears pendingActions only after addPacket returns without throwing.
	 */
	static void resetClientState(int dummy) {
		try {
			client.packetWriter.addPacket(LabelComponent.createFrame(PacketType.RESET, client.packetWriter.cipher, (byte)-99), 2112838299);
			client.pendingActions = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.pt(" + ')');
		}
	}

	RestRequest(Future reply2) {
		reply = reply2;
	}

	public final String getMessage(int dummy) {
		try {
			return message;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.ay(" + ')');
		}
	}

	public boolean isSettled(int dummy) {
		try {
			return message != null || null == reply;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.an(" + ')');
		}
	}

	public final String getErrorMessage() {
		return message;
	}

	public final HttpResponse getReply(int dummy) {
		try {
			// A request built with a null Future is settled with a null message, so it yields new
			// HttpResponse(null).
			if (this.isSettled(732720951))
				if (dummy == -1166218801)
					throw new IllegalStateException();
				else
					return new HttpResponse(message); 
			// Returns null while the future runs, so callers can poll without blocking; past this
			// check reply.get() returns at once.
			if (!this.isReplyReady((byte) -109))
				return null; 
			try {
				return (HttpResponse) reply.get();
			} catch(Exception e) {
				String message = "Error retrieving REST request reply";
				System.err.println(message + "\r\n" + e);
				fail(message, 1550082118);
				return new HttpResponse(message);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.ax(" + ')');
		}
	}

	final public boolean isReplyReady(byte dummy) {
		try {
			if (this.isSettled(732720951)) {
				if (dummy >= 2)
					throw new IllegalStateException();
				return true;
			}
			// Only reached when unsettled, which means reply is non-null.
			return this.reply.isDone();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.au(" + ')');
		}
	}

	public final String getStatusMessage() {
		return message;
	}

	public final String getText() {
		return message;
	}


	public boolean isComplete() {
		return message != null || null == reply;
	}

	void fail(String message, int dummy) {
		try {
			// A null message becomes an empty string so that isSettled still sees the request as
			// failed.
			if (message == null) {
				if (dummy != 1550082118)
					throw new IllegalStateException();
				message = "";
			}
			this.message = message;
			// A second call finds reply already null and only replaces the message.
			if (reply != null) {
				if (dummy != 1550082118)
					throw new IllegalStateException();
				reply.cancel(true);
				reply = null;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.ab(" + ')');
		}
	}

	public boolean hasResult() {
		return message != null || null == reply;
	}


	public boolean hasOutcome() {
		return message != null || null == reply;
	}

	public final boolean isDone() {
		// Same result as isReplyReady, without the byte check.
		return this.isSettled(732720951) ? true : this.reply.isDone();
	}
	public final boolean isFinished() {
		return this.isSettled(732720951) ? true : this.reply.isDone();
	}

	/**
	 * Same steps as getReply, without the argument check.
	 */
	public final HttpResponse takeReply() {
		if (this.isSettled(732720951))
			return new HttpResponse(message); 
		if (!this.isReplyReady((byte) -31))
			return null; 
		try {
			return (HttpResponse) reply.get();
		} catch(Exception e) {
			String message = "Error retrieving REST request reply";
			System.err.println(message + "\r\n" + e);
			fail(message, 1550082118);
			return new HttpResponse(message);
		}
	}

	public final HttpResponse takeReplyOrNull() {
		if (this.isSettled(732720951))
			return new HttpResponse(message); 
		if (!this.isReplyReady((byte) -44))
			return null; 
		try {
			return (HttpResponse) reply.get();
		} catch(Exception e) {
			String message = "Error retrieving REST request reply";
			System.err.println(message + "\r\n" + e);
			fail(message, 1550082118);
			return new HttpResponse(message);
		}
	}



	final static void setSlot(Widget2 widget, int slot, int itemId, int quantity, byte dummy) {
		try {
			// itemIds and itemQuantities are parallel arrays indexed by slot; an out-of-range slot
			// throws and is wrapped like the null case.
			if (null == widget.itemIds)
				throw new RuntimeException();
			widget.itemIds[slot] = itemId;
			widget.itemQuantities[slot] = quantity;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.aq(" + ')');
		}
	}



	public boolean canRead() {
		return message != null || null == reply;
	}

	public static ConfigStore fetchDefault(int dummy) {
		try {
			return ConfigStore.defaultStore;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ag.ab(" + ')');
		}
	}
}
