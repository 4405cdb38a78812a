/*
 * Shows a one-line message with an OK button in a dialog owned by the given frame. Pressing OK or
 * closing the window disposes it. The other window callbacks do nothing.
 */
package de.mideno.cs.sc.cavis;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public final class MessageBox extends Dialog implements ActionListener, WindowListener
{
	public MessageBox(Frame frame, String title, String msg)
	{
		// true makes the dialog modal, so setVisible(true) blocks the caller until dispose runs.
		super(frame, title, true);

		setLayout(new BorderLayout());

		Container panelMsg = new Panel();
		panelMsg.add(new Label(msg));
		add("North", panelMsg);

		Container panelButtons = new Panel();
		Button buttonOk = new Button(Static.sOK);
		buttonOk.addActionListener(this);
		panelButtons.add(buttonOk);
		add("South", panelButtons);

		// Without this listener, the window's close box would not dispose the dialog.
		addWindowListener(this);
		pack();
		setSize(getPreferredSize());
	}

	// implementation of ActionListener

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if (command.equals(Static.sOK))
		{
			dispose();
		}
	}

	// implementation of WindowListener

	public void windowActivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowClosing(WindowEvent e)
	{
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowOpened(WindowEvent e) {}
}
