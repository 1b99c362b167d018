// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;

public interface RSClient {
	Callbacks getCallbacks();
	boolean isLowCpu();
	boolean isGpu();
	RSFriendsChat getFriendsChatManager();
	RSLoginType getLoginType();
	RSUsername createName(String name, RSLoginType type);
	ClanRank getClanRankFromRs(byte rank);
	RSWidget[][] getWidgets();
	boolean shouldRenderLoginScreenFire();
	void runScriptEvent(RSScriptEvent event);
	String getDiscordId();
	String getDiscordUsername();
	RSVarpDefinition getVarpDefinition(int id);
	RSWorldMap getWorldMap();
	RSIterableNodeHashTable getWidgetFlags();
}
