package de.mideno.cs.sc.casim;

/**
 * HEAPELEMENT OBJECTS ARE AN INTEGRAL COMPONENT OF ASYNCHRONOUS UPDATING.
 */
public class HeapElement {

    // Attributes

    /**
     * the coordinates belonging to the key
     */
    protected int[] coordinates;
    /**
     * the time until the element is to be updated
     */
    protected double time = 0;

    // Operations

    /**
     * Creates a new HeapElement object with the given parameters.
     *
     * @param coordinates is assigned to coordinates. a random time is assigned.
     */
    protected HeapElement(int[] coordinates) {
	// The array is stored as given, so later changes by the caller show up here.
	this.coordinates=coordinates;
	// The start time is already a random wait, so elements created together are not all due at
	// once.
	incrementRandom();
    }

    /**
     * This method advances the time by an exponentially distributed
     * random amount obtained from Functions.randomExponential.
     */
    protected void incrementRandom() {
	// time only grows, and it is the absolute time of the next update rather than a remaining
	// delay.
	time+=Functions.randomExponential();
    }
}
