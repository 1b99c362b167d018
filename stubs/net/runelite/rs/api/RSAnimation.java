// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

public interface RSAnimation {
	RSSkeleton getSkeleton();
	int getTransformCount();
	int[] getTransformTypes();
	int[] getTranslatorX();
	int[] getTranslatorY();
	int[] getTranslatorZ();
	boolean isShowing();
}
