package unnamed;

/**
 * Login input state read by the login request: the caret of the active login field and the
 * authenticator code typed in (stored multiplied: written * -1481555377, read * 1528992943).
 */
public class Settings
{
	static int cursorPos;
	static int pendingCode;

	Settings()
	{
	}
}
