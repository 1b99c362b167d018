package unnamed;

/**
 * Moves the login screen to the username and password form (login state 2).
 */
public class ScreenController
{
	ScreenController()
	{
	}

	// clearMessage empties the three message lines shown above the form; the focus goes to the
	// password field when a remembered username is filled in, else to the username field.
	static void setScreen(boolean clearMessage, byte guard)
	{
		// State 2 is set first; the message and focus changes then apply to that form.
		LoginState.setState(2, guard);
		if (clearMessage)
		{
			SplineMath.setConfigStrings("", "", "", 0);
		}

		ConditionNode.updateCacheTimeout(72967001);
	}
}
