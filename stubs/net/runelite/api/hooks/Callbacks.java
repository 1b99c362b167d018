// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.hooks;

import java.awt.Graphics;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.Renderable;

public interface Callbacks {
	void post(Object event);
	boolean draw(Renderable renderable, boolean drawingUi);
	void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y);
	void drawAboveOverheads();
}
