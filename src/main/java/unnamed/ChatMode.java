/*
 * Defines three chat-mode constants keyed by an integer id, with two identical lookups that scan
 * them and return the match or null.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class ChatMode implements RSPrivateChatMode {

	static final ChatMode HIDDEN = new ChatMode(0);
	public static final ChatMode OFF = new ChatMode(1);
	static final ChatMode FRIENDS = new ChatMode(2);
	public static final int MAX_CHAT_LENGTH = 24;
	public final int id;

	/**
	 * Scans HIDDEN, FRIENDS, OFF in that order and returns the first whose id times -23548893
	 * equals i, or null when none does.
	 */
	public static ChatMode getById(int i) {
		ChatMode[] modes = new ChatMode[]{
			HIDDEN, FRIENDS, OFF
		};

		for (int index = 0; index < modes.length; ++index) {
			ChatMode mode = modes[index];
			if (-23548893 * mode.id == i) {
				return mode;
			}
		}

		return null;
	}

	ChatMode(int i) {
		// The argument is kept only after multiplying by a constant, so the lookups never compare
		// against the raw value.
		this.id = i * 761488267;
	}

	/**
	 * Same scan and result as getById.
	 */
	public static ChatMode fromId(int i) {
		ChatMode[] modes = new ChatMode[]{
			HIDDEN, FRIENDS, OFF
		};

		for (int index = 0; index < modes.length; ++index) {
			ChatMode mode = modes[index];
			if (-23548893 * mode.id == i) {
				return mode;
			}
		}

		return null;
	}
}
