// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api;

public enum ChatMessageType {
	;

	public static ChatMessageType of(int type) {
		// Throws for any type, unlike RuneLite, which returns the matching type or UNKNOWN.
		throw new UnsupportedOperationException();
	}
}
