// Stand-in for the host program's callbacks: events the client posts are kept in a list, every
// renderable is drawn, and a finished frame is copied onto the canvas's graphics.
package launcher;

import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.Renderable;
import net.runelite.api.hooks.Callbacks;

public class HostCallbacks implements Callbacks
{
	/** The events posted so far. */
	public final List<Object> events = Collections.synchronizedList(new ArrayList<>());
	private final Function<MainBufferProvider, Image> frameImage;

	/** frameImage gives the image that holds a finished frame. */
	public HostCallbacks(Function<MainBufferProvider, Image> frameImage)
	{
		this.frameImage = frameImage;
	}

	@Override
	public void post(Object event)
	{
		events.add(event);
	}

	@Override
	public boolean draw(Renderable renderable, boolean drawingUi)
	{
		return true;
	}

	@Override
	public void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y)
	{
		Image image = frameImage.apply(mainBufferProvider);
		if (image != null)
		{
			graphics.drawImage(image, x, y, null);
		}
	}

	@Override
	public void drawAboveOverheads()
	{
	}
}
