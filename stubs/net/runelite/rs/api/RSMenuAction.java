// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

public interface RSMenuAction {
	int getParam0();
	void setParam0(int param);
	int getParam1();
	void setParam1(int param);
	int getOpcode();
	void setOpcode(int opcode);
	int getIdentifier();
	void setIdentifier(int identifier);
	int getItemId();
	void setItemId(int itemId);
	String getOption();
	void setOption(String option);
	String getTarget();
	void setTarget(String target);
}
