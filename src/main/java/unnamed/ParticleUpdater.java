package unnamed;

/**
 * Menu state and widget placement: while chatDisabled is set, a selected item offers no "use on"
 * entries and a selected spell offers no targets on the scene. handle is a cache archive closed
 * with the others on shutdown. updatePosition places a widget inside its parent.
 */
public class ParticleUpdater {
	static boolean chatDisabled;
	static Archive handle;

	/**
	 * Sets the widget's x and y from rawX/rawY by its position modes, inside a parent of the given
	 * width and height: 0 from the left (top), 1 centred, 2 from the right (bottom); 3, 4 and 5 do
	 * the same with rawX/rawY read as a fraction of the parent in 1/16384 steps.
	 */
	static void updatePosition(Widget2 widget, int parentWidth, int parentHeight, int guard) {
		int width = widget.width * 1781629433;
		int height = widget.height * -208252055;
		int x = place(widget.xMode * -1077504769, widget.rawX * 1137955447, parentWidth, width);
		int y = place(widget.yMode * 1908935973, widget.rawY * 1899957607, parentHeight, height);
		widget.x = x * -185433185;
		widget.y = y * 896620433;
	}

	static int place(int mode, int raw, int parentSize, int size) {
		// Modes 3-5 scale raw by the parent: parent 200 and raw 8192 (half of 16384) give 100.
		int offset = mode >= 3 ? parentSize * raw >> 14 : raw;
		// mode % 3 makes 3, 4 and 5 place the widget like 0, 1 and 2.
		switch (mode % 3) {
			case 1:
				// Centred: parent 200, child 50 and offset 10 give 75 + 10 = 85.
				return (parentSize - size) / 2 + offset;
			case 2:
				// The offset runs from the parent's far edge to the widget's far edge.
				return parentSize - size - offset;
			default:
				return offset;
		}
	}
}
