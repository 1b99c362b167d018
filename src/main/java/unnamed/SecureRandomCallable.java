/*
 * Builds SecureRandom instances and sends dialog input. call runs on the single-thread executor
 * that SecureRandomFuture submits it to. The static helpers send a dialogResume packet, reset
 * every entry in a shared cache, and pick a widget action text after checking the widget's click
 * mask.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

public class SecureRandomCallable implements Callable, RSSecureRandomCallable {
	
	static long seedValue;
	
	/**
	 * Delegates to HealthBarDefinition.newSecureRandom; a RuntimeException is rewrapped with a
	 * "df.call" tag.
	 */
	@Override
	public Object call() {
		try {
			return HealthBarDefinition.newSecureRandom(-1405993674);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "df.call(" + ')');
		}
	}
	
	/**
	 * Drawing one int makes the generator seed itself here, on the calling thread, rather than on
	 * its first real use.
	 */
	static SecureRandom createSecureRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}
	
	SecureRandomCallable() {
	}
	
	public Object getResult() {
		return HealthBarDefinition.newSecureRandom(-1405993674);
	}
	
	/**
	 * Notifies the client first, then queues a dialogResume frame holding input as a short
	 * followed by dialogId via writeIntAlt. The order of these writes fixes the payload layout.
	 */
	static void sendDialogInput(int dialogId, int input, byte mode) {
		client.onDialogProcessed(dialogId, input);
		try {
			OutgoingPacket packet = LabelComponent.createFrame(PacketType.dialogResume, client.packetWriter.cipher, (byte) -15);
			packet.buffer.writeShort(input, 2059231589);
			packet.buffer.writeIntAlt(dialogId, -847972810);
			client.packetWriter.addPacket(packet, 1791231261);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "df.lh(" + ')');
		}
	}
	
	static SecureRandom createSecureRandomAlt() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}
	
	/**
	 * Casts each entry of ScriptEventManager.cache to ChatMessage2, so an entry of another type
	 * throws ClassCastException, which is rewrapped.
	 */
	static void notifyAllListeners(int value) {
		try {
			for (ChatMessage2 listener : (Iterable<ChatMessage2>) ScriptEventManager.cache) {
				listener.resetFriendState(-1977949314);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "df.am(" + ')');
		}
	}
	
	/**
	 * Bit (1 + index) of the click mask is tested; for example, index 0 tests bit 1. If that bit
	 * is clear and the widget has no onOpListener, the result is null. Otherwise it returns
	 * actions[index] when that entry exists and is not blank. Every path throws
	 * IllegalStateException unless mode is 127.
	 */
	static String getWidgetText(Widget2 widget, int index, byte mode) {
		try {
			int transmitFlag;
			if (0 != (SpriteMask.getWidgetClickMask(widget, 627701747) >> 1 + index & 1)) {
				if (mode != 127) {
					throw new IllegalStateException();
				}
				
				transmitFlag = 1;
			} else {
				transmitFlag = 0;
			}
			
			boolean transmitted = transmitFlag != 0;
			if (!transmitted) {
				if (mode != 127) {
					throw new IllegalStateException();
				}
				
				if (widget.onOpListener == null) {
					if (mode != 127) {
						throw new IllegalStateException();
					}
					
					return null;
				}
			}
			
			if (null != widget.actions && widget.actions.length > index && widget.actions[index] != null) {
				if (mode != 127) {
					throw new IllegalStateException();
				}
				
				if (widget.actions[index].trim().length() != 0) {
					return widget.actions[index];
				}
				
				if (mode != 127) {
					throw new IllegalStateException();
				}
			}
			
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "df.oo(" + ')');
		}
	}
	
}
