/*
 * A sync record describing an area. Every read method takes a signed short originX, a signed short
 * originY, then unsigned bytes sizeZ and sizeX in that order. Every write method passes the four
 * values to ActionTarget.updateArea in that same order. Two static helpers flush a pending sound
 * and add NPC menu entries.
 */
package unnamed;

import net.runelite.rs.api.RSClient;

public class SceneObjectUpdate extends SyncRecord {
	final ComponentTree tree;
	int originX;
	int originY;
	int sizeZ;
	int sizeX;
	static final int updateCode = 58;

	/**
	 * Flushes through KeyframeCurve only while WorldMapIcon.soundPlaying is set and mode is not 0,
	 * and clears the flag after the flush. With mode 0 the flag stays set for a later call.
	 */
	static final void flushPendingSync(byte mode) {
		try {
			if(WorldMapIcon.soundPlaying) {
				if(mode == 0) {
					return;
				}

				KeyframeCurve.flush(-1667309603);
				WorldMapIcon.soundPlaying = false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ft.io(" + ')');
		}
	}

	@Override
	void readWithFlag(ByteBuffer buf, int flags) {
		try {
			this.originX = buf.readShort(-606274933) * 2081052813;
			this.originY = buf.readShort(-403645360) * 2093403741;
			// sizeZ comes before sizeX on the wire, the reverse of their declaration order;
			// swapping these reads would exchange the two values.
			this.sizeZ = buf.readUnsignedByte(-967088766) * 120862533;
			this.sizeX = buf.readUnsignedByte(-1516907202) * -424433883;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ft.ab(" + ')');
		}
	}

	@Override
	void writeWithFlag(ActionTarget out, int flags) {
		try {
			out.updateArea(-1154799035 * this.originX, -799246859 * this.originY, -640367731 * this.sizeZ, 1055917 * this.sizeX, -749299053);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ft.ay(" + ')');
		}
	}

	SceneObjectUpdate(ComponentTree tree) {
	   super();
	   this.tree = tree;
	}

	@Override
	void writeCompact(ActionTarget out) {
		out.updateArea(-1154799035 * this.originX, -799246859 * this.originY, -640367731 * this.sizeZ, 1055917 * this.sizeX, 1758692478);
	}

	@Override
	void writeAsBlock(ActionTarget out) {
		out.updateArea(-1154799035 * this.originX, -799246859 * this.originY, -640367731 * this.sizeZ, 1055917 * this.sizeX, 888340761);
	}

	@Override
	void writeAsSimple(ActionTarget out) {
		out.updateArea(-1154799035 * this.originX, -799246859 * this.originY, -640367731 * this.sizeZ, 1055917 * this.sizeX, 1274512084);
	}

	@Override
	void readBasic(ByteBuffer buf) {
		this.originX = buf.readShort(-1211000714) * 2081052813;
		this.originY = buf.readShort(-308714239) * 2093403741;
		this.sizeZ = buf.readUnsignedByte(-752016121) * 120862533;
		this.sizeX = buf.readUnsignedByte(-372228470) * -424433883;
	}

	@Override
	void readExtended(ByteBuffer buf) {
		this.originX = buf.readShort(-1206966518) * 2081052813;
		this.originY = buf.readShort(-828198964) * 2093403741;
		this.sizeZ = buf.readUnsignedByte(-995382395) * 120862533;
		this.sizeX = buf.readUnsignedByte(-1073501657) * -424433883;
	}

	static final void drawNpcMenu(Npc npc, int mouseX, int mouseY, int identifier, int flags, int dummy) {
		// Adds the NPC's menu entries only when the client callbacks' draw check returns true for
		// this npc; the other arguments pass through unchanged.
		if(((RSClient)client.clientInstance).getCallbacks().draw(npc, false)) {
			AnimationController.copy$addNpcToMenu(npc, mouseX, mouseY, identifier, flags, -996010726);
		}

	}
}
