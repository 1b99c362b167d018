/*
 * Turns progress through a list of weighted pending entries into a figure out of 10000, announces
 * widget group loads, and holds the shared LoadState values LOADED and NONE.
 */
package unnamed;

import net.runelite.api.events.WidgetLoaded;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWidget;

public class LoadState {

	final int stateValue;
	static final int COLOR_MASK = 16777215;
	static final LoadState LOADED = new LoadState(1);
	static final LoadState NONE = new LoadState(0);

	/**
	 * Sums the weights of entries 0 through widgetIndex inclusive and scales by loadStepTotal, so
	 * weights 2 and 3 with a step total of 10 give 5000. With no list, or an index past its end,
	 * the result is 10000.
	 */
	static int computeLoadPercent(int guard) {
		try {
			if (client.pendingBounds != null) {
				if (guard != 1107820800) {
					throw new IllegalStateException();
				}

				if (client.widgetIndex * 1447845819 < client.pendingBounds.size()) {
					int total = 0;

					for (int index = 0; index <= client.widgetIndex * 1447845819; ++index) {
						total += ((WidgetBounds) client.pendingBounds.get(index)).weight * -200194341;
					}

					return 10000 * total / (client.loadStepTotal * 1451505263);
				}

				if (guard != 1107820800) {
					throw new IllegalStateException();
				}
			}
			return 10000;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lt.ha(" + ')');
		}
	}

	/**
	 * The on-load listener always runs first, and WidgetLoaded is posted only when the widget
	 * table and that group's slot both exist.
	 */
	static void fireWidgetLoaded(int groupId, byte guard) {
		client.copy$runWidgetOnLoadListener(groupId, (byte) -107);
		RSWidget[][] rsWidgets = ((RSClient) client.clientInstance).getWidgets();
		boolean widgetExists = rsWidgets != null && rsWidgets[groupId] != null;
		if (widgetExists) {
			WidgetLoaded e = new WidgetLoaded();
			e.setGroupId(groupId);
			((RSClient) client.clientInstance).getCallbacks().post(e);
		}

	}

	LoadState(int value) {
		this.stateValue = value * 436998111;
	}

}
