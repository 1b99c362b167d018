package unnamed;

/**
 * The client's language as the text code sees it: string order (TextureManager.compareText),
 * character order and normalising (TextStyle, CharNormalizer). LOGIN_PANEL is the language the
 * login screen's own panel is laid out for.
 */
public class PanelState {
	static final PanelState LOGIN_PANEL = new PanelState(0);
	static final PanelState SPANISH = new PanelState(1);
	/** Strings compare from their ends first. */
	static final PanelState REVERSE_ORDER = new PanelState(2);
	/** The height above the ground the camera looks at (read * 1989801867). */
	static int lookAtHeight;
	final int id;

	PanelState(int id) {
		this.id = id;
	}
}
