package unnamed;

import java.applet.Applet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Stands in for the browser plug-in's JSObject.getWindow, which current JDKs no longer have: it
 * gives the script window of the page holding the applet, which the launcher stand-in provides.
 * Outside such a page there is none, so it throws, as the plug-in did.
 */
public class BrowserWindow {
	public static JSObject getWindow(Applet applet) throws JSException {
		if (applet.getAppletContext() instanceof launcher.LauncherStub) {
			return ((launcher.LauncherStub) applet.getAppletContext()).window;
		}
		throw new JSException("no browser page holds " + applet);
	}
}
