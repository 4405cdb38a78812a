package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.State;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Draws a cellular automaton: 1D as a row of cells, as space-time history or as a circle; 2D on a
 * square, triangular or hexagonal lattice; 3D as an oblique view of the block, optionally with
 * one corner cut away. Every cell is drawn in its state's colour, or its icon, and with Text on
 * its state's name. Grid, coordinates and a number of border cells (read through the boundary
 * handlers) can be added. y grows upwards, so y = 0 is the bottom row ("Bottom" in the lattice
 * dialog). The simulation thread changes the lattice while holding the automaton's lock; drawing
 * takes the same lock.
 */
public class CACanvas extends Canvas {

	/**
	 * Replaced only through setCellularAutomaton, which also drops the 1D history recorded for the
	 * old automaton.
	 */
	private CellularAutomaton ca;

	private boolean drawGrid = false;
	private boolean drawCoordinates = false;
	private boolean drawText = false;
	private boolean clipCorner = false;
	private boolean history1D = false;
	private boolean circle1D = false;
	/**
	 * Never negative: setShowBorder clamps it at 0.
	 */
	private int showBorder = 0;

	private boolean saveImages = false;
	/** Directory the images of Save Images go to. */
	File imageDirectory = new File(".");
	/**
	 * -1 until a generation is written; saveImage skips a generation equal to this one.
	 */
	private int lastSavedGeneration = -1;

	/** The rows of the 1D history, oldest first: per row the colours, icons and names. */
	private Vector history = new Vector();
	/**
	 * -1 until the first row is recorded, and again after clearHistory.
	 */
	private int lastHistoryGeneration = -1;

	/**
	 * One Image per ImageProducer, so a state's icon is created once and reused for every cell and
	 * every frame.
	 */
	private HashMap icons = new HashMap();

	/** the image the canvas is drawn into before it is shown */
	private Image buffer;

	// layout of the last drawing
	private double size;
	/**
	 * Pixel offset of the drawing and, in size, the edge of one cell; cellShape and facePolygon
	 * read these, so they fit only the layout of the last render.
	 */
	private double ox, oy;
	/**
	 * Rows of the last 1D or 2D layout; cellShape counts rows from the top with it to turn y
	 * upwards.
	 */
	private int rows;

	private static final double SQRT3 = Math.sqrt(3.0);
	private static final Color BORDER_SHADE = new Color(255, 255, 255, 110);

	public CACanvas(CellularAutomaton ca) {
		this.ca = ca;
		setBackground(Color.white);
	}

	public void setCellularAutomaton(CellularAutomaton c) {
		ca = c;
		clearHistory();
		repaint();
	}

	public CellularAutomaton getCellularAutomaton() {
		return ca;
	}

	public boolean getDrawGrid() {
		return drawGrid;
	}

	public void setDrawGrid(boolean b) {
		drawGrid = b;
		repaint();
	}

	public boolean getDrawCoordinates() {
		return drawCoordinates;
	}

	public void setDrawCoordinates(boolean b) {
		drawCoordinates = b;
		repaint();
	}

	public boolean getDrawText() {
		return drawText;
	}

	public void setDrawText(boolean b) {
		drawText = b;
		repaint();
	}

	public boolean getClipCorner() {
		return clipCorner;
	}

	public void setClipCorner(boolean b) {
		clipCorner = b;
		repaint();
	}

	public boolean getHistory1D() {
		return history1D;
	}

	public void setHistory1D(boolean b) {
		history1D = b;
		repaint();
	}

	public boolean getCircle1D() {
		return circle1D;
	}

	public void setCircle1D(boolean b) {
		circle1D = b;
		repaint();
	}

	/**
	 * The number of cells outside the lattice drawn on every side.
	 */
	public int getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(int n) {
		showBorder = Math.max(0, n);
		// Recorded rows have the width getX() + 2 * old border, so they are dropped rather than
		// drawn shifted against the new border.
		clearHistory();
		repaint();
	}

