/*
 * Runs an applet inside its own Frame, which serves as both the applet's stub and its context. The
 * constructor wires the stub, sizes the frame so the applet area matches the requested size, shows
 * the window, and only then calls init and start. Parameters come from the system properties, and
 * both the document base and the code base point to the working directory. Closing the window
 * stops and destroys the applet, disposes the frame and exits the VM.
 */
package talrolin.baukasten;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
Rahmen, in dem ein Applet als Anwendung läuft. Er ist AppletStub und
AppletContext des Applets; Dokument- und Codebasis ist das Arbeitsverzeichnis,
Parameter kommen aus den System-Properties.
Schließen des Fensters hält das Applet an und beendet das Programm.
*/

public class AppletWrapper extends Frame implements AppletStub, AppletContext
{
	private Applet applet;
	private boolean active = false;
	private HashMap streams = new HashMap();

	/**
	* Zeigt das Applet in der Größe width x height und startet es (init, start).
	*/
	public AppletWrapper(Applet a, int width, int height)
	{
		super(a.getClass().getName());
		applet = a;
		a.setStub(this);
		add(a, BorderLayout.CENTER);
		// Creating the peer first makes getInsets report the real border sizes needed for the
		// sizing below.
		addNotify();
		Insets i = getInsets();
		// The borders are added on top, e.g. a 400x300 applet with insets of 30 at the top and 5
		// elsewhere gives a 410x335 frame.
		setSize(width + i.left + i.right, height + i.top + i.bottom);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				active = false;
				applet.stop();
				applet.destroy();
				dispose();
				System.exit(0);
			}
		});
		setVisible(true);
		// The frame is already visible here, and active becomes true only after start() returns.
		a.init();
		a.start();
		active = true;
		validate();
	}

	// AppletStub

	public boolean isActive()
	{
		return active;
	}

	public URL getDocumentBase()
	{
		try
		{
			return new File(System.getProperty("user.dir")).toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}

	public URL getCodeBase()
	{
		return getDocumentBase();
	}

	public String getParameter(String name)
	{
		// Each parameter is a system property, e.g. -DNUMBERBASE=10 reaches
		// Rechner.readParameters.
		return System.getProperty(name);
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize(int width, int height)
	{
		applet.setSize(width, height);
	}

	// AppletContext

	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name)
	{
		// Only the wrapped applet is known, so a lookup by name yields null.
		return null;
	}

	public Enumeration getApplets()
	{
		Vector v = new Vector();
		v.addElement(applet);
		return v.elements();
	}

	public void showDocument(URL url)
	{
	}

	public void showDocument(URL url, String target)
	{
	}

	public void showStatus(String status)
	{
		// Rechner.showStatus without a status bar ends up here, printing to standard output.
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream)
	{
		// A stream stored again under the same key replaces the earlier one.
		streams.put(key, stream);
	}

	public InputStream getStream(String key)
	{
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys()
	{
		return streams.keySet().iterator();
	}
}
