package unnamed;

/**
 * A client-to-server packet kind: its opcode and its payload size (-1 for a payload led by a
 * length byte, -2 for one led by a length short).
 */
public class PacketType {
	// An archive the client closes with the others on shutdown (LabelledOffset).
	static Archive handle;
	/**
	 * Opcodes must stay unique across these constants; sizes count payload bytes only, not the
	 * opcode.
	 */
	public static final PacketType closeModal = new PacketType(0, 0);
	public static final PacketType privateMessage = new PacketType(1, -1);
	public static final PacketType MINIMAP_CLICK = new PacketType(2, -1);
	public static final PacketType CLAN_MEMBER_ACTION = new PacketType(3, -1);
	public static final PacketType namePacket = new PacketType(4, -1);
	public static final PacketType ACTION_ONE = new PacketType(5, 5);
	public static final PacketType ACTION_FOUR = new PacketType(6, 6);
	public static final PacketType ACTION_SIX = new PacketType(7, 3);
	public static final PacketType ACTION_SEVEN = new PacketType(8, 5);
	public static final PacketType keepAlive = new PacketType(9, 0);
	public static final PacketType heartbeat = new PacketType(10, 1);
	public static final PacketType IF_BUTTON1 = new PacketType(11, 8);
	public static final PacketType IF_BUTTON2 = new PacketType(12, 8);
	public static final PacketType IF_BUTTON3 = new PacketType(13, 8);
	public static final PacketType IF_BUTTON4 = new PacketType(14, 8);
	public static final PacketType IF_BUTTON5 = new PacketType(15, 8);
	public static final PacketType IF_BUTTON6 = new PacketType(16, 8);
	public static final PacketType IF_BUTTON7 = new PacketType(17, 8);
	public static final PacketType IF_BUTTON8 = new PacketType(18, 8);
	public static final PacketType IF_BUTTON9 = new PacketType(19, 8);
	public static final PacketType IF_BUTTON10 = new PacketType(20, 8);
	public static final PacketType IF_SUBOP = new PacketType(21, 10);
	public static final PacketType dialogResume = new PacketType(22, 8);
	public static final PacketType PLAYER_OPTION = new PacketType(23, -1);
	public static final PacketType CHAT_COMMAND = new PacketType(24, -1);
	public static final PacketType numberInput = new PacketType(25, 4);
	public static final PacketType nameInput = new PacketType(26, -1);
	public static final PacketType textInput = new PacketType(27, -1);
	public static final PacketType shortInput = new PacketType(28, 2);
	public static final PacketType twoStringInput = new PacketType(29, -2);
	public static final PacketType SETTINGS = new PacketType(30, 5);
	public static final PacketType RESET = new PacketType(31, 0);
	public static final PacketType FRIEND_ADD = new PacketType(32, -1);
	public static final PacketType FRIEND_DEL = new PacketType(33, -1);
	public static final PacketType IGNORE_ADD = new PacketType(34, -1);
	public static final PacketType IGNORE_DEL = new PacketType(35, -1);
	public static final PacketType LOGOUT = new PacketType(36, 0);
	public static final PacketType REFLECTION_CHECK_REPLY = new PacketType(37, -1);
	/**
	 * PUBLIC_CHAT sits at 70, outside the run; new kinds must not take that opcode.
	 */
	public static final PacketType PUBLIC_CHAT = new PacketType(70, -1);
	// Layouts of this project: WALK the target's world x, y (shorts); the options' byte is the option 1-5,
	// then the loc id, world x, y / the NPC's index / the item id, world x, y; EXAMINE kind 0 loc, 1 NPC,
	// 2 item, then the definition id; USE_ON 0 item or 1 spell, the target kind 0 loc, 1 NPC, 2 player,
	// 3 ground item, the selection's widget id (int) and child, the target's id or index, world x, y.
	public static final PacketType WALK = new PacketType(38, 4);
	/**
	 * 7 bytes: option byte, loc id (2), world x and y (2 each).
	 */
	public static final PacketType LOC_OPTION = new PacketType(39, 7);
	/**
	 * 3 bytes: option byte, NPC index (2).
	 */
	public static final PacketType NPC_OPTION = new PacketType(40, 3);
	/**
	 * 7 bytes: option byte, item id (2), world x and y (2 each).
	 */
	public static final PacketType GROUND_ITEM_OPTION = new PacketType(41, 7);
	/**
	 * 3 bytes: kind byte, definition id (2).
	 */
	public static final PacketType EXAMINE = new PacketType(42, 3);
	/**
	 * 14 bytes: use kind 1, target kind 1, widget id 4, child 2, target id or index 2, x 2, y 2.
	 */
	public static final PacketType USE_ON = new PacketType(43, 14);
	final int opcode;
	final int size;

	PacketType(int opcode, int size) {
		// Opcode and size are stored multiplied, not as given.
		this.opcode = opcode * 1681714395;
		this.size = size * 1005186853;
	}
}
