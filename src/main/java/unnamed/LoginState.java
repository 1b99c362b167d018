package unnamed;

/**
 * The login screen's state: which of its screens shows, the typed username, password and PIN,
 * the field in focus, the three message lines, the world select and the title images.
 */
public class LoginState {
	static int loginState;
	static String username = "";
	static String password = "";
	static String currentName;
	static int focusField;
	static boolean rememberMe = true;
	static String allowedChars = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
	static String pinChars = "0123456789";
	static String[] pinDigits;
	static int pinIndex;
	static String primaryText = "";
	static String secondaryText = "";
	static String tertiaryText = "";
	static int linkIndex;
	static int appealIndex;
	static int layoutOffset;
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

	LoginState() {
	}

	static void setState(int state, byte guard) {
		loginState = state * -153540319;
	}
}
