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
	}

	final boolean isVisible(int guard) {
		return this.model != null;
	}
}
