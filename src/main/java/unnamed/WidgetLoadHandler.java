/*
 * Queues script work for one widget when its track starts or seeks. If the widget's object cache
 * has slots, both callbacks build a ScriptEvent with the widget as source and those slots as
 * arguments. They then append it to the tail of the client state's queue. When slots is null,
 * nothing is queued.
 */
package unnamed;

final class WidgetLoadHandler implements TrackPlayer {

	final Widget2 widget;

	WidgetLoadHandler(Widget2 widget) {
		this.widget = widget;
	}

	@Override
	public void start() {
		if (null != this.widget && null != this.widget.getObjectCache(-1238860440).slots) {
			ScriptEvent event = new ScriptEvent();
			event.setSourceNodeChecked(this.widget, 613890397);
			event.assignArgumentsChecked(this.widget.getObjectCache(-1238860440).slots, 1805467162);
			WidgetLoader.getClientState(1030123490).insertAtTail(event);
		}
	}

	@Override
	public void seek(int position) {
		if (null != this.widget && null != this.widget.getObjectCache(-1238860440).slots) {
			ScriptEvent event = new ScriptEvent();
			event.setSourceNodeChecked(this.widget, -1038014868);
			event.assignArgumentsChecked(this.widget.getObjectCache(-1238860440).slots, 1609517345);
			WidgetLoader.getClientState(-454884642).insertAtTail(event);
		}
	}
}
