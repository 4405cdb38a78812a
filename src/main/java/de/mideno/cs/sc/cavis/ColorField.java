/*
 * Paints a fixed 16 by 16 swatch: an image scaled to the component's size when built from an image
 * producer, otherwise a colour framed in black.
 */
package de.mideno.cs.sc.cavis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageProducer;

/**
 * A small swatch that shows a state's colour, or its icon.
 */
public class ColorField extends Component {

	private Color color;
	private Image image;

	public ColorField(Color c) {
		color = c;
	}

	public ColorField(ImageProducer ip) {
		image = java.awt.Toolkit.getDefaultToolkit().createImage(ip);
	}

	public Dimension getPreferredSize() {
		return new Dimension(16, 16);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (image != null) {
			g.drawImage(image, 0, 0, d.width, d.height, this);
		} else {
			g.setColor(color);
			// The frame's right and bottom edges fall on width-1 and height-1, the last pixels
			// inside the component.
			g.fillRect(0, 0, d.width - 1, d.height - 1);
			g.setColor(Color.black);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
	}
}
