// Stand-in for the launcher, the host program's part that holds the applet: it hands the client
// its parameters and code base, and records what the client asks of the page (links opened).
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

public class LauncherStub implements AppletStub, AppletContext
{
	private final Applet applet;
	private final Properties settings;
	/** Each document the client asked to show, as "target url". */
	public final List<String> shownDocuments = Collections.synchronizedList(new ArrayList<>());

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
}
