/*
 * Runs a JavaScript string in the browser window that hosts an applet, through the window object
 * that BrowserWindow returns.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class ScriptBridge {

	public static void evalScript(Applet applet, String script) throws Throwable {
		BrowserWindow.getWindow(applet).eval(script);
	}

	public static void evalScriptChecked(Applet applet, String script, int code) throws Throwable {
		try {
			BrowserWindow.getWindow(applet).eval(script);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bg.ab(" + ')');
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static methods.
	 */
	ScriptBridge() throws Throwable {
		throw new Error();
	}

	public static void evalScriptAlt(Applet applet, String script) throws Throwable {
		BrowserWindow.getWindow(applet).eval(script);
	}
}
