package unnamed;

/**
 * Holder for static state only: the script archive, the camera's current height, the language
 * code sent in web addresses, the language of the login screen, and the menu verb of a widget
 * used as a spell target.
 */
public class ClientConfig
{
	static Archive archive;
	static Archive configHandle;
	static int cameraZ;
	static int cj;
	static PanelState currentScreen;

	ClientConfig() throws Throwable
	{
		throw new Error();
	}

	/**
	 * The verb of a widget that targets: null when its click mask has no target flags or the verb
	 * is blank. Spell buttons keep the verb in opBase, other widgets in targetVerb.
	 */
	static String getSpellAction(Widget2 widget, byte guard)
	{
		if (InvDefinition.extractFlags(SpriteMask.getWidgetClickMask(widget, 0), 0) == 0)
		{
			return null;
		}
		// Button type 2 marks a spell button, whose verb is kept in opBase; every other type reads
		// targetVerb.
		String verb = widget.buttonType * -286761497 == 2 ? widget.opBase : widget.targetVerb;
		if (verb == null || verb.trim().length() == 0)
		{
			return null;
		}
		return verb;
	}
}
