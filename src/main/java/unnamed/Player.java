package unnamed;

/**
 * A player in a scene: index, name, appearance, chat, the plane read with its position, and a
 * loc model attached for a cycle range.
 */
public final class Player extends Actor {
	public int index;
	public String name;
	public Username nameHolder;
	public Object model;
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
		return this.model != null;
	}

	// This tree's own appearance format (none is in the tree): team byte, hidden byte, the kit
	// and item ids (a count byte, then an int each; kept in model), the fifteen movement
	// sequences of Actor in declaration order (2 bytes each, 65535 for -1), then the name.
	final void setAppearance(ByteBuffer buffer, byte guard) {
		buffer.position = 0;
		this.team = buffer.readUnsignedByte(-389896463) * 1262528249;
		this.hidden = buffer.readUnsignedByte(-389896463) == 1;
		int[] parts = new int[buffer.readUnsignedByte(-389896463)];
		for (int index = 0; index < parts.length; ++index) {
			parts[index] = buffer.readInt(-1159343025);
		}

		this.model = parts;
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
	}

	static int readSequence(ByteBuffer buffer) {
		int id = buffer.readUnsignedShort(-1599513957);
		return id == 65535 ? -1 : id;
	}

	// A default animation other than -1 replaces the standing sequence.
	final void refreshDefaults(int guard) {
		int anim = this.defaultAnim * 304279249;
		if (anim != -1) {
			this.standSeq = anim * 1767364481;
		}
	}

	final boolean isFriend(int guard) {
		return KeyComparator.sortKey.isFriend(this.nameHolder, -1000586795);
	}

	final boolean isFriendsChatMember(int guard) {
		return OverlayRenderer.friendsChat != null && OverlayRenderer.friendsChat.containsNode(this.nameHolder);
	}

	final boolean isClanMember(int guard) {
		return client.clanSettings[0] != null && client.clanSettings[0].matches(this.name, (byte) 0) != -1;
	}
}
