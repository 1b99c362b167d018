/*
 * Wraps one int stored multiplied by a constant, which the getters read back through another
 * constant. The static beginWidgetDrag records a widget drag in client state and then processes
 * the last menu option.
 */
package unnamed;

public class WidgetDragger {
	int value;
	static final int DEFAULT_LIMIT;

	static {
		DEFAULT_LIMIT = 7;
	}

	/**
	 * A guard of -98 or higher returns before anything changes. A drag starts only when none is
	 * active, no menu is open, the widget is non-null and an ancestor or parent exists; otherwise
	 * it returns without effect.
	 */
	static final void beginWidgetDrag(Widget2 widget, int x, int y, byte guard) {
		try {
			if (client.draggedWidget == null) {
				if (guard >= -98) {
					return;
				}
				if (!client.isMenuOpen) {
					if (widget != null) {
						if (guard >= -98) {
							throw new IllegalStateException();
						}
						Widget2 target = TextEditor.getAncestor(widget, 1055473595);
						if (target == null) {
							if (guard >= -98) {
								throw new IllegalStateException();
							}
							target = widget.getParent(0);
						}

						if (null != target) {
							if (guard >= -98) {
								throw new IllegalStateException();
							}
							client.draggedWidget = widget;
							// Repeats the ancestor lookup with the same fallback, so the drag
							// parent matches the target found above.
							Widget2 dragParent = TextEditor.getAncestor(widget, 1055473595);
							if (dragParent == null) {
								dragParent = widget.getParent(0);
							}

							client.dragParent = dragParent;
							client.dragStartX = 1116409265 * x;
							client.dragStartY = y * 669778195;
							ValueType.counter = 0;
							client.dragging = false;
							client.draggingWidgetChanged(-1);
							// The count is read through its multiplier; -1 means the menu is
							// empty, so no option is processed.
							int lastOption = client.menu.optionCount * 809284913 - 1;
							if (lastOption != -1) {
								AnimableBase.processMenuOption(lastOption, 1421073958);
							}
							return;
						}
					}
					return;
				}
				if (guard >= -98) {
					return;
				}
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kg.nk(" + ')');
		}
	}

	public int getCount(short guard) {
		try {
			return -285962511 * this.value;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kg.ab(" + ')');
		}
	}

	public int getValue() {
		return -285962511 * this.value;
	}

	public int getIndex() {
		return -285962511 * this.value;
	}

	WidgetDragger(ClientUpdater direction, int value) {
		this.value = -1339121135 * value;
	}

	/**
	 * Uses a different multiplier from the other getters, so its result generally differs from
	 * getValue for the same stored value.
	 */
	public int getTotal() {
		return 699289335 * this.value;
	}

	public int getLevel() {
		return -285962511 * this.value;
	}
}
