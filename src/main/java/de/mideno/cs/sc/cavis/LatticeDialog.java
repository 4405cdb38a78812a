/*
 * Lets the user edit a LatticeDefinition in an AWT form. The constructor keeps the definition and
 * builds the widgets from its current values: radio buttons for lattice kind and neighborhood,
 * text fields for sizes, radius and options, and one boundary choice per side. Picking a kind
 * enables only the size fields and boundary choices of the axes that kind uses. OK checks every
 * number and then writes the form back into the same definition object, so the caller reads the
 * result from that object after the dialog closes. Cancel writes nothing.
 */
package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.ConstantBoundaryHandler;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.PeriodicBoundaryHandler;
import de.mideno.cs.sc.casim.ReflectivBoundaryHandler;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LatticeDialog extends CASimDialog implements ActionListener, ItemListener
{
	/**
	 * The object passed to the constructor, not a copy; onOK changes it in place.
	 */
	public LatticeDefinition definition;

	private Button buttonOK, buttonCancel;

	private Checkbox checkCacheNeighborhood;

	private TextField xTextField, yTextField, zTextField;

	private CheckboxGroup groupKind;

	private Checkbox check1D, check2DTriangle, check2DSquare, check2DHexagonal, check3D;

	/**
	 * Stays null unless the definition names a lattice class.
	 */
	private Checkbox checkCustom = null;

	private CheckboxGroup groupNeighborhood;

	private Checkbox checkVonNeumann, checkMoore;

	private TextField textRadius, initOption;

	/**
	 * Created only together with checkCustom, so onOK and the number check use its null state to
	 * tell whether a lattice option exists.
	 */
	private TextField latticeOption = null;

	/**
	 * Six entries indexed by side: 0 left, 1 right, 2 bottom, 3 top, 4 front, 5 rear. This matches
	 * the label row and the index passed to getBoundary and setBoundary.
	 */
	private Choice[] boundaryChoices;

	public LatticeDialog(Frame frame, LatticeDefinition def)
	{
		super(frame, "");

		setTitle(Static.sLattice.concat(" ").concat(Static.sLatticeSettings));

		definition = def;

		initComponents();

		pack();
		setSize(getPreferredSize());
	}

	// implementation of ActionListener

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// A Button's action command defaults to its label, so OK and Cancel are told apart by
		// their Static texts.
		if (command.equals(Static.sOK))
		{
			// If a text field does not parse, onOK throws before dispose and before any field is
			// written.
			onOK();

			dispose();
		}
		else if (command.equals(Static.sCancel))
		{
			dispose();
		}
	}

	// implementation

	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			// Wraps the checked exception in an unchecked error with the same message, so callers
			// need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Each flag turns on one axis: its size field and its two boundary choices. For example,
	 * (true, true, false) enables x, y and the left, right, bottom and top choices, and disables
	 * z, front and rear.
	 */
	private void enableComponents(boolean xdim, boolean ydim, boolean zdim)
	{
		xTextField.setEnabled(xdim);
		yTextField.setEnabled(ydim);
		zTextField.setEnabled(zdim);

		boundaryChoices[0].setEnabled(xdim);
		boundaryChoices[1].setEnabled(xdim);
		boundaryChoices[2].setEnabled(ydim);
		boundaryChoices[3].setEnabled(ydim);
		boundaryChoices[4].setEnabled(zdim);
		boundaryChoices[5].setEnabled(zdim);
	}

	private void initComponents()
	{
		// The kind buttons, and checkCustom if it is added, share groupKind, so at most one is
		// ticked at a time.
		groupKind = new CheckboxGroup();
		check1D = new Checkbox(Static.s1D, groupKind, definition.is1D());
		check1D.addItemListener(this);
		check2DTriangle = new Checkbox(Static.s2DTriangle, groupKind, definition.is2DTriangle());
		check2DTriangle.addItemListener(this);
		check2DSquare = new Checkbox(Static.s2DSquare, groupKind, definition.is2DSquare());
		check2DSquare.addItemListener(this);
		check2DHexagonal = new Checkbox(Static.s2DHexagonal, groupKind, definition.is2DHexagonal());
		check2DHexagonal.addItemListener(this);
		check3D = new Checkbox(Static.s3D, groupKind, definition.is3D());
		check3D.addItemListener(this);

		// Ticked for any cache mode other than CACHE_OFF.
		checkCacheNeighborhood = new Checkbox(Static.sCacheNeighborhood, definition.getCacheNeighborhood() != LatticeDefinition.CACHE_OFF);

		xTextField = new TextField(Integer.toString(definition.getX()));
		yTextField = new TextField(Integer.toString(definition.getY()));
		zTextField = new TextField(Integer.toString(definition.getZ()));

		groupNeighborhood = new CheckboxGroup();
		checkVonNeumann =  new Checkbox(Static.svonNeumann, groupNeighborhood, definition.isNeighborhoodVonNeumann());
		checkMoore =  new Checkbox(Static.sMoore, groupNeighborhood, definition.isNeighborhoodMoore());

		textRadius = new TextField(Integer.toString(definition.getNeighborhoodRadius()));

		initOption = new TextField(Integer.toString(definition.getInitOption()));

		boundaryChoices = new Choice[6];

		for (int i = 0; i < boundaryChoices.length; i++)
		{
			boundaryChoices[i] = new Choice();
			boundaryChoices[i].addItem(Static.sPeriodic);
			boundaryChoices[i].addItem(Static.sReflective);
			boundaryChoices[i].addItem(Static.sConstant);

			// If a side's handler is none of the three classes, the Choice keeps its first item,
			// Periodic, which AWT selects when it is added.
			if (definition.getBoundary(i).equals( PeriodicBoundaryHandler.class ))
			{
				boundaryChoices[i].select(Static.sPeriodic);
			}
			else if (definition.getBoundary(i).equals( ReflectivBoundaryHandler.class ))
			{
				boundaryChoices[i].select(Static.sReflective);
			}
			else if (definition.getBoundary(i).equals( ConstantBoundaryHandler.class ))
			{
				boundaryChoices[i].select(Static.sConstant);
			}
		}

		buttonOK = new Button(Static.sOK);
		buttonOK.addActionListener(this);

		buttonCancel = new Button(Static.sCancel);
		buttonCancel.addActionListener(this);

		// anchor and fill are set before each group of add calls and keep their values until they
		// are reassigned.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;

		add(new Label(Static.sLattice + ":"), 0, 0, 2, 1);
		add(check1D, 0, 1, 2, 1);
		add(check2DTriangle, 0, 2, 2, 1);
		add(check2DSquare, 0, 3, 2, 1);
		add(check2DHexagonal, 0, 4, 2, 1);
		add(check3D, 0, 5, 2, 1);

		// A lattice class adds a seventh, ticked kind button, which unticks the built-in ones.
		// Those are then disabled so the kind cannot change.
		if (definition.getLatticeClass() != null)
		{
			String className = definition.getLatticeClass().getName();
			// For example, a.b.MyLattice shows as MyLattice. A name without dots is kept whole,
			// because lastIndexOf returns -1 and substring starts at 0.
			className = className.substring(className.lastIndexOf(".") + 1);

			checkCustom = new Checkbox(className, groupKind, true);
			checkCustom.addItemListener(this);

			add(checkCustom, 0, 6, 2, 1);

			gbc.anchor = GridBagConstraints.EAST;
			add(new Label(Static.sLatticeOption), 2, 6, 2, 1);
			latticeOption = new TextField(Integer.toString(definition.getLatticeOption()));
			gbc.fill = GridBagConstraints.BOTH;
			add(latticeOption, 4, 6, 1, 1);

			check1D.setEnabled(false);
			check2DTriangle.setEnabled(false);
			check2DSquare.setEnabled(false);
			check2DHexagonal.setEnabled(false);
			check3D.setEnabled(false);
		}

		add(new Label(Static.sDimension + ":"), 2, 0, 2, 1);

		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;

		add(new Label("x:"), 2, 1, 1, 1);
		add(new Label("y:"), 2, 2, 1, 1);
		add(new Label("z:"), 2, 3, 1, 1);

		add(new Label(Static.sInitOption), 2, 5, 2, 1);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;

		add(xTextField, 3, 1, 1, 1);
		add(yTextField, 3, 2, 1, 1);
		add(zTextField, 3, 3, 1, 1);

		add(initOption, 4, 5, 1, 1);

		gbc.fill = GridBagConstraints.NONE;

		add(new Label(Static.sNeighborhood + ":"), 4, 0, 2, 1);
		add(checkVonNeumann, 4, 1, 2, 1);
		add(checkMoore, 4, 2, 2, 1);

		add(new Label(Static.sRadius), 4, 3, 1, 1);
		add(textRadius, 5, 3, 1, 1);

		gbc.fill = GridBagConstraints.HORIZONTAL;

		add(new Label(Static.sBoundary), 0, 8, 1, 1);

		add(new Label(Static.sLeft), 0, 9, 1, 1);
		add(new Label(Static.sRight), 1, 9, 1, 1);
		add(new Label(Static.sBottom), 2, 9, 1, 1);
		add(new Label(Static.sTop), 3, 9, 1, 1);
		add(new Label(Static.sFront), 4, 9, 1, 1);
		add(new Label(Static.sRear), 5, 9, 1, 1);

		gbc.fill = GridBagConstraints.NONE;

		for (int i = 0; i < boundaryChoices.length; i++)
		{
			add(boundaryChoices[i], i, 10, 1, 1);
		}

		add(checkCacheNeighborhood, 1, 11, 2, 1);

		add(buttonOK, 3, 11, 1, 1);
		add(buttonCancel, 4, 11, 1, 1);

		// x is always enabled, y is disabled only for 1D, and z is enabled only for 3D.
		enableComponents(true, !definition.is1D(), definition.is3D());
	}

	// implementation of Itemlistener

	public void itemStateChanged(ItemEvent e)
	{
		// A Checkbox's ItemEvent carries its label as the item, so labels are compared. The custom
		// button matches none of them and leaves the enabled state unchanged.
		if (e.getItem().equals(Static.s1D))
		{
			enableComponents(true, false, false);
		}
		else if (e.getItem().equals(Static.s2DTriangle)
			|| e.getItem().equals(Static.s2DSquare)
			|| e.getItem().equals(Static.s2DHexagonal))
		{
			enableComponents(true, true, false);
		}
		else if (e.getItem().equals(Static.s3D))
		{
			enableComponents(true, true, true);
		}
	}

	protected void onOK()
	{
		// Every number is read before anything is written, so a field that does not parse
		// leaves the definition unchanged and the dialog not confirmed.
		for (TextField t : new TextField[] {xTextField, yTextField, zTextField, textRadius, initOption, latticeOption})
			if (t != null) Integer.parseInt(t.getText());

		// The base onOK runs next, before any field is written.
		super.onOK();

		int nCountNeighbours = 2;

		// The kinds are radio buttons, so at most one of these branches runs. With a custom
		// lattice ticked, none runs and the stored kind stays.
		if (check1D.getState())
		{
			definition.setKind(1, CellularAutomaton.SQUARE);
			nCountNeighbours = 2;
		}

		if (check2DTriangle.getState())
		{
			definition.setKind(2, CellularAutomaton.TRIANGLE);
			nCountNeighbours = 4;
		}

		if (check2DSquare.getState())
		{
			definition.setKind(2, CellularAutomaton.SQUARE);
			nCountNeighbours = 4;
		}

		if (check2DHexagonal.getState())
		{
			definition.setKind(2, CellularAutomaton.HEXAGONAL);
			nCountNeighbours = 4;
		}

		if (check3D.getState())
		{
			definition.setKind(3, CellularAutomaton.SQUARE);
			nCountNeighbours = 6;
		}

		definition.setX(new Integer(xTextField.getText()));
		definition.setY(new Integer(yTextField.getText()));
		definition.setZ(new Integer(zTextField.getText()));

		// Ticked keeps cache mode 1 (inner) and otherwise means 2 (on); unticked is 0 (off),
		// matching the test in initComponents.
		definition.setCacheNeighborhood(checkCacheNeighborhood.getState() ? (definition.getCacheNeighborhood() == LatticeDefinition.CACHE_INNER ? LatticeDefinition.CACHE_INNER : LatticeDefinition.CACHE_ON) : LatticeDefinition.CACHE_OFF);

		// Only the ticked neighborhood is written. If neither is ticked, the stored value remains.
		if (checkVonNeumann.getState()) definition.setNeighborhood(LatticeDefinition.VON_NEUMANN);
		if (checkMoore.getState()) definition.setNeighborhood(LatticeDefinition.MOORE);

		definition.setNeighborhoodRadius(new Integer(textRadius.getText()));

		// Uses the same side index as initComponents. Each Choice holds only the three labels, so
		// one branch matches.
		for (int i = 0; i < 6; i++)
		{
			String item = boundaryChoices[i].getSelectedItem();

			if (item.equals(Static.sPeriodic))
			{
				definition.setBoundary(i,
					PeriodicBoundaryHandler.class);
			}
			else if (item.equals(Static.sReflective))
			{
				definition.setBoundary(i,
					ReflectivBoundaryHandler.class);
			}
			else if (item.equals(Static.sConstant))
			{
				definition.setBoundary(i,
					ConstantBoundaryHandler.class);
			}
		}

		definition.setInitOption(new Integer(initOption.getText()));

		if (latticeOption != null)
		{
			definition.setLatticeOption(new Integer(latticeOption.getText()));
		}
	}
}
