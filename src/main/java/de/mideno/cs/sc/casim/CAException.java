package de.mideno.cs.sc.casim;

/**
 * - Thrown when a CA cannot be built or initialized, e.g. a missing state
 * class or a lattice that does not fit it.
 */
public class CAException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public CAException() {
        super();
    }

    public CAException(String message) {
        super(message);
    }
}
