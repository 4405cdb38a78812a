/*
 * Runs a cellular automaton full screen as a screen saver. The constructor sizes a frame to the
 * screen, initialises a preconfigured applet, puts its canvas in the frame, and attaches listeners
 * that end the process on a click, a key press, a window close or real mouse movement. main
 * chooses between running, showing a message box, or exiting, based on the first argument.
 */
package de.mideno.cs.sc.cavis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ScreenSaver extends Frame
{
	int m_ixStart = 0; // mouse starting x coordinate
	int m_iyStart = 0; // mouse starting y coordinate

	public ScreenSaver()
	{
		super("CA Screen Saver");

		CASimApplet applet = new ScreenSaverApplet();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		resize(screen);
		show();

		// init runs before the canvas is taken from the applet. start runs last, after the
		// listeners are attached and the frame is resized.
		applet.init();

		setLayout(new BorderLayout());
		Component c = applet.getCanvas();
		add("Center", c);
		doLayout();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});

		c.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				SSaverMouseMove(this, e);
			}
		});

		c.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				Shutdown();
			}
		});

		c.requestFocus();

		c.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				Shutdown();
			}
		});

		c.requestFocus();
		resize(screen);
		show();
		applet.start();
	}

	final void SSaverMouseMove(Object source, MouseEvent evt)
	{
		// The first move only records the pointer position, because an initial event can report
		// the pointer without a real move. A first position of exactly (0,0) looks unrecorded, so
		// the next move is taken as the start instead.
		if (m_ixStart == 0 && m_iyStart == 0)
		{
			// Save mouse coord. but don't exit
			m_ixStart = evt.getX();
			m_iyStart = evt.getY();

			return;
		}

		if (evt.getX() != m_ixStart || evt.getY() != m_iyStart)
		{
			Shutdown();
		}
	}

	final void Shutdown()
	{
		System.exit(0);
	}

	public static void main(String[] args)
	{
		// No argument, or /s, runs the saver. /c and /a show a modal notice and exit once it
		// closes. Any other argument exits at once.
		if (args.length >= 1 && !args[0].equals("/s"))
		{
			if (args[0].equals("/c"))
			{
				new MessageBox(new Frame(), "CA Screen Saver", "There are no options available for this screen saver").setVisible(true);
				System.exit(0);
			}
			else if (args[0].equals("/a"))
			{
				new MessageBox(new Frame(), "CA Screen Saver", "Passwords are not available for this screen saver").setVisible(true);
				System.exit(0);
			}
			else
			{
				System.exit(0);
			}
		}
		else
		{
			new ScreenSaver();
		}
	}
}
