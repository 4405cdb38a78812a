package de.mideno.cs.sc.casim;

import java.io.Serializable;

/**
 * - The parameters of a lattice: kind (dimension and geometry), size,
 * neighbourhood and radius, the boundary handler class of each side, the
 * init option, the lattice class and its option, and the neighbourhood cache.
 * The defaults are those of the CASim usage text.
 */
public class LatticeDefinition implements Serializable {

    /** neighbourhood codes */
    public static final int VON_NEUMANN = 1;
    public static final int MOORE = 2;
    public static final int ARBITRARY = 3;

    /** cache codes */
    public static final int CACHE_OFF = 0;
    /**
     * Lattice3D.reset() uses CellNC for ON and INNER. It uses plain cells for OFF and, with INNER,
     * on the faces.
     */
    public static final int CACHE_INNER = 1;
    public static final int CACHE_ON = 2;

    private int dimension = 2;
    private int geometry = CellularAutomaton.SQUARE;
    private int x, y, z;
    private int neighborhood = VON_NEUMANN;
    private int radius = 1;
    /**
     * Slot 2*(dimension-1), plus 1 for the positive side: 0 x-, 1 x+, 2 y-,
     * 3 y+, 4 z-, 5 z+.
     */
    private Class[] boundary = new Class[6];
    private int initOption = 0;
    /**
     * Lattice2DThreaded reads this as its thread count. 0 or less means one thread per processor.
     */
    private int latticeOption = 0;
    private Class latticeClass = null;
    private int cacheNeighborhood = CACHE_ON;

    public LatticeDefinition() {
        // Every side is periodic until setBoundary changes it.
        for (int i = 0; i < boundary.length; i++)
            boundary[i] = PeriodicBoundaryHandler.class;
    }

    /**
     * Sets dimension (1..3) and geometry (CellularAutomaton.TRIANGLE, SQUARE
     * or HEXAGONAL; 1D and 3D use SQUARE).
     */
    public void setKind(int dimension, int geometry) {
        // Values are stored as given. Nothing here checks them.
        this.dimension = dimension;
        this.geometry = geometry;
    }

    public int getDimension() {
        return dimension;
    }

    public int getGeometry() {
        return geometry;
    }

    public boolean is1D() {
        return dimension == 1;
    }

    public boolean is2DTriangle() {
        return dimension == 2 && geometry == CellularAutomaton.TRIANGLE;
    }

    public boolean is2DSquare() {
        return dimension == 2 && geometry == CellularAutomaton.SQUARE;
    }

    public boolean is2DHexagonal() {
        return dimension == 2 && geometry == CellularAutomaton.HEXAGONAL;
    }

    public boolean is3D() {
        return dimension == 3;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** 1 von Neumann, 2 Moore, 3 arbitrary */
    public void setNeighborhood(int neighborhood) {
        // Lattices change this and the radius themselves when a getNeighbors method asks for
        // another neighborhood. The stored values therefore follow the last such call.
        this.neighborhood = neighborhood;
    }

    public int getNeighborhood() {
        return neighborhood;
    }

    public boolean isNeighborhoodMoore() {
        return neighborhood == MOORE;
    }

    public boolean isNeighborhoodVonNeumann() {
        return neighborhood == VON_NEUMANN;
    }

    public boolean isNeighborhoodArbitrary() {
        return neighborhood == ARBITRARY;
    }

    public void setNeighborhoodRadius(int radius) {
        this.radius = radius;
    }

    public int getNeighborhoodRadius() {
        return radius;
    }

    /** Sets the boundary handler class of slot index (see {@link #boundary}). */
    public void setBoundary(int index, Class handler) {
        // index must be 0 to 5. Any other value throws ArrayIndexOutOfBoundsException.
        boundary[index] = handler;
    }

    public Class getBoundary(int index) {
        return boundary[index];
    }

    public void setInitOption(int initOption) {
        this.initOption = initOption;
    }

    public int getInitOption() {
        return initOption;
    }

    public void setLatticeOption(int latticeOption) {
        this.latticeOption = latticeOption;
    }

    public int getLatticeOption() {
        return latticeOption;
    }

    /** The lattice class to use instead of the one the kind gives; null for that one. */
    public void setLatticeClass(Class latticeClass) {
        this.latticeClass = latticeClass;
    }

    public Class getLatticeClass() {
        return latticeClass;
    }

    /** 0 off, 1 inner (border cells do not cache), 2 on */
    public void setCacheNeighborhood(int cache) {
        cacheNeighborhood = cache;
    }

    public int getCacheNeighborhood() {
        return cacheNeighborhood;
    }
}
