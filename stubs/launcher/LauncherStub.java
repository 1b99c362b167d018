// Stand-in for the launcher, the host program's part that holds the applet: it hands the client
// its parameters and code base, and records what the client asks of the page (links opened, and
// scripts run and functions called in the page's script window), each also printed to stdout.
package launcher;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import netscape.javascript.JSObject;

public class LauncherStub implements AppletStub, AppletContext
{
	private final Applet applet;
	private final Properties settings;
	/** Each document the client asked to show, as "target url". */
	public final List<String> shownDocuments = Collections.synchronizedList(new ArrayList<>());
	/** Each script run in the page, as "eval script", and each page function called, as "call name [args]". */
	public final List<String> pageScripts = Collections.synchronizedList(new ArrayList<>());
	/** The page's script window, which BrowserWindow.getWindow hands the client. */
	public final JSObject window = new PageWindow();

	public LauncherStub(Applet applet, Properties settings)
	{
		this.applet = applet;
		this.settings = settings;
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public URL getDocumentBase()
	{
		// Gives the code base, where a browser gives the page's own URL.
		return getCodeBase();
	}

	@Override
	public URL getCodeBase()
	{
		try
		{
			return new URL(settings.getProperty("codebase", "http://127.0.0.1:8080/"));
		}
		catch (MalformedURLException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getParameter(String name)
	{
		return settings.getProperty("param." + name);
	}

	@Override
	public AppletContext getAppletContext()
	{
		return this;
	}

	@Override
	public void appletResize(int width, int height)
	{
	}

	@Override
	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	@Override
	public Image getImage(URL url)
	{
		// Always null here, where a browser's context returns an Image for the URL.
		return null;
	}

	@Override
	public Applet getApplet(String name)
	{
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets()
	{
		return Collections.enumeration(Collections.singletonList(applet));
	}

	@Override
	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	@Override
	public void showDocument(URL url, String target)
	{
		shownDocuments.add(target + " " + url);
		System.out.println("[launcher] showDocument " + target + " " + url);
	}

	@Override
	public void showStatus(String status)
	{
	}

	@Override
	public void setStream(String key, InputStream stream)
	{
	}

	@Override
	public InputStream getStream(String key)
	{
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys()
	{
		return Collections.emptyIterator();
	}

	/** The page's script window: records each script and call; it has no members and calls return null. */
	class PageWindow extends JSObject
	{
		private Object record(String entry)
		{
			pageScripts.add(entry);
			System.out.println("[launcher] page " + entry);
			return null;
		}

		@Override
		public Object call(String name, Object... args)
		{
			return record("call " + name + " " + java.util.Arrays.toString(args));
		}

		@Override
		public Object eval(String script)
		{
			return record("eval " + script);
		}

		@Override
		public Object getMember(String name)
		{
			return null;
		}

		@Override
		public void setMember(String name, Object value)
		{
		}

		@Override
		public void removeMember(String name)
		{
		}

		@Override
		public Object getSlot(int index)
		{
			return null;
		}

		@Override
		public void setSlot(int index, Object value)
		{
		}
	}
}
