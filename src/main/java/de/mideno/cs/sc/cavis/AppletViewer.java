package de.mideno.cs.sc.cavis;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does a browser's part for a page that HTMLReadWrite wrote: the page's param tags reach a
 * CASimApplet through this AppletStub, and the applet is shown in a Frame at the size of its
 * applet tag.
 * <PRE>
 * java de.mideno.cs.sc.cavis.AppletViewer page.html
 * </PRE>
 */
public class AppletViewer extends Frame implements AppletStub
{
	CASimApplet applet = new CASimApplet();

	private Hashtable parameters;

	private URL page;

	public AppletViewer(File file) throws IOException
	{
		super(file.getName());

		InputStream in = new FileInputStream(file);
		String html = HTMLReadWrite.streamToString(in);
		in.close();
		parameters = HTMLReadWrite.getHTMLparameters(html);
		page = file.toURI().toURL();

		// The applet tag holds the size, e.g. <applet code=... height="400" width="560">.
		String tag = html.toLowerCase();
		// The tag runs from the first "<applet" to the next ">"; a page without an applet tag
		// makes substring throw StringIndexOutOfBoundsException.
		tag = tag.substring(tag.indexOf("<applet"), tag.indexOf('>', tag.indexOf("<applet")));
		// A missing width or height becomes 0.
		applet.setPreferredSize(new Dimension(attribute(tag, "width"), attribute(tag, "height")));

		applet.setStub(this);
		add("Center", applet);
		applet.init();
		pack();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Stop comes before destroy, the applet lifecycle order.
				applet.stop();
				applet.destroy();
				dispose();
			}
		});

		setVisible(true);
		// Started only after the frame is visible, as a browser would do.
		applet.start();
	}

	private static int attribute(String tag, String name)
	{
		// Matches the attribute name, an optional quote and the digits. The tag is already lower
		// case, so the names given are lower case too.
		Matcher m = Pattern.compile(name + "\\s*=\\s*\"?(\\d+)").matcher(tag);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	// implementation of AppletStub

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return page;
	}

	public URL getCodeBase()
	{
		try
		{
			// The page's directory: classes and files next to the page are found from it.
			return new URL(page, ".");
		}
		catch (MalformedURLException e)
		{
			return page;
		}
	}

	/**
	 * Parameter names are matched in lower case, as the page's are stored.
	 */
	public String getParameter(String name)
	{
		return (String) parameters.get(name.toLowerCase());
	}

	public AppletContext getAppletContext()
	{
		// No context: an applet asking for one gets null.
		return null;
	}

	public void appletResize(int width, int height)
	{
		applet.setPreferredSize(new Dimension(width, height));
		pack();
	}

	public static void main(String[] args) throws IOException
	{
		if (args.length != 1)
		{
			System.out.println("Usage: java de.mideno.cs.sc.cavis.AppletViewer page.html");
			return;
		}
		new AppletViewer(new File(args[0]));
	}
}
