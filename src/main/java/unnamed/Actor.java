package unnamed;

/**
 * A player or NPC in a scene: fine position (128 per tile), facing, path queue of tile steps,
 * current and default animations, forced movement, overhead text, hit splats and health bars.
 */
public abstract class Actor extends AnimableBase {
	public int x;
	public int y;
	public int size;
	public int orientation;
	public int targetOrientation;
	public int rotationSpeed;
	public boolean moving;
	public int lastDrawCycle;
	public int lastUpdateCycle;
	/**
	 * The path arrays have ten slots: pathLength is capped at 9, and the shift in walkTo writes up
	 * to index 9.
	 */
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public MoveSpeed[] moveTypes = new MoveSpeed[10];
	public int interactingEntity;
	public int targetIndex;
	public int forceMoveStartX;
	public int forceMoveStartY;
	public int forceMoveEndX;
	public int forceMoveEndY;
	public int forceMoveStartCycle;
	public int forceMoveEndCycle;
	public int forceMoveDirection;
	public int pathStartX;
	public int pathStartY;
	public int pathSpeed;
	public int pathStartTime;
	public int pathEndTime;
	public byte pathRun;
	public int animTime;
	public int animDelay;
	public boolean forceMove;
	public int moveTicks;
	public int faceDirection;
	public int currentSeq = -1309738149;
	public int seqFrame;
	public int seqFrameCycle;
	public int seqDelay;
	public int seqLoopCount;
	public String overheadText;
	public int overheadTimer;
	public int standSeq;
	public int walkSeq;
	public int turnSeq;
	public int runSeq;
	public int turnLeftSeq;
	public int turnRightSeq;
	public int turnBackSeq;
	public int crawlSeq;
	public int crawlBackSeq;
	public int readySeq;
	public int readyLeftSeq;
	public int idleSeqB;
	public int idleSeqC;
	public int seqD;
	public int seqE;
	public int currentDelay;
	public int currentDuration;
	NodeDeque healthBars = new NodeDeque();
	static int cameraFocusY;
	static Archive handle;
	int moveOrientation;
	int moveProgress;
	int pathLength;
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	java.util.HashMap<Integer, int[]> spotAnims = new java.util.HashMap<Integer, int[]>();
	int moveFrame;
	int moveFrameCycle;

	abstract boolean isVisible(int guard);

	// The world tile the actor stands on, on the scene's plane.
	final PackedCoord getTileCoord(Scene scene, byte guard) {
		// Positions are fine units, 128 per tile, so >> 7 gives the tile: x 448 is tile 3.
		int tileX = scene.baseX * 171461951 + (this.x * -2036971109 >> 7);
		int tileY = scene.baseY * 617581699 + (this.y * 430937913 >> 7);
		return new PackedCoord(PackedCoord.pack(scene.plane * -208768165, tileX, tileY, 465605493));
	}

	// Tiles the actor spans, 1 for a player.
	final int getSizeOffset(int guard) {
		return this.size * -1083666291;
	}

	// Puts the actor on the tile with its path queue emptied.
	final void teleportTo(int x, int y, byte guard) {
		this.pathLength = 0;
		this.moveTicks = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		int offset = this.getSizeOffset(-1);
		// offset << 6 is half a tile per tile of size, which centres the actor: tile 3 at size 1
		// gives 3 × 128 + 64 = 448.
		this.x = ((x << 7) + (offset << 6)) * 996471955;
		this.y = ((y << 7) + (offset << 6)) * -451270903;
	}

