package unnamed;

public class Display {
	/**
	 * Tells the widgets of a group that a sub-interface was opened or closed (value 1): each
	 * widget's onSubChange listener runs, and the walk goes on into the dynamic children of
	 * containers and the groups attached to them.
	 */
	static void show(Widget2[] widgets, int value, byte guard) {
		for (Widget2 widget : widgets) {
			if (widget == null) {
				continue;
			}
			// Only containers descend into dynamic children and attached groups; other widgets
			// just run their listener.
			if (widget.type * -1417628629 == 0) {
				if (widget.childWidgets != null) {
					// Children are notified before the container's own listener runs further down.
					show(widget.childWidgets, value, guard);
				}
				ChatEntry entry = (ChatEntry) client.interfaceParents.lookup(492528499 * widget.id);
				if (entry != null) {
					HealthBar.showHealthBar(entry.interfaceId * -1811013267, value, -1962568100);
				}
			}
			if (widget.onSubChange != null) {
				ScriptEvent event = new ScriptEvent();
				event.source = widget;
				event.arguments = widget.onSubChange;
				MathUtil.runScript(event, 1429065701);
			}
		}
	}
}
