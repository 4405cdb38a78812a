import java.awt.Color;

import de.mideno.cs.sc.casim.Cell;
import de.mideno.cs.sc.casim.Functions;
import de.mideno.cs.sc.casim.Lattice;
import de.mideno.cs.sc.casim.State;

/**
 * Fische ("fish"): fish swimming in water, on a 2-D square lattice with the
 * von Neumann neighbourhood of radius 1.
 *
 * <p>A cell is water, a fish heading east, north, west or south, or rock
 * (only outside the lattice: a constant boundary is a rock wall). Each step:
 * a fish whose next cell ahead is water swims into it; with probability
 * BREED it leaves a young fish behind, otherwise its cell becomes water.
 * A fish whose way is blocked (by a fish or rock) stays and turns to a random
 * direction. A water cell becomes a fish when at least one neighbour swims
 * into it (several fish arriving at once become one); the arriving fish turns
 * with probability TURN. So schools form, turn at walls and at each other,
 * grow by breeding and shrink by crowding.</p>
 *
 * <p>Init options: 1 one fish in the middle heading east, 3 a 3x3 school
 * heading east, 0, 2 and others fish at random in a fifth of the cells.</p>
 */
public class Fische extends State {

    /**
     * These values index NAMES and COLORS, and EAST to SOUTH also index AHEAD, so their order must
     * match the order of all three arrays.
     */
    public static final int WATER = 0;
    public static final int EAST = 1;
    public static final int NORTH = 2;
    public static final int WEST = 3;
    public static final int SOUTH = 4;
    public static final int ROCK = 5;

    /** probability that a swimming fish leaves a young one behind */
    static final double BREED = 0.04;
    /** probability that a fish turns after swimming */
    static final double TURN = 0.1;

    /** index in the von Neumann array (self, (x-1,y), (x,y-1), (x,y+1), (x+1,y)) of the cell ahead, per direction */
    private static final int[] AHEAD = { 0, 4, 3, 1, 2 };
    /** the direction a neighbour must head in to swim into this cell, per array index */
    private static final int[] TOWARDS = { 0, EAST, NORTH, SOUTH, WEST };

    private static final String[] NAMES = { ".", ">", "^", "<", "v", "#" };
    private static final Color[] COLORS = {
        new Color(20, 60, 160), new Color(255, 140, 0), new Color(255, 220, 40),
        new Color(240, 60, 60), new Color(120, 230, 90), Color.gray };

    public int kind = WATER;

    public Fische() {
    }

    private static int randomDirection() {
        return EAST + Functions.random(3);
    }

    public void transition(Cell cell) {
        State[] n = cell.getNeighborsvonNeumann();
        // The own kind comes from n[0], the old state. This object receives the new kind, so
        // reading this.kind would mix the two generations.
        int me = ((Fische) n[0]).kind;
        int next = me;
        if (me >= EAST && me <= SOUTH) {
            // Outside a constant boundary the cell ahead is ROCK, never WATER, so a fish facing
            // that edge only turns. For example, EAST reads index 4, which is (x+1,y).
            if (((Fische) n[AHEAD[me]]).kind == WATER)
                next = Functions.prob(BREED) ? randomDirection() : WATER;
            else
                next = randomDirection();
        } else if (me == WATER) {
            // When several neighbours swim in at once, the highest index wins: a fish from (x+1,y)
            // heading west beats one from (x-1,y) heading east. All the arrivals merge into one
            // fish.
            int arriving = 0;
            for (int i = 1; i < 5; i++)
                if (((Fische) n[i]).kind == TOWARDS[i])
                    arriving = TOWARDS[i];
            // 0 is WATER and never a direction, so it means that nobody arrives.
            if (arriving != 0)
                next = Functions.prob(TURN) ? randomDirection() : arriving;
        }
        // ROCK and any other kind fall through both branches and keep their kind.
        kind = next;
    }

    public void copy(State source) {
        kind = ((Fische) source).kind;
    }

    /** Outside a constant boundary there is rock. */
    public State getConstant(int dimension, boolean direction) {
        // The dimension and the side are ignored, so every constant boundary is rock.
        Fische f = new Fische();
        f.kind = ROCK;
        return f;
    }

    public static void initialize(Lattice lattice, int initOption) {
        int lx = lattice.getX(), ly = lattice.getY();
        if (initOption == 1) {
            ((Fische) lattice.getState(lx / 2, ly / 2)).kind = EAST;
        } else if (initOption == 3) {
            // This makes a 3x3 block centred on (lx/2, ly/2); with lx=10 it covers x from 4 to 6.
            for (int x = lx / 2 - 1; x <= lx / 2 + 1; x++)
                for (int y = ly / 2 - 1; y <= ly / 2 + 1; y++)
                    ((Fische) lattice.getState(x, y)).kind = EAST;
        } else {
            // Each cell becomes a fish independently with probability 0.2; all other cells keep
            // their kind.
            for (int x = 0; x < lx; x++)
                for (int y = 0; y < ly; y++)
                    if (Functions.prob(0.2))
                        ((Fische) lattice.getState(x, y)).kind = randomDirection();
        }
    }

    public Color getColor() {
        // kind must stay between 0 and 5 here and in toString, or the array lookup throws.
        return COLORS[kind];
    }

    public String toString() {
        return NAMES[kind];
    }
}
