package unnamed;

/**
 * A player in a scene: index, name, appearance, chat, the plane read with its position, and a
 * loc model attached for a cycle range.
 */
public final class Player extends Actor {
	public int index;
	public String name;
	public Username nameHolder;
	public PlayerAppearance appearance;
	public String[] wearIds = new String[3];
	public int[] wordIds;
	public int team;
	public boolean hidden;
	public boolean chatBlocked;
	public boolean filtered;
	public boolean autoChat;
	public int textColor;
	public int textEffect;
	public int textTimer;
	public int facing;
	public int moveState;
	public int stepX;
	public int stepY;
	public int interpSteps;
	public int animId;
	public int defaultAnim;
	public byte hitFlag;
	public int hitTypeA;
	public int hitTypeB;
	public int hitValueA;
	public int objectStartCycle;
	public int objectEndCycle;
	public Model2 objectModel;
	public int objectX;
	public int objectY;
	public int objectHeight;
	public int objectMinX;
	public int objectMinY;
	public int objectMaxX;
	public int objectMaxY;

	Player() {
		this.size = -2025082299;
	}

	final boolean isVisible(int guard) {
		return this.appearance != null;
	}

	// The look moved into the current sequence's frame, or while none is shown the movement sequence's.
	protected final Model2 getModel(int guard) {
		if (this.appearance == null) {
			return null;
		}

		// No appearance means no model.
		return this.appearance.getModel(this.actionShown(), this.seqFrame * -1508287513, this.movementShown(), this.moveFrame, guard);
	}

	// This tree's own appearance format (none is in the tree): team byte, hidden byte, gender
	// byte, the NPC drawn instead (an int, -1 none), the equipment of PlayerAppearance (a count
	// byte, then an int each), the body colours (a count byte, then 2 bytes each), the fifteen
	// movement sequences of Actor in declaration order (2 bytes each, 65535 for -1), the name.
	final void setAppearance(ByteBuffer buffer, byte guard) {
		// Reading starts at 0, wherever the caller left the buffer.
		buffer.position = 0;
		this.team = buffer.readUnsignedByte(-389896463) * 1262528249;
		this.hidden = buffer.readUnsignedByte(-389896463) == 1;
		int gender = buffer.readUnsignedByte(-389896463);
		int npcTransformId = buffer.readInt(-1159343025);
		// Part and colour counts are one byte each, so there are at most 255 of each.
		int[] parts = new int[buffer.readUnsignedByte(-389896463)];
		for (int index = 0; index < parts.length; ++index) {
			parts[index] = buffer.readInt(-1159343025);
		}

		int[] colors = new int[buffer.readUnsignedByte(-389896463)];
		for (int index = 0; index < colors.length; ++index) {
			colors[index] = buffer.readUnsignedShort(-1599513957);
		}

		// An existing appearance is updated in place, not replaced.
		if (this.appearance == null) {
			this.appearance = new PlayerAppearance();
		}

		this.appearance.update(parts, null, colors, gender, npcTransformId, 0);
		// These fifteen reads follow the appearance data; their order must match the writer's.
		this.standSeq = readSequence(buffer) * 1767364481;
		this.walkSeq = readSequence(buffer) * 991645633;
		this.turnSeq = readSequence(buffer) * 1430390967;
		this.runSeq = readSequence(buffer) * -1526182739;
		this.turnLeftSeq = readSequence(buffer) * -1209684345;
		this.turnRightSeq = readSequence(buffer) * 2036065479;
		this.turnBackSeq = readSequence(buffer) * -2134301385;
		this.crawlSeq = readSequence(buffer) * -1886384219;
		this.crawlBackSeq = readSequence(buffer) * 1221488007;
		this.readySeq = readSequence(buffer) * -220580465;
		this.readyLeftSeq = readSequence(buffer) * 379039085;
		this.idleSeqB = readSequence(buffer) * 803930455;
		this.idleSeqC = readSequence(buffer) * 2145814535;
		this.seqD = readSequence(buffer) * 1241054049;
		this.seqE = readSequence(buffer) * 793987715;
		this.name = buffer.readString(-1159343025);
		this.nameHolder = new Username(this.name);
	}

	static int readSequence(ByteBuffer buffer) {
		int id = buffer.readUnsignedShort(-1599513957);
		// 65535 is the two-byte form of -1.
		return id == 65535 ? -1 : id;
	}

	// A default animation other than -1 replaces the standing sequence.
	final void refreshDefaults(int guard) {
		// With a defaultAnim of -1, the standSeq read in setAppearance stays.
		int anim = this.defaultAnim * 304279249;
		if (anim != -1) {
			this.standSeq = anim * 1767364481;
		}
	}

	// Called when the friend or ignore lists change; friend state is worked out on each call, so nothing cached is dropped.
	final void release(int guard) {
	}

	final boolean isFriend(int guard) {
		return KeyComparator.sortKey.isFriend(this.nameHolder, -1000586795);
	}

	final boolean isFriendsChatMember(int guard) {
		// Before setAppearance, nameHolder is null.
		return OverlayRenderer.friendsChat != null && OverlayRenderer.friendsChat.containsNode(this.nameHolder);
	}

	final boolean isClanMember(int guard) {
		// Only clan slot 0 is checked; a result of -1 counts as not a member.
		return client.clanSettings[0] != null && client.clanSettings[0].matches(this.name, (byte) 0) != -1;
	}
}
