package unnamed;

/**
 * One archive the loading screen waits for, with the text shown while it loads
 * (SplineMath.addEntry). It is ready once every group of the archive is loaded; its group count is
 * its share of the progress total (weight for LoadState.computeLoadPercent, entrySize for the
 * running total).
 */
public class WidgetBounds {
	Archive archive;
	String text;
	int weight;
	int entrySize;

	WidgetBounds(Archive archive, String text) {
		this.archive = archive;
		this.text = text;
		int groups = archive.getGroupCount(0);
		this.weight = groups * 1542931795;
		this.entrySize = groups * 320341361;
	}

	boolean isReady(byte guard) {
		return this.archive.isFullyLoaded(0);
	}

	/** No opcode of this range is known to this client: 2 (unknown opcode) for every one. */
	static int runBoundsOp(int opcode, ScriptContext context, boolean requirePlayerFocus, int guard) {
		return 2;
	}

	// The scene widget (content type 1337) is the one the 3D view is laid out in.
	static void updateContent(Widget2 widget, byte guard) {
		if (-1816460999 * widget.contentType == 1337) {
			client.focusedWidget = widget;
		}
	}
}