	// Queues a step to the tile at the given speed (the queue holds up to nine steps, newest in
	// slot 0). A tile or current position off the scene places the actor instead.
	final void walkTo(Scene scene, int x, int y, MoveSpeed speed, int guard) {
		int sizeX = scene.sizeX * 1169251995;
		int sizeY = scene.sizeY * 1481398255;
		// Both the new tile and the newest queued tile (slot 0) must lie on the scene, or the
		// actor is placed instead of walking.
		if (x < 0 || x >= sizeX || y < 0 || y >= sizeY || this.pathX[0] < 0 || this.pathX[0] >= sizeX || this.pathY[0] < 0 || this.pathY[0] >= sizeY) {
			this.teleportTo(x, y, (byte) 0);
			return;
		}

		// When the queue is full the count stays at 9, so the shift overwrites the oldest step and
		// it is lost.
		if (this.pathLength < 9) {
			++this.pathLength;
		}

		for (int index = this.pathLength; index > 0; --index) {
			this.pathX[index] = this.pathX[index - 1];
			this.pathY[index] = this.pathY[index - 1];
			this.moveTypes[index] = this.moveTypes[index - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
		this.moveTypes[0] = speed;
	}

	// One client cycle of movement (nothing else in the tree moves an actor between tiles): toward
	// the oldest queued tile, slot pathLength - 1, by twice its MoveSpeed's factor in fine units, so
	// that a walked tile takes about one 600 ms tick of 20 ms cycles; reaching it leaves the queue.
	final void stepPath(int guard) {
		if (this.pathLength == 0) {
			return;
		}

		int step = this.pathLength - 1;
		int offset = this.getSizeOffset(-1) << 6;
		int targetX = (this.pathX[step] << 7) + offset;
		int targetY = (this.pathY[step] << 7) + offset;
		// A step queued without a speed moves at walking speed.
		MoveSpeed speed = this.moveTypes[step] == null ? MoveSpeed.WALK : this.moveTypes[step];
		// At least 1 unit per cycle, so a step always ends. A factor of 2.0 gives 4 units, or 32
		// cycles per tile.
		int distance = Math.max(1, (int) (speed.speedFactor * 2.0F));
		int x = this.x * -2036971109;
		int y = this.y * 430937913;
		// Each axis is clamped separately, so a diagonal step moves the full distance on both axes
		// and the actor lands exactly on the target.
		x += Math.max(-distance, Math.min(distance, targetX - x));
		y += Math.max(-distance, Math.min(distance, targetY - y));
		this.x = x * 996471955;
		this.y = y * -451270903;
		if (x == targetX && y == targetY) {
			--this.pathLength;
		}
	}

	// Steps every player and listed NPC of the scene by one cycle: stepPath, the movement sequence, the current sequence.
	static void stepActors(Scene scene) {
		for (int index = 0; index < scene.players.length; ++index) {
			Player player = scene.players[index];
			if (player != null) {
				player.stepPath(0);
				player.stepMovement();
				WorldMapIcon.updateActorSoundSource(scene, player, index, 0);
			}
		}

		for (int index = 0; index < scene.npcCount * -1220558653; ++index) {
			// Only the first npcCount entries of npcIndices are stepped.
			Npc npc = scene.npcs[scene.npcIndices[index]];
			npc.stepPath(0);
			npc.stepMovement();
			WorldMapIcon.updateActorSoundSource(scene, npc, scene.npcIndices[index], 0);
		}
	}

	// The movement sequence for what the actor does now: running or walking while a step is queued
	// (walking when it has no run sequence), else standing.
	final int movementSequence() {
		if (this.pathLength == 0) {
			return this.standSeq * 1395681409;
		}

		int run = this.runSeq * -883230939;
		// Running depends only on the oldest queued step, the one being walked now.
		return this.moveTypes[this.pathLength - 1] == MoveSpeed.RUN && run != -1 ? run : this.walkSeq * 306233409;
	}

	// One cycle of the movement sequence (seqE): a new one starts at its first frame, else a frame past
	// its duration (a skeletal one each cycle) moves on, and past the last frame it starts again.
	final void stepMovement() {
		int id = this.movementSequence();
		// A changed sequence restarts at frame 0 and does not advance in this cycle.
		if (id != this.seqE * -702884821) {
			this.seqE = id * 793987715;
			this.moveFrame = 0;
			this.moveFrameCycle = 0;
			return;
		}

		SectionEntry sequence = id == -1 ? null : FrameSet2.loadSequenceDefinition(id, (byte) 0);
		if (sequence == null) {
			return;
		}

		if (!sequence.isFrameCycled(0)) {
			// A frame is held for its duration in cycles. The counter restarts at 1 because this
			// cycle counts toward the next frame.
			if (++this.moveFrameCycle <= sequence.frameDurations[this.moveFrame]) {
				return;
			}

			this.moveFrameCycle = 1;
		}

		// Past the last frame the sequence wraps to frame 0.
		this.moveFrame = (this.moveFrame + 1) % sequence.frameCount(0);
	}

	// The current sequence once its delay has run, else null.
	final SectionEntry actionShown() {
		int id = this.currentSeq * 783237933;
		return id == -1 || this.seqDelay * -1752971295 > 0 ? null : FrameSet2.loadSequenceDefinition(id, (byte) 0);
	}

	// The movement sequence while no current sequence is shown, else null.
	final SectionEntry movementShown() {
		int id = this.seqE * -702884821;
		return id == -1 || this.actionShown() != null ? null : FrameSet2.loadSequenceDefinition(id, (byte) 0);
	}

	// Shows a hit splat from cycle + delay in the slot whose splat is oldest.
	final void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		int slot = 0;
		// The slot with the smallest cycle is taken, with ties going to the lowest slot. Slots
		// never used have cycle 0, so they fill first.
		for (int index = 1; index < this.hitSplatCycles.length; ++index) {
			if (this.hitSplatCycles[index] < this.hitSplatCycles[slot]) {
				slot = index;
			}
		}

		this.hitSplatTypes[slot] = type;
		this.hitSplatValues[slot] = value;
		this.hitSplatTypes2[slot] = type2;
		this.hitSplatValues2[slot] = value2;
		this.hitSplatCycles[slot] = cycle + delay;
	}

	// Queues a health bar change from start to end over duration cycles, from cycle + delay.
	final void addHitSplatB(int barId, int cycle, int duration, int delay, int start, int end, int guard) {
		HealthBarDefinition definition = HealthBarDefinition.get(barId);
		HealthBar2 bar = this.findHealthBar(barId);
		// One bar per bar id: a later update for the same id joins the existing bar.
		if (bar == null) {
			bar = new HealthBar2(definition);
			this.healthBars.addLast(bar);
		}

		bar.insertUpdate(cycle + delay, start, end, duration, 0);
	}

	final void removeHitSplat(int barId, int guard) {
		HealthBar2 bar = this.findHealthBar(barId);
		if (bar != null) {
			bar.unlink();
		}
	}

	HealthBar2 findHealthBar(int barId) {
		for (HealthBar2 bar = (HealthBar2) this.healthBars.firstNode(); bar != null; bar = (HealthBar2) this.healthBars.pollFirst()) {
			if (bar.definition.id == barId) {
				return bar;
			}
		}

		return null;
	}

	// Sets the spot animation in a slot, at a height and from client.cycle + delay; id 65535
	// clears the slot.
	final void addEffect(int slot, int id, int height, int delay, byte guard) {
		if (id == 65535) {
			this.spotAnims.remove(slot);
		} else {
			// The stored start cycle is absolute: delay counts from the current client cycle.
			this.spotAnims.put(slot, new int[] {id, height, client.cycle * 1216057659 + delay});
		}

		// The listener runs both when a slot is set and when it is cleared.
		this.spotAnimationChanged(slot);
	}

	public void interactingChanged(int index) {
	}

	public void spotAnimationChanged(int index) {
	}

	public void animationChanged(int index) {
	}

	public void overheadTextChanged(int index) {
	}
}
