package de.mideno.cs.sc.casim;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

/**
 * A cellular automaton defined by a table ("Direct Specification"): a name, a number of states
 * 0 .. n-1, a colour and an initial probability per state, and an ordered list of transition
 * rules. A cell takes the new state of the first rule that matches it; if none matches, it keeps
 * its state. The rules are found by their text (TransitionRule.toString()), as the state table
 * dialog shows them.
 */
public class StateSetDefinition {

    /** Colours given to new states, in order; further states get grey shades. */
    private static final Color[] defaultColors = { Color.white, Color.black, Color.red, Color.green,
            Color.blue, Color.yellow, Color.magenta, Color.cyan, Color.orange, Color.pink };

    private String name = "";
    /**
     * Always equal to colors.length and probabilities.length; setNrOfStates and copy set the three
     * together.
     */
    private int nrOfStates;
    private int nrOfNeighbors;
    /**
     * Empty until the constructor's setNrOfStates(2), which reads them as the old arrays.
     */
    private Color[] colors = new Color[0];
    private double[] probabilities = new double[0];
    /**
     * TransitionRule objects in priority order: getNewState takes the first that matches.
     */
    private Vector rules = new Vector();
    /**
     * Null until save or load succeeds.
     */
    private String fileName;

    /**
     * A definition with 2 states (white and black, each with probability 0.5), no rules, and
     * rules with nrOfNeighbors neighbors.
     */
    public StateSetDefinition(int nrOfNeighbors) {
        this.nrOfNeighbors = nrOfNeighbors;
        // Both states get 0.5, because no old state had a probability to keep.
        setNrOfStates(2);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNrOfStates() {
        return nrOfStates;
    }

    /**
     * Sets the number of states. Colours and probabilities of the states kept stay as they were;
     * new states get a default colour and probability 0 (all states 1/n if none had any).
     * Rules that name a state no longer present never apply.
     */
    public void setNrOfStates(int n) {
        Color[] oldColors = colors;
        double[] oldProbabilities = probabilities;
        // A negative n throws NegativeArraySizeException here, before any field changes.
        colors = new Color[n];
        probabilities = new double[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            if (i < oldColors.length) {
                colors[i] = oldColors[i];
                probabilities[i] = oldProbabilities[i];
            } else if (i < defaultColors.length) {
                colors[i] = defaultColors[i];
            } else {
                // From state 10 on, grey shades repeat every 8 states: state 10 gets 255 * 2 / 8 =
                // 63, state 16 gets 0.
                int g = 255 * (i % 8) / 8;
                colors[i] = new Color(g, g, g);
            }
            // Only kept states add to the sum; new ones start at 0.
            sum += probabilities[i];
        }
        // With no probability kept, all states share evenly (n = 4 gives 0.25 each). Otherwise new
        // states stay at 0 and never appear in a random start.
        if (sum == 0) {
            for (int i = 0; i < n; i++) {
                probabilities[i] = 1.0 / n;
            }
        }
        nrOfStates = n;
    }

    public int getNrOfNeighbors() {
        return nrOfNeighbors;
    }

    /**
     * Sets the number of neighbors every rule lists (it follows the lattice's neighborhood).
     */
    public void setNrOfNeighbors(int n) {
        // Added neighbors become ANY and dropped ones are cut off, so the rule texts change too.
        nrOfNeighbors = n;
        for (int i = 0; i < rules.size(); i++) {
            ((TransitionRule) rules.elementAt(i)).setNrOfNeighbors(n);
        }
    }

    public Color getColor(int state) {
        return colors[state];
    }

    public void setColor(int state, Color c) {
        colors[state] = c;
    }

    /**
     * The probability of the state in a random initial configuration.
     */
    public double getProbability(int state) {
        return probabilities[state];
    }

    public void setProbability(int state, double p) {
        probabilities[state] = p;
    }

    public int getNrOfTransitionRules() {
        return rules.size();
    }

    public TransitionRule getTransitionRule(int i) {
        return (TransitionRule) rules.elementAt(i);
    }

    /**
     * The first rule whose text is ruleText, or null.
     */
    public TransitionRule getTransitionRule(String ruleText) {
        int i = indexOf(ruleText);
        return i == -1 ? null : getTransitionRule(i);
    }

    private int indexOf(String ruleText) {
        for (int i = 0; i < rules.size(); i++) {
            // Equal texts cannot be told apart; the first such rule is the one found.
            if (rules.elementAt(i).toString().equals(ruleText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends a new rule and returns it. Its text differs from the texts of the rules present
     * where the states allow it (lookups go by text): it matches any cell and gives the first
     * new state that no such rule gives yet.
     */
    public TransitionRule addTransitionRule() {
        TransitionRule tr = new TransitionRule(nrOfNeighbors);
        // Tries new states 0, 1, 2 ... until the text is unused. If every state is taken, the rule
        // ends with nrOfStates - 1 and repeats an existing text.
        for (int s = 1; s < nrOfStates && indexOf(tr.toString()) != -1; s++) {
            tr.setNewState(s);
        }
        rules.addElement(tr);
        return tr;
    }

    /**
     * Appends the rule given (used when a definition is read).
     */
    public void addTransitionRule(TransitionRule tr) {
        // The rule is cut or padded to this definition's neighbor count.
        tr.setNrOfNeighbors(nrOfNeighbors);
        rules.addElement(tr);
    }

    /**
     * Deletes the first rule whose text is ruleText; false if there is none.
     */
    public boolean deleteTransitionRule(String ruleText) {
        int i = indexOf(ruleText);
        if (i == -1) {
            return false;
        }
        rules.removeElementAt(i);
        return true;
    }

    /**
     * Moves the rule with the text one place up (earlier, so it is tried sooner); false if it is
     * not found or already first.
     */
    public boolean moveUp(String ruleText) {
        int i = indexOf(ruleText);
        // i < 1 covers both "not found" (-1) and "already first" (0).
        if (i < 1) {
            return false;
        }
        Object o = rules.elementAt(i);
        rules.removeElementAt(i);
        rules.insertElementAt(o, i - 1);
        return true;
    }

    /**
     * Moves the rule with the text one place down; false if it is not found or already last.
     */
    public boolean moveDown(String ruleText) {
        int i = indexOf(ruleText);
        if (i == -1 || i == rules.size() - 1) {
            return false;
        }
        Object o = rules.elementAt(i);
        rules.removeElementAt(i);
        // After the removal the rule's successor sits at i, so inserting at i + 1 puts the rule
        // after it.
        rules.insertElementAt(o, i + 1);
        return true;
    }

    /**
     * The new state of a cell in state s whose neighbors are in the states n: the new state of
     * the first rule that matches, or s if none does.
     */
    public int getNewState(int s, int[] n) {
        for (int i = 0; i < rules.size(); i++) {
            TransitionRule tr = (TransitionRule) rules.elementAt(i);
            // Rules whose new state lies outside 0 .. nrOfStates-1 are skipped, so shrinking the
            // states disables them.
            if (tr.getNewState() >= 0 && tr.getNewState() < nrOfStates && tr.matches(s, n)) {
                return tr.getNewState();
            }
        }
        // s comes back unchanged even if it lies beyond the current states.
        return s;
    }

    /**
     * The name (without directory) of the .ca file the definition was last read from or written
     * to, or null. An applet page names it, so the page and the .ca file sit side by side.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * A copy to edit: changes to it or its rules leave this definition as it is.
     */
    public StateSetDefinition copy() {
        // The constructor's setNrOfStates(2) is overwritten by the fields set below.
        StateSetDefinition ssd = new StateSetDefinition(nrOfNeighbors);
        ssd.name = name;
        ssd.nrOfStates = nrOfStates;
        // The arrays are cloned; the Color objects are shared, as Color is immutable.
        ssd.colors = colors.clone();
        ssd.probabilities = probabilities.clone();
        for (int i = 0; i < rules.size(); i++) {
            // Rules go through their text, so the copy holds separate rule objects with equal
            // texts.
            ssd.rules.addElement(TransitionRule.parse(rules.elementAt(i).toString()));
        }
        ssd.fileName = fileName;
        return ssd;
    }

    // ---------------------------------------------------------------
    // The .ca file: one "key=value" per line, "#" starts a comment line. The lattice keys and
    // values are those of the applet page (HTMLReadWrite); then the name, the number of states,
    // colour ("#rrggbb") and probability per state, and one "rule=" line per rule in its text
    // form, in order.

    /** The lattice kinds by LatticeDefinition.setKind codes, named as on the applet page. */
    private static final String[] latticeNames = { "1D", "2DTriangle", "2DSquare", "2DHexagonal", "3D" };
    /**
     * Pairs handed to ld.setKind, in the order of latticeNames: "2DHexagonal" gives setKind(2, 3).
     */
    private static final int[][] latticeKinds = { { 1, 2 }, { 2, 1 }, { 2, 2 }, { 2, 3 }, { 3, 2 } };
    /** The boundary slots 0 .. 5 (LatticeDefinition.getBoundary), named as on the applet page. */
    private static final String[] boundaryNames = { "boundaryl", "boundaryr", "boundaryt", "boundaryb",
            "boundaryf", "boundarya" };

    /**
     * Writes the definition and the lattice settings ld in the .ca form.
     */
    public void write(PrintWriter out, LatticeDefinition ld) {
        out.println("# CASim direct specification");
        out.println("lattice=" + latticeNames[latticeIndex(ld)]);
        out.println("x=" + ld.getX());
        out.println("y=" + ld.getY());
        out.println("z=" + ld.getZ());
        for (int i = 0; i < boundaryNames.length; i++) {
            out.println(boundaryNames[i] + "=" + ld.getBoundary(i).getName());
        }
        out.println("neighborhood=" + (ld.isNeighborhoodMoore() ? "Moore" : "vonNeumann"));
        out.println("radius=" + ld.getNeighborhoodRadius());
        out.println("initoption=" + ld.getInitOption());
        if (ld.getLatticeClass() != null) {
            out.println("latticeclass=" + ld.getLatticeClass().getName());
        }
        out.println("latticeoption=" + ld.getLatticeOption());
        out.println("cache=" + ld.getCacheNeighborhood());
        out.println("name=" + name);
        out.println("states=" + nrOfStates);
        for (int i = 0; i < nrOfStates; i++) {
            // The mask drops the alpha byte. toHexString drops leading zeros, padded back here:
            // blue gives "ff", written "#0000ff".
            String s = Integer.toHexString(colors[i].getRGB() & 0xffffff);
            out.println("color" + i + "=#" + "000000".substring(s.length()) + s);
            out.println("probability" + i + "=" + probabilities[i]);
        }
        for (int i = 0; i < rules.size(); i++) {
            out.println("rule=" + rules.elementAt(i));
        }
        // Flushed, not closed: the caller owns out, and save closes it.
        out.flush();
    }

    private static int latticeIndex(LatticeDefinition ld) {
        if (ld.is1D()) return 0;
        if (ld.is2DTriangle()) return 1;
        if (ld.is2DHexagonal()) return 3;
        if (ld.is3D()) return 4;
        // Any other lattice is written as 2DSquare.
        return 2;
    }

    /**
     * Reads a definition in the .ca form and sets ld to the lattice settings it holds.
     * @throws IOException on a line that is not in that form
     */
    public static StateSetDefinition read(BufferedReader in, LatticeDefinition ld) throws IOException {
        // Starts with 2 default states. A "states" line must come before colorN or probabilityN
        // lines with N >= 2, or those indices are out of range.
        StateSetDefinition ssd = new StateSetDefinition(0);
        int lineNr = 0;
        String line;
        while ((line = in.readLine()) != null) {
            lineNr++;
            line = line.trim();
            // Only a line starting with "#" is skipped; in "color0=#ffffff" the "#" belongs to the
            // value.
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            // Split at the first "=", so a value may contain "=" itself.
            int eq = line.indexOf('=');
            if (eq == -1) {
                throw new IOException("line " + lineNr + ": no \"=\": " + line);
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                ssd.readValue(key, value, ld);
            } catch (RuntimeException e) {
                // NumberFormatException, an index from colorN or probabilityN beyond the states,
                // and any RuntimeException from ld's setters all end up here with the line number.
                throw new IOException("line " + lineNr + ": " + e.getMessage());
            } catch (ClassNotFoundException e) {
                throw new IOException("line " + lineNr + ": class not found: " + value);
            }
        }
        // the rules tell the number of neighbors until the lattice is built
        if (ssd.rules.size() > 0) {
            // The rules were added without resizing, so the first rule's length sets the count and
            // the other rules are cut or padded to it.
            ssd.setNrOfNeighbors(ssd.getTransitionRule(0).getNrOfNeighbors());
        }
        return ssd;
    }

    private void readValue(String key, String value, LatticeDefinition ld)
            throws ClassNotFoundException {
        if (key.equals("lattice")) {
            // Exact, case-sensitive match against latticeNames.
            int i = Arrays.asList(latticeNames).indexOf(value);
            if (i == -1) {
                throw new NumberFormatException("unknown lattice " + value);
            }
            ld.setKind(latticeKinds[i][0], latticeKinds[i][1]);
        } else if (key.equals("x")) {
            ld.setX(Integer.parseInt(value));
        } else if (key.equals("y")) {
            ld.setY(Integer.parseInt(value));
        } else if (key.equals("z")) {
            ld.setZ(Integer.parseInt(value));
        } else if (Arrays.asList(boundaryNames).contains(key)) {
            ld.setBoundary(Arrays.asList(boundaryNames).indexOf(key), Class.forName(value));
        } else if (key.equals("neighborhood")) {
            // Any value but "Moore" gives von Neumann.
            ld.setNeighborhood(value.equals("Moore") ? LatticeDefinition.MOORE : LatticeDefinition.VON_NEUMANN);
        } else if (key.equals("radius")) {
            ld.setNeighborhoodRadius(Integer.parseInt(value));
        } else if (key.equals("initoption")) {
            ld.setInitOption(Integer.parseInt(value));
        } else if (key.equals("latticeclass")) {
            ld.setLatticeClass(Class.forName(value));
        } else if (key.equals("latticeoption")) {
            ld.setLatticeOption(Integer.parseInt(value));
        } else if (key.equals("cache")) {
            ld.setCacheNeighborhood(Integer.parseInt(value));
        } else if (key.equals("name")) {
            name = value;
        } else if (key.equals("states")) {
            setNrOfStates(Integer.parseInt(value));
        } else if (key.startsWith("color")) {
            // The index follows the 5 letters of "color": "color3" gives 3.
            colors[Integer.parseInt(key.substring(5))] = Color.decode(value);
        } else if (key.startsWith("probability")) {
            probabilities[Integer.parseInt(key.substring(11))] = Double.parseDouble(value);
        } else if (key.equals("rule")) {
            // Added as parsed, without resizing; read aligns the neighbor counts at the end.
            rules.addElement(TransitionRule.parse(value));
        } else {
            // A RuntimeException, so read reports it with the line number.
            throw new NumberFormatException("unknown key " + key);
        }
    }

    /**
     * Writes the .ca file fileName and remembers it as the definition's file name.
     */
    public void save(String fileName, LatticeDefinition ld) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(fileName));
        try {
            write(out, ld);
        } finally {
            // Closed even if write fails; only opening the file can throw IOException here.
            out.close();
        }
        // Set only after the write, so a failed open keeps the old name.
        this.fileName = new File(fileName).getName();
    }

    /**
     * Reads the .ca file fileName (see read); the definition remembers the file name.
     */
    public static StateSetDefinition load(String fileName, LatticeDefinition ld) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            StateSetDefinition ssd = read(in, ld);
            ssd.fileName = new File(fileName).getName();
            return ssd;
        } finally {
            in.close();
        }
    }
}

