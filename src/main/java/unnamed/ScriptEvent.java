/*
 * Carries the data for one script event: source and drag-target widgets, mouse position, op, typed
 * key, click count and an argument array. run passes the whole object to the client's
 * runScriptEvent. Numeric fields are stored multiplied by fixed constants, so they are written and
 * read only through their paired setters and getters. The class also hosts three static helpers: a
 * cached script loader, a key-code test and a packet-pool taker.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class ScriptEvent extends Node2 implements RSScriptEvent {
	static final int MAX_ARGS = 10;

	int tag = 177642956;
	
	int eventTime;
	
	int mouseX;
	
	int mouseY;
	
	Object[] arguments; // event arguments
	
	int op;

	int subOp;
	
	String opbase;
	
	int clickCount;
	
	int typedKeyChar;
	
	int typedKeyCode;
	
	boolean pending;
	
	Widget2 source;
	
	Widget2 dragTarget;
	
	public void setSourceNode(Widget2 source) {
		this.source = source;
	}
	
	/**
	 * Stores the caller's array itself, not a copy, so later changes the caller makes to it show
	 * through arguments.
	 */
	public void assignArgumentsChecked(Object[] args, int mode) {
		try {
			this.arguments = args;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.ab(" + ')');
		}
	}
	
	/**
	 * Uses the same multiplier as setTagC and setTagE. setTagA, setTagB and setTagD scale by other
	 * constants, so the tag setters do not store equal values for the same input.
	 */
	public void setTagChecked(int value, byte mode) {
		try {
			this.tag = value * -1297455327;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.ay(" + ')');
		}
	}
	
	public void setTagA(int value) {
		tag = value * 806143046;
	}
	
	public void assignArguments(Object[] args) {
		arguments = args;
	}
	
	public void setTagB(int value) {
		tag = value * 843473454;
	}
	
	public void setTagC(int value) {
		tag = value * -1297455327;
	}
	
	public void setTagD(int value) {
		tag = value * 1110404834;
	}
	
	public void setSourceNodeAlt(Widget2 source) {
		this.source = source;
	}
	
	/**
	 * Checks ScriptContext.cache first. On a miss it reads file (id, 0) from ClientConfig.archive,
	 * decodes it and caches the result under id, so later calls for that id skip the decode. If
	 * the archive returns null, a mode at or below -334493602 throws; otherwise null is returned.
	 */
	static ScriptContext loadDefinition(int id, int mode) {
		try {
			ScriptContext cached = (ScriptContext) ScriptContext.cache.get(id);
			if (null != cached) {
				return cached;
			} else {
				byte[] data = ClientConfig.archive.getFile(id, 0, 1735214405);
				if (data == null) {
					if (mode <= -334493602) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					ScriptContext loaded = ScriptContext.decode(data, -1651235539);
					ScriptContext.cache.put(loaded, id);
					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.ab(" + ')');
		}
	}
	
	public void setSourceNodeChecked(Widget2 source, int mode) {
		try {
			this.source = source;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.an(" + ')');
		}
	}
	
	/**
	 * Returns true only for codes 1002, 1003 and 1004. For any code other than 1002, a mode at or
	 * below -819106027 throws before 1003 and 1004 are tested.
	 */
	static final boolean isSpecialKeyCode(int code, int mode) {
		try {
			if (code != 1002) {
				if (mode <= -819106027) {
					throw new IllegalStateException();
				}
				if (1003 != code) {
					if (1004 != code) {
						return false;
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.ab(" + ')');
		}
	}
	
	public void setTagE(int value) {
		tag = value * -1297455327;
	}
	
	/**
	 * When poolSize reads zero, mode -515175020 gets a new packet and any other mode throws.
	 * Otherwise poolSize is first adjusted by its fixed step, and the adjusted, scaled value
	 * indexes pool.
	 */
	public static OutgoingPacket takeFromPool(int mode) {
		try {
			if (OutgoingPacket.poolSize * 1425367475 == 0) {
				if (mode != -515175020) {
					throw new IllegalStateException();
				} else {
					return new OutgoingPacket();
				}
			} else {
				return OutgoingPacket.pool[(OutgoingPacket.poolSize -= -341822085) * 1425367475];
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "dc.ab(" + ')');
		}
	}
	
	/**
	 * Hands this event to the client instance's runScriptEvent, so source, op and arguments must
	 * be filled in before the call.
	 */
	public void run() {
		((RSClient) (client.clientInstance)).runScriptEvent(this);
	}
	
	/**
	 * setMouseY stores y times 111520981 and this getter multiplies by 1691233405, so writing the
	 * raw field directly breaks that pairing.
	 */
	public int getMouseY() {
		return mouseY * 1691233405;
	}
	
	public void setMouseY(int y) {
		mouseY = y * 111520981;
	}
	
	public int getMouseX() {
		return mouseX * 545550301;
	}
	
	public void setMouseX(int x) {
		mouseX = x * -901881739;
	}
	
	public Widget getSource() {
		return source;
	}
	
	/**
	 * Casts to Widget2, so a Widget of any other class throws ClassCastException. Returns this so
	 * calls can be chained.
	 */
	public RSScriptEvent setSource(Widget widget) {
		source = (Widget2) widget;
		return this;
	}
	
	/**
	 * Stores op times 1219667479; getOp reads it back by multiplying by 1844900263.
	 */
	public RSScriptEvent setOp(int op) {
		this.op = op * 1219667479;
		return this;
	}
	
	public RSScriptEvent setDragTarget(Widget widget) {
		dragTarget = (Widget2) widget;
		return this;
	}
	
	@Override
	public Object[] getArguments() {
		return arguments;
	}
	
	@Override
	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}
	
	public int getTypedKeyCode() {
		return typedKeyCode * -162629715;
	}
	
	public int getTypedKeyChar() {
		return typedKeyChar * -1743540071;
	}

	public int getOp() {
		return op * 1844900263;
	}
	
	public String getOpbase() {
		return opbase;
	}
}
