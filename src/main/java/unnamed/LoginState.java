package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The login screen's state: which of its screens shows, the typed username, password and PIN,
 * the field in focus, the three message lines, the world select and the title images.
 */
public class LoginState {
	static int loginState;
	static Frame2 bothFrame;
	static Frame2 secondOnlyFrame;
	static String username = "";
	static String password = "";
	static String currentName;
	static int focusField;
	static boolean rememberMe = true;
	static String allowedChars = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
	static String pinChars = "0123456789";
	/**
	 * One digit string per box. Null marks an empty box, and parseBuildDate then returns null.
	 */
	static String[] pinDigits = new String[8];
	static int pinIndex;
	static String primaryText = "";
	static String secondaryText = "";
	static String tertiaryText = "";
	static int linkIndex;
	static Rect linkBounds;
	static int appealIndex;
	static int layoutOffset;
	/** X of the login box centre (stored multiplied: read * -319523021, written * 1649433595). */
	static int centerX;
	/** Pushed by script op 3153 (stored multiplied: read * -1369619267, written * -136980843). */
	static int stateValue;
	static int viewHeight;
	static boolean hoverA;
	static boolean hoverB;
	static boolean worldSelectShown;
	static int selectedWorld;
	static int selectedWorldPos;
	static long deadline = 2259999079247054423L;
	static long idleSince = -9126746954399675505L;
	static boolean loaded;
	static ChunkPoint titleImage;
	static ChunkPoint logoImage;

	boolean active;

	LoginState() {
	}

	boolean isActive(int guard) {
		return this.active;
	}

	static void setState(int state, byte guard) {
		// The state is stored multiplied, and readers multiply it back.
		loginState = state * -153540319;
		client.loginIndex(-1);
	}

	// A date of birth is taken when it is after 01/01/1900.
	static boolean isValidDate(Date date, int guard) {
		// The comparison is strict, so 01/01/1900 itself is rejected. A null date throws.
		return date.after(new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime());
	}

	// Starts a sequence on the actor (-1 stops it), as the NPC update's sequence block does: the
	// same sequence again is replayed by its replay mode, one of lower priority than the running
	// one is ignored.
	static void applyUpdate(Actor actor, int seqId, int delay, byte guard) {
		// The sequence already running is not restarted from its start. Its replay mode decides
		// what is reset.
		if (seqId == actor.currentSeq * 783237933 && seqId != -1) {
			int replayMode = FrameSet2.loadSequenceDefinition(seqId, (byte) -67).replayMode * 1815817081;
			// Mode 1 replays from frame 0 with the new delay.
			if (replayMode == 1) {
				actor.seqFrame = 0;
				actor.seqFrameCycle = 0;
				actor.seqDelay = delay * 1887091745;
				actor.seqLoopCount = 0;
			}

			// Mode 2 keeps the frame and only clears the loop count. Other modes change nothing.
			if (replayMode == 2) {
				actor.seqLoopCount = 0;
			}

			return;
		}

		// A sequence of lower priority is ignored, and one of equal priority replaces the running
		// one.
		if (seqId != -1 && actor.currentSeq * 783237933 != -1 && FrameSet2.loadSequenceDefinition(seqId, (byte) 10).priority * 1295041089 < FrameSet2.loadSequenceDefinition(actor.currentSeq * 783237933, (byte) -66).priority * 1295041089) {
			return;
		}

		actor.currentSeq = seqId * 1309738149;
		// This is called before the frame fields reset, and after currentSeq is set.
		actor.animationChanged(-1);
		actor.seqFrame = 0;
		actor.seqFrameCycle = 0;
		actor.seqDelay = delay * 1887091745;
		actor.seqLoopCount = 0;
		actor.animDelay = actor.animTime * 929726795;
	}

	static final void drawCompass(Widget2 widget, int x, int y, int index, int guard) {
		SpriteMask mask = widget.getSpriteMask(FloorUnderlayDef.modelStore, false, (byte) -1);
		ChunkPoint sprite = widget.getSprite(FloorUnderlayDef.modelStore, false, Net.io, (byte) 79);
		if (mask != null && sprite != null) {
			// The & 2047 keeps the yaw within 0..2047.
			sprite.drawRotatedMasked(x, y, mask.width * -2129642777, mask.height * -1891020969, sprite.width / 2, sprite.height / 2, -861187013 * client.cameraYaw & 2047, 256, mask.xStarts, mask.xWidths);
		}
	}
}
