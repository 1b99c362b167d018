/*
 * Represents a map icon spanning two PackedCoords, tied to a level and an owning WorldMapLabel. At
 * construction it looks up the element definition for that level and keeps the size of its sprite.
 * Many accessors return the same three stored values under different names. Two static helpers
 * work on actor sequences: one advances an actor's sequence by a tick, and the other wraps the
 * client's sequence update with the actor recorded as the sound source.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon extends Definitions implements RSWorldMapIcon_0 {

	/**
	 * Holds the sprite's width, not a position, or 0 when the element has no sprite; getIconX and
	 * its copies return it.
	 */
	final int iconX;
	final int level;
	/**
	 * Holds the sprite's height, or 0 when there is no sprite; getIconY and getIconYEnd return it.
	 */
	final int iconY;
	static boolean soundPlaying;
	/**
	 * Returned unchanged by all three getLayer methods.
	 */
	final WorldMapLabel owner;

	@Override
	WorldMapLabel getLayer() {
		return this.owner;
	}

	@Override
	public int getLevelByte(byte guard) {
		try {
			return this.level * 995489187;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lr.ay(" + ')');
		}
	}

	@Override
	int getIconY(short guard) {
		try {
			return 1336345397 * this.iconY;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lr.ax(" + ')');
		}
	}

	/**
	 * level must be assigned before getLevelByte is called, because that call reads it to pick the
	 * element definition; an earlier lookup would read 0.
	 */
	WorldMapIcon(PackedCoord from, PackedCoord end, int level, WorldMapLabel owner) {
		super(from, end);
		this.level = level * 1657464331;
		this.owner = owner;
		ChunkPoint labelPoint = MapElementDefinition.getElement(this.getLevelByte((byte) 0)).getSpriteOrDefault(false, (byte) -42);
		if(labelPoint != null) {
			this.iconX = labelPoint.width * -822795119;
			this.iconY = labelPoint.height * 488339229;
		}
		else {
			this.iconX = 0;
			this.iconY = 0;
		}
	}

	@Override
	WorldMapLabel getLayerAt(int guard) {
		try {
			return this.owner;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lr.an(" + ')');
		}
	}

	@Override
	public int getLevel() {
		return this.level * 995489187;
	}

	@Override
	public int getLevelAlt() {
		return this.level * 995489187;
	}

	@Override
	int getIconX(byte guard) {
		try {
			return this.iconX * -1835328399;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lr.au(" + ')');
		}
	}

	@Override
	WorldMapLabel getLayerRef() {
		return this.owner;
	}

	@Override
	int getIconXPadded() {
		return this.iconX * -1835328399;
	}

	@Override
	int getIconXEnd() {
		return -1835328399 * iconX;
	}

	@Override
	int getIconXMax() {
		return this.iconX * -1835328399;
	}

	@Override
	int getIconYEnd() {
		return this.iconY * 1336345397;
	}

	/**
	 * The actor sits in lastSoundEffectSourceActor only while the client update runs, and the
	 * field is set back to null afterwards.
	 */
	static final void updateActorSoundSource(Scene scene, final Actor source, int index, int guard) {
		client.lastSoundEffectSourceActor = source;
		client.copy$updateActorSequence(scene, source, index, -309817914);
		client.lastSoundEffectSourceActor = null;
	}

	// One tick of the actor's sequence: a delay counts down first; a frame past its duration (a skeletal one each tick)
	// moves on and starts that frame's sound; past the last frame the sequence stops.
	static void updateActorSequence(Scene scene, Actor actor, int index) {
		if (actor.currentSeq * 783237933 == -1) {
			return;
		}
		if (actor.seqDelay * -1752971295 > 0) {
			actor.seqDelay -= 1887091745;
			return;
		}
		SectionEntry sequence = FrameSet2.loadSequenceDefinition(actor.currentSeq * 783237933, (byte) 0);
		if (sequence == null) {
			actor.currentSeq = -1309738149;
			return;
		}
		// Without per-tick cycling, a frame of duration 3 returns on cycles 1, 2 and 3; the fourth
		// call resets the cycle to 1 and advances.
		int frame = actor.seqFrame * -1508287513;
		if (!sequence.isFrameCycled(0)) {
			if (++actor.seqFrameCycle <= sequence.frameDurations[frame]) {
				return;
			}
			actor.seqFrameCycle = 1;
		}
		++frame;
		if (frame >= sequence.frameCount(0)) {
			actor.currentSeq = -1309738149;
			actor.seqFrame = 0;
			actor.seqFrameCycle = 0;
			return;
		}
		actor.seqFrame = frame * 356222935;
		// The last flag is true only when the actor is the local player.
		FrameSet.queueEntity(sequence, frame, actor.x * -2036971109, actor.y * 430937913, actor == scene.players[client.localPlayerIndex * -337361593], 1349952584);
	}
}
