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
	public int currentSeq;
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

	abstract boolean isVisible(int guard);

	public void interactingChanged(int index) {
	}

	public void spotAnimationChanged(int index) {
	}

	public void animationChanged(int index) {
	}

	public void overheadTextChanged(int index) {
	}
}
