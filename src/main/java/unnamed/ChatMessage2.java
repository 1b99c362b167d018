/*
 * Holds one chat message: type, name, sender string, text, a sequence id and the game cycle. It
 * lazily caches two lookups of the sender's username. state checks friendList and friendState
 * checks ignoreList; each starts UNKNOWN and is filled on first query, becoming FALSE when the
 * username is present. Construction goes through reset, which stamps a fresh id and cycle,
 * rebuilds the username from the tag-stripped name, clears both caches, then clears the format
 * text and sets a seconds timestamp. The class also holds two static handlers for widget script
 * opcodes and a cache archive loader.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.ChatMessageType;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendsChat;
import net.runelite.rs.api.RSMessage;
import net.runelite.rs.api.RSUsername;

public class ChatMessage2 extends LinkedDualNode implements RSMessage
{
	/**
	 * Cached friendList result: UNKNOWN until first queried, then FALSE when friendList holds
	 * senderUsername and TRUE when it does not.
	 */
	TriStateValue state = TriStateValue.UNKNOWN;
	/**
	 * Game cycle when the message was set, stored scaled by 520865413.
	 */
	int clientCycle;
	/**
	 * Sequence id from ScriptEventManager.nextCounterUp, stored scaled by -1927745745 and read
	 * back by getId with -253446193.
	 */
	int messageId;
	String name;
	/**
	 * Built from name with any rank tag stripped; null when name is null. Both caches look it up.
	 */
	Username senderUsername;
	String value;
	/**
	 * Message type id, stored scaled by -1743254129 and read by getRSType with -1744146065.
	 */
	int rsType;
	String sender;
	/**
	 * Cached ignoreList result, encoded the same way as state.
	 */
	TriStateValue friendState = TriStateValue.UNKNOWN;
	static final int SIZE_LIMIT = 8;
	static int uiFlag;

	/**
	 * Rebuilds senderUsername from name; it must run after name changes, since both caches key on
	 * it.
	 */
	final void updateSenderUsername(int id) {
		try {
			if (name != null) {
				if (id == 2083918939) { throw new IllegalStateException(); }
				senderUsername = new Username(BitBuffer.stripTagPrefix(name, 1732088746), ClientConstants.loginType);
			} else {
				senderUsername = null;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ac(" + ')');
		}
	}

	/**
	 * Order matters: name is set before updateSenderUsername reads it, and both caches are cleared
	 * afterwards so later queries use the new username. setMessage then clears the format text and
	 * restamps the timestamp.
	 */
	void reset(int id, String name, String sender, String value, int unused) {
		try {
			messageId = ScriptEventManager.nextCounterUp() * -1927745745;
			clientCycle = 520865413 * client.gameCycle;
			rsType = -1743254129 * id;
			this.name = name;
			updateSenderUsername(1640589190);
			this.sender = sender;
			this.value = value;
			resetState(-1460895872);
			resetFriendState(-1890165497);
			setMessage(id, name, sender, value);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ab(" + ')');
		}
	}

	void resetState(int id) {
		try {
			state = TriStateValue.UNKNOWN;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ay(" + ')');
		}
	}

	void updateState() {
		// FALSE means the sender is on friendList, which the predicates below test with FALSE ==
		// state.
		state = KeyComparator.sortKey.friendList.containsKeyChecked(senderUsername, -1799701827) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	/**
	 * Handles script opcodes 1800 to 1802 on the script's current widget, taken from
	 * MapDecoder.cachedState when useAlt is set. Returns 1 when handled and 2 for any other
	 * opcode.
	 */
	static int handleScriptOp(int opcode, ScriptContext context, boolean useAlt, int guard) {
		try {
			Widget2 widgetSource;
			if (useAlt) {
				if (guard <= 1159127561) { throw new IllegalStateException(); }
				widgetSource = MapDecoder.cachedState;
			} else {
				widgetSource = FormattedException.fallbackTarget;
			}

			Widget2 widget = widgetSource;
			if (opcode == 1800) {
				if (guard <= 1159127561) { throw new IllegalStateException(); }
				// Opcode 1800 leaves one int on the stack: the flags extracted from the widget's
				// click mask.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = InvDefinition.extractFlags(SpriteMask.getWidgetClickMask(widget, -554447134), 1864398273);
				return 1;
			} else if (1801 == opcode) {
				// Pops a 1-based action index and pushes that action's text; a null action array,
				// an index past the end or a null entry pushes an empty string instead. The string
				// stack pointer is GameStateHolder.cacheLevel.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				--index;

				if (null != widget.actions) {
					if (guard <= 1159127561) { throw new IllegalStateException(); }
					if (index < widget.actions.length) {
						if (guard <= 1159127561) { throw new IllegalStateException(); }
						if (widget.actions[index] != null) {
							ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = widget.actions[index];
							return 1;
						}

						if (guard <= 1159127561) { throw new IllegalStateException(); }
					}
				}

				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			} else if (1802 == opcode) {
				if (guard <= 1159127561) { throw new IllegalStateException(); }
				// Pushes the target verb, or an empty string when none is set, so the stack always
				// gains one string.
				if (null == widget.targetVerb) {
					if (guard <= 1159127561) { throw new IllegalStateException(); }
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				} else {
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = widget.targetVerb;
				}

				return 1;
			} else {
				return 2;
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ag(" + ')');
		}
	}

	void resetFriendState(int id) {
		try {
			friendState = TriStateValue.UNKNOWN;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ax(" + ')');
		}
	}

	/**
	 * Fills friendState on first use, then returns true only when it is FALSE, that is when the
	 * sender is on ignoreList.
	 */
	final boolean isFriendActive(int id) {
		try {
			if (TriStateValue.UNKNOWN == friendState) {
				if (id >= 625187697) { throw new IllegalStateException(); }
				updateFriendFlag((byte) -112);
			}

			boolean result;
			if (TriStateValue.FALSE == friendState) {
				if (id >= 625187697) { throw new IllegalStateException(); }
				result = true;
			} else { result = false; }

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ao(" + ')');
		}
	}

	void recheckFriendState() {
		friendState = KeyComparator.sortKey.ignoreList.containsKeyChecked(senderUsername, -227166416) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	void refreshFriendState() {
		friendState = KeyComparator.sortKey.ignoreList.containsKeyChecked(senderUsername, -1152016998) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	/**
	 * Same field setup as reset but without setMessage, so the format text and timestamp stay as
	 * they were.
	 */
	void initFields(int id, String name, String sender, String value) {
		messageId = ScriptEventManager.nextCounterUp() * -1927745745;
		clientCycle = 520865413 * client.gameCycle;
		rsType = -1743254129 * id;
		this.name = name;
		updateSenderUsername(19755837);
		this.sender = sender;
		this.value = value;
		resetState(-718053775);
		resetFriendState(-1923554868);
	}

	/**
	 * Identical to initFields.
	 */
	void reinitFields(int id, String name, String sender, String value) {
		messageId = ScriptEventManager.nextCounterUp() * -1927745745;
		clientCycle = 520865413 * client.gameCycle;
		rsType = -1743254129 * id;
		this.name = name;
		updateSenderUsername(1333791725);
		this.sender = sender;
		this.value = value;
		resetState(-1754825324);
		resetFriendState(-2107935379);
	}

	void clearState() {
		state = TriStateValue.UNKNOWN;
	}

	/**
	 * Lazily fills state, then is true only when the sender is on friendList; isVisible,
	 * isOnlineReady and isOnlineOk behave the same.
	 */
	final boolean isOnline() {
		if (state == TriStateValue.UNKNOWN) {
			updateOnlineState(1592292222);
		}

		return TriStateValue.FALSE == state;
	}

	final boolean isVisible() {
		if (state == TriStateValue.UNKNOWN) {
			updateOnlineState(954555345);
		}

		return TriStateValue.FALSE == state;
	}

	/**
	 * Looks senderUsername up in friendList and stores FALSE when present, TRUE otherwise.
	 */
	void updateOnlineState(int id) {
		try {
			TriStateValue result;
			if (KeyComparator.sortKey.friendList.containsKeyChecked(senderUsername, -1629489420)) {
				if (id <= -979874671) { throw new IllegalStateException(); }
				result = TriStateValue.FALSE;
			} else { result = TriStateValue.TRUE; }

			state = result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.au(" + ')');
		}
	}

	final boolean isOnlineReady() {
		if (state == TriStateValue.UNKNOWN) {
			updateOnlineState(1301457905);
		}

		return TriStateValue.FALSE == state;
	}

	void refreshOnlineState() {
		state = KeyComparator.sortKey.friendList.containsKeyChecked(senderUsername, -1425851376) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	void syncOnlineState() {
		state = KeyComparator.sortKey.friendList.containsKeyChecked(senderUsername, -1821264597) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	final void createSenderUsername() {
		if (name != null) {
			senderUsername = new Username(BitBuffer.stripTagPrefix(name, -1167990860), ClientConstants.loginType);
		} else {
			senderUsername = null;
		}
	}

	void clearFriendFlag() {
		friendState = TriStateValue.UNKNOWN;
	}

	void resetFriendFlag() {
		friendState = TriStateValue.UNKNOWN;
	}

	/**
	 * Looks senderUsername up in ignoreList: FALSE when present, TRUE otherwise.
	 */
	void updateFriendFlag(byte b) {
		try {
			friendState = KeyComparator.sortKey.ignoreList.containsKeyChecked(senderUsername, -489688494) ? TriStateValue.FALSE : TriStateValue.TRUE;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.am(" + ')');
		}
	}

	void refreshFriendFlag() {
		friendState = KeyComparator.sortKey.ignoreList.containsKeyChecked(senderUsername, -582080605) ? TriStateValue.FALSE : TriStateValue.TRUE;
	}

	final boolean isOnlineOk() {
		if (state == TriStateValue.UNKNOWN) {
			updateOnlineState(1478483807);
		}

		return TriStateValue.FALSE == state;
	}

	/**
	 * reset assigns every message field, and rl$$init then sets the timestamp again.
	 */
	ChatMessage2(int id, String name, String sender, String value)
	{
		reset(id, name, sender, value, 1152169621);
		rl$$init();
	}

	final void rebuildUsername() {
		if (name != null) {
			senderUsername = new Username(BitBuffer.stripTagPrefix(name, 1480950860), ClientConstants.loginType);
		} else {
			senderUsername = null;
		}
	}

	final void rebuildUsernameAlt() {
		if (name != null) {
			senderUsername = new Username(BitBuffer.stripTagPrefix(name, -1800199748), ClientConstants.loginType);
		} else {
			senderUsername = null;
		}
	}

	/**
	 * Reads the whole cache file named after ReflectionCheck.sharedType into memory and parses it;
	 * on any failure it returns the empty ArchiveData built up front.
	 */
	static ArchiveData readArchive(byte b) {
		try {
			FileStore fileStore = null;
			ArchiveData archive = new ArchiveData();

			try {
				fileStore = FileSystem.openCacheFile("", ReflectionCheck.sharedType.name, false, (byte) -57);
				byte[] bs = new byte[(int) fileStore.lengthChecked((byte) 36)];

				int read;
				// read returns how many bytes arrived; the loop repeats until the array is full. A
				// -1 before then raises IOException, which the catch below turns into the empty
				// result.
				for (int index = 0; index < bs.length; index += read) {
					if (b != 1) { throw new IllegalStateException(); }
					read = fileStore.readChecked(bs, index, bs.length - index, 1691318442);
					if (read == -1) {
						if (b != 1) { throw new IllegalStateException(); }
						throw new IOException();
					}
				}

				archive = new ArchiveData(new ByteBuffer(bs));
			} catch (Exception e) { }

			// Closed in its own try so a failure while closing cannot replace an archive already
			// read.
			try {
				if (null != fileStore) { fileStore.closeFile(646572377); }
			} catch (Exception e) { }

			return archive;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.an(" + ')');
		}
	}

	/**
	 * Handles widget layout opcodes 1000 to 1006. Opcodes 2000 and up pop a widget id, look that
	 * widget up and are shifted down by 1000, so 2000 acts like 1000 on that widget. Lower opcodes
	 * act on the script's current widget. Returns 1 when handled, 2 otherwise.
	 */
	static int handleWidgetScript(int opcode, ScriptContext context, boolean useAlt, byte guard) {
		try {
			int targetId = -1;
			Widget2 widget;
			if (opcode >= 2000) {
				opcode -= 1000;
				targetId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				widget = FloorUnderlayDef.modelStore.getWidget(targetId, (byte) -1);
			} else {
				Widget2 widgetSource;
				if (useAlt) {
					if (guard >= 0) { throw new IllegalStateException(); }
					widgetSource = MapDecoder.cachedState;
				} else {
					widgetSource = FormattedException.fallbackTarget;
				}

				widget = widgetSource;
			}

			if (1000 == opcode) {
				if (guard >= 0) { throw new IllegalStateException(); }
				// Moves the stack pointer back to the first of four consecutive values, read in
				// push order as x, y, xMode and yMode.
				ScriptStack.intStackSize -= 454123028;
				widget.rawX = ScriptStack.intStack[331745613 * ScriptStack.intStackSize] * 1576249159;
				widget.rawY = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1] * 660651607;
				widget.xMode = ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize] * -1065325825;
				widget.yMode = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 3] * 1999324845;
				TextUtil.markFlag(widget, 65280);
				client.clientInstance.refreshWidget(widget, 2142431959);
				// Only for a widget named by id whose type decodes to 0: re-runs renderObject over
				// its group's widgets, the group being the id's high 16 bits; for example, id
				// 0x00A30005 selects group 0xA3.
				if (targetId != -1 && 0 == -1417628629 * widget.type) {
					if (guard >= 0) { throw new IllegalStateException(); }
					ActionGroup.renderObject(FloorUnderlayDef.modelStore.widgets[targetId >> 16], widget, false, -1430872221);
				}

				return 1;
			} else if (opcode == 1001) {
				// Same as 1000 but for width, height and their modes.
				ScriptStack.intStackSize -= 454123028;
				widget.rawWidth = -1832994533 * ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				widget.rawHeight = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize] * 780683063;
				widget.widthMode = ScriptStack.intStack[2 + ScriptStack.intStackSize * 331745613] * -533118639;
				widget.heightMode = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 3] * -1235362449;
				TextUtil.markFlag(widget, 65280);
				client.clientInstance.refreshWidget(widget, 916469533);
				if (-1 != targetId && -1417628629 * widget.type == 0) {
					if (guard >= 0) { throw new IllegalStateException(); }
					ActionGroup.renderObject(FloorUnderlayDef.modelStore.widgets[targetId >> 16], widget, false, -1537900134);
				}

				return 1;
			} else if (1003 == opcode) {
				if (guard >= 0) { throw new IllegalStateException(); }
				boolean flag;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= 0) { throw new IllegalStateException(); }
					flag = true;
				} else { flag = false; }

				boolean hiddenValue = flag;
				// Only a real change triggers onHiddenChanged and the mark, so setting the same
				// value again does nothing.
				if (widget.isHidden != hiddenValue) {
					if (guard >= 0) { throw new IllegalStateException(); }
					widget.isHidden = hiddenValue;
					widget.onHiddenChanged(-1);
					TextUtil.markFlag(widget, 65280);
				}

				return 1;
			} else if (1005 == opcode) {
				// Any value other than 1 clears the flag.
				widget.noClickThrough = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				return 1;
			} else if (1006 == opcode) {
				if (guard >= 0) { throw new IllegalStateException(); }
				Widget2 widgetAlias = widget;
				boolean flag;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= 0) { throw new IllegalStateException(); }
					flag = true;
				} else { flag = false; }

				widgetAlias.noScrollThrough = flag;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.ao(" + ')');
		}
	}

	/**
	 * Same lazy friendList check as isOnline; isFromFriend calls it with a positive guard.
	 */
	final boolean isFromFriendState(byte guard) {
		try {
			if (state == TriStateValue.UNKNOWN) {
				if (guard <= 0) { throw new IllegalStateException(); }
				updateOnlineState(233456492);
			}

			boolean result;
			if (TriStateValue.FALSE == state) {
				if (guard <= 0) { throw new IllegalStateException(); }
				result = true;
			} else { result = false; }

			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ci.an(" + ')');
		}
	}

	private void rl$$init()
	{
		// Seconds since the Unix epoch, truncated to int.
		rl$timestamp = (int) (System.currentTimeMillis() / 1000L);
	}

	public ChatMessageType getType()
	{
		// Maps the decoded type id onto the RuneLite ChatMessageType enum.
		return ChatMessageType.of(getRSType());
	}

	public String runeLiteFormatMessage;

	public int rl$timestamp;

	public String getRuneLiteFormatMessage()
	{
		return runeLiteFormatMessage;
	}

	public void setRuneLiteFormatMessage(String runeLiteFormatMessage)
	{
		this.runeLiteFormatMessage = runeLiteFormatMessage;
	}

	@Override
	public int getTimestamp()
	{
		return rl$timestamp;
	}

	public void setTimestamp(int timestamp)
	{
		this.rl$timestamp = timestamp;
	}

	/**
	 * Ignores its arguments: it only clears the cached format text and restamps the timestamp.
	 */
	public void setMessage(int id, String name, String sender, String value)
	{
		this.runeLiteFormatMessage = null;
		this.rl$timestamp = (int) (System.currentTimeMillis() / 1000L);
	}

	public boolean isFromClanMate()
	{
		// False when no friends chat is active or when the sender is not found in it.
		RSFriendsChat friendsChatManager = ((RSClient) client.clientInstance).getFriendsChatManager();
		return friendsChatManager != null && friendsChatManager.findByName(getSenderUsername()) != null;
	}

	@Override
	public int getId()
	{
		return messageId * -253446193;
	}

	public int getRSType()
	{
		return rsType * -1744146065;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public RSUsername getSenderUsername()
	{
		return senderUsername;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean isFromFriend()
	{
		return isFromFriendState((byte) 20);
	}
}
