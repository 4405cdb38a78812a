/*
 * A key listener that prints a line and ends the process through the given saver's Shutdown.
 */
package de.mideno.cs.sc.cavis;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ScreenSaverKeyAdapter extends KeyAdapter
{
	private final ScreenSaver screenSaver;

	ScreenSaverKeyAdapter(ScreenSaver saver)
	{
		screenSaver = saver;
	}

	public void keyPressed(KeyEvent e)
	{
		System.out.println("Key pressed");

		screenSaver.Shutdown();
	}
}
