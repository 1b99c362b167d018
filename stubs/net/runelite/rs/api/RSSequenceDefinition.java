// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

import net.runelite.api.Animation;

public interface RSSequenceDefinition extends Animation {
	boolean isCachedModelIdSet();
	void setId(int id);
}