	/**
	 * From now on every generation shown is also written as a PNG file.
	 */
	public void startSaveImages() {
		saveImages = true;
		// Forgets the last saved generation, so the generation on screen is written at once even
		// if it was saved before.
		lastSavedGeneration = -1;
		newGeneration();
	}

	public void stopSaveImages() {
		saveImages = false;
	}

	/** Forgets the 1D history, e.g. after a reset. */
	public void clearHistory() {
		synchronized (history) {
			history.removeAllElements();
			lastHistoryGeneration = -1;
		}
	}

	/**
	 * Called after the automaton has advanced: records the 1D history row, writes the image when
	 * images are saved, and repaints.
	 */
	public void newGeneration() {
		if (ca != null && ca.isInitialized()) {
			synchronized (ca) {
				if (ca.getDimension() == 1) {
					recordHistory(ca);
				}
			}
			// The generation check keeps a repaint without a step from writing the same file
			// again.
			if (saveImages && ca.getGeneration() != lastSavedGeneration) {
				saveImage();
			}
		}
		repaint();
	}

	private void saveImage() {
		Dimension d = getSize();
		// Before the canvas is laid out its size is 0, and the image takes the preferred 560 x
		// 400.
		if (d.width <= 0 || d.height <= 0) {
			d = getPreferredSize();
		}
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		int gen = render(g, d.width, d.height);
		g.dispose();
		// The file is the simple name of the state class plus the generation: class a.b.Life at
		// generation 12 gives Life_12.png.
		String name = ca.getStateClass() != null ? ca.getStateClass().getName() : "ca";
		name = name.substring(name.lastIndexOf('.') + 1);
		File f = new File(imageDirectory, name + "_" + gen + ".png");
		try {
			ImageIO.write(img, "png", f);
			// Only a written file counts, so after an IOException the next call tries the same
			// generation again.
			lastSavedGeneration = gen;
		} catch (IOException e) {
			System.err.println("Can't write " + f + ": " + e);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(560, 400);
	}

	public void update(Graphics g) {
		// No clearing first: render fills the whole area with the background itself, and clearing
		// on screen would flicker.
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0) {
			return;
		}
		// The buffer is rebuilt whenever the size changes; createImage gives null while the canvas
		// is not displayable, and then it draws straight to g.
		if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height) {
			buffer = createImage(d.width, d.height);
		}
		Image img = buffer;
		if (img == null) {
			render(g, d.width, d.height);
			return;
		}
		Graphics ig = img.getGraphics();
		render(ig, d.width, d.height);
		ig.dispose();
		g.drawImage(img, 0, 0, this);
	}

	/**
	 * Draws the automaton into g and returns the generation drawn (-1 when there is nothing).
	 */
	synchronized int render(Graphics g, int w, int h) {
		// read once: setCellularAutomaton may swap the field while this draws
		CellularAutomaton ca = this.ca;
		// The canvas lock (render is synchronized) keeps paint, saveImage and printCanvas from
		// mixing the layout fields size, ox, oy and rows.
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		if (ca == null || !ca.isInitialized()) {
			return -1;
		}
		int left = 0, bottom = 0;
		if (drawCoordinates) {
			FontMetrics fm = g.getFontMetrics();
			// Room for labels up to six characters wide on the left and one text line below; 3D
			// gets the whole area and labels only its axes.
			left = fm.stringWidth("-00000") + 4;
			bottom = fm.getHeight() + 4;
		}
		int gen, dim;
		synchronized (ca) {
			gen = ca.getGeneration();
			dim = ca.getDimension();
			if (dim == 1) {
				// Recording here too gives a row to a generation shown without newGeneration, such
				// as the first paint.
				recordHistory(ca);
			} else if (dim == 2) {
				render2D(g, ca, left, w - left, h - bottom);
			} else {
				render3D(g, ca, w, h);
			}
		}
		// 1D is drawn from the recorded rows, so the simulation need not wait for it
		if (dim == 1) {
			if (circle1D) {
				renderCircle(g, ca, w, h);
			} else {
				render1D(g, ca, left, w - left, h - bottom);
			}
		}
		return gen;
	}

	// --------------------------------------------------------------- looks of a state

	private Color colorOf(State s) {
		Color c = s == null ? null : s.getColor();
		// A state with an icon and no colour gets null, and drawCell shows the icon; a null state
		// or one with neither is light grey.
		if (c == null && (s == null || s.getIcon() == null)) {
			c = Color.lightGray;
		}
		return c;
	}

	private Image iconOf(State s) {
		ImageProducer ip = s == null ? null : s.getIcon();
		// A colour wins over an icon, so a state with both is drawn filled.
		if (ip == null || s.getColor() != null) {
			return null;
		}
		Image img = (Image) icons.get(ip);
		if (img == null) {
			img = Toolkit.getDefaultToolkit().createImage(ip);
			icons.put(ip, img);
		}
		return img;
	}

	private void drawCell(Graphics g, Polygon p, Color c, Image icon, String text, boolean border) {
		if (icon != null) {
			Rectangle r = p.getBounds();
			g.drawImage(icon, r.x, r.y, r.width, r.height, this);
		} else {
			g.setColor(c);
			g.fillPolygon(p);
		}
		if (border) {
			// Border cells, read through the boundary handlers, get a translucent white layer so
			// they stand apart from the lattice.
			g.setColor(BORDER_SHADE);
			g.fillPolygon(p);
		}
		if (drawGrid) {
			g.setColor(Color.gray);
			g.drawPolygon(p);
		}
		if (drawText && text != null) {
			drawCentered(g, text, p.getBounds(), c);
		}
	}

	private void drawCentered(Graphics g, String text, Rectangle r, Color fill) {
		FontMetrics fm = g.getFontMetrics();
		// text that does not fit into the cell is left out
		if (fm.stringWidth(text) > r.width + 2 || fm.getAscent() > r.height + 2) {
			return;
		}
		// Weighted brightness 3:6:1, at most 2550: blue (0, 0, 255) gives 255 and white text,
		// yellow (255, 255, 0) gives 2295 and black text; an icon cell (null fill) gets black.
		boolean dark = fill != null && (fill.getRed() * 3 + fill.getGreen() * 6 + fill.getBlue()) < 1000;
		g.setColor(dark ? Color.white : Color.black);
		g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2,
			r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
	}

	// --------------------------------------------------------------- 1D

	private void recordHistory(CellularAutomaton ca) {
		synchronized (history) {
			int gen = ca.getGeneration();
			// A generation is recorded once, however often it is drawn.
			if (gen == lastHistoryGeneration) {
				return;
			}
			// A lower generation (reset, back step) starts the history over.
			if (gen < lastHistoryGeneration) {
				history.removeAllElements();
			}
			// Index i of a row is cell x = i - showBorder, so a row holds the border cells on both
			// sides.
			int n = ca.getX() + 2 * showBorder;
			Color[] colors = new Color[n];
			Image[] images = new Image[n];
			String[] names = new String[n];
			for (int i = 0; i < n; i++) {
				State s = ca.getState(i - showBorder);
				colors[i] = colorOf(s);
				images[i] = iconOf(s);
				names[i] = s == null ? "" : s.toString();
			}
			history.addElement(new Object[]{colors, images, names});
			// keep no more rows than a screen can show
			while (history.size() > 2000) {
				history.removeElementAt(0);
			}
			lastHistoryGeneration = gen;
		}
	}

	private void render1D(Graphics g, CellularAutomaton ca, int left, int w, int h) {
		int n = ca.getX() + 2 * showBorder;
		Vector shown = new Vector();
		synchronized (history) {
			if (history1D) {
				// square cells, at least ten generations high; older rows scroll out at the top
				size = Math.min((double) w / n, h / 10.0);
				// At least one row, even when a cell is higher than the area.
				int fit = Math.max(1, (int) Math.floor(h / size));
				for (int i = Math.max(0, history.size() - fit); i < history.size(); i++) {
					shown.addElement(history.elementAt(i));
				}
			} else {
				size = Math.min((double) w / n, h);
				if (history.size() > 0) {
					shown.addElement(history.lastElement());
				}
			}
		}
		rows = shown.size();
		ox = left + (w - n * size) / 2;
		// The history starts at the top edge; a single row is centred vertically.
		oy = history1D ? 0 : (h - size) / 2;
		for (int r = 0; r < rows; r++) {
			Object[] row = (Object[]) shown.elementAt(r);
			Color[] colors = (Color[]) row[0];
			Image[] images = (Image[]) row[1];
			String[] names = (String[]) row[2];
			// A row shorter than n is drawn only as far as it reaches.
			for (int i = 0; i < n && i < colors.length; i++) {
				int x = i - showBorder;
				drawCell(g, rect(ox + i * size, oy + r * size, size, size), colors[i], images[i], names[i],
					x < 0 || x >= ca.getX());
			}
		}
		if (drawCoordinates) {
			// Below the last row, or one cell below the top when there is no row yet.
			drawXLabels(g, n, oy + Math.max(rows, 1) * size);
		}
	}

	private void renderCircle(Graphics g, CellularAutomaton ca, int w, int h) {
		int n = ca.getX() + 2 * showBorder;
		Vector shown = new Vector();
		synchronized (history) {
			if (history1D) {
				shown.addAll(history);
			} else if (history.size() > 0) {
				shown.addElement(history.lastElement());
			}
		}
		// A 4 px margin; cx and cy are the centre of the area.
		double radius = Math.min(w, h) / 2.0 - 4;
		double cx = w / 2.0, cy = h / 2.0;
		// The hole in the middle is 15 % of the radius with history, 60 % without, where only one
		// ring is drawn.
		double inner = history1D ? radius * 0.15 : radius * 0.6;
		// Rings are at least 2 px thick: radius 196 and inner 29.4 allow (196 - 29.4) / 2 = 83
		// rings, the newest ones.
		int rings = Math.max(1, Math.min(shown.size(), (int) ((radius - inner) / 2)));
		double t = (radius - inner) / rings;
		Graphics2D g2 = (Graphics2D) g;
		// newest generation outside, drawn first; older rings inside overwrite the middle
		for (int k = 0; k < rings && k < shown.size(); k++) {
			Object[] row = (Object[]) shown.elementAt(shown.size() - 1 - k);
			Color[] colors = (Color[]) row[0];
			double r = radius - k * t;
			for (int i = 0; i < n && i < colors.length; i++) {
				// Arc2D counts degrees counterclockwise from three o'clock, so cell 0 starts at
				// twelve o'clock and the cells go clockwise.
				Arc2D arc = new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, 90 - (i + 1) * 360.0 / n, 360.0 / n, Arc2D.PIE);
				g2.setColor(colors[i] != null ? colors[i] : Color.lightGray);
				g2.fill(arc);
				if (drawGrid) {
					g2.setColor(Color.gray);
					g2.draw(arc);
				}
			}
		}
		g.setColor(getBackground());
		g.fillOval((int) Math.round(cx - inner), (int) Math.round(cy - inner), (int) Math.round(2 * inner), (int) Math.round(2 * inner));
		if (drawText || drawCoordinates) {
			FontMetrics fm = g.getFontMetrics();
			Object[] row = shown.size() > 0 ? (Object[]) shown.lastElement() : null;
			for (int i = 0; i < n; i++) {
				double a = Math.toRadians(90 - (i + 0.5) * 360.0 / n);
				if (drawText && row != null) {
					String s = ((String[]) row[2])[i];
					// Text goes into the middle of the outer ring, the newest generation.
					double r = radius - t / 2;
					g.setColor(Color.black);
					g.drawString(s, (int) (cx + r * Math.cos(a)) - fm.stringWidth(s) / 2, (int) (cy - r * Math.sin(a)) + fm.getAscent() / 2);
				}
				// Labels inside the hole, spaced by the arc length each cell has at the inner
				// radius.
				if (drawCoordinates && i % labelStep(2 * Math.PI * inner / n, fm) == 0) {
					String s = Integer.toString(i - showBorder);
					double r = inner - fm.getHeight();
					g.setColor(Color.black);
					g.drawString(s, (int) (cx + r * Math.cos(a)) - fm.stringWidth(s) / 2, (int) (cy - r * Math.sin(a)) + fm.getAscent() / 2);
				}
			}
		}
	}

	// --------------------------------------------------------------- 2D

	private void render2D(Graphics g, CellularAutomaton ca, int left, int w, int h) {
		int nb = showBorder;
		int cols = ca.getX() + 2 * nb;
		rows = ca.getY() + 2 * nb;
		int geometry = ca.getGeometry();
		double width, height;
		if (geometry == CellularAutomaton.HEXAGONAL) {
			// A hexagon is size wide and 4/3 size high with a row pitch of size; odd-placed rows
			// add half a cell of width and the top and bottom points add 1/3 of height.
			size = Math.min(w / (cols + 0.5), h / (rows + 1 / 3.0));
			width = (cols + 0.5) * size;
			height = (rows + 1 / 3.0) * size;
		} else if (geometry == CellularAutomaton.TRIANGLE) {
			// Triangles of side size overlap their neighbours by half, so cols triangles span
			// (cols + 1) / 2 sides; a row is size * sqrt(3) / 2 high.
			size = Math.min(w / ((cols + 1) / 2.0), h / (rows * SQRT3 / 2));
			width = (cols + 1) / 2.0 * size;
			height = rows * SQRT3 / 2 * size;
		} else {
			size = Math.min((double) w / cols, (double) h / rows);
			width = cols * size;
			height = rows * size;
		}
		ox = left + (w - width) / 2;
		oy = (h - height) / 2;
		// The loops include the border, whose states come through the automaton's boundary
		// handlers.
		for (int x = -nb; x < ca.getX() + nb; x++) {
			for (int y = -nb; y < ca.getY() + nb; y++) {
				State s = ca.getState(x, y);
				drawCell(g, cellShape(x, y), colorOf(s), iconOf(s), s == null ? null : s.toString(),
					x < 0 || y < 0 || x >= ca.getX() || y >= ca.getY());
			}
		}
		if (drawCoordinates) {
			drawXLabels(g, cols, oy + height);
			FontMetrics fm = g.getFontMetrics();
			int step = labelStep(geometry == CellularAutomaton.TRIANGLE ? size * SQRT3 / 2 : size, fm);
			g.setColor(Color.black);
			for (int y = -nb; y < ca.getY() + nb; y++) {
				// Java's % is 0 for negative multiples too, so border rows get labels at -step, -2
				// * step, and so on.
				if (y % step == 0) {
					Rectangle r = cellShape(-nb, y).getBounds();
					String s = Integer.toString(y);
					g.drawString(s, (int) ox - fm.stringWidth(s) - 4, r.y + (r.height + fm.getAscent()) / 2);
				}
			}
		}
	}

	/**
	 * The outline of cell (x, y) of a 2D lattice (or of cell x of a 1D row), in the layout of the
	 * last drawing.
	 */
	Polygon cellShape(int x, int y) {
		int nb = showBorder;
		int col = x + nb;
		// y = -showBorder is the bottom row: with 10 rows and no border, y = 0 is row 9 from the
		// top.
		int row = rows - 1 - (y + nb);
		int geometry = ca.getDimension() == 2 ? ca.getGeometry() : CellularAutomaton.SQUARE;
		if (ca.getDimension() == 1) {
			return rect(ox + col * size, oy, size, size);
		}
		if (geometry == CellularAutomaton.HEXAGONAL) {
			// even rows are shifted half a cell to the right: they touch x and x+1 of the odd rows
			double cx = ox + (col + 0.5 + (Math.floorMod(y, 2) == 0 ? 0.5 : 0)) * size;
			double cy = oy + (row + 2 / 3.0) * size;
			// Pointy-top hexagon: half width size / 2, points 2/3 size above and below the centre,
			// sides from -1/3 to +1/3.
			double a = size / 3, b = 2 * size / 3, c = size / 2;
			return poly(new double[]{cx - c, cx, cx + c, cx + c, cx, cx - c},
				new double[]{cy - a, cy - b, cy - a, cy + a, cy + b, cy + a});
		}
		if (geometry == CellularAutomaton.TRIANGLE) {
			// x + y even: apex up (it shares its base with y - 1), odd: apex down
			double hh = size * SQRT3 / 2;
			// Each column moves half a side to the right, so neighbouring triangles share an edge.
			double l = ox + col * size / 2, top = oy + row * hh;
			// floorMod keeps the up/down pattern for negative border coordinates.
			if (Math.floorMod(x + y, 2) == 0) {
				return poly(new double[]{l, l + size, l + size / 2}, new double[]{top + hh, top + hh, top});
			}
			return poly(new double[]{l, l + size, l + size / 2}, new double[]{top, top, top + hh});
		}
		return rect(ox + col * size, oy + row * size, size, size);
	}

	private void drawXLabels(Graphics g, int cols, double y) {
		FontMetrics fm = g.getFontMetrics();
		int step = labelStep(size, fm);
		g.setColor(Color.black);
		for (int x = -showBorder; x < cols - showBorder; x++) {
			if (x % step == 0) {
				Rectangle r = cellShape(x, ca.getDimension() == 1 ? 0 : -showBorder).getBounds();
				String s = Integer.toString(x);
				g.drawString(s, r.x + (r.width - fm.stringWidth(s)) / 2, (int) y + fm.getAscent() + 2);
			}
		}
	}

	private int labelStep(double cell, FontMetrics fm) {
		int need = fm.stringWidth("0000") + 4;
		int step = 1;
		int[] nice = {1, 2, 5};
		// The smallest step from 1, 2, 5, 10, 20, 50, ... whose labels fit: a cell of 6 px and 28
		// px needed gives 5 (30 px).
		for (int k = 0; step * cell < need; k++) {
			step = nice[k % 3] * (int) Math.pow(10, k / 3);
		}
		return step;
	}

	// --------------------------------------------------------------- 3D

	private int lx, ly, lz, cx, cy, cz;

	private void render3D(Graphics g, CellularAutomaton ca, int w, int h) {
		lx = ca.getX();
		ly = ca.getY();
		lz = ca.getZ();
		// Each z layer adds half a cell to width and height; 0.95 leaves a 5 % margin.
		size = Math.min(w / (lx + lz / 2.0), h / (ly + lz / 2.0)) * 0.95;
		ox = (w - (lx + lz / 2.0) * size) / 2;
		oy = (h - (ly + lz / 2.0) * size) / 2;
		// The cut corner is x >= lx / 2, y >= ly / 2, z < (lz + 1) / 2: in a 10 x 10 x 5 block, x
		// and y 5 to 9 and z 0 to 2.
		cx = lx / 2;
		cy = ly / 2;
		cz = (lz + 1) / 2;
		// The inner walls are drawn first so the outer faces drawn afterwards cover where they
		// overlap.
		if (clipCorner) {
			// the three inner walls of the cut-away corner
			if (cz < lz) {
				for (int x = cx; x < lx; x++) {
					for (int y = cy; y < ly; y++) {
						face(g, ca, x, y, cz, 0);
					}
				}
			}
			if (cy > 0) {
				for (int x = cx; x < lx; x++) {
					for (int z = 0; z < cz; z++) {
						face(g, ca, x, cy - 1, z, 1);
					}
				}
			}
			if (cx > 0) {
				for (int y = cy; y < ly; y++) {
					for (int z = 0; z < cz; z++) {
						face(g, ca, cx - 1, y, z, 2);
					}
				}
			}
		}
		// Front faces of layer 0, then top faces of the top row, then right faces of the right
		// column.
		for (int x = 0; x < lx; x++) {
			for (int y = 0; y < ly; y++) {
				if (!clipped(x, y, 0)) {
					face(g, ca, x, y, 0, 0);
				}
			}
		}
		for (int x = 0; x < lx; x++) {
			for (int z = 0; z < lz; z++) {
				if (!clipped(x, ly - 1, z)) {
					face(g, ca, x, ly - 1, z, 1);
				}
			}
		}
		for (int y = 0; y < ly; y++) {
			for (int z = 0; z < lz; z++) {
				if (!clipped(lx - 1, y, z)) {
					face(g, ca, lx - 1, y, z, 2);
				}
			}
		}
		if (drawCoordinates) {
			g.setColor(Color.black);
			Polygon p = facePolygon(lx - 1, 0, 0, 0);
			g.drawString("x", p.xpoints[1] + 4, p.ypoints[1] + 12);
			p = facePolygon(0, ly - 1, 0, 0);
			g.drawString("y", p.xpoints[3] - 12, p.ypoints[3]);
			p = facePolygon(lx - 1, 0, lz - 1, 2);
			g.drawString("z", p.xpoints[3] + 4, p.ypoints[3]);
		}
	}

	private boolean clipped(int x, int y, int z) {
		return clipCorner && x >= cx && y >= cy && z < cz;
	}

	/** side 0: front (z), 1: top (y), 2: right (x) face of cell (x, y, z). */
	private void face(Graphics g, CellularAutomaton ca, int x, int y, int z, int side) {
		State s = ca.getState(x, y, z);
		Color c = colorOf(s);
		// Top faces are brighter and right faces darker, so the three sides stand apart.
		if (c != null && side == 1) {
			c = c.brighter();
		} else if (c != null && side == 2) {
			c = c.darker();
		}
		drawCell(g, facePolygon(x, y, z, side), c, iconOf(s), side == 0 && s != null ? s.toString() : null, false);
	}

	/**
	 * The outline of one visible face of cell (x, y, z): the front face lies in the plane of the
	 * screen, depth z goes up and to the right by half a cell per layer.
	 */
	Polygon facePolygon(int x, int y, int z, int side) {
		double[][] c;
		if (side == 0) {
			c = new double[][]{{x, y, z}, {x + 1, y, z}, {x + 1, y + 1, z}, {x, y + 1, z}};
		} else if (side == 1) {
			c = new double[][]{{x, y + 1, z}, {x + 1, y + 1, z}, {x + 1, y + 1, z + 1}, {x, y + 1, z + 1}};
		} else {
			c = new double[][]{{x + 1, y, z}, {x + 1, y + 1, z}, {x + 1, y + 1, z + 1}, {x + 1, y, z + 1}};
		}
		double[] px = new double[4], py = new double[4];
		for (int i = 0; i < 4; i++) {
			px[i] = ox + c[i][0] * size + c[i][2] * size / 2;
			// Screen y grows downwards, so y is turned over; each z layer moves half a cell right
			// and up. Point (0, 0, 0) lies at (ox, oy + (ly + lz / 2) * size).
			py[i] = oy + (ly + lz / 2.0 - c[i][1]) * size - c[i][2] * size / 2;
		}
		return poly(px, py);
	}

	// --------------------------------------------------------------- helpers

	private static Polygon rect(double x, double y, double w, double h) {
		return poly(new double[]{x, x + w, x + w, x}, new double[]{y, y, y + h, y + h});
	}

	private static Polygon poly(double[] x, double[] y) {
		Polygon p = new Polygon();
		for (int i = 0; i < x.length; i++) {
			// Corners are rounded to the nearest pixel.
			p.addPoint((int) Math.round(x[i]), (int) Math.round(y[i]));
		}
		return p;
	}
}
